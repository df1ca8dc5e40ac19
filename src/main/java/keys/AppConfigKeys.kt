package keys

object AppConfigKeys {
    /** Remote Config's default minimum fetch interval: 12 hours, in seconds. */
    const val DEFAULT_FETCH_INTERVAL = 43200L

    const val DEFAULT_SETTING = DEFAULT_FETCH_INTERVAL
}
