/*
 * Builds a directional control screen by binding its layout by hand, sending five click targets to
 * the remote view model through indexed listeners, and giving four buttons press-and-hold
 * handling. onCreateView must set the binding before onViewCreated runs, because onViewCreated
 * dereferences it with non-null assertions. onDestroyView clears the binding, so any later access
 * throws. Each held button gets its own pair of mutable refs, shared between a touch listener and
 * a dispatch runnable tied to the main looper.
 */
package app.controls

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import factory.AdsFactory
import app.devicesearch.RemoteViewModel
import app.input.DispatchRunnable
import home.LiveDataObserver
import app.remote.ui.RemoteKeyTouchListener
import app.search.FragmentViewModelProvider
import app.tasks2.ActivityCallback
import app.ui2.AdItemBinding
import kotlin.jvm.internal.Ref
import samsung.remote.control.samsungtv.R

class DirectionFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: AdItemBinding? = null

    val viewModelLazy = AdsFactory.createViewModelLazy(
        this,
        RemoteViewModel::class,
        FragmentViewModelProvider(this, 15),
        FragmentViewModelProvider(this, 16),
        FragmentViewModelProvider(this, 17)
    )

    companion object {
        // Clears the selected state of the four views that bindHoldButton is attached to; throws
        // NullPointerException if called while the binding is null, such as after onDestroyView.
        @JvmStatic
        fun resetSelection(fragment: DirectionFragment) {
            fragment.binding!!.textTitle.isSelected = false
            fragment.binding!!.llReplay.isSelected = false
            fragment.binding!!.rlayoutNativeBottom.isSelected = false
            fragment.binding!!.textReplay.isSelected = false
        }
    }

    /**
     * Casts the delegate's value on each call, so a value of any other type would throw
     * ClassCastException.
     */
    fun getViewModel(): RemoteViewModel {
        return viewModelLazy.value as RemoteViewModel
    }

    /**
     * Exposes the same view model as a property, with its getter given a fixed JVM name.
     */
    @get:JvmName("remoteViewModel")
    val viewModel: RemoteViewModel get() = getViewModel()

    // Attaches the press-and-hold touch handling to a direction button
    fun bindHoldButton(button: AppCompatImageView) {
        // Both boxes are passed by reference to the listener and the runnable, so they share one
        // press duration and one long-press flag for this button.
        val pressDuration = Ref.LongRef()
        val isLongPress = Ref.BooleanRef()
        // Bound to the main looper, so work posted through this handler runs on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        val runnable = DispatchRunnable(pressDuration, isLongPress, button, this, 2)
        button.setOnTouchListener(
            RemoteKeyTouchListener(
                pressDuration,
                handler,
                runnable,
                isLongPress,
                button,
                this
            )
        )
    }

    // Binds the layout by hand and reports the first required view that is missing
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_direction, container, false)
        // Tracks the ID of the view being looked up, so a failed lookup can be reported by name;
        // for example, if only the divider is absent, id is R.id.divider when control falls out of
        // the nested checks.
        var id = R.id.view_00a0
        // This view must be present, but it is not stored in the binding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_00a0) != null) {
            id = R.id.first_button
            val firstButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.first_button)
            if (firstButton != null) {
                id = R.id.second_button
                val secondButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.second_button)
                if (secondButton != null) {
                    id = R.id.third_button
                    val thirdButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.third_button)
                    if (thirdButton != null) {
                        id = R.id.divider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                        if (divider != null) {
                            id = R.id.fourth_button
                            val fourthButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.fourth_button)
                            if (fourthButton != null) {
                                id = R.id.down
                                val btnDirectionDown = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.down)
                                if (btnDirectionDown != null) {
                                    id = R.id.left
                                    val btnDirectionLeft = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.left)
                                    if (btnDirectionLeft != null) {
                                        id = R.id.right
                                        val btnDirectionRight = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.right)
                                        if (btnDirectionRight != null) {
                                            id = R.id.up
                                            val btnDirectionUp = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.up)
                                            if (btnDirectionUp != null) {
                                                // The layout root must be a ConstraintLayout, or
                                                // this cast throws ClassCastException.
                                                val layout = view as ConstraintLayout
                                                binding = AdItemBinding(
                                                    layout,
                                                    firstButton,
                                                    secondButton,
                                                    thirdButton,
                                                    divider,
                                                    fourthButton,
                                                    btnDirectionDown,
                                                    btnDirectionLeft,
                                                    btnDirectionRight,
                                                    btnDirectionUp
                                                )
                                                return layout
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the tracked ID is turned into its resource
        // name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so a later binding!! access throws
        // instead of touching stale views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Indexes 0 to 3 select the left, right, action and divider handlers in
        // ControlClickListener. Index 4 has no case of its own and falls through to the
        // centre-icon handler.
        binding!!.imgCover.setOnClickListener(ControlClickListener(this@DirectionFragment, 0))
        binding!!.imgPrivacy.setOnClickListener(ControlClickListener(this@DirectionFragment, 1))
        binding!!.imgStars.setOnClickListener(ControlClickListener(this@DirectionFragment, 2))
        binding!!.innerItem.setOnClickListener(ControlClickListener(this@DirectionFragment, 3))
        binding!!.adRedistSideCount.setOnClickListener(ControlClickListener(this@DirectionFragment, 4))

        // Scoped to viewLifecycleOwner, so updates stop once the view is destroyed, even if the
        // fragment itself lives on.
        getViewModel().getRemoteState().observe(viewLifecycleOwner, LiveDataObserver(8, ActivityCallback(this@DirectionFragment, 17)))

        // Each cast throws ClassCastException if the binding types the property as some other view
        // class.
        bindHoldButton(binding!!.textTitle as AppCompatImageView)
        bindHoldButton(binding!!.textReplay as AppCompatImageView)
        bindHoldButton(binding!!.llReplay as AppCompatImageView)
        bindHoldButton(binding!!.rlayoutNativeBottom as AppCompatImageView)
    }
}
