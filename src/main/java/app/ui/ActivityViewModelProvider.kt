/*
 * Serves as a no-argument supplier for an activity, returning one of its view-model pieces or a
 * derived object chosen by the type code. Several codes share a result: 0, 3 and 10 give the
 * default factory, 1, 4 and 11 the store, and 2, 5 and any unlisted code the creation extras.
 * Other codes build a saved-state factory from the activity and its intent extras, report full
 * drawing, or create a back-press dispatcher.
 */
package app.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory
import app.tasks.SwitchRunnable
import e.e_2
import e.n_2
import e.v_2

class ActivityViewModelProvider(
    val activity: n_2,
    val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0, 10 -> {
                activity.defaultViewModelProviderFactory
            }
            1, 11 -> {
                activity.viewModelStore
            }
            2, 5 -> {
                activity.defaultViewModelCreationExtras
            }
            3 -> {
                activity.defaultViewModelProviderFactory
            }
            4 -> {
                activity.viewModelStore
            }
            6 -> {
                SavedStateViewModelFactory(activity.application, activity, activity.intent?.extras)
            }
            7 -> {
                // Type 7 reports the activity as fully drawn and yields Unit, which lets a type-7
                // instance serve as the callback wrapped by type 8.
                activity.reportFullyDrawn()
                Unit
            }
            8 -> {
                // Builds a v_2 from the activity's fully-drawn executor and a new type-7 provider,
                // whose invocation performs the report.
                v_2(activity.reportFullyDrawnExecutor, ActivityViewModelProvider(activity, 7))
            }
            9 -> {
                val dispatcher = OnBackPressedDispatcher(e_2(activity, 1))
                // From API 33 on, the back invoker observer has to be added on the main thread
                if (Build.VERSION.SDK_INT >= 33) {
                    // Off the main thread, the observer registration is posted to the main looper,
                    // so the dispatcher is returned before it is wired. On the main thread it is
                    // added at once, and below API 33 no observer is added at all.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(SwitchRunnable(activity, dispatcher, 17))
                    } else {
                        n_2.`_access$addObserverForBackInvoker`(activity, dispatcher)
                    }
                }
                dispatcher
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
