// Stand-in name for Glide's BytesResource (declaration only).
package bytes

import resource.LongRefTime

class ByteArrayResource(private val bytes: ByteArray) : LongRefTime {
    override fun get(): Any = bytes

    override fun release() {}
}
