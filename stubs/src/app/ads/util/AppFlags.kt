// Stand-in for an R8-merged library flag that AppUtils.isEnabled reads: declaration only.
package app.ads.util

object AppFlags {
    var enabled = false
}
