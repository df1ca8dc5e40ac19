/*
 * Logs Firebase Analytics events, by name alone or with a purchase value and product id, and opens
 * the premium screen with the calling screen passed under "key_from".
 */
package analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.billing.client.activity.PremiumActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.internal.measurement.r0_2

object AnalyticsHelper {
    @JvmStatic
    fun logEvent(name: String) {
        log(name, null)
    }

    /** A purchase event: its value and the product it was for. */
    @JvmStatic
    fun logEvent(name: String, value: Double, productId: String?) {
        val params = Bundle()
        params.putDouble("value", value)
        params.putString("product_id", productId)
        log(name, params)
    }

    /** Opens the paywall; [from] tells it which screen it was opened from. */
    @JvmStatic
    fun openPremium(context: Context, from: String) {
        val intent = Intent(context, PremiumActivity::class.java).putExtra("key_from", from)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openActivityWithFragment(context: Context, from: String) = openPremium(context, from)

    private fun log(name: String, params: Bundle?) {
        // The context from AppContextHolder is used, so events can be logged from code that has no
        // Context at hand.
        val measurement = FirebaseAnalytics.getInstance(appcontext.AppContextHolder.getContext()).a
        measurement.f(r0_2(measurement, null, name, params, false))
    }
}
