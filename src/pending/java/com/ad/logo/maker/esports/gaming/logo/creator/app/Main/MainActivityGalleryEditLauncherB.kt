package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.content.Intent
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import kotlin.jvm.functions.Function1

internal class MainActivityGalleryEditLauncherB(private val activity: MainActivity,private val intent: Intent):Function1<Boolean, Unit> {
    /**
     * Same as MainActivityGalleryEditLauncher: it launches first, then logs the event
     * with the same key.
     */
    override fun invoke(isLoaded: Boolean) {
        activity.startActivity(intent)
        RemoteConfigManager.logEvent(activity, "LM_Gallery_Edit")
    }
}
