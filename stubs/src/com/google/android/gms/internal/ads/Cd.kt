// Stand-in for ViewPager2's accessibility provider, misfiled under a Google Mobile Ads name (obfuscated Cd): declaration only.
package com.google.android.gms.internal.ads

class Cd(@JvmField val r: Any?)
