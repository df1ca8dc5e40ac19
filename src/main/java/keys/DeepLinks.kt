package keys

/** TV app ids by app name, for launching an app on the TV. */
object DeepLinks {
    val appIds: Map<String, String> = mapOf("Browser" to "org.tizen.browser")
}
