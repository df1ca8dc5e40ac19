// Stand-in for the Google Mobile Ads SDK's banner view: never loads an ad.
package com.google.android.gms.ads

import android.content.Context

class AdView(context: Context) : BaseAdView(context)
