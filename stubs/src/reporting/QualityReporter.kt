// Stand-in for the Google Mobile Ads SDK's CSI quality ping: sends nothing.
package reporting

import android.util.Pair

object QualityReporter {
    fun report(reporter: Any?, event: String, pairs: Array<out Pair<String, out String?>?>) {}
}
