/*
 * Closes the activity once the ad step ends, shown or not.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

class FinishOnShown(private val activity: BuiltinTemplatesActivity) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        activity.finish()
    }
}
