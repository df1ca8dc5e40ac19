/*
 * A custom ConstraintLayout row for the weekly subscription, inflated into itself when
 * constructed, whose label uses the trial format string. setItemProductDetails stores the details
 * and looks for a pricing phase with recurrence mode 2 in the first subscription offer. If one
 * exists, the label uses that phase's formatted price; otherwise it uses PriceFormatter. Selection
 * is kept both in itemActive and in the view's selected state.
 */
package com.app.billing.client.view

import billing.ProductDetails
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.billing.client.R
import app.ui2.ItemBinding
import pricing.PriceFormatter

class IapProductItemWeek(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    lateinit var binding: ItemBinding
    var productDetails: ProductDetails? = null
    @JvmField
    var itemActive = false
    /**
     * Checks for textView, valueView and valueView2 in order. viewSource always holds the ID being
     * looked up, so the exception names the first view that is missing.
     */
    private fun setupViews(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.iap_product_item_week, this)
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
                    // The cast is valid because inflating with this as the parent returns this;
                    // the binding receives only the valueView2 lookup.
                    binding = ItemBinding(rootView as IapProductItemWeek, view, 1)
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
        // When subscriptionOfferDetails is null, the let block is skipped and the label goes
        // straight to the PriceFormatter path below.
        val offers = productDetails.subscriptionOfferDetails
        // prefer the price of a phase with recurrence mode 2, else fall back to the formatted product price
        offers?.let {
            // Only offers[0] is examined. With an empty offer list, offers[0] throws, the catch
            // yields false, and the PriceFormatter fallback is used instead.
            val hasMatchingPhase = try {
                offers[0].pricingPhases.pricingPhaseList.any {
                    it.recurrenceMode == 2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (hasMatchingPhase) {
                // Repeats the same search to get the matching phase's formattedPrice. A failure
                // here gives null instead of the price.
                val priceText: String? = try {
                    offers[0].pricingPhases.pricingPhaseList.firstOrNull {
                        it.recurrenceMode == 2
                    }?.formattedPrice
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val text = context.getString(R.string.pp_button_subscribe_week_tial, priceText)
                binding.textView.text = text
                return
            }
        }
        // Reached when there are no offers, no phase has recurrence mode 2, or the check above
        // threw.
        val priceText = PriceFormatter.formatPrice(productDetails)
        val text = context.getString(R.string.pp_button_subscribe_week_tial, priceText)
        binding.textView.text = text

    }

    fun setItemActive(active: Boolean) {
        itemActive = active
        isSelected = active
    }

    fun isItemActive(): Boolean = itemActive
}
