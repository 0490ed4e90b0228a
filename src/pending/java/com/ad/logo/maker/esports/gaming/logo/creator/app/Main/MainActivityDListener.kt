/*
 * Calls the activity's onTaskSuccess when the task succeeds and ignores cancellation and errors.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import tasks.TaskListener

internal class MainActivityDListener(private val activity: MainActivity) : TaskListener() {
    override fun onCancelled() {
    }

    override fun onError(e: Exception) {
    }

    override fun onSuccess() {
        activity.onTaskSuccess()
    }
}
