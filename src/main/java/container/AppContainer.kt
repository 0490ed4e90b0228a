package container

import android.content.Context
import ads.AdManager
import ads.PrefsManager

/** The app's managers, made once per process by BaseApplication. */
class AppContainer(context: Context) {
    val prefsManager: PrefsManager = PrefsManager().getInstance(context)!!
    val adManager: AdManager = AdManager(context)
}
