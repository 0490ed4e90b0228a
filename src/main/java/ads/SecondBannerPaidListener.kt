/*
 * Reports paid events of the banner from getBannerAdView to AppsFlyer ad revenue. Amount and
 * currency come from AdValue, and the ad unit and mediating source come from the view, all tagged
 * as a banner under AdMob mediation.
 */
package ads

import android.util.Log
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import java.util.Currency
import java.util.HashMap

class SecondBannerPaidListener(private val adManager: AdManager) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val value = adValue.valueMicros
        val currencyCode = adValue.currencyCode
        val precision: Int = adValue.precisionType
        val adUnits = adManager.getBannerAdView()!!.adUnitId
        val source = adManager.getBannerAdView()!!.responseInfo?.loadedAdapterResponseInfo?.adSourceName
        // Micros are divided by one million, so 2,000,000 micros becomes 2.0.
        val revenue: Double = value / 1000000.00
        Log.e("TAG", "Revenue: $revenue $currencyCode")
        // AppsFlyer Self Ad Revenue Api Trigger
        val eventName = source!!
        val additionalParameters: MutableMap<String, String> =
            HashMap()
        additionalParameters["country"] = currencyCode
        additionalParameters["ad_unit"] = adUnits
        additionalParameters["ad_type"] = "Banner"
        additionalParameters["placement"] = "Overall"


        AppsFlyerAdRevenue.logAdRevenue(
            eventName,
            MediationNetwork.googleadmob,
            Currency.getInstance(currencyCode),
            revenue,
            additionalParameters
        )


    }
}
