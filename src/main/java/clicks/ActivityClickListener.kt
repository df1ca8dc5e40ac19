package clicks

import android.app.Activity
import android.view.View

/** A screen's clicks by kind: 7 is the FAQ's back button, which closes the screen. */
class ActivityClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> activity.finish()
        }
    }
}
