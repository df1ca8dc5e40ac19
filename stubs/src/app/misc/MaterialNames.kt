// Shrunk member name of Material's BottomSheetBehavior that MixedHandler calls: B = setState.
package app.misc

import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.B(state: Int) = setState(state)
