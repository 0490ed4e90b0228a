// Stand-in for the google-inapp-billing connector, which is not served here: a subscription
// offer and its pricing phases, as ProductInfo lists them. No product has any here.
package games.moisoni.google_iab.models;

import java.util.List;

public interface SubscriptionOfferDetails {
    List<PricingPhases> getPricingPhases();

    interface PricingPhases {
        String getFormattedPrice();
    }
}
