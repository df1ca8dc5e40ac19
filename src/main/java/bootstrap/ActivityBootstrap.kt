package bootstrap

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

object ActivityBootstrap {
    /** Draws the activity edge to edge; its views pad themselves by the system bars. */
    @JvmStatic
    fun init(activity: ComponentActivity) {
        activity.enableEdgeToEdge()
    }

    @JvmStatic
    fun initActivity(activity: ComponentActivity) = init(activity)
}
