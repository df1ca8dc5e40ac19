package app.ads

import ads.AdController

/** Orders ready ads by their unit's position in the placement, which is the config's priority order. */
class AdComparator(val kind: Int) : Comparator<AdController> {
    override fun compare(a: AdController, b: AdController): Int = a.index.compareTo(b.index)
}
