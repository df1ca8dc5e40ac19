// Stand-in for AndroidAsync's GzipInputFilter.
package gzip

import asyncio.DataEmitter
import java.util.zip.CRC32

abstract class GzipInputFilter {
    abstract val crc: CRC32
    abstract var needsHeader: Boolean

    abstract fun setDataEmitter(emitter: DataEmitter)
}
