// The shrunk name under which the code extends androidx's DialogFragment.
package androidx.fragment.app

typealias y_2 = DialogFragment
