// Stand-in for AndroidAsync's ByteBufferList: declarations only, and no buffer pool.
package asyncio

import java.nio.ByteBuffer

abstract class ByteBufferList {
    abstract val buffers: Collection<ByteBuffer>

    abstract fun remove(): ByteBuffer

    abstract fun recycle()

    abstract fun get(into: ByteBufferList)

    companion object {
        fun reclaim(buffer: ByteBuffer) {
        }
    }
}
