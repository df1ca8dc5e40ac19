// Stand-in for Play Billing's ProxyBillingActivityV2: holds the result receiver only, launches no flow.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivityV2 : Activity() {
    @JvmField
    var f: ResultReceiver? = null
}
