package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.content.Intent
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import kotlin.jvm.functions.Function1

internal class MainActivityGalleryEditLauncher(private val activity: MainActivity,private val intent: Intent):Function1<Boolean, Unit> {
    /**
     * isLoaded is ignored. The intent always starts first, then the event is logged with key
     * LM_Gallery_Edit.
     */
    override fun invoke(isLoaded: Boolean) {
        activity.startActivity(intent)
        RemoteConfigManager.logEvent(activity, "LM_Gallery_Edit")
    }
}
