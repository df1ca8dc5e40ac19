// Stand-in for AndroidAsync's DataCallback.
package asyncevents

import asyncio.ByteBufferList
import asyncio.DataEmitter

interface DataCallback {
    fun onDataAvailable(emitter: DataEmitter, data: ByteBufferList)
}
