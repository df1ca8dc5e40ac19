// Stand-in for AndroidAsync's Multimap of lowercased header names.
package http

import collection.NamedList

class HeaderMap : LinkedHashMap<String, MutableList<String?>>() {
    fun newList(): MutableList<String?> = NamedList()
}
