// Stand-in for Play Billing's ProductDetails: a product as the stand-in store lists it.
package billingclient;

import java.util.List;

public final class ProductDetails {
    public final String productId;
    public final String productType;
    public final String title;
    public final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public ProductDetails(String productId, String productType, String title, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public List<SubscriptionOfferDetails> getOffers() {
        return subscriptionOfferDetails;
    }

    /** Subscriptions have no one-time offer. */
    public OneTimePurchaseOfferDetails getOneTimeOfferDetails() {
        return null;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + productType + ", " + title + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        public final String offerToken;

        public OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    /**
     * Holds only the offer token and phases; Play Billing's offer also carries a base plan id,
     * offer id and offer tags.
     */
    public static final class SubscriptionOfferDetails {
        public final String offerToken;
        public final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> pricingPhaseList;

        public PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }
    }

    /**
     * Play Billing's phase also has a billing cycle count, which this one lacks.
     */
    public static final class PricingPhase {
        /** Recurrence modes: 1 infinite, 2 finite (a trial or intro price), 3 non-recurring. */
        public final int recurrenceMode;
        public final String formattedPrice;
        public final long priceAmountMicros;
        public final String priceCurrencyCode;
        public final String billingPeriod;

        public PricingPhase(int recurrenceMode, String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.recurrenceMode = recurrenceMode;
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }
    }
}
