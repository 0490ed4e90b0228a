// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads, so no
// paid event ever reports one of these.
package com.google.android.gms.ads;

public interface AdValue {
    long getValueMicros();

    String getCurrencyCode();

    int getPrecisionType();
}
