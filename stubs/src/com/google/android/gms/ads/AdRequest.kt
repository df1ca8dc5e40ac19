// Stand-in for the Google Mobile Ads SDK's ad request, built from its builder.
package com.google.android.gms.ads

import builders.ConfigBuilder

class AdRequest(val builder: ConfigBuilder)
