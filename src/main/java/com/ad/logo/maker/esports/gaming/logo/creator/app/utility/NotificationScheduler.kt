/*
 * Enqueues a unique periodic WorkManager job that runs NotificationSchedulerWorker every six
 * hours. scheduleReminder does nothing when BaseApplication.appOpenAllowed is true, when the
 * device is offline, or when this process has already enqueued the job. It is synchronized so that
 * two concurrent callers cannot both pass the flag check and enqueue.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import application.BaseApplication
import java.util.concurrent.TimeUnit

object NotificationScheduler {
    /**
     * 12 hours is 43200 seconds.
     */
    private val HALF_DAY_SECONDS = TimeUnit.HOURS.toSeconds(12).toInt()

    private val REMINDER_INTERVAL = HALF_DAY_SECONDS
    /**
     * Only held in memory, so a new process asks again. Because of KEEP, the reminder already
     * enqueued stays and keeps its period.
     */
    private var reminderScheduled = false

    @Synchronized
    fun scheduleReminder(
        context: Context,
        isConnected: Boolean,
    ) {
        if (BaseApplication.appOpenAllowed) return
        if (!isConnected) return
        if (reminderScheduled) return
        // The worker receives this "tag" value as its input data.
        val data: Data =
            Data.Builder()
                .putString("tag", "notification_reminder")
                .build()
        val periodicWorkRequest =
            PeriodicWorkRequest.Builder(
                NotificationSchedulerWorker::class.java, 6, TimeUnit.HOURS,
            )
                .setInputData(data)
                .build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "notification_reminder",
            ExistingPeriodicWorkPolicy.KEEP,
            periodicWorkRequest,
        )

        // Set only after enqueueing returns, so if enqueueing throws the flag stays false and a
        // later call tries again.
        reminderScheduled = true
    }
}
