/*
 * Replaces a container's contents with a small Facebook native-ad layout filled from the loader's
 * NativeAd and wires its close button. It then registers the views so the ad's clicks and
 * impressions are tracked. The position argument is not read.
 */
package adinflate

import ads.FacebookNativeLoader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import samsung.remote.control.samsungtv.R

/** Draws a Facebook native ad outside "home": title, text, call to action, close button. */
object FacebookAdInflater {
    @JvmStatic
    fun inflateFacebook(controller: FacebookNativeLoader, position: Int, container: ViewGroup, closeListener: View.OnClickListener?) {
        val ad = controller.nativeAd
        // The ad is unregistered and the container cleared first, so the same ad can be drawn
        // again without its old views still registered.
        ad.unregisterView()
        container.removeAllViews()
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_detail_native_ad_fb_small_home, container, false)
        val title = view.findViewById<TextView>(R.id.native_ad_title).apply { text = ad.advertiserName }
        val body = view.findViewById<TextView>(R.id.native_ad_social_context).apply { text = ad.adBodyText }
        val action = view.findViewById<TextView>(R.id.native_ad_call_to_action).apply {
            text = ad.adCallToAction
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when there is no call to action.
            visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        }
        view.findViewById<View>(R.id.native_ad_close_button).setOnClickListener(closeListener)
        container.addView(view)
        ad.registerViewForInteraction(container, view.findViewById(R.id.native_ad_icon), view.findViewById(R.id.mediaView), listOf(title, body, action))
    }
}
