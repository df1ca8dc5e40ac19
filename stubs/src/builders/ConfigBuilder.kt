// Stand-in for a merged library builder picked by kind (ad request, scheduler config, map): holds its values.
package builders

class ConfigBuilder(val kind: Int) {
    val values = HashMap<Any?, Any?>()
}
