// Stand-in for a merged library holder (the websocket's original request in target; a path merge) under invented names (merged into app.core.adapters.MultiAdapter): declarations only.
package model

import paths.ValueWithPath
import tuples.ValueTuple

abstract class LazyViewModel {
    abstract val target: Any?

    abstract fun merge(value: ValueWithPath, tuple: ValueTuple?): Pair<Any?, Any?>
}
