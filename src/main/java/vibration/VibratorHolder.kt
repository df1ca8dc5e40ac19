package vibration

import android.os.Vibrator

/** The Vibrator fetched once from the application context, for API levels below 26. */
object VibratorHolder {
    var vibrator: Vibrator? = null
}
