// Stand-in name for Glide's Resource (get, recycle as release): declaration only.
package resource

interface LongRefTime {
    fun get(): Any

    fun release()
}
