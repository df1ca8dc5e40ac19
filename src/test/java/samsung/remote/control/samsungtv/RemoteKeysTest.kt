/*
 * Exercises MainBoardFragment and its pager pages against a running FakeTv, asserting the exact
 * lines the TV logs: KEY lines ending in Click, Press or Release, TEXT lines and LAUNCH lines.
 * Tests either only start the activity (start) or also pick the found TV and wait for its APPS
 * request (connect); board is looked up after the start. Time moves only when the main looper is
 * idled, and the Config line lets the instrumented input and remote UI code read that same clock.
 * So touch can hold a finger for an exact number of milliseconds. buyPremium unlocks paid features
 * partway through a test, and tearDown clears the billing singleton and the preferences.
 */
package samsung.remote.control.samsungtv

import FakeTv
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.controls.DirectionFragment
import app.controls.RemoteControlFragment
import app.controls.SettingsFragment
import app.search.TextDialogFragment
import app.ui.dialog.SearchDialogFragment
import com.app.billing.client.activity.PremiumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefsStore
import samsung.remote.control.samsungtv.TvTestSupport.waitFor
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment
import state.AppState
import java.time.Duration

/** The remote tab against the TV stand-in: board keys, held keys, the three pager pages, typing, quick launch and feedback. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.input", "app.remote.ui"]) // their System.currentTimeMillis() follows Robolectric's clock
class RemoteKeysTest {
    private val tv = FakeTv().start()
    /**
     * Both lateinit fields are set by start(), so every test must call start or connect before
     * touching them.
     */
    private lateinit var activity: MainActivity
    private lateinit var board: MainBoardFragment

    @Before
    fun setUp() {
        TvTestSupport.pointDiscoveryAt(tv)
        TvTestSupport.useWifi()
        // AppState.isConnected is global and can survive from an earlier test, so it is reset
        // before each one.
        AppState.isConnected = false
    }

    @After
    fun tearDown() {
        TvTestSupport.finish()
        tv.stop()
        // BillingManager.instance and PrefsStore outlive the activity; clearing them keeps a
        // purchase or a preference from leaking into the next test.
        BillingManager.instance = null
        PrefsStore.getInstance().prefs.edit().clear().commit()
    }

    @Test
    fun boardKeysReachTheTvEachWithFeedback() {
        connect()
        val b = board.binding!!
        // Each pair is a board view and the key name its tap must send.
        val keys = listOf(b.icon13 to "KEY_POWER", b.icon15 to "KEY_MENU", b.btnRestore to "KEY_SOURCE", b.viewPrize to "KEY_CHUP",
            b.topView to "KEY_CHDOWN", b.icon12 to "KEY_PLAY", b.icon11 to "KEY_PAUSE", b.icon16 to "KEY_STOP")
        for ((view, key) in keys) {
            view.performClick()
            // image20 lights up at once on a tap and is cleared within 400 ms of clock, and this
            // is checked for every key, so the highlight must reset between taps.
            assertTrue("$key highlight", b.image20.isSelected)
            awaitLine("KEY $key Click")
            idle(400)
            assertFalse(b.image20.isSelected)
        }
    }

    @Test
    fun withNoTvBoardKeysSendNothingAndStillGiveFeedback() {
        start()
        val b = board.binding!!
        // With no connection, taps and a 100 ms touch still light image20, but the TV log gets no
        // KEY or LAUNCH line at all.
        for (view in listOf(b.icon13, b.btnBuy, b.icon5)) view.performClick()
        touch(b.iconsFrame, 100)
        assertTrue(b.image20.isSelected)
        idle(200)
        assertTrue(tv.received().none { it.startsWith("KEY") || it.startsWith("LAUNCH") })
    }

    @Test
    fun heldKeysSendPressThenReleaseAndShortTapsSendClick() {
        connect()
        val b = board.binding!!
        for ((view, key) in listOf(b.iconsFrame to "KEY_VOLUP", b.viewFrame to "KEY_VOLDOWN", b.icon8 to "KEY_FF", b.icon14 to "KEY_REWIND")) {
            // A 100 ms touch counts as a short tap and sends only Click. A 600 ms hold then sends
            // Press and Release, so the filtered log for each key reads Click, Press, Release.
            touch(view, 100)
            awaitLine("KEY $key Click")
            touch(view, 600)
            awaitLine("KEY $key Release")
            assertEquals(listOf("KEY $key Click", "KEY $key Press", "KEY $key Release"), tv.received().filter { it.startsWith("KEY $key ") })
        }
        val pad = page<DirectionFragment>().binding!!
        for ((view, key) in listOf(pad.textTitle to "KEY_UP", pad.llReplay to "KEY_DOWN", pad.rlayoutNativeBottom to "KEY_LEFT", pad.textReplay to "KEY_RIGHT")) {
            // On the direction pad the line falls between 499 and 500 ms: a 499 ms touch still
            // gives Click, and a 500 ms touch gives Press and then Release.
            touch(view, 499)
            touch(view, 500)
            awaitLine("KEY $key Release")
            assertEquals(listOf("KEY $key Click", "KEY $key Press", "KEY $key Release"), tv.received().filter { it.startsWith("KEY $key ") })
        }
    }

    @Test
    fun pagerPagesSendTheirKeysAndTheTouchpadNeedsPremium() {
        connect()
        val b = board.binding!!
        // The log is cleared after connecting, so keys(n) counts only lines this test sends.
        tv.clear()
        // The pager opens on page 1, the direction pad.
        assertEquals(1, b.pager.currentItem)
        val dpad = page<DirectionFragment>().binding!!
        val side = listOf(dpad.imgCover to "KEY_RETURN", dpad.imgPrivacy to "KEY_HOME", dpad.imgStars to "KEY_MUTE",
            dpad.innerItem to "KEY_ENTER", dpad.adRedistSideCount to "KEY_EXIT")
        side.forEach { it.first.performClick() }
        // keys(5) returns every KEY line once five have arrived, so the side keys must reach the
        // TV in tap order.
        assertEquals(side.map { "KEY ${it.second} Click" }, keys(5))
        tv.clear()
        // image10 switches to page 0 and marks itself selected.
        b.image10.performClick()
        idle(50)
        assertEquals(0, b.pager.currentItem)
        assertTrue(b.image10.isSelected)
        val root = page<RemoteControlFragment>().requireView()
        // label4 through label13 must send digits 0 to 9 in that order, as the expected KEY_0 to
        // KEY_9 list shows.
        val digits = listOf(R.id.label4, R.id.label5, R.id.label6, R.id.label7, R.id.label8, R.id.label9, R.id.label10, R.id.label11, R.id.label12, R.id.label13)
        digits.forEach { root.findViewById<View>(it).performClick() }
        val others = listOf(R.id.title_text to "KEY_RED", R.id.label1 to "KEY_GREEN", R.id.label2 to "KEY_YELLOW", R.id.label3 to "KEY_CYAN",
            R.id.label14 to "KEY_CH_LIST", R.id.icon_one to "KEY_RETURN", R.id.icon_three to "KEY_HOME", R.id.icon_five to "KEY_MENU",
            R.id.icon_two to "KEY_CHUP", R.id.icon_four to "KEY_CHDOWN")
        others.forEach { root.findViewById<View>(it.first).performClick() }
        // 20 lines are expected: the ten digits, then the ten other keys, in tap order.
        assertEquals((0..9).map { "KEY KEY_$it Click" } + others.map { "KEY ${it.second} Click" }, keys(20))

        // A second tap on image10 returns to the page it was left from, here page 1.
        b.image10.performClick()
        idle(50)
        assertEquals(1, b.pager.currentItem)
        // Without premium, image7 leaves the pager on page 1 and starts PremiumActivity instead.
        b.image7.performClick()
        idle(50)
        assertEquals(1, b.pager.currentItem)
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        buyPremium()
        tv.clear()
        b.image7.performClick()
        idle(50)
        assertEquals(2, b.pager.currentItem)
        assertTrue(b.image7.isSelected)
        val touchpad = page<SettingsFragment>().binding!!.fifthView
        // step is 10 dp in pixels, so the swipes hold at any screen density.
        val step = 10 * touchpad.resources.displayMetrics.density
        // Each whole step of movement sends one key and a leftover part sends nothing. So 2.5
        // steps right gives two KEY_RIGHT, one step plus a pixel up gives one KEY_UP, and a 2 by 1
        // pixel move counts as a tap and gives KEY_ENTER.
        swipe(touchpad, step * 2.5f, 0f)
        swipe(touchpad, 0f, -step - 1)
        swipe(touchpad, 2f, 1f)
        assertEquals(listOf("KEY KEY_RIGHT Click", "KEY KEY_RIGHT Click", "KEY KEY_UP Click", "KEY KEY_ENTER Click"), keys(4))
        // From the touchpad, image10 goes to page 0 and a second tap returns to page 2, not to 1.
        b.image10.performClick()
        idle(50)
        assertEquals(0, b.pager.currentItem)
        b.image10.performClick()
        idle(50)
        assertEquals(2, b.pager.currentItem)
        // image7 on the touchpad page goes back to the direction pad.
        b.image7.performClick()
        idle(50)
        assertEquals(1, b.pager.currentItem)
    }

    @Test
    fun textDialogTypesOnTheTvForPremiumOnly() {
        connect()
        val b = board.binding!!
        // Without premium, icon9 only starts PremiumActivity and adds no text dialog.
        b.icon9.performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(board.childFragmentManager.findFragmentByTag("text_dlg"))

        buyPremium()
        b.icon9.performClick()
        idle(50)
        val dialog = board.childFragmentManager.findFragmentByTag("text_dlg") as TextDialogFragment
        val input = dialog.requireView().findViewById<EditText>(R.id.input_text)
        val confirm = dialog.requireView().findViewById<View>(R.id.confirm_button)
        // Each edit reaches the TV as it happens. Setting ab sends TEXT ab, appending c sends TEXT
        // c, the delete key sends TEXT with nothing after it, and Enter sends TEXT_END.
        input.setText("ab")
        input.append("c")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        awaitLine("TEXT_END")
        assertEquals(listOf("TEXT ab", "TEXT c", "TEXT ", "TEXT_END"), tv.received().filter { it.startsWith("TEXT") })
        assertTrue(confirm.isEnabled)
        // Input of only spaces disables confirm, and clicking it anyway leaves the dialog added.
        input.setText("  ")
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        idle(50)
        assertTrue(dialog.isAdded)
        input.setText("tv")
        confirm.performClick()
        idle(50)
        assertNull(board.childFragmentManager.findFragmentByTag("text_dlg"))

        b.icon9.performClick()
        idle(50)
        val again = board.childFragmentManager.findFragmentByTag("text_dlg") as TextDialogFragment
        // Cancel closes a freshly opened dialog as well.
        again.requireView().findViewById<View>(R.id.cancel_button).performClick()
        idle(50)
        assertNull(board.childFragmentManager.findFragmentByTag("text_dlg"))
    }

    @Test
    fun quickLaunchOpensAppsAndTheBrowserWithPaidAppsBehindThePaywall() {
        connect()
        val b = board.binding!!
        // btnBuy's deep-link launch and icon5's native browser launch need no premium.
        b.btnBuy.performClick()
        b.icon5.performClick()
        awaitLine("LAUNCH org.tizen.browser")
        val paid = listOf(b.icon2 to "11101200001", b.icon4 to "111299001912", b.icon3 to "3201512006785", b.icon1 to "3201901017640")
        // Before premium, each paid icon only starts PremiumActivity; the final comparison shows
        // none of them reached the TV then.
        for ((view, _) in paid) {
            view.performClick()
            assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        buyPremium()
        paid.forEach { it.first.performClick() }
        // Waiting for the last paid id is enough, because the launches arrive in tap order, as the
        // full comparison then checks.
        awaitLine("LAUNCH 3201901017640")
        assertEquals(listOf("LAUNCH 20182100012 DEEP_LINK", "LAUNCH org.tizen.browser NATIVE_LAUNCH") + paid.map { "LAUNCH ${it.second} DEEP_LINK" },
            tv.received().filter { it.startsWith("LAUNCH") })
    }

    @Test
    fun feedbackVibratesByPreferenceAndTheTitleShowsTheTvAndItsState() {
        start()
        val b = board.binding!!
        // With no TV picked, the title shows R.string.custom and the state icon image19 is hidden.
        assertEquals(activity.getString(R.string.custom), b.pageTitle.text.toString())
        assertEquals(View.GONE, b.image19.visibility)
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        b.icon13.performClick()
        assertTrue(vibrator.isVibrating)
        // This gives the first tap 400 ms of clock to run out, so the next isVibrating check
        // reflects only the second tap.
        idle(400)
        // haptic_feedback is read at each tap. After it is written false, the next tap does not
        // vibrate yet still lights image20.
        TvTestSupport.prefs().edit().putBoolean("haptic_feedback", false).commit()
        b.icon13.performClick()
        assertFalse(vibrator.isVibrating)
        assertTrue(b.image20.isSelected)

        pickTv()
        assertEquals(activity.viewModel.deviceName.value, b.pageTitle.text.toString())
        assertEquals(View.VISIBLE, b.image19.visibility)
        // deviceState 2, 1 and 0 must show btn_on, circle_bg and btn_off on image19, following
        // each new LiveData value.
        for ((state, art) in listOf(2 to R.drawable.btn_on, 1 to R.drawable.circle_bg, 0 to R.drawable.btn_off)) {
            activity.viewModel.deviceState.value = state
            assertEquals(art, shadowOf(b.image19.drawable).createdFromResId)
        }
    }

    private fun start() {
        activity = TvTestSupport.startMain()
        // Idling lets posted work run, so the nav host's child fragments exist before board is
        // looked up.
        idle(50)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        board = host.childFragmentManager.fragments.first { it is MainBoardFragment } as MainBoardFragment
    }

    private fun connect() {
        start()
        pickTv()
    }

    private fun pickTv() {
        val dialog = activity.supportFragmentManager.findFragmentByTag("search_dlg") as SearchDialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.results_list)
        waitFor("the TV in the search list") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // Waiting for APPS as well means the connect-time traffic is done before a test clears or
        // reads the log.
        waitFor("the connection") { activity.viewModel.isConnected.value == true && tv.received().contains("APPS") }
    }

    /** The store connects as at the app's start (the splash), then a purchase of the year plan comes in. */
    private fun buyPremium() {
        // Each step is followed by idling, so the billing start and the purchase callbacks run on
        // the main looper before paid features are used.
        BillingManager.getInstance().start()
        idle(50)
        BillingManager.getInstance().billingClient.deliverTestPurchase("subs.year")
        idle(50)
    }

    /**
     * Returns the first child of board of type T; reified keeps T at run time for the is check.
     */
    private inline fun <reified T : Fragment> page(): T = board.childFragmentManager.fragments.first { it is T } as T

    /** A finger on [view] for [ms] of the clock. */
    private fun touch(view: View, ms: Long) {
        // Both events share down as their start time. The UP's event time is read after idling, so
        // the hold the view sees equals ms.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        idle(ms)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /** A finger drawn across [view] by ([dx], [dy]) in four moves. */
    private fun swipe(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        // The moves reach 1/4, 2/4, 3/4 and all of the distance at t+1 to t+4 ms, and UP lands on
        // the full offset at t+5; for example, dx 50 gives x values of 112.5, 125, 137.5 and 150.
        for (i in 1..4) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100 + dx * i / 4, 100 + dy * i / 4, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0))
    }

    /** The key lines the TV has received, once there are [n] of them. */
    private fun keys(n: Int): List<String> {
        // Because the wait is for at least n lines, the returned list holds every KEY line so far,
        // which can be more than n.
        waitFor("$n keys") { tv.received().count { it.startsWith("KEY ") } >= n }
        return tv.received().filter { it.startsWith("KEY ") }
    }

    /**
     * This matches by prefix, and any earlier matching line in the log satisfies it at once.
     */
    private fun awaitLine(line: String) = waitFor(line) { tv.received().any { it.startsWith(line) } }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; no real time passes.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
