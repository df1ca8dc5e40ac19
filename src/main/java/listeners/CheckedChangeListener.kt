package listeners

import android.widget.CompoundButton
import prefs.AppPreferences

/** Stores a settings switch: 0 auto-connect to the last TV, 1 vibrate on key press. */
class CheckedChangeListener(private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().putBoolean(if (kind == 0) "auto_connect_device" else "haptic_feedback", isChecked)
    }
}
