// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    /** Adapter class name to its state; empty in this stand-in. */
    Map<String, AdapterStatus> getAdapterStatusMap();
}
