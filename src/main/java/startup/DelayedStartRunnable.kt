package startup

import android.content.Intent
import samsung.remote.control.samsungtv.MainActivity
import samsung.remote.control.samsungtv.start.StartActivity

/** The splash's next steps: 0 tries the open ad again, 1 closes the splash, 2 moves on to the main screen once. */
class DelayedStartRunnable(private val activity: StartActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.showOpenAd()
            1 -> activity.finish()
            else -> if (!activity.hasNavigated && !activity.isFinishing) {
                activity.hasNavigated = true
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
        }
    }
}
