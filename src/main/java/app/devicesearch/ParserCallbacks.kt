package app.devicesearch

import android.util.Log

/** The start and end marks of a TvParser search round. */
enum class ParserCallbacks : Runnable {
    STARTED,
    FINISHED;

    override fun run() {
        Log.d("TvParser", "search $name")
    }
}
