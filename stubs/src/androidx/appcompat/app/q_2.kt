// Stand-in for appcompat's internal SerialExecutor (obfuscated q_2): declaration only.
package androidx.appcompat.app

class q_2 {
    /** scheduleNext */
    fun a() {
    }
}
