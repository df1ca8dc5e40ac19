/*
 * Updates the main board screen from values pushed into one callback, and the mode fixed at
 * construction decides how each value is read. Mode 0 reads an Int that picks image19's drawable.
 * Mode 1 reads a Boolean press signal that highlights image20, schedules a DelayedAction and may
 * vibrate. Any other mode reads a String page title. Every branch dereferences fragment.binding
 * with !!, so the callback must only run while that binding is set.
 */
package app.remote.ui

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.view.View
import appcontext.AppContextHolder
import haptics.VibrationEffects
import prefs.AppPreferences
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment
import util.DelayedAction
import vibration.VibratorHolder

class MainBoardCallback(
    val fragment: MainBoardFragment,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                // Only 1, 2 and 0 change the image, to circle_bg, btn_on and btn_off in that
                // order; null or any other number leaves image19 as it is.
                val type = obj as Int?
                when {
                    type != null && type == 1 -> fragment.binding!!.image19.setImageResource(R.drawable.circle_bg)
                    type != null && type == 2 -> fragment.binding!!.image19.setImageResource(R.drawable.btn_on)
                    type != null && type == 0 -> fragment.binding!!.image19.setImageResource(R.drawable.btn_off)
                }
            }

            1 -> {
                // A null value throws here through !!, and false skips the whole branch, so only
                // true gives feedback.
                val itemName = obj as Boolean?
                if (itemName!!) {
                    val fragment = fragment
                    try {
                        fragment.binding!!.image20.isSelected = true
                        // After 300 ms the DelayedAction built with 20 runs from the view's
                        // message queue; any exception in this block is swallowed, so haptics
                        // still get their turn.
                        fragment.binding!!.image20.postDelayed(DelayedAction(fragment, 20), 300)
                    } catch (e: Exception) {
                    }
                    // Haptics count as on when the preference key was never written.
                    if (AppPreferences.getInstance().preferences.getBoolean("haptic_feedback", true)) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val create = VibrationEffects.create()
                                val vibrator: Vibrator
                                // API 31 and up reach the vibrator through VibratorManager, while
                                // API 26 to 30 use VIBRATOR_SERVICE; a null context makes the cast
                                // throw, and the catch then skips vibration.
                                if (Build.VERSION.SDK_INT >= 31) {
                                    val vibratorManager = fragment.context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                                    vibrator = vibratorManager.defaultVibrator
                                } else {
                                    vibrator = fragment.context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                }
                                vibrator.vibrate(create)
                            } else {
                                // Below API 26 the vibrator is looked up once from the app
                                // context, cached in VibratorHolder and reused for a 100 ms pulse.
                                if (VibratorHolder.vibrator == null) {
                                    VibratorHolder.vibrator = AppContextHolder.get().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                                }
                                val vibrator2 = VibratorHolder.vibrator
                                vibrator2?.vibrate(100)
                            }
                        } catch (e2: Exception) {
                        }
                    }
                    // Consume the event so it fires only once
                    fragment.viewModel.pressFeedbackEvent.value = false
                    return
                }
            }

            else -> {
                val obj = obj as String?
                if (TextUtils.isEmpty(obj)) {
                    fragment.binding!!.pageTitle.text = fragment.getString(R.string.custom)
                    fragment.binding!!.image19.visibility = View.GONE
                    return
                } else {
                    fragment.binding!!.pageTitle.text = obj
                    fragment.binding!!.image19.visibility = View.VISIBLE
                }
            }
        }
    }
}
