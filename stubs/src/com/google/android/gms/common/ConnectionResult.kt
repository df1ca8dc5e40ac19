// Stand-in for Play services' ConnectionResult: an error code, 0 meaning success.
package com.google.android.gms.common

class ConnectionResult(val errorCode: Int) {
    val isSuccess: Boolean
        get() = errorCode == 0

    companion object {
        @JvmField
        val RESULT_SUCCESS = ConnectionResult(0)
    }
}
