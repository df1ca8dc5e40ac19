// Stand-in for a TV discovery SDK's search listener.
package discovery

interface DiscoveryStopListener {
    fun onStop()
}
