// Stand-in for the header reader inside AndroidAsync's GzipInputFilter.
package gzip

abstract class GzipHeaderReader {
    abstract val checkCrc: Boolean
    abstract val filter: Any?
    abstract val parser: Any?
    abstract val emitter: Any?
}
