// Stand-in for the Google Mobile Ads SDK's ad size, in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int)
