/*
 * Inflates the main remote-board layout, checks that every required child view is present and
 * builds a GalleryBinding from them, failing with a NullPointerException that names the first
 * missing view. onViewCreated then sets up the ViewPager2, attaches click listeners that differ
 * only by an integer code, subscribes to three view-model streams, adds press-and-hold handling to
 * four views and loads a banner. Each onResume counts resumes in shared preferences to decide
 * whether to show a rate dialog, and hides or shows the ad-related views depending on whether
 * BillingManager reports purchases. The binding field is set in onCreateView, read through !! by
 * the other methods and cleared in onDestroyView, so those methods are only valid while the view
 * exists.
 */
package samsung.remote.control.samsungtv.ui.mainboard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ads2.BannerAdFragment
import app.billing.BillingManager
import app.remote.ui.MainBoardCallback
import app.remote.ui.MainBoardClickListener
import app.remote.ui.MainBoardPagerAdapter
import app.remote.ui.RemoteKeyTouchListener
import app.ui2.GalleryBinding
import rate.RateDialogFragment
import kotlin.jvm.internal.Ref
import paging.PageChangeListener
import prefs.AppPreferences
import prefs.DateFormats
import app.input.DispatchRunnable
import app.devicesearch.RemoteViewModel
import samsung.remote.control.samsungtv.R

class MainBoardFragment : BannerAdFragment() {

    /**
     * Holds the views while the fragment's view exists: set at the end of onCreateView and reset
     * to null in onDestroyView. Every other method dereferences it with !!, so calling them
     * outside that window throws.
     */
    var binding: GalleryBinding? = null
    /**
     * Scoped to the host activity through activityViewModels, so this fragment shares one
     * RemoteViewModel instance with anything else in that activity that asks for it.
     */
    val viewModel: RemoteViewModel by activityViewModels()

    // Attaches the press-and-hold touch handling to a key view.
    fun setupHoldListeners(v: View) {
        // The start time and the long-press flag are Ref holders so that the touch listener and
        // the runnable read and write the same mutable values; each call makes a fresh set, so
        // views never share hold state.
        var startTime = Ref.LongRef()
        var isLongPress = Ref.BooleanRef()
        // A main-looper Handler lets the touch listener post and cancel the runnable on the UI
        // thread, where the view and fragment may be touched.
        val handler = Handler(Looper.getMainLooper())
        // The same runnable instance goes to the listener below, which needs it to schedule or
        // remove the delayed task.
        var longPressTask = DispatchRunnable(startTime, isLongPress, v, this, 1)
        v.setOnTouchListener(RemoteKeyTouchListener(v, startTime, handler, longPressTask, isLongPress, this))
    }

