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
import kotlin.jvm.internal.Ref.LongRef as B_2
import kotlin.jvm.internal.Ref.BooleanRef as z_2
import paging.PageChangeListener
import prefs.AppPreferences
import prefs.DateFormats
import app.input.DispatchRunnable
import app.devicesearch.RemoteViewModel

class MainBoardFragment : BannerAdFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through !!, so touching it
     * outside that window throws.
     */
    var binding: GalleryBinding? = null
    /**
     * Scoped to the host activity, so every fragment in that activity that asks for
     * RemoteViewModel gets the same instance and the same LiveData.
     */
    val viewModel: RemoteViewModel by activityViewModels()

    // Attaches the press-and-hold touch handling to a key view.
    fun setupHoldListeners(v: View) {
        // Each call makes a fresh start time, flag, handler and runnable, so holding one key never
        // shares press state with another key.
        var startTime = B_2()
        var isLongPress = z_2()
        // The main looper makes posted work run on the UI thread, where the key view can be
        // changed.
        val handler = Handler(Looper.getMainLooper())
        // The runnable and the touch listener get the same startTime and isLongPress objects, so
        // what one writes the other reads.
        var longPressTask = DispatchRunnable(startTime, isLongPress, v, this, 1)
        v.setOnTouchListener(RemoteKeyTouchListener(v, startTime, handler, longPressTask, isLongPress, this))
    }

    // Page 0 selects image10, page 2 selects image7, page 1 clears both.
    fun updateModeButtons(i: Int) {
        // Page 0 only selects image10 and leaves image7 as it was.
        if (i == 0) {
            binding!!.image10.isSelected = true
        } else {
            // Any value other than 0 or 1, including negatives, takes the else branch and selects
            // image7.
            when (i) {
                1 -> {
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
        val inflate = inflater.inflate(2131558518, container, false)
        // id always holds the view being looked up, so the exception at the end names the first
        // missing view.
        var id = 2131361945
        // Each required view is checked in layout order. The first null skips everything inside it
        // and falls through to the throw, so binding is never built from a partial layout.
        val bannerContainer = ViewBindings.findChildViewById<FrameLayout>(inflate, 2131361945)
        if (bannerContainer != null) {
            id = 2131361951
            // Views checked only with a bare null test are required to exist but are not kept in
            // the binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361951) != null) {
                id = 2131361953
                if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361953) != null) {
                    id = 2131361984
                    val topFrame = ViewBindings.findChildViewById<FrameLayout>(inflate, 2131361984)
                    if (topFrame != null) {
                        id = 2131361985
                        val middleFrame = ViewBindings.findChildViewById<FrameLayout>(inflate, 2131361985)
                        if (middleFrame != null) {
                            id = 2131361986
                            val buyButton = ViewBindings.findChildViewById<AppCompatButton>(inflate, 2131361986)
                            if (buyButton != null) {
                                id = 2131361988
                                val restoreButton = ViewBindings.findChildViewById<AppCompatButton>(inflate, 2131361988)
                                if (restoreButton != null) {
                                    id = 2131361992
                                    val closeButton = ViewBindings.findChildViewById<AppCompatButton>(inflate, 2131361992)
                                    if (closeButton != null) {
                                        id = 2131361993
                                        val btnActionVolAdd = ViewBindings.findChildViewById<FrameLayout>(inflate, 2131361993)
                                        if (btnActionVolAdd != null) {
                                            id = 2131361994
                                            val btnActionVolReduce = ViewBindings.findChildViewById<FrameLayout>(inflate, 2131361994)
                                            if (btnActionVolReduce != null) {
                                                id = 2131361995
                                                val image1 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361995)
                                                if (image1 != null) {
                                                    id = 2131361996
                                                    val image2 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361996)
                                                    if (image2 != null) {
                                                        id = 2131361997
                                                        val image3 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361997)
                                                        if (image3 != null) {
                                                            id = 2131361998
                                                            val image4 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361998)
                                                            if (image4 != null) {
                                                                id = 2131362001
                                                                val image5 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362001)
                                                                if (image5 != null) {
                                                                    id = 2131362012
                                                                    val image6 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362012)
                                                                    if (image6 != null) {
                                                                        id = 2131362015
                                                                        val image7 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362015)
                                                                        if (image7 != null) {
                                                                            id = 2131362021
                                                                            val btnForward = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362021)
                                                                            if (btnForward != null) {
                                                                                id = 2131362023
                                                                                val image9 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362023)
                                                                                if (image9 != null) {
                                                                                    id = 2131362028
                                                                                    val image10 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362028)
                                                                                    if (image10 != null) {
                                                                                        id = 2131362041
                                                                                        val image11 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362041)
                                                                                        if (image11 != null) {
                                                                                            id = 2131362043
                                                                                            val image12 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362043)
                                                                                            if (image12 != null) {
                                                                                                id = 2131362052
                                                                                                val image13 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362052)
                                                                                                if (image13 != null) {
                                                                                                    id = 2131362054
                                                                                                    val btnRewind = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362054)
                                                                                                    if (btnRewind != null) {
                                                                                                        id = 2131362056
                                                                                                        val image15 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362056)
                                                                                                        if (image15 != null) {
                                                                                                            id = 2131362059
                                                                                                            val image16 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362059)
                                                                                                            if (image16 != null) {
                                                                                                                id = 2131362066
                                                                                                                val image17 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362066)
                                                                                                                if (image17 != null) {
                                                                                                                    id = 2131362150
                                                                                                                    val pageContainer = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362150)
                                                                                                                    if (pageContainer != null) {
                                                                                                                        id = 2131362182
                                                                                                                        if (ViewBindings.findChildViewById<ConstraintLayout>(inflate, 2131362182) != null) {
                                                                                                                            id = 2131362272
                                                                                                                            val image19 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362272)
                                                                                                                            if (image19 != null) {
                                                                                                                                id = 2131362289
                                                                                                                                val image20 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362289)
                                                                                                                                if (image20 != null) {
                                                                                                                                    id = 2131362295
                                                                                                                                    val image24 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362295)
                                                                                                                                    if (image24 != null) {
                                                                                                                                        id = 2131362418
                                                                                                                                        val image23 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362418)
                                                                                                                                        if (image23 != null) {
                                                                                                                                            id = 2131362473
                                                                                                                                            val pagerIndicator = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362473)
                                                                                                                                            if (pagerIndicator != null) {
                                                                                                                                                id = 2131362650
                                                                                                                                                val image18 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362650)
                                                                                                                                                if (image18 != null) {
                                                                                                                                                    id = 2131362675
                                                                                                                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(inflate, 2131362675) != null) {
                                                                                                                                                        id = 2131362701
                                                                                                                                                        val pageTitle = ViewBindings.findChildViewById<AppCompatTextView>(inflate, 2131362701)
                                                                                                                                                        if (pageTitle != null) {
                                                                                                                                                            id = 2131362706
                                                                                                                                                            if (ViewBindings.findChildViewById<AppCompatTextView>(inflate, 2131362706) != null) {
                                                                                                                                                                id = 2131362721
                                                                                                                                                                val pager = ViewBindings.findChildViewById<ViewPager2>(inflate, 2131362721)
                                                                                                                                                                if (pager != null) {
                                                                                                                                                                    id = 2131362741
                                                                                                                                                                    val image21 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362741)
                                                                                                                                                                    if (image21 != null) {
                                                                                                                                                                        // Reached only when every lookup succeeded. The root
                                                                                                                                                                        // must be a ConstraintLayout or this cast throws
                                                                                                                                                                        // ClassCastException.
                                                                                                                                                                        binding = GalleryBinding(inflate as ConstraintLayout, bannerContainer, topFrame, middleFrame, buyButton, restoreButton, closeButton, btnActionVolAdd, btnActionVolReduce, image1, image2, image3, image4, image5, image6, image7, btnForward, image9, image10, image11, image12, image13, btnRewind, image15, image16, image17, pageContainer, image19, image20, image24, image23, pagerIndicator, image18, pageTitle, pager, image21)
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
        // Only reached when a lookup came back null. getResourceName turns the numeric id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Offer the rate dialog on every third resume once the user has stayed at least 30 seconds.
        if (!AppPreferences.get().prefs.getBoolean("key_rate_128", false)) {
            // The counter goes up before it is tested, so the first resume sees 1 and the dialog
            // becomes possible on resumes 3, 6, 9 and so on.
            AppPreferences.get().prefs.edit().putInt("key_rate_try_count", AppPreferences.get().prefs.getInt("key_rate_try_count", 0) + 1).apply()
            // SharedPreferences.apply updates the in-memory values at once, so this read already
            // sees the incremented count even though the disk write is still pending.
            val tryCount = AppPreferences.get().prefs.getInt("key_rate_try_count", 0)
            if (tryCount > 0 && tryCount % 3 == 0) {
                // If key_stay_start_ms was never stored, the default is the current time, which
                // makes the elapsed time about 0 and keeps the dialog from showing.
                var stayStart = AppPreferences.get().prefs.getLong("key_stay_start_ms", System.currentTimeMillis())
                val simpleDateFormat = DateFormats.dateFormat
                // Integer division truncates, so 29,999 ms counts as 29 s and does not qualify.
                // For example, a start of 10,000 ms and a current time of 45,000 ms give 35 s,
                // which shows the dialog. The outer abs also counts a clock set backwards as
                // elapsed time.
                if (Math.abs(Math.abs(System.currentTimeMillis() - stayStart) / 1000) >= 30) {
                    val fragmentManager = childFragmentManager
                    val rateDialog = RateDialogFragment()
                    if (!rateDialog.isAdded) {
                        // The child fragment manager ties the dialog to this fragment's lifecycle,
                        // under the tag "rd".
                        rateDialog.show(fragmentManager, "rd")
                    }
                }
            }
        }
        // This runs on every resume, so purchase state is applied both ways. Paid users get the ad
        // and upsell views hidden and return early. Otherwise the views are made visible again, in
        // case an earlier resume hid them.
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
        // Keep this list the same as the GONE list above, or a view hidden for a purchase would
        // never come back.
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
        // Swiping is off, so the page only changes through setCurrentItem calls.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = mainBoardPagerAdapter
        // Registered before the switch to page 1, so the callback is already in place for that
        // change.
        val pageChangeListener = PageChangeListener(this, 2)
        binding!!.pager.registerOnPageChangeCallback(pageChangeListener)
        // Called directly so both mode buttons start cleared to match the starting page, without
        // waiting on the page callback.
        updateModeButtons(1)
        binding!!.pager.setCurrentItem(1)
        // Each click listener gets its own code. Across this method the codes 0 to 20 are each
        // used exactly once.
        binding!!.image10.setOnClickListener(MainBoardClickListener(this, 0))
        binding!!.image7.setOnClickListener(MainBoardClickListener(this, 2))
        binding!!.icon15.setOnClickListener(MainBoardClickListener(this, 4))
        // The view lifecycle owner stops these observers at onDestroyView, before binding is set
        // to null, so callbacks never reach a cleared binding. The three MainBoardCallback codes
        // 0, 1 and 2 are each used once.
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
        this.viewModel.boardStatus().observe(viewLifecycleOwner, Observer(MainBoardCallback(this, 0)))
        this.viewModel.boardEvents.observe(viewLifecycleOwner, Observer(MainBoardCallback(this, 1)))
        binding!!.icon17.setOnClickListener(MainBoardClickListener(this, 3))
        // These four keys get press-and-hold handling instead of a click listener, so holding them
        // can act beyond a single tap.
        setupHoldListeners(binding!!.iconsFrame)
        setupHoldListeners(binding!!.viewFrame)
        setupHoldListeners(binding!!.icon8)
        setupHoldListeners(binding!!.icon14)
        // This runs before onResume, which may then hide bannerContainer for paid users after the
        // banner starts loading.
        loadBanner(binding!!.bannerContainer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view tree. Any later binding!! access until the
        // next onCreateView throws NullPointerException.
        binding = null
    }

}
