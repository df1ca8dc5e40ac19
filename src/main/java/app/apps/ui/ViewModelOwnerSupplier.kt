/*
 * Returns an activity-scoped view model part chosen by a fixed id: 0, 3 up to 27 give the store,
 * and 1, 4 up to 28 give the creation extras.
 */
package app.apps.ui

import androidx.fragment.app.Fragment

class ViewModelOwnerSupplier(
    private val fragment: Fragment,
    private val viewId: Int
) : Function0<Any> {
    // The selector picks the host activity's store, creation extras or factory
    override fun invoke(): Any {
        when (viewId) {
            0, 3, 6, 9, 12, 15, 18, 21, 24, 27 -> {
                return fragment.requireActivity().viewModelStore
            }

            1, 4, 7, 10, 13, 16, 19, 22, 25, 28 -> {
                return fragment.requireActivity()
                    .defaultViewModelCreationExtras
            }

            else -> {
                // Every other id, such as 2, 30 or any negative one, gets the default factory.
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
