// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads, so no ad
// ever has one of these.
package com.google.android.gms.ads;

public interface ResponseInfo {
    String getAdUnitId();

    AdapterResponseInfo getLoadedAdapterResponseInfo();
}
