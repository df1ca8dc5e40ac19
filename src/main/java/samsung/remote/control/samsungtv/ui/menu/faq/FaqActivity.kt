/*
 * Shows a fixed list of FAQ entries. onCreate inflates the layout, checks that the back button,
 * list and title exist, and builds a FaqBinding. It then installs the layout, wires the back
 * button, sets up the RecyclerView, observes viewModel.faqItems and pushes nine question and
 * answer string resource pairs into faqInput. If a required view is missing, it throws an
 * exception naming it, using the same id-tracking lookup as the settings screen. start opens the
 * screen from any Context.
 */
package samsung.remote.control.samsungtv.ui.menu.faq

import adapters.FaqAdapter
import androidx.viewbinding.ViewBindings
import actions.ActionListener
import clicks.ActivityClickListener
import app.view.WindowInsetsHelper
import model.FaqItem
import model.FaqViewModel
import home.LiveDataObserver
import bootstrap.ActivityBootstrap
import app.tasks2.ActivityCallback
import viewbinding.FaqBinding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator


import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.base.BaseActivity

class FaqActivity : BaseActivity() {

    lateinit var binding: FaqBinding
    private val viewModel by viewModels<FaqViewModel>()
    /**
     * Created with an empty list when the activity is constructed, and attached to the
     * RecyclerView in onCreate.
     */
    val adapter = FaqAdapter(R.layout.item_faq, mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityBootstrap.initActivity(this)
        // Inflated without a parent; setContentView attaches it afterwards.
        val view = layoutInflater.inflate(R.layout.activity_faq, null, false)
        // Views are looked up one by one; the id of the first missing one is reported
        var id = R.id.close_button_00d7
        run bind@{
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            val root = view as ConstraintLayout
            id = R.id.view_02c3
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind
            id = R.id.page_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            binding = FaqBinding(root, backButton, recyclerView, 25, false)
            setContentView(root)
            // Must come after setContentView, since findViewById searches the installed content.
            WindowInsetsHelper.setInsetsListener(findViewById<View>(R.id.view_0211), ActionListener(12))

            (binding.primaryView as AppCompatImageView).setOnClickListener(ActivityClickListener(this, 7))

            (binding.secondaryView as RecyclerView).apply {
                layoutManager = LinearLayoutManager(this@FaqActivity)
                // Qualified because inside apply a bare adapter would mean the RecyclerView's own
                // property.
                adapter = this@FaqActivity.adapter
                itemAnimator = DefaultItemAnimator()
            }

            // Observation is tied to this activity's lifecycle, so updates arrive only while it is
            // started, and the observer is removed on destroy.
            viewModel.faqItems.observe(this, LiveDataObserver(9, ActivityCallback(this, 18)))

            // Display order follows this list, not the resource numbering: question 9 appears
            // fifth, after question 4.
            viewModel.faqInput.update(
                arrayListOf(
                    FaqItem(R.string.question_1_title, R.string.question_1_description),
                    FaqItem(R.string.question_2_title, R.string.question_2_description),
                    FaqItem(R.string.question_3_title, R.string.question_3_description),
                    FaqItem(R.string.question_4_title, R.string.question_4_description),
                    FaqItem(R.string.question_9_title, R.string.question_9_description),
                    FaqItem(R.string.question_5_title, R.string.question_5_description),
                    FaqItem(R.string.question_6_title, R.string.question_6_description),
                    FaqItem(R.string.question_7_title, R.string.question_7_description),
                    FaqItem(R.string.question_8_title, R.string.question_8_description),
                )
            )
            return
        }
        // Reached only when a lookup returned null; the return above skips it on success.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val NONE = 0

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FaqActivity::class.java)
            // Starting an activity from a non-Activity context such as an Application or Service
            // requires FLAG_ACTIVITY_NEW_TASK, while an Activity context starts it in its own
            // task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
