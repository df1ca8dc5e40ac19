package startup

import android.util.Log
import logging.AdLogger

/** Writes the ads debug log to logcat. */
class ActivityTracker : AdLogger.Logger {
    override fun log(msg: String) {
        Log.d("AdLogger", msg)
    }
}