    // Page 0 selects image10, page 2 selects image7, page 1 clears both.
    fun updateModeButtons(i: Int) {
        // Any value other than 0 or 1 takes the else branch, so 2 (or any larger page) selects
        // image7 and clears image10.
        if (i == 0) {
            binding!!.image10.isSelected = true
        } else {
            when (i) {
                1 -> {
                    // Both flags are cleared for the middle page; onViewCreated calls this with 1
                    // before showing page 1, so the buttons start unselected.
                    binding!!.image7.isSelected = false
                    binding!!.image10.isSelected = false
                }
                else -> {
                    binding!!.image7.isSelected = true
                    binding!!.image10.isSelected = false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val inflate = inflater.inflate(R.layout.fragment_main_board, container, false)
        // id always names the view being looked up, so when a lookup fails the exception at the
        // end reports that view; for example, if top_frame is absent, id is still R.id.top_frame
        // when the chain unwinds.
        var id = R.id.banner_container
        val bannerContainer = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.banner_container)
        if (bannerContainer != null) {
            // view_009f, view_00a1, view_0186, view_0373 and view_0392 are only checked for
            // presence; they are not passed to the binding.
            id = R.id.view_009f
            if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.view_009f) != null) {
                id = R.id.view_00a1
                if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.view_00a1) != null) {
                    id = R.id.top_frame
                    val topFrame = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.top_frame)
                    if (topFrame != null) {
                        id = R.id.middle_frame
                        val middleFrame = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.middle_frame)
                        if (middleFrame != null) {
                            id = R.id.buy_button
                            val buyButton = ViewBindings.findChildViewById<AppCompatButton>(inflate, R.id.buy_button)
                            if (buyButton != null) {
                                id = R.id.restore_button
                                val restoreButton = ViewBindings.findChildViewById<AppCompatButton>(inflate, R.id.restore_button)
                                if (restoreButton != null) {
                                    id = R.id.close_button_00c8
                                    val closeButton = ViewBindings.findChildViewById<AppCompatButton>(inflate, R.id.close_button_00c8)
                                    if (closeButton != null) {
                                        id = R.id.vol_up
                                        val btnActionVolAdd = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.vol_up)
                                        if (btnActionVolAdd != null) {
                                            id = R.id.vol_down
                                            val btnActionVolReduce = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.vol_down)
                                            if (btnActionVolReduce != null) {
                                                id = R.id.image1
                                                val image1 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image1)
                                                if (image1 != null) {
                                                    id = R.id.image2
                                                    val image2 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image2)
                                                    if (image2 != null) {
                                                        id = R.id.image3
                                                        val image3 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image3)
                                                        if (image3 != null) {
                                                            id = R.id.image4
                                                            val image4 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image4)
                                                            if (image4 != null) {
                                                                id = R.id.image5
                                                                val image5 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image5)
                                                                if (image5 != null) {
                                                                    id = R.id.icon_00dc
                                                                    val image6 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.icon_00dc)
                                                                    if (image6 != null) {
                                                                        id = R.id.image7
                                                                        val image7 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image7)
                                                                        if (image7 != null) {
                                                                            id = R.id.fastforward
                                                                            val btnForward = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.fastforward)
                                                                            if (btnForward != null) {
                                                                                id = R.id.image9
                                                                                val image9 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image9)
                                                                                if (image9 != null) {
                                                                                    id = R.id.image10
                                                                                    val image10 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image10)
                                                                                    if (image10 != null) {
                                                                                        id = R.id.image11
                                                                                        val image11 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image11)
                                                                                        if (image11 != null) {
                                                                                            id = R.id.image12
                                                                                            val image12 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image12)
                                                                                            if (image12 != null) {
                                                                                                id = R.id.image13
                                                                                                val image13 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image13)
                                                                                                if (image13 != null) {
                                                                                                    id = R.id.rewind
                                                                                                    val btnRewind = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.rewind)
                                                                                                    if (btnRewind != null) {
                                                                                                        id = R.id.image15
                                                                                                        val image15 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image15)
                                                                                                        if (image15 != null) {
                                                                                                            id = R.id.image16
                                                                                                            val image16 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image16)
                                                                                                            if (image16 != null) {
                                                                                                                id = R.id.third_icon
                                                                                                                val image17 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.third_icon)
                                                                                                                if (image17 != null) {
                                                                                                                    id = R.id.page_container
                                                                                                                    val pageContainer = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.page_container)
                                                                                                                    if (pageContainer != null) {
                                                                                                                        id = R.id.view_0186
                                                                                                                        if (ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.view_0186) != null) {
                                                                                                                            id = R.id.image19
                                                                                                                            val image19 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image19)
                                                                                                                            if (image19 != null) {
                                                                                                                                id = R.id.image20
                                                                                                                                val image20 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image20)
                                                                                                                                if (image20 != null) {
                                                                                                                                    id = R.id.image24
                                                                                                                                    val image24 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image24)
                                                                                                                                    if (image24 != null) {
                                                                                                                                        id = R.id.image23
                                                                                                                                        val image23 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image23)
                                                                                                                                        if (image23 != null) {
                                                                                                                                            id = R.id.pager_indicator
                                                                                                                                            val pagerIndicator = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.pager_indicator)
                                                                                                                                            if (pagerIndicator != null) {
                                                                                                                                                id = R.id.image18
                                                                                                                                                val image18 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image18)
                                                                                                                                                if (image18 != null) {
                                                                                                                                                    id = R.id.view_0373
                                                                                                                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.view_0373) != null) {
                                                                                                                                                        id = R.id.page_title
                                                                                                                                                        val pageTitle = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.page_title)
                                                                                                                                                        if (pageTitle != null) {
                                                                                                                                                            id = R.id.view_0392
                                                                                                                                                            if (ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.view_0392) != null) {
                                                                                                                                                                id = R.id.pager
                                                                                                                                                                val pager = ViewBindings.findChildViewById<ViewPager2>(inflate, R.id.pager)
                                                                                                                                                                if (pager != null) {
                                                                                                                                                                    id = R.id.image21
                                                                                                                                                                    val image21 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image21)
                                                                                                                                                                    if (image21 != null) {
                                                                                                                                                                        // Reached only when every lookup above returned a
                                                                                                                                                                        // view. The cast requires the layout's root to be a
                                                                                                                                                                        // ConstraintLayout, otherwise a ClassCastException
                                                                                                                                                                        // is thrown here instead of the NullPointerException
                                                                                                                                                                        // below.
                                                                                                                                                                        binding = GalleryBinding(inflate as ConstraintLayout, bannerContainer, topFrame, middleFrame, buyButton, restoreButton, closeButton, btnActionVolAdd, btnActionVolReduce, image1, image2, image3, image4, image5, image6, image7, btnForward, image9, image10, image11, image12, image13, btnRewind, image15, image16, image17, pageContainer, image19, image20, image24, image23, pagerIndicator, image18, pageTitle, pager, image21)
                                                                                                                                                                        // Returns the inflated root; the fragment keeps its
                                                                                                                                                                        // views only through the binding field.
                                                                                                                                                                        return inflate
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the stored id
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Offer the rate dialog on every third resume once the user has stayed at least 30 seconds.
        if (!AppPreferences.get().prefs.getBoolean("key_rate_128", false)) {
            // The count is incremented and written before it is read back, so the first resume
            // sees 1. Resumes 3, 6, 9 and so on pass the modulo test below.
            AppPreferences.get().prefs.edit().putInt("key_rate_try_count", AppPreferences.get().prefs.getInt("key_rate_try_count", 0) + 1).apply()
            val tryCount = AppPreferences.get().prefs.getInt("key_rate_try_count", 0)
            // The tryCount > 0 guard skips a count of 0, since 0 % 3 is also 0.
            if (tryCount > 0 && tryCount % 3 == 0) {
                // If no start time was ever stored, the default is the current time, so the
                // elapsed time comes out near 0 and the dialog is not shown.
                var stayStart = AppPreferences.get().prefs.getLong("key_stay_start_ms", System.currentTimeMillis())
                val simpleDateFormat = DateFormats.dateFormat
                // Milliseconds are divided by 1000 to get whole seconds, and abs lets a stored
                // time that lies in the future count as well. For example, a start 45,000 ms ago
                // gives 45 seconds, which passes the 30-second limit.
                if (Math.abs(Math.abs(System.currentTimeMillis() - stayStart) / 1000) >= 30) {
                    val fragmentManager = childFragmentManager
                    val rateDialog = RateDialogFragment()
                    // The dialog is created as a new fragment on each check and shown through the
                    // child fragment manager under the tag "rd".
                    if (!rateDialog.isAdded) {
                        rateDialog.show(fragmentManager, "rd")
                    }
                }
            }
        }
        // Both branches run on every resume, so visibility is refreshed after a purchase or
        // restore made while the fragment was paused. A user with purchases has the banner
        // container and five related views removed from layout with GONE.
        if (BillingManager.getInstance().hasPurchases()) {
            binding!!.image24.visibility = View.GONE
            binding!!.image18.visibility = View.GONE
            binding!!.pagerIndicator.visibility = View.GONE
            binding!!.pageContainer.visibility = View.GONE
            binding!!.image21.visibility = View.GONE
            binding!!.image23.visibility = View.GONE
            binding!!.bannerContainer.visibility = View.GONE
            return
        }
        // Without purchases the same seven views are made visible again, undoing any earlier GONE.
        binding!!.image24.visibility = View.VISIBLE
        binding!!.image18.visibility = View.VISIBLE
        binding!!.pagerIndicator.visibility = View.VISIBLE
        binding!!.pageContainer.visibility = View.VISIBLE
        binding!!.image21.visibility = View.VISIBLE
        binding!!.image23.visibility = View.VISIBLE
        binding!!.bannerContainer.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainBoardPagerAdapter = MainBoardPagerAdapter(this)
        val viewPager = binding!!.pager
        // Swiping is disabled, so the page changes only when the code calls setCurrentItem.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = mainBoardPagerAdapter
        // Registered before setCurrentItem below, so the listener also receives the initial page
        // selection.
        val pageChangeListener = PageChangeListener(this, 2)
        binding!!.pager.registerOnPageChangeCallback(pageChangeListener)
        // The buttons are set to match page 1 before the pager moves there, so the first frame is
        // consistent.
        updateModeButtons(1)
        binding!!.pager.setCurrentItem(1)
        // Every listener is the same class with a different integer code. The codes 0 through 20
        // each appear exactly once in this method, so a new code must not reuse one of these.
        binding!!.image10.setOnClickListener(MainBoardClickListener(this, 0))
        binding!!.image7.setOnClickListener(MainBoardClickListener(this, 2))
        binding!!.icon15.setOnClickListener(MainBoardClickListener(this, 4))
        // All three observers are tied to viewLifecycleOwner, so they stop before onDestroyView
        // nulls the binding. This avoids a !! failure from a late update.
        this.viewModel.boardState.observe(viewLifecycleOwner, Observer(MainBoardCallback(this, 2)))
        binding!!.icon13.setOnClickListener(MainBoardClickListener(this, 5))
        binding!!.viewPrize.setOnClickListener(MainBoardClickListener(this, 6))
        binding!!.topView.setOnClickListener(MainBoardClickListener(this, 7))
        binding!!.btnMore.setOnClickListener(MainBoardClickListener(this, 8))
        binding!!.btnRestore.setOnClickListener(MainBoardClickListener(this, 9))
        binding!!.btnBuy.setOnClickListener(MainBoardClickListener(this, 10))
        binding!!.icon12.setOnClickListener(MainBoardClickListener(this, 12))
        binding!!.icon11.setOnClickListener(MainBoardClickListener(this, 11))
        binding!!.icon16.setOnClickListener(MainBoardClickListener(this, 13))
        binding!!.icon5.setOnClickListener(MainBoardClickListener(this, 14))
        binding!!.icon2.setOnClickListener(MainBoardClickListener(this, 15))
        binding!!.icon4.setOnClickListener(MainBoardClickListener(this, 16))
        binding!!.icon3.setOnClickListener(MainBoardClickListener(this, 17))
        binding!!.icon1.setOnClickListener(MainBoardClickListener(this, 18))
        binding!!.icon6.setOnClickListener(MainBoardClickListener(this, 19))
        binding!!.pageTitle.setOnClickListener(MainBoardClickListener(this, 20))
        binding!!.icon9.setOnClickListener(MainBoardClickListener(this, 1))
        // boardStatus is called as a function, while boardState and boardEvents are read as
        // properties; each observer gets its own MainBoardCallback code (2, 0 and 1).
        this.viewModel.boardStatus().observe(viewLifecycleOwner, Observer(MainBoardCallback(this, 0)))
        this.viewModel.boardEvents.observe(viewLifecycleOwner, Observer(MainBoardCallback(this, 1)))
        binding!!.icon17.setOnClickListener(MainBoardClickListener(this, 3))
        // These four views get press-and-hold handling through their touch listeners, not click
        // listeners.
        setupHoldListeners(binding!!.iconsFrame)
        setupHoldListeners(binding!!.viewFrame)
        setupHoldListeners(binding!!.icon8)
        setupHoldListeners(binding!!.icon14)
        // The banner is loaded into bannerContainer on every view creation; onResume may then hide
        // that container for users with purchases.
        loadBanner(binding!!.bannerContainer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment instance can outlive its view, for
        // example on the back stack. A new binding is built when onCreateView runs again.
        binding = null
    }

}
