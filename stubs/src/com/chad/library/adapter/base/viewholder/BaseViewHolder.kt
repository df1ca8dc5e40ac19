// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served by Maven Central): the members the adapters call.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looks the view up on every call, where BaseRecyclerViewAdapterHelper caches found views by
     * id.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setText(id: Int, strId: Int): BaseViewHolder {
        getView<TextView>(id).setText(strId)
        return this
    }

    fun setVisible(id: Int, visible: Boolean): BaseViewHolder {
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    fun setImageResource(id: Int, resId: Int): BaseViewHolder {
        getView<ImageView>(id).setImageResource(resId)
        return this
    }
}
