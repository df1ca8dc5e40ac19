/*
 * Publishes two styleable attribute arrays as constants that Java code can read.
 */
package resources

import samsung.remote.control.samsungtv.R

object Styleable {
    @JvmField
    val ITEM_FEATURE_SMALL_VIEW: IntArray = R.styleable.ItemFeatureSmallView

    @JvmField
    val ITEM_DISCOUNT_VIEW: IntArray = R.styleable.ItemDiscountView
}
