package com.app.billing.client.view

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Binding of iap_product_item_year: the discount line (textView) and the price line (priceView). */
class IapProductItemYearBinding(
    private val rootView: IapProductItemYear,
    @JvmField val textView: AppCompatTextView,
    @JvmField val priceView: AppCompatTextView,
    kind: Int,
    flag: Boolean,
) : ViewBinding {
    override fun getRoot(): IapProductItemYear = rootView
}
