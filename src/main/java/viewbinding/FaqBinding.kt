package viewbinding

import android.view.View

/** The FAQ screen's views: [primaryView] the back button, [secondaryView] the question list. */
class FaqBinding(val root: View, val primaryView: View, val secondaryView: View, val kind: Int, val flag: Boolean)
