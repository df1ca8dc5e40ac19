/*
 * Binds five required image views by hand in onCreateView, then in onViewCreated wires four
 * binding views to indexed click listeners and a fifth to a hold touch listener. onDestroyView
 * drops the binding. onViewCreated relies on the binding set earlier and throws if it is null.
 */
package app.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.ModeBinding
import factory.AdsFactory
import app.devicesearch.RemoteViewModel
import app.gestures.HoldTouchListener
import app.search.FragmentViewModelProvider
import samsung.remote.control.samsungtv.R

class SettingsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: ModeBinding? = null

    val viewModelLazy = AdsFactory.createViewModelLazy(
        this,
        RemoteViewModel::class,
        FragmentViewModelProvider(this, 18),
        FragmentViewModelProvider(this, 19),
        FragmentViewModelProvider(this, 20)
    )

    var touchX = 0f
    var touchY = 0f
    var isHolding = false
    val stepSize = 10

    /**
     * Casts the lazy delegate's value to RemoteViewModel on each call.
     */
    fun getViewModel(): RemoteViewModel {
        return this.viewModelLazy.value as RemoteViewModel
    }

    // Binds the layout by hand and reports the first required view that is missing
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_touchpad, container, false)
        // Holds the ID currently being looked up, so a failed lookup can name it; for example, if
        // the third button is missing, the error message names R.id.third_button.
        var id = R.id.first_button
        val firstButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.first_button)
        if (firstButton != null) {
            id = R.id.second_button
            val secondButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.second_button)
            if (secondButton != null) {
                id = R.id.third_button
                val thirdButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.third_button)
                if (thirdButton != null) {
                    id = R.id.fourth_button
                    val fourthButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.fourth_button)
                    if (fourthButton != null) {
                        id = R.id.hold_button
                        val holdButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.hold_button)
                        if (holdButton != null) {
                            // Reached only when all five views were found; the root must be a
                            // ConstraintLayout for this cast to succeed.
                            val layout = view as ConstraintLayout
                            binding = ModeBinding(layout, firstButton, secondButton, thirdButton, fourthButton, holdButton, 9)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the tracked ID becomes the resource name in
        // the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views along with the view, so a later binding!! access throws
        // NullPointerException.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.firstView.setOnClickListener(ModeClickListener(this@SettingsFragment, 0))
        binding!!.secondView.setOnClickListener(ModeClickListener(this@SettingsFragment, 1))
        binding!!.thirdView.setOnClickListener(ModeClickListener(this@SettingsFragment, 2))
        // Index 3 has no case of its own in ModeClickListener and falls through to its centre-icon
        // handler.
        binding!!.fourthView.setOnClickListener(ModeClickListener(this@SettingsFragment, 3))

        // Uses a touch listener rather than a click listener, so this view's listener receives the
        // individual touch events, not completed clicks.
        binding!!.fifthView.setOnTouchListener(HoldTouchListener(this@SettingsFragment, 1))
    }
}
