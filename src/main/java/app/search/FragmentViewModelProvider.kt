/*
 * Returns a part of the host activity's view-model setup chosen by kind: the store for 0, 3 … 18,
 * creation extras for 1, 4 … 19, otherwise the factory (for example, kind 20 gives the factory).
 */
package app.search

import androidx.fragment.app.Fragment

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0, 3, 6, 9, 12, 15, 18 -> fragment.requireActivity().viewModelStore
            1, 4, 7, 10, 13, 16, 19 -> fragment.requireActivity().defaultViewModelCreationExtras
            2, 5, 8, 11, 14, 17 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
