/*
 * Posts one promotional notification whose text is picked at random from a fixed list of ten
 * messages, with the banner bitmap as the expanded big picture and the icon bitmap as its large
 * icon. Each call draws a fresh random id, so a new notification normally sits beside earlier ones
 * instead of replacing them. On Android O and later a high-importance channel is registered before
 * the notification is built. Tapping it opens StartScreenActivity and clears it. Exceptions thrown
 * while posting are caught and printed, not rethrown.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ad.logo.maker.esports.gaming.logo.creator.app.StartScreenActivity
import java.util.Random
import resources.DrawableIds

object NotificationHelper {
    /**
     * Rebuilt from scratch on every showNotification call and only read within that call.
     */
    private lateinit var notificationsSlugs: ArrayList<String>
    private val random = Random()
    private var notificationId = 101

    /**
     * The fixed request code plus FLAG_UPDATE_CURRENT makes every call reuse the same
     * PendingIntent slot instead of adding a new one; Android 12 and later reject PendingIntents
     * that declare neither mutable nor immutable.
     */
    private fun createPendingIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(
            context,
            7860146,
            Intent(context, StartScreenActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    @JvmStatic
    fun showNotification(
        context: Context,
        bigIcon: Bitmap,
        bannerImg: Bitmap,
    ) {
        // nextInt(bound) returns 0 to MAX_VALUE - 1, so ids are never negative; if two calls ever
        // draw the same id, the later notification replaces the earlier one.
        notificationId = random.nextInt(Integer.MAX_VALUE)
        notificationsSlugs = ArrayList()
        notificationsSlugs.add("\ud83d\ude80 Design like a pro with our new templates!")
        notificationsSlugs.add("\ud83c\udfa8 Unleash your creativity with our latest features!")
        notificationsSlugs.add("\u2728 Your designs are as unique as you!")
        notificationsSlugs.add("\ud83d\udc51 Be the king/queen of design with our app!")
        notificationsSlugs.add("\ud83d\udd25 Hot off the press: Exciting design tips just for you!")
        notificationsSlugs.add("\ud83c\udf1f Shine bright like your creations!")
        notificationsSlugs.add("\ud83d\udca1 Design tip of the day: Less is more!")
        notificationsSlugs.add("\ud83c\udf89 Celebrate your creativity \u2013 new stickers available!")
        notificationsSlugs.add("\ud83d\udcd0 Precision matters! Perfect your designs effortlessly.")
        notificationsSlugs.add("\ud83c\udf81 Surprise! Exclusive discounts for our design enthusiasts!")

        // The upper bound is exclusive, so with ten messages the index is 0 to 9.
        val randomIndex = kotlin.random.Random.nextInt(0, notificationsSlugs.size)
        val notificationMessage = notificationsSlugs[randomIndex]
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val CHANNEL_ID = "LM_notify_channel"
            // Channels exist only from API 26; creating one again with the same id does not add a
            // duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    CHANNEL_ID,
                    "Editor Notifications Channel",
                    NotificationManager.IMPORTANCE_HIGH,
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // PRIORITY_MAX only matters before Android O; from O on, the channel's importance
            // decides how the notification alerts.
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle("The Logo Maker")
                .setContentText(notificationMessage)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(createPendingIntent(context))
                .setAutoCancel(true)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bannerImg)
                        .bigLargeIcon(bigIcon),
                )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            }

            notificationManager.notify(
                notificationId, builder.build(),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
