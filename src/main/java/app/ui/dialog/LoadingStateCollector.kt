/*
 * Reacts to boolean flow values from the search dialog's observers. Kind 0 switches the dialog to
 * its loading layout when a search is requested, and any other kind starts or stops the rotating
 * loading icon.
 */
package app.ui.dialog

import android.view.animation.AnimationUtils
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import samsung.remote.control.samsungtv.R

class LoadingStateCollector(
    private val kind: Int,
    private val owner: SearchDialogFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        when (kind) {
            0 -> {
                if (value) {
                    // Resetting searchRequested sends false back through the same observer, and
                    // this branch ignores false.
                    owner.getViewModel().searchRequested.value = false
                    owner.binding!!.let {
                        it.recyclerView.isInvisible = true
                        it.loadingLayout.isVisible = true
                        it.emptyText.isInvisible = true
                    }
                }
            }
            else -> {
                // Exceptions are dropped, such as requireContext failing after detach or a null
                // binding once the view is gone.
                try {
                    if (value) {
                        val anim = AnimationUtils.loadAnimation(owner.requireContext(), R.anim.rotate_loading)
                        owner.binding!!.loadingIcon.startAnimation(anim)
                    } else {
                        owner.binding!!.loadingIcon.clearAnimation()
                    }
                } catch (_: Exception) {}
            }
        }
    }
}
