/*
 * Shows a full-screen, transparent-framed dialog with a connecting message that names the last
 * connected device. It starts a connection job in the RemoteViewModel and closes itself when the
 * ViewModel reports either success or failure. The ViewModel belongs to the hosting activity, so
 * the job and both flags outlive this fragment. The view holder is created in onCreateView, used
 * in onViewCreated and dropped in onDestroyView.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.base.ResultHandlingDialogFragment
import app.devicesearch.ConnectWithTimeoutJob
import app.devicesearch.RemoteViewModel
import app.ui2.ItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.AppPreferences
import samsung.remote.control.samsungtv.R

class ConnectDialogFragment : ResultHandlingDialogFragment() {

    private val viewModel: RemoteViewModel by activityViewModels()

    private var binding: ItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the frameless rounded style
        // to apply.
        setStyle(STYLE_NO_FRAME, R.style.RoundedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val content = inflater.inflate(R.layout.dialog_content_connect, container, false)
        val rootLayout = content as ConstraintLayout
        // Fails at once, giving the resource name, if the layout lacks the text view.
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(content, R.id.tv_connecting)
            ?: throw NullPointerException(
                "Missing required view with ID: " + content.resources.getResourceName(R.id.tv_connecting)
            )
        binding = ItemBinding(rootLayout, textView, 0)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window size is set here, once the dialog exists, so the dialog fills the screen.
        requireDialog().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new job starts each time the view is created, with 10 passed as its first argument.
        viewModel.viewModelScope.launch(Dispatchers.IO) { ConnectWithTimeoutJob(10, viewModel).run() }

        viewModel.connectSuccess.observe(viewLifecycleOwner) { success ->
            if (success!!) {
                // The flag is reset before dismissing because LiveData gives its latest value to
                // each new observer. If it stayed true, a later dialog using the same activity
                // ViewModel would close at once.
                viewModel.connectSuccess.value = false
                this@ConnectDialogFragment.dismiss()
            }
        }

        // failed!! throws if the LiveData holds null. As with success, the flag is reset before
        // dismissing.
        viewModel.connectFailed.value.observe(viewLifecycleOwner) { failed ->
            if (failed!!) {
                viewModel.connectFailed.value.value = false
                this@ConnectDialogFragment.dismiss()
            }
        }

        binding!!.textView.text = getString(
            R.string.connecting_hint,
            AppPreferences
                .getInstance()
                .getString("last_connect_device_name")
        )
    }
}
