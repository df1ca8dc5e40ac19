// Stand-in for AndroidAsync's TaggedList: a header's values plus the name spelling kept for output.
package collection

class NamedList : ArrayList<String?>() {
    var name: Any? = null
}
