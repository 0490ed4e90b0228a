// Stand-in for Google Play Billing's ProductDetails, which is not served here: only what the
// app reads, and no offer details are ever available.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    /** Always null: there is no billing service to ask. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    public interface SubscriptionOfferDetails {
        PricingPhases getPricingPhases();
    }

    public interface PricingPhases {
        List<?> getPricingPhaseList();
    }
}
