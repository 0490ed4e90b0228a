// Stand-in for the google-inapp-billing connector, which is not served here: a billing error.
package games.moisoni.google_iab.models;

import games.moisoni.google_iab.enums.ErrorType;

public final class BillingResponse {
    private final ErrorType errorType;
    private final String debugMessage;

    public BillingResponse(ErrorType errorType, String debugMessage) {
        this.errorType = errorType;
        this.debugMessage = debugMessage;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
