/*
 * Configures and starts the Mobile Ads SDK, then runs a caller-supplied action once initialization
 * completes. invokeWithScope registers test device ids before calling initialize. The completion
 * handler marks the SDK ready in BaseApplication, runs the action and prints each adapter's state.
 */
package ads

import android.content.Context
import android.util.Log
import application.BaseApplication
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import java.util.Arrays

class SdkInitializer(private val context: Context, private val function: () -> Unit) {

    fun invokeWithScope() {
        val listOfTestDevices = Arrays.asList(
            "8E61D96F9F8704204B3569B857210816",
            "7EBF1F54592CD5BB9E2893C62012A6C8",
            "395502427130984D89731A239436CA0C",
            "6D84E28CF0BB84D74E43D6CCA0690BED"
        )
        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(listOfTestDevices)
            .build()
        // The request configuration is set before initialize, so it already applies to ad requests
        // made once the SDK is ready.
        MobileAds.setRequestConfiguration(requestConfiguration)
        MobileAds.initialize(context) { onInitialized(function, it) }
    }

    private fun onInitialized(
        function: () -> Unit,
        initializationStatus: InitializationStatus
    ) {
        // The flag is set before the action runs, so the action already sees the SDK marked
        // initialized.
        BaseApplication.setSdkInitialized(true)
        function.invoke()
        val statusMap = initializationStatus.adapterStatusMap
        for ((key, value) in statusMap) {
            val log = "$key: ${value.initializationState}"
            println(log)
        }
        // Success is judged only by the AdMob adapter key being present in the map, not by the
        // state reported for it.
        if (statusMap.containsKey("com.google.ads.mediation.admob.AdMobAdapter")) {
            println("AdMob SDK initialized successfully")
        } else {
            println("AdMob SDK initialization failed")
        }
        val statusMap1: Map<String?, AdapterStatus?> = initializationStatus.adapterStatusMap
        Log.d("", "Ad Sdk Initialize status====>$statusMap1")
    }
}
