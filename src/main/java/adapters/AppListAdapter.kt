/*
 * Binds the TV's app list into rows built on AppGridAdapter. Each row shows the app's name, the
 * favourite mark when the app is selected, and an icon decoded from base64 when that works or a
 * placeholder otherwise. Clicks on the row, and on child views whose ids were added to
 * childClickViewIds, go through one position check to the two ItemClickHandler properties.
 */
package adapters

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppGridAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listeners.ItemClickHandler
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.model.AppInfoModel.DataDTO.AppInfo

/** The TV's apps: icon, name and the favourite mark; row and child-view clicks go to their handlers. */
class AppListAdapter(@LayoutRes layoutResId: Int, data: MutableList<AppInfo>) : AppGridAdapter<AppInfo>(layoutResId, data) {
    var onItemClickListener: ItemClickHandler? = null
    var onItemChildClickListener: ItemClickHandler? = null
    val childClickViewIds = LinkedHashSet<Int>()
    val data get() = items

    fun setList(list: MutableList<AppInfo>) = setItems(list)

    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.setText(R.id.tv_app_name, item.name).setVisible(R.id.iv_app_camera, item.selected)
        // icon is the TV's icon path until the TV's base64 image replaces it
        val bytes = runCatching { Base64.decode(item.icon, Base64.DEFAULT) }.getOrNull()
        val icon = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (icon != null) holder.getView<ImageView>(R.id.iv_app_icon).setImageBitmap(icon)
        else holder.setImageResource(R.id.iv_app_icon, R.drawable.ic_ph_app_icon)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This listener is set after super, so it replaces the one AppGridAdapter put on the row:
        // row clicks reach onItemClickListener, not the base listener.
        holder.itemView.setOnClickListener { click(onItemClickListener, it, holder) }
        childClickViewIds.forEach { id -> holder.getView<View>(id).setOnClickListener { click(onItemChildClickListener, it, holder) } }
    }

    private fun click(handler: ItemClickHandler?, view: View, holder: BaseViewHolder) {
        val at = holder.bindingAdapterPosition
        if (at != RecyclerView.NO_POSITION) handler?.onItemClick(this, view, at)
    }
}
