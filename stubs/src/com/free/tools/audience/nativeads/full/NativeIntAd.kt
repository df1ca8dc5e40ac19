// Stand-in for the com.free.tools.audience ads SDK's full-screen native-ad activity (never started: no ad fills).
package com.free.tools.audience.nativeads.full

import android.app.Activity

class NativeIntAd : Activity()
