// Stand-in for androidx.activity ComponentActivity internals under invented names (merged into SwitchRunnable kind 17): declarations only.
package activity

class BackDispatcher

class BaseComponentActivity {
    fun addObserverForBackInvoker(dispatcher: BackDispatcher) {
    }
}
