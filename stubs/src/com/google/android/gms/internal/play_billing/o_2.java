// Stand-in for Play Billing's internal logger (obfuscated o_2): warnings go to the log.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class o_2 {
    private o_2() {
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Billing result carried by a billing activity's result intent; b is its response code. */
    public static Result b(String tag, Intent intent) {
        if (intent == null) {
            e(tag, "Got null intent!");
            return new Result(6);
        }
        Bundle extras = intent.getExtras();
        return new Result(extras == null ? 6 : extras.getInt("RESPONSE_CODE", 0));
    }

    public static final class Result {
        public final int b;

        Result(int b) {
            this.b = b;
        }
    }
}
