// Stand-in for a TV discovery SDK's device event task (picked by kind): notifies nobody.
package dispatch

class EventRunnable(val target: Any?, val value: Any?, val kind: Int) : Runnable {
    override fun run() {
    }
}
