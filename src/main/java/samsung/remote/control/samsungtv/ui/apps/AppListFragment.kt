/*
 * Shows a three-column grid of apps from AppsViewModel, with header icons, an action button and a
 * native ad slot. Both view models are scoped to the host activity, so device, connection and
 * selected-app state is shared with other screens of that activity. The binding exists only from
 * onCreateView to onDestroyView, and onResume and onViewCreated dereference it with binding!!, so
 * they depend on that window. Observers are tied to viewLifecycleOwner, so they detach when the
 * view is destroyed. On each resume, the ad slot is hidden whenever the billing manager reports
 * purchases.
 */
package samsung.remote.control.samsungtv.ui.apps

import adapters.AppListAdapter
import analytics.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.apps.ui.AppItemClickListener
import app.apps.ui.AppSelectionUpdater
import app.apps.ui.AppsViewModel
import app.apps.ui.FragmentClickListener
import app.apps.ui.SelectionRefresher
import app.billing.BillingManager
import app.tasks2.ActivityCallback
import app.ads.AdsEventListener
import databinding.ListAdItemFragmentBinding
import home.LiveDataObserver
import app.devicesearch.RemoteViewModel
import samsung.remote.control.samsungtv.R
import java.util.ArrayList

class AppListFragment : Fragment() {
    val listViewModel = activityViewModels<RemoteViewModel>()
    val appsViewModel = activityViewModels<AppsViewModel>()
    /**
     * Created once per fragment instance with an empty list, it outlives view recreation because
     * onDestroyView clears only the binding.
     */
    val adapter = AppListAdapter(R.layout.fragment_app_item, ArrayList())
    var binding: ListAdItemFragmentBinding? = null

    val appViewModel: AppsViewModel
        get() = appsViewModel.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ListAdItemFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        binding!!.nativeAd.visibility = if (BillingManager.getInstance().hasPurchases()) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.leftIcon.setOnClickListener(FragmentClickListener(this, 0))
        binding!!.centerIcon.setOnClickListener(FragmentClickListener(this, 1))
        val value: RemoteViewModel = listViewModel.value
        value.device.observe(viewLifecycleOwner, LiveDataObserver(1, ActivityCallback(this, 11)))
        // This reads the connected device once, as a snapshot, rather than observing it. For
        // example, with no connected device the divider is shown and the bottom bar is hidden.
        if (listViewModel.value.connectedDevice.value != null) {
            binding!!.divider.visibility = View.GONE
            binding!!.bottomBar.visibility = View.VISIBLE
        } else {
            binding!!.divider.visibility = View.VISIBLE
            binding!!.bottomBar.visibility = View.GONE
        }
        binding!!.list.apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = this@AppListFragment.adapter
            this@AppListFragment.adapter.onItemChildClickListener = AppItemClickListener(this@AppListFragment)
            // Taps on iv_app_camera go through the child click listener, while taps elsewhere on
            // an item go through the item listener; each listener gets its own
            // AppItemClickListener instance.
            this@AppListFragment.adapter.childClickViewIds.add(R.id.iv_app_camera)
            this@AppListFragment.adapter.onItemClickListener = AppItemClickListener(this@AppListFragment)
        }
        binding!!.actionButton.setOnClickListener(FragmentClickListener(this, 2))
        // Both observers attach to viewLifecycleOwner, so a recreated view registers fresh ones
        // without duplicating the old ones.
        listViewModel.value.selectedApp.observe(viewLifecycleOwner, LiveDataObserver(1, AppSelectionUpdater(this)))
        appViewModel.apps.observe(viewLifecycleOwner, LiveDataObserver(1, SelectionRefresher(this)))
        binding!!.nativeAd.setOnAdsCallback(AdsEventListener(21))
        binding!!.rightIcon.setOnClickListener(FragmentClickListener(this, 3))
        AnalyticsHelper.logEvent("enter_apps")
        binding!!.caption.setOnClickListener(FragmentClickListener(this, 4))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the old view hierarchy while the fragment instance and its
        // adapter live on.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Called on every stop, not only on removal, so it also runs when the fragment is just
        // going to the background.
        appViewModel.release()
    }

}
