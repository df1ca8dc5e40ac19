/*
 * Starts a device search and suspends until the search reports a result. It reuses one shared
 * `TvParser`, creating it on first use, then sets its listeners and callbacks before calling
 * `setup()` and `start()`. The coroutine's continuation is handed only to the result listener, so
 * the suspended call ends when that listener resumes it or when the caller cancels.
 */
package app.devicesearch

import app.common.bridge.TypedHolder
import app.discovery.TvParser
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.coroutines.suspendCancellableCoroutine
import samsung.remote.control.samsungtv.app.MyApp

class AutoConnectJob(private val viewModel: RemoteViewModel) {
    suspend fun run(): Any? = suspendCancellableCoroutine { continuation ->
        val app = viewModel.getApplication<MyApp>()

        if (TvParser.instance == null) {
            TvParser.instance = TvParser(app)
        }
        val tvParser = TvParser.instance!!
        // The continuation goes to this listener. Nothing else in this method resumes the
        // coroutine.
        tvParser.resultListener = I1_2(viewModel, continuation, 2)
        tvParser.eventListener = TypedHolder(viewModel, 2)
        tvParser.startedCallback = ParserCallbacks.STARTED
        tvParser.finishedCallback = ParserCallbacks.FINISHED
        // All listeners and callbacks are set before `setup()` and `start()`, so events fired
        // during startup reach them.
        tvParser.setup()
        tvParser.start()
    }
}
