/*
 * A RecyclerView adapter that inflates one layout per row, lets subclasses fill it in convert, and
 * reports row clicks to listener with the row's current position. setItems replaces the list and
 * redraws every row.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over [items] that inflates [layoutResId] per row, binds it in [convert] and reports row clicks. */
abstract class AppGridAdapter<T>(private val layoutResId: Int, data: MutableList<T>) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * The list is held, not copied, so changes made to it elsewhere show only after a notify call.
     */
    var items: MutableList<T> = data
        private set
    var listener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(adapter: AppGridAdapter<*>, position: Int)
    }

    fun setItems(list: MutableList<T>) {
        items = list
        notifyDataSetChanged()
    }

    abstract fun convert(holder: BaseViewHolder, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, items[position])
        holder.itemView.setOnClickListener {
            // The position is read when the row is clicked, and a row being removed (NO_POSITION)
            // reports nothing.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener?.onItemClick(this, at)
        }
    }

    override fun getItemCount() = items.size
}
