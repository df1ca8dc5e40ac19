// Shrunk Play Billing internal future (declaration only).
package com.google.android.gms.internal.play_billing

interface P0_2 {
    fun b(): Any?
}
