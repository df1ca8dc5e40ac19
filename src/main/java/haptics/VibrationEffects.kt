package haptics

import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/** The key-press feedback: one short buzz, as long as the pre-API-26 vibrate(100). */
object VibrationEffects {
    @RequiresApi(26)
    fun create(): VibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
}
