// Stand-in for the google-inapp-billing connector, which is not served here (nor is Play
// Billing). It answers as an unpaid build: connect() reports, on the main thread, no products
// to offer and no purchased products; subscribe() reports BILLING_UNAVAILABLE. Nothing is ever
// bought.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.models.BillingResponse;

public class BillingConnector {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BillingEventListener listener;

    public BillingConnector(Context context, String base64LicenseKey) {
    }

    public BillingConnector setSubscriptionIds(List<String> subscriptionIds) {
        return this;
    }

    public BillingConnector autoAcknowledge() {
        return this;
    }

    public BillingConnector autoConsume() {
        return this;
    }

    public BillingConnector enableLogging() {
        return this;
    }

    /** The answers come later, so a listener set right after this call hears them. */
    public BillingConnector connect() {
        main.post(() -> {
            if (listener != null) {
                listener.onProductsFetched(Collections.emptyList());
                listener.onPurchasedProductsFetched(ProductType.SUBS, Collections.emptyList());
            }
        });
        return this;
    }

    public void setBillingEventListener(BillingEventListener listener) {
        this.listener = listener;
    }

    public void subscribe(Activity activity, String productId) {
        main.post(() -> {
            if (listener != null) {
                listener.onBillingError(this, new BillingResponse(ErrorType.BILLING_UNAVAILABLE,
                        "Billing is not available in this build; " + productId + " cannot be bought"));
            }
        });
    }

    public void release() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
