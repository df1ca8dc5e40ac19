// Stand-in for the measurement SDK's AppMeasurementSdk client (obfuscated g0_2): no measurement service is bound, tasks run at once.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class g0_2 {
    public final String a = "FA";
    public final List<Pair<Object, Object>> e = new ArrayList<>();
    public Service i;

    public void f(Runnable task) {
        task.run();
    }

    public interface Service {
        void registerOnMeasurementEventListener(f0_2 listener) throws RemoteException;
    }
}
