/*
 * Shows a full-screen, frameless text input dialog over the activity. onCreateView inflates the
 * layout and wraps its views in a ModeBinding. onViewCreated attaches two text watchers, a key
 * listener and click listeners to those views, and dismissDialog hides the keyboard before
 * closing. The binding exists only between onCreateView and onDestroyView, and the view model is
 * shared with the hosting activity.
 */
package app.search

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.binding.ModeBinding
import app.devicesearch.RemoteViewModel
import samsung.remote.control.samsungtv.R

/** Types on the TV: each edit is sent as it happens, Enter ends the input, confirm closes the dialog. */
class TextDialogFragment : DialogFragment() {
    /**
     * Scoped to the activity, so this dialog sees the same view model as the screens behind it.
     */
    val viewModel: Lazy<RemoteViewModel> = activityViewModels()

    var binding: ModeBinding? = null
    /**
     * Does nothing until a caller assigns a handler.
     */
    var onConfirm: (String) -> Unit = NoOpStringCallback
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TextDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_text_input, container, false) as ConstraintLayout
        binding = ModeBinding(
            root,
            root.findViewById<AppCompatButton>(R.id.cancel_button),
            root.findViewById<AppCompatImageView>(R.id.close_button_00d7),
            root.findViewById<AppCompatButton>(R.id.confirm_button),
            root,
            root.findViewById<AppCompatEditText>(R.id.input_text),
            7
        )
        // The transparent window lets the layout draw its own background; the keyboard opens
        // together with the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return root
    }

    override fun onStart() {
        super.onStart()
        // -1 is MATCH_PARENT for both width and height; this is set in onStart because the window
        // is laid out only once the dialog shows.
        requireDialog().window?.setLayout(-1, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in onCreateView, which always runs before this.
        val b = binding!!
        val input = b.fifthView as AppCompatEditText
        // Both watchers see every edit, kind 0 first, in the order they are added.
        input.addTextChangedListener(SearchTextWatcher(this, 0))
        input.addTextChangedListener(SearchTextWatcher(this, 1))
        input.setOnKeyListener(SearchKeyListener(this))
        b.firstView.setOnClickListener(SearchClickListener(this, 0))
        b.secondView.setOnClickListener(SearchClickListener(this, 0))
        b.thirdView.setOnClickListener(SearchClickListener(this, 1))
        // Focus goes to the input so typing reaches it at once.
        input.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are dropped here; later binding reads see null.
        binding = null
    }

    /** Hides the keyboard and closes the dialog. */
    fun dismissDialog() {
        // After the view is gone the keyboard step is skipped, but the dialog is still dismissed.
        binding?.let {
            val imm = requireContext().getSystemService(InputMethodManager::class.java)
            imm?.hideSoftInputFromWindow(it.fifthView.windowToken, 0)
        }
        dismiss()
    }
}
