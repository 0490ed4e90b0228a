/*
 * Turns a paid event from the native ad into an AppsFlyer ad revenue record. The ad unit id comes
 * from string resources and the mediating source from the native ad AdManager currently holds, so
 * that ad must be set before a paid event arrives.
 */
package ads

import android.app.Activity
import android.util.Log
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import java.util.Currency
import java.util.HashMap
import resources.StringIds

class NativePaidListener(
    private val activity: Activity,
    private val mAdManager: AdManager
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val value = adValue.valueMicros
        val currencyCode = adValue.currencyCode
        val precision: Int = adValue.precisionType
        val adUnits = activity.getString(StringIds.nativeAdUnitId)
        val source: String? = mAdManager.getNativeAd()!!.responseInfo?.loadedAdapterResponseInfo?.adSourceName
        // Micros become currency units: 250,000 micros gives 0.25.
        val revenue: Double = value / 1000000.00
        Log.e("TAG", "Revenue: $revenue $currencyCode")
        // AppsFlyer Self Ad Revenue Api Trigger
        val eventName: String = source!!
        val additionalParameters: MutableMap<String, String> =
            HashMap()
        additionalParameters["country"] = currencyCode
        additionalParameters["ad_unit"] = adUnits
        additionalParameters["ad_type"] = "Native"
        additionalParameters["placement"] = "List"

        AppsFlyerAdRevenue.logAdRevenue(
            eventName,
            MediationNetwork.googleadmob,
            Currency.getInstance(currencyCode),
            revenue,
            additionalParameters
        )
    }
}
