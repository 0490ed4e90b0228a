package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.content.Intent

import app.adapter.AppSessionState

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager

import grayOverlay.TemplateItem

/**
 * Opens the editor for the template after the ad step, ignoring whether it was shown. The extras
 * match TemplateClickHandler's direct path.
 */
class LaunchEditorAfterAd(private val activity: BuiltinTemplatesActivity, private val template: TemplateItem) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        // Set before the editor starts so that it sees the template origin.
        AppSessionState.openedFromTemplate = true
        Intent(activity, LogoMakerActivity::class.java).apply {
            putExtra("templateId", template.id)
            putExtra("loadUserFrame", false)
            putExtra("Temp_Type", "BUILT_IN_TEMP")
        }.also {
            activity.startActivity(it)
        }
        RemoteConfigManager.logEvent(activity, "LM_TempSeeAllEdit", template.id.toString(), template.fileName)
    }
}
