/*
 * Builds the remote-control screen by inflating its layout, finding twenty-one required child
 * views by ID, and wrapping them with the root in a StatsBinding that lives as long as the view.
 * onCreateView must run before onViewCreated. onViewCreated then gives each bound button a
 * RemoteKeyListener with a fixed index, and the listener turns that index into a command on the
 * activity-scoped RemoteViewModel. The binding is the only state kept between lifecycle calls. It
 * is cleared in onDestroyView, so it is non-null only between view creation and view destruction.
 */
package app.controls

import androidx.viewbinding.ViewBindings
import app.devicesearch.RemoteViewModel
import app.ui2.StatsBinding
import samsung.remote.control.samsungtv.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

class RemoteControlFragment : Fragment() {
    /**
     * Nullable because it exists only while the view does; the !! uses in onViewCreated rely on
     * onCreateView having just assigned it.
     */
    private var binding: StatsBinding? = null

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance;
     * RemoteKeyListener reads it through this property at click time instead of holding its own
     * reference.
     */
    val viewModel by activityViewModels<RemoteViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing container still lets the root's layout parameters resolve.
        val view = inflater.inflate(
            R.layout.fragment_remote_control, container,
            false
        )

        // The first required child view that is missing aborts with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup searches the descendants of the inflated root, and the binding is built only
        // once all of them are found, so a layout lacking any of these IDs fails here rather than
        // later on a click.
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
            ?: throw missingView(R.id.title_text)
        val iconOne = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_one)
            ?: throw missingView(R.id.icon_one)
        val iconTwo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_two)
            ?: throw missingView(R.id.icon_two)
        val iconThree = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_three)
            ?: throw missingView(R.id.icon_three)
        val iconFour = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_four)
            ?: throw missingView(R.id.icon_four)
        val iconFive = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_five)
            ?: throw missingView(R.id.icon_five)
        val label1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label1)
            ?: throw missingView(R.id.label1)
        val label2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label2)
            ?: throw missingView(R.id.label2)
        val label3 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label3)
            ?: throw missingView(R.id.label3)
        val label4 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label4)
            ?: throw missingView(R.id.label4)
        val label5 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label5)
            ?: throw missingView(R.id.label5)
        val label6 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label6)
            ?: throw missingView(R.id.label6)
        val label7 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label7)
            ?: throw missingView(R.id.label7)
        val label8 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label8)
            ?: throw missingView(R.id.label8)
        val label9 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label9)
            ?: throw missingView(R.id.label9)
        val label10 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label10)
            ?: throw missingView(R.id.label10)
        val label11 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label11)
            ?: throw missingView(R.id.label11)
        val label12 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label12)
            ?: throw missingView(R.id.label12)
        val label13 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label13)
            ?: throw missingView(R.id.label13)
        val label14 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label14)
            ?: throw missingView(R.id.label14)
        val label15 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label15)
            ?: throw missingView(R.id.label15)

        // The cast throws ClassCastException if the layout's root element is anything other than a
        // ConstraintLayout.
        val root = view as ConstraintLayout
        // Argument order must match StatsBinding's constructor; the binding's field names differ
        // from these local names, so this positional order is what ties each view ID here to the
        // field onViewCreated wires.
        this.binding = StatsBinding(
            root,
            titleText, iconOne, iconTwo, iconThree, iconFour,
            iconFive, label1, label2, label3, label4,
            label5, label6, label7, label8, label9,
            label10, label11, label12, label13, label14,
            label15
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding once the view is destroyed stops the fragment, which can outlive
        // its view on the back stack, from keeping the old view tree alive.
        this.binding = null
    }

    /**
     * Runs after onCreateView, so binding is set here; each of the twenty-one bound views gets one
     * listener per view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // databaseImage, imageView3, imageView5, imageView2 and imageView4 get indices 0, 2, 4, 6
        // and 5, which RemoteKeyListener turns into back, home, menu, channel up and channel down;
        // each listener keeps this fragment, not the view model.
        binding!!.databaseImage.setOnClickListener(RemoteKeyListener(this, 0))
        binding!!.imageView3.setOnClickListener(RemoteKeyListener(this, 2))
        binding!!.imageView5.setOnClickListener(RemoteKeyListener(this, 4))
        binding!!.imageView2.setOnClickListener(RemoteKeyListener(this, 6))
        binding!!.imageView4.setOnClickListener(RemoteKeyListener(this, 5))
        // textVersionLabel to paragraphsEmpty send digits 0 to 9 in order; for example, textBuild uses
        // index 12, which sends 4, and textBuildEmpty uses 11, which sends 5.
        binding!!.textVersionLabel.setOnClickListener(RemoteKeyListener(this, 7))
        binding!!.textDb.setOnClickListener(RemoteKeyListener(this, 8))
        binding!!.textDbEmpty.setOnClickListener(RemoteKeyListener(this, 9))
        binding!!.textDbError.setOnClickListener(RemoteKeyListener(this, 10))
        binding!!.textBuildEmpty.setOnClickListener(RemoteKeyListener(this, 11))
        binding!!.textBuild.setOnClickListener(RemoteKeyListener(this, 12))
        binding!!.linksText.setOnClickListener(RemoteKeyListener(this, 13))
        binding!!.linksTextEmpty.setOnClickListener(RemoteKeyListener(this, 14))
        binding!!.paragraphsText.setOnClickListener(RemoteKeyListener(this, 15))
        binding!!.paragraphsEmpty.setOnClickListener(RemoteKeyListener(this, 16))
        // sizeDatabase and sizeDatabaseEmpty both send KEY_CH_LIST.
        binding!!.sizeDatabase.setOnClickListener(RemoteKeyListener(this, 17))
        binding!!.sizeDatabaseEmpty.setOnClickListener(RemoteKeyListener(this, 18))
        // rootContainer sends KEY_RED only while a device is selected.
        binding!!.rootContainer.setOnClickListener(RemoteKeyListener(this, 19))
        // Index 20 has no branch of its own, so compiledTitle sends KEY_GREEN.
        binding!!.compiledTitle.setOnClickListener(RemoteKeyListener(this, 20))

        // textVersion sends KEY_YELLOW and textVersionEmpty sends KEY_CYAN.
        binding!!.textVersion.setOnClickListener(RemoteKeyListener(this, 1))
        binding!!.textVersionEmpty.setOnClickListener(RemoteKeyListener(this, 3))
    }
}
