// Stand-in for a Google Mobile Ads SDK overlay event listener interface (obfuscated qv).
package com.google.android.gms.internal.ads

interface qv
