// Stand-in for the google-inapp-billing connector, which is not served here: nothing is ever
// bought, so no PurchaseInfo is ever made; the app reads none of its members.
package games.moisoni.google_iab.models;

public final class PurchaseInfo {
    private PurchaseInfo() {
    }
}
