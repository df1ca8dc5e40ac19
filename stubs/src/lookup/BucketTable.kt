// Stand-in for a library hash-bucket table.
package lookup

abstract class BucketTable {
    abstract val buckets: List<Bucket?>

    interface Bucket {
        fun b(key: LookupKey): Any?
    }
}
