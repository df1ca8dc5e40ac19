/*
 * A custom ConstraintLayout row for the yearly subscription that inflates its layout into itself
 * and logs a line when it does. setItemProductDetails fills two labels: a discount label from a
 * fixed number and a yearly price label from PriceFormatter. Selection is mirrored between
 * itemActive and the view's selected state.
 */
package com.app.billing.client.view

import app.util.DebugLog
import com.app.billing.client.view.IapProductItemYearBinding as FaqBinding
import billing.ProductDetails
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.billing.client.R
import pricing.PriceFormatter

class IapProductItemYear(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    lateinit var binding: FaqBinding
    var productDetails: ProductDetails? = null
    @JvmField
    var itemActive = false
    private fun setupViews(context: Context) {
        DebugLog.log("IapSkuYearItem setupViews")
        val rootView = LayoutInflater.from(context).inflate(R.layout.iap_product_item_year, this)
        var view: AppCompatTextView?
        var viewSource:Int
        viewSource = R.id.textView
        // Keeps the first lookup in its own variable, because the binding needs both this view and
        // the final valueView2 view. If it is missing, the exception names textView.
        val discountView: AppCompatTextView? = rootView.findViewById(viewSource)
        if (discountView != null) {
            viewSource = R.id.valueView
            view = rootView.findViewById(viewSource)
            if (view != null) {
                viewSource = R.id.valueView2
                view = rootView.findViewById(viewSource)
                if (view != null) {
                    // The cast holds because inflate with this as the parent returns this.
                    binding = FaqBinding(rootView as IapProductItemYear, discountView, view, 26, false)
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(viewSource)}")
    }


    init {
        setupViews(context)
    }

    fun setItemProductDetails(productDetails: ProductDetails) {
        this.productDetails = productDetails
        // Fixed value inserted into the discount format string; it does not come from
        // productDetails.
        val discount = 70
        val discountText = context.getString(R.string.pp_button_subscribe_discount, discount)
        (binding.textView as AppCompatTextView).text = discountText

        // The price label is set after the discount label, through priceView on the same binding.
        val priceText = PriceFormatter.formatPrice(productDetails)
        val text = context.getString(R.string.pp_button_subscribe_year, priceText)
        (binding.priceView as AppCompatTextView).text = text
    }

    fun setItemActive(active: Boolean) {
        // isSelected drives the view's selected drawable state, and itemActive holds the same flag
        // for isItemActive.
        itemActive = active
        isSelected = active
    }

    fun isItemActive(): Boolean = itemActive
}
