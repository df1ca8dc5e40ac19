// Stand-in for firebase-common's CustomThreadFactory (SwitchRunnable kind 6): declarations only.
package concurrency;

import android.os.StrictMode;

public class PriorityThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
