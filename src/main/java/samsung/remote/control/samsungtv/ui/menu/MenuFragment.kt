/*
 * Builds the settings screen. onCreateView inflates the layout and checks that every expected
 * child view exists. It packs the views it uses into a SettingsBinding, or throws an exception
 * naming the first missing view. onViewCreated fills in the version label, gives each switch, row
 * and group a listener with its own integer code, loads the banner and logs an analytics event.
 * onResume refreshes both switches from stored preferences and hides the banner and one row when
 * the billing manager reports purchases. The binding exists only from onCreateView to
 * onDestroyView, and every !! access depends on being called inside that window.
 */
package samsung.remote.control.samsungtv.ui.menu

import analytics.AnalyticsHelper
import androidx.viewbinding.ViewBindings
import app.ads2.BannerAdFragment
import app.billing.BillingManager
import app.ui2.SettingsBinding
import listeners.CheckedChangeListener
import listeners.ClickListener
import prefs.AppPreferences
import util.VersionInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout


import samsung.remote.control.samsungtv.R

class MenuFragment : BannerAdFragment() {

    /**
     * Set only when all lookups succeed, and cleared in onDestroyView because the fragment can
     * outlive its view.
     */
    var binding: SettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.settings, container, false)
        // Views are looked up one by one; the id of the first missing one is reported
        var id = R.id.banner_container
        // The lambda is inline, so return@bind leaves only this block and falls through to the
        // throw, while return root at the end exits onCreateView itself.
        run bind@{
            val bannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.second_icon
            val firstRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.view_00e4
            val secondRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.view_00ea
            val thirdRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.view_00fd
            val fourthRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.view_00fe
            val fifthRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.view_00ff
            val groupOne = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.view_0100
            val groupTwo = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.view_0101
            val groupThree = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.view_0105
            val sixthRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.view_0109
            val seventhRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.view_010c
            val arrowIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_010d
            val eighthRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.third_icon
            val chevronIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01d6
            // Views found here without being stored are still required: a missing one stops
            // binding just as a stored one would.
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01d8
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01e1
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01e2
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01e3
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01ea
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01eb
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01ec
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01ed
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01f0
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_01f2
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.view_0324
            val firstSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: return@bind
            id = R.id.view_0325
            val secondSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: return@bind
            id = R.id.view_0370
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.view_037f
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.page_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.view_0391
            val versionText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            // The layout root must be a ConstraintLayout; any other root type makes this cast
            // throw.
            val root = view as ConstraintLayout
            binding = SettingsBinding(
                root, bannerContainer, firstRow, secondRow, thirdRow,
                fourthRow, fifthRow, groupOne, groupTwo,
                groupThree, sixthRow, seventhRow, arrowIcon,
                eighthRow, chevronIcon, firstSwitch, secondSwitch, versionText
            )
            return root
        }
        // id holds the id assigned just before the lookup that failed. For example, if view_00e4
        // is absent, the message names R.id.view_00e4 rather than the banner container.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Both preferences default to true when the key is absent, so a first launch shows both
        // switches on. The listeners were attached in onViewCreated, so changing isChecked here
        // can invoke the CheckedChangeListener when the stored value differs from the switch's
        // current state.
        binding!!.firstSwitch.isChecked = AppPreferences.getInstance().preferences.getBoolean("auto_connect_device", true)
        binding!!.secondSwitch.isChecked = AppPreferences.getInstance().preferences.getBoolean("haptic_feedback", true)
        // This is checked on every resume, so returning after a purchase hides the banner and
        // sixthRow without recreating the view.
        binding!!.bannerContainer.visibility = if (BillingManager.getInstance().hasPurchases()) View.GONE else View.VISIBLE
        binding!!.sixthRow.visibility = if (BillingManager.getInstance().hasPurchases()) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Version
        binding!!.versionText.append(" ${VersionInfo.getVersionName()}")

        // Switchy
        binding!!.firstSwitch.setOnCheckedChangeListener(CheckedChangeListener(0))
        // The integer passed in is the only thing that tells the handlers apart.
        // CheckedChangeListener codes 0 and 1 and ClickListener codes 0 to 12 overlap, but they
        // belong to different listener classes.
        binding!!.secondSwitch.setOnCheckedChangeListener(CheckedChangeListener(1))

        // Kliky na karty
        binding!!.firstRow.setOnClickListener(ClickListener(this, 10))
        binding!!.arrowIcon.setOnClickListener(ClickListener(this, 11))
        binding!!.thirdRow.setOnClickListener(ClickListener(this, 12))
        // sixthRow keeps its listener even when hidden for purchasers; a GONE view receives no
        // clicks.
        binding!!.sixthRow.setOnClickListener(ClickListener(this, 0))
        binding!!.chevronIcon.setOnClickListener(ClickListener(this, 1))
        binding!!.eighthRow.setOnClickListener(ClickListener(this, 2))
        binding!!.fourthRow.setOnClickListener(ClickListener(this, 3))
        binding!!.seventhRow.setOnClickListener(ClickListener(this, 4))
        binding!!.fifthRow.setOnClickListener(ClickListener(this, 5))
        binding!!.secondRow.setOnClickListener(ClickListener(this, 6))

        // Skupiny
        binding!!.groupThree.setOnClickListener(ClickListener(this, 7))
        binding!!.groupOne.setOnClickListener(ClickListener(this, 8))
        binding!!.groupTwo.setOnClickListener(ClickListener(this, 9))

        // Called whatever the purchase state. hasPurchases only affects the container's
        // visibility, which onResume sets after this runs.
        loadBanner(binding!!.bannerContainer)
        AnalyticsHelper.logEvent("enter_settings")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed view; any binding!! used after this point would throw.
        binding = null
    }
}
