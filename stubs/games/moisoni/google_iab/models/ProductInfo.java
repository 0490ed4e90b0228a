// Stand-in for the google-inapp-billing connector, which is not served here: a product with no
// price or offer details (there is no billing service to ask).
package games.moisoni.google_iab.models;

import com.android.billingclient.api.ProductDetails;

import java.util.Collections;
import java.util.List;

public final class ProductInfo {
    private final String product;
    private final ProductDetails productDetails;

    public ProductInfo(String product, ProductDetails productDetails) {
        this.product = product;
        this.productDetails = productDetails;
    }

    public String getProduct() {
        return product;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    /** Always empty. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.emptyList();
    }
}
