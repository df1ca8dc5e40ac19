package app.search

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Dismisses the dialog that the clicked view belongs to. */
class DismissClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        (FragmentManager.findFragment<Fragment>(view) as? DialogFragment)?.dismiss()
    }
}
