package application

import android.app.Application
import androidx.work.Configuration
import container.AppContainer

/**
 * The application: holds the managers that every screen reaches through [appContainer], and gives
 * WorkManager its configuration when the reminders first ask for it.
 */
class BaseApplication : Application(), Configuration.Provider {
    var appContainer: AppContainer? = null

    override fun onCreate() {
        super.onCreate()
        appContainer = AppContainer(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        private var sdkInitialized = false

        /** Set when personalised ads and app-open ads may be used; reminders are not scheduled then. */
        @JvmField
        var appOpenAllowed = false

        /** Set while a full-screen ad is showing, so that the return from it shows no other ad. */
        @JvmField
        var adReentryBlocked = false

        /** When (in seconds) the last full-screen ad was shown. */
        @JvmField
        var cooldownStart = 0L

        @JvmField
        var ignoreNextResume = false

        @JvmStatic
        fun isSDKInitialized(): Boolean = sdkInitialized

        @JvmStatic
        fun setSdkInitialized(initialized: Boolean) {
            sdkInitialized = initialized
        }
    }
}
