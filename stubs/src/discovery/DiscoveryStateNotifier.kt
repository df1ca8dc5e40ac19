// Stand-in for a TV discovery SDK's start/stop notification task (picked by kind): notifies nobody.
package discovery

class DiscoveryStateNotifier(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
    }
}
