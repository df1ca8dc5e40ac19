package pricing

import billingclient.ProductDetails

/** Plan prices of a subscription's first offer. */
object PriceFormatter {
    /** The price text of the recurring (last) phase, or "" without one. */
    @JvmStatic
    fun formatPrice(productDetails: ProductDetails?): String =
        phases(productDetails).lastOrNull()?.formattedPrice ?: ""

    /** How much cheaper the first phase is than the recurring one, in whole percent; 0 with one phase. */
    @JvmStatic
    fun getDiscountPercent(productDetails: ProductDetails?): Int {
        val phases = phases(productDetails)
        if (phases.size < 2) return 0
        val intro = phases.first().priceAmountMicros
        val base = phases.last().priceAmountMicros
        if (base <= 0 || intro >= base) return 0
        return Math.round((base - intro) * 100.0 / base).toInt()
    }

    /** The price text of the recurring phase; the paywall's plan buttons name it so. */
    @JvmStatic
    fun formattedPrice(productDetails: ProductDetails?): String = formatPrice(productDetails)

    /** Days of the free first phase (billing period such as "P3D" or "P1W"), or 0 without one. */
    @JvmStatic
    fun trialDays(productDetails: ProductDetails?): Int {
        val free = phases(productDetails).firstOrNull { it.priceAmountMicros == 0L } ?: return 0
        val period = java.time.Period.parse(free.billingPeriod)
        return period.days + period.months * 30 + period.years * 365
    }

    private fun phases(productDetails: ProductDetails?): List<ProductDetails.PricingPhase> =
        productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList ?: emptyList()
}
