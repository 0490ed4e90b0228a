// Stand-in for the AppsFlyer ad-revenue connector, which is not served here: revenue is only
// written to the Android log.
package com.appsflyer.adrevenue;

import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

public final class AppsFlyerAdRevenue {
    private AppsFlyerAdRevenue() {
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
            Currency currency, double revenue, Map<String, String> extra) {
        Log.d("AppsFlyerAdRevenue", monetizationNetwork + " via " + mediationNetwork + ": "
                + revenue + " " + currency + " " + extra);
    }
}
