package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.tasks.ActivityHolder

/** A dialog that inflates getLayoutId() and lets the subclass wire its views in initViews. */
abstract class BaseDialogFragment : DialogFragment() {
    /** The screen behind the dialog, which the dialog's buttons return to; one field under two names. */
    var callback: ActivityHolder? = null

    var onDismissListener: ActivityHolder?
        get() = callback
        set(value) {
            callback = value
        }

    abstract fun getLayoutId(): Int

    abstract fun initViews(host: AppCompatActivity, view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(requireActivity() as AppCompatActivity, view)
    }
}
