// Stand-in access to CoordinatorLayout's private insets fields and WindowInsetsCompat's private impl, which the merged insets listener reads and writes directly.
package app.wrapper

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import java.lang.reflect.Field

private fun coordinatorField(name: String): Field =
    CoordinatorLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

internal var CoordinatorLayout.mLastInsets: WindowInsetsCompat?
    get() = coordinatorField("mLastInsets").get(this) as WindowInsetsCompat?
    set(insets) = coordinatorField("mLastInsets").set(this, insets)

internal var CoordinatorLayout.mDrawStatusBarBackground: Boolean
    get() = coordinatorField("mDrawStatusBarBackground").getBoolean(this)
    set(draw) = coordinatorField("mDrawStatusBarBackground").setBoolean(this, draw)

internal val WindowInsetsCompat.impl: WindowInsetsCompat
    get() = this
