/*
 * Binds each device to a grid cell, showing its name, its URI host, a network-status icon and a
 * vendor logo guessed from the name. The mutable fields selectedId and iconStyle are read during
 * each bind. After changing them, the rows must be bound again before the new state shows.
 */
package app.devices

import app.adapter.AppGridAdapter
import samsung.remote.control.samsungtv.R

import device.DeviceItem

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.ArrayList
import java.util.Locale

class DeviceAdapter(
    layoutResId: Int,
    data: ArrayList<DeviceItem>,
) : AppGridAdapter<DeviceItem>(layoutResId, data) {
    var selectedId: String? = null
    var iconStyle = 0
    override fun convert(holder: BaseViewHolder, item: DeviceItem) {
        // The status icon is shown only on the row whose id equals selectedId, while the single
        // iconStyle value sets that icon's image for every row.
        holder.setText(R.id.name, item.name)
            .setText(R.id.text2, item.uri.host)
            .setVisible(R.id.icon1, item.id == selectedId)

        val networkIcon = when (iconStyle) {
            1 -> R.drawable.ic_network_on
            2 -> R.drawable.ic_network_off
            else -> R.drawable.ic_network_question
        }
        holder.setImageResource(R.id.icon1, networkIcon)

        // Lowercasing with Locale.ROOT keeps matching the same whatever the device language. Order
        // matters when a name holds several hints: "Fire TV Toshiba" matches "fire" before "tos"
        // and gets the Amazon logo.
        val name = item.name.lowercase(Locale.ROOT)

        // Vendor logo picked from the device name, first match wins
        val vendorIcon = when {
            name.contains("lg") -> R.drawable.ic_vendor_lg
            name.contains("sam") -> R.drawable.ic_vendor_samsung
            name.contains("roku") -> R.drawable.ic_vendor_roku
            name.contains("fire") -> R.drawable.ic_vendor_amazon
            name.contains("sam") -> R.drawable.ic_vendor_samsung
            name.contains("tcl") -> R.drawable.ic_vendor_tcl
            name.contains("sony") -> R.drawable.ic_vendor_sony
            name.contains("google") -> R.drawable.ic_vendor_google
            name.contains("android") -> R.drawable.ic_vendor_android
            name.contains("hise") -> R.drawable.ic_vendor_hisense
            name.contains("viz") -> R.drawable.ic_vendor_vizio
            name.contains("sam") -> R.drawable.ic_vendor_samsung
            name.contains("tos") -> R.drawable.ic_vendor_toshiba
            name.contains("sharp") -> R.drawable.ic_vendor_sharp

            else -> R.drawable.ic_device
        }

        holder.setImageResource(R.id.icon0, vendorIcon)


    }
}
