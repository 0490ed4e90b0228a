/*
 * Runs as a WorkManager Worker that builds the same picture notification as the job service: it
 * picks a random banner, loads it and the notification photo, converts both to bitmaps and calls
 * showNotification. doWork blocks its thread with runBlocking until all of this finishes, so the
 * returned Result reflects whether loading and display completed. Any exception in that block,
 * such as a missing drawable, makes the worker ask WorkManager to retry.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.NotificationHelper.showNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import resources.DrawableIds
import kotlin.random.Random

class NotificationSchedulerWorker(
    private val appContext: Context,
    params: WorkerParameters
) : Worker(appContext, params) {

    private lateinit var notificationBanners: ArrayList<Int>

    private fun drawToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * There is no fallback here: a null lookup throws IllegalArgumentException, which await
     * rethrows into the catch in doWork.
     */
    private suspend fun loadDrawableAsync(context: Context, id: Int): Drawable {
        return GlobalScope.async(Dispatchers.Default) {
            val drawable = ContextCompat.getDrawable(context, id)
            drawable ?: throw IllegalArgumentException("Drawable not found")
        }.await()
    }

    override fun doWork(): Result {
        notificationBanners = arrayListOf(
            DrawableIds.png_banner_4,
        )
        notificationBanners.add(DrawableIds.png_banner_3)
        notificationBanners.add(DrawableIds.png_banner_5)
        notificationBanners.add(DrawableIds.png_banner_5)

        // With four entries, nextInt(0, 4) yields 0 to 3, and index 2 or 3 both select
        // png_banner_5.
        val randomNumber: Int = Random.nextInt(0, notificationBanners.count())
        val randomValue = notificationBanners[randomNumber]

        appContext?.let { context ->
            try {
                runBlocking(Dispatchers.IO) {
                    val photoImage = loadDrawableAsync(context, DrawableIds.notification_photo)
                    val banner = loadDrawableAsync(context, randomValue)

                    val bitmapImage = drawToBitmap(photoImage)
                    val bannerImage = drawToBitmap(banner)
                    showNotification(appContext, bitmapImage, bannerImage)
                }
            } catch (e: Exception) {
                // Retry lets WorkManager run doWork again later under its backoff policy, and each
                // run makes a fresh random banner choice.
                return Result.retry()
            }
        }
        // Success is returned once the drawables have loaded and the notification is shown.
        return Result.success()
    }

    override fun onStopped() {}
}
