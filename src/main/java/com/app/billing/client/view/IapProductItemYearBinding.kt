package com.app.billing.client.view

import androidx.appcompat.widget.AppCompatTextView
import binding.LayoutBinding

/** Binding of iap_product_item_year: the discount line (textView) and the price line (priceView). */
class IapProductItemYearBinding(
    private val rootView: IapProductItemYear,
    @JvmField val textView: AppCompatTextView,
    @JvmField val priceView: AppCompatTextView,
    kind: Int,
    flag: Boolean,
) : LayoutBinding {
    override fun getRoot(): IapProductItemYear = rootView
}
