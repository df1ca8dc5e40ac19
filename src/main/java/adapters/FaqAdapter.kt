/*
 * Fills each FAQ row from a FaqItem: the title goes to the question view and the description to
 * the answer view. Inflation and row clicks come from AppGridAdapter.
 */
package adapters

import androidx.annotation.LayoutRes
import app.adapter.AppGridAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import model.FaqItem
import samsung.remote.control.samsungtv.R

/** The FAQ's rows: each question with its answer under it. */
class FaqAdapter(@LayoutRes layoutResId: Int, data: MutableList<FaqItem>) : AppGridAdapter<FaqItem>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: FaqItem) {
        holder.setText(R.id.faq_title, item.title)
            .setText(R.id.faq_description, item.description)
    }
}
