/*
 * Shows a full-screen, frameless dialog whose title is filled from the device name in the shared
 * RemoteViewModel. onCreateView finds each required child in turn and keeps them in a ModeBinding,
 * or throws with the missing view's name. onViewCreated then gives the backdrop and close icon a
 * DismissClickListener and gives the cancel and confirm buttons DialogButtonListener, which runs
 * onCancel or onConfirm.
 */
package app.search

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.apps.ui.ViewModelOwnerSupplier
import app.base.ResultHandlingDialogFragment
import app.binding.ModeBinding
import app.devicesearch.RemoteViewModel
import factory.AdsFactory
import samsung.remote.control.samsungtv.R

class SearchDialogFragment : ResultHandlingDialogFragment() {
    /**
     * A lazy handle; its value is first read in onViewCreated when the title is filled.
     */
    internal val viewModel = AdsFactory.lazyViewModel(
        this,
        RemoteViewModel::class,
        ViewModelOwnerSupplier(this, 27),
        ViewModelOwnerSupplier(this, 28),
        ViewModelOwnerSupplier(this, 29)
    )

    internal var onConfirm: () -> Unit = DefaultCallback.CONFIRM
    internal var onCancel: () -> Unit = DefaultCallback.NOOP
    /**
     * Set only by a successful onCreateView and cleared in onDestroyView, which the !! below
     * depends on.
     */
    internal var binding: ModeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TextDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_connect_confirm, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.cancel_button
        val cancelButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.cancel_button)
        if (cancelButton != null) {
            // id is moved forward before each lookup so the exception names the first view that is
            // missing; for example, a missing confirm button reports confirm_button.
            id = R.id.close_button_00d7
            val closeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close_button_00d7)
            if (closeIcon != null) {
                id = R.id.confirm_button
                val confirmButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.confirm_button)
                if (confirmButton != null) {
                    // The inflated root must be a ConstraintLayout; it serves both as the binding
                    // root and as the backdrop.
                    val backdrop = view as ConstraintLayout
                    id = R.id.title_text_037b
                    val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text_037b)
                    if (titleText != null) {
                        binding = ModeBinding(backdrop, cancelButton, closeIcon, confirmButton, backdrop, titleText, 6)
                        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        return binding!!.root as ConstraintLayout
                    }
                }
            }
        }
        // Reached when any lookup fails; getResourceName turns the last id that was set into
        // readable text.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // -1 is MATCH_PARENT for width and height, so the window fills the screen; the dialog's
        // window exists by onStart.
        requireDialog().window?.setLayout(-1, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts rely on ModeBinding exposing the views in the order they were passed in
        // onCreateView; a different order throws ClassCastException.
        binding!!.let {

            (it.fourthView as ConstraintLayout).setOnClickListener(DismissClickListener())
            (it.secondView as AppCompatImageView).setOnClickListener(DismissClickListener())
            (it.firstView as AppCompatButton).setOnClickListener(DialogButtonListener(this, 0))
            (it.thirdView as AppCompatButton).setOnClickListener(DialogButtonListener(this, 1))
            (it.fifthView as AppCompatTextView).text = getString(
                R.string.string_connection_text,
                viewModel.value.deviceName.value
            )

        }
    }
}
