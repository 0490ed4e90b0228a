package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.content.Intent

import application.BaseApplication

import app.adapter.AppSessionState

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager

import grayOverlay.TemplateItem

/**
 * Pro users and templates whose id is in the gallery open the editor at once. Every other template
 * first goes through showAdThen.
 */
internal class TemplateClickHandler(private val activity: BuiltinTemplatesActivity) : (TemplateItem) -> Unit { override fun invoke(template: TemplateItem) {
        val appComponent = (activity.application as BaseApplication).appContainer!!
        if (appComponent.prefsManager.isProUser || ImageRegistry.gallery.contains(template.id.toString())) {
            // Set before the editor starts so that it sees the template origin.
            AppSessionState.openedFromTemplate = true
            Intent(activity, LogoMakerActivity::class.java).apply {
                putExtra("templateId", template.id)
                putExtra("loadUserFrame", false)
                putExtra("Temp_Type", "BUILT_IN_TEMP")
            }.also {
                activity.startActivity(it)
            }
            // Logs the same event as LaunchEditorAfterAd, so both paths report one name.
            RemoteConfigManager.logEvent(activity, "LM_TempSeeAllEdit", template.id.toString(), template.fileName)
        } else {
            activity.showAdThen(true, LaunchEditorAfterAd(activity, template))
        }
    }
}
