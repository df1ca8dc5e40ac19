package h6

import app.discovery.OnClosedListener

/** The TV-closed listener under the name the merged TypedHolder implements: onClosed hands the TV to j. */
interface l_2 : OnClosedListener {
    fun j(q: q_2)

    override fun onClosed(tv: q_2?) = j(tv!!)
}
