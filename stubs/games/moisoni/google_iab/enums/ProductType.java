// Stand-in for the google-inapp-billing connector, which is not served here: the app only
// deals in subscriptions.
package games.moisoni.google_iab.enums;

public enum ProductType {
    SUBS
}
