/*
 * A custom ConstraintLayout row that inflates the monthly subscription layout into itself when
 * constructed and shows a monthly price label. The init block builds the binding, so binding is
 * ready before setItemProductDetails is called. Callers then pass ProductDetails to fill the
 * label, and toggle selection through setItemActive, which copies the flag into the view's
 * selected state.
 */
package com.app.billing.client.view

import billing.ProductDetails
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.billing.client.R
import app.ui2.ItemBinding as ActivityMainBinding
import pricing.PriceFormatter

class IapProductItemMonth(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    lateinit var binding: ActivityMainBinding
    var productDetails: ProductDetails? = null
    @JvmField
    var itemActive = false
    /**
     * Requires textView, valueView and valueView2 in the inflated layout. Each step overwrites
     * viewSource before its lookup, so on failure the message names the first missing ID.
     */
    private fun setupViews(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.iap_product_item_month, this)
        var view: AppCompatTextView?
        var viewSource:Int
        viewSource = R.id.textView
        view = rootView.findViewById(viewSource)
        if (view != null) {
            viewSource = R.id.valueView
            view = rootView.findViewById(viewSource)
            if (view != null) {
                viewSource = R.id.valueView2
                view = rootView.findViewById(viewSource)
                if (view != null) {
                    // Only valueView2 is handed to the binding. The cast holds because inflate
                    // with this as the parent returns this.
                    binding = ActivityMainBinding(rootView as IapProductItemMonth, view, 28)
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
        // The formatted price becomes the argument of the monthly subscribe format string.
        val priceText = PriceFormatter.formatPrice(productDetails)
        val text = context.getString(R.string.pp_button_subscribe_month, priceText)
        (binding.textView as AppCompatTextView).text = text
    }

    fun setItemActive(active: Boolean) {
        // Setting isSelected lets state-dependent drawables show the choice, while itemActive
        // keeps the flag as a plain field for Java callers.
        itemActive = active
        isSelected = active
    }

    fun isItemActive(): Boolean = itemActive
}
