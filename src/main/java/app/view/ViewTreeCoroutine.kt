package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

// Yields the view itself, then every view nested below it.
internal suspend inline fun SequenceScope<View>.viewTree(view: View) {
    yield(view)
    if (view is ViewGroup) yieldAll(view.descendants)
}
