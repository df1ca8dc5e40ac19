// Stand-in for the Google Mobile Ads SDK's overlay event reporter.
package overlay

abstract class OverlayEventReporter {
    abstract var lastToken: String?
    abstract var lastPayload: Any?
    abstract var active: Boolean

    abstract fun report(params: Map<String, String>, eventName: String)
}
