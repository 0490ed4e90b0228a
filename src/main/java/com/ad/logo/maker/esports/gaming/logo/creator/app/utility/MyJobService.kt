/*
 * Runs as a JobService that picks a banner drawable at random on each start, loads it and a fixed
 * photo drawable on a background coroutine, turns both into bitmaps and hands them to
 * NotificationHelper.showNotification. onStartJob launches that work and returns false at once, so
 * the job is reported finished before the notification is built. When a drawable lookup throws,
 * loading falls back to the photo drawable.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import kotlinx.coroutines.CoroutineScope
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.NotificationHelper.showNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import resources.DrawableIds
import kotlin.random.Random

class MyJobService : JobService() {
    private lateinit var notificationBanners: ArrayList<Int>

    init {
        Configuration.Builder().setJobSchedulerJobIdRange(0, 1000)
    }

    /**
     * Returns a BitmapDrawable's own bitmap as it is; any other drawable is rendered at its
     * intrinsic size onto a new ARGB_8888 bitmap, with its bounds set to that whole canvas.
     */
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
     * Suspends until the lookup finishes on Dispatchers.Default; if getDrawable throws, including
     * through the non-null assertion, the notification photo is loaded instead.
     */
    private suspend fun loadDrawableAsync(context: Context, id: Int): Drawable {
        return CoroutineScope(Dispatchers.Default).async {
            try {
                val drawable = ContextCompat.getDrawable(context, id)!!
                drawable
            } catch (e: Exception) {
                e.printStackTrace()
                val drawable = ContextCompat.getDrawable(context, DrawableIds.notification_photo)!!
                drawable
            }
        }.await()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        notificationBanners = arrayListOf(DrawableIds.png_banner_4)
        notificationBanners.add(DrawableIds.png_banner_3)
        notificationBanners.add(DrawableIds.png_banner_5)
        // png_banner_5 is listed twice, so with four entries it is picked with chance 2/4 and each
        // other banner with chance 1/4.
        notificationBanners.add(DrawableIds.png_banner_5)
        val randomNumber: Int = Random.nextInt(0, notificationBanners.count())
        val randomValue = notificationBanners[randomNumber]

        applicationContext?.let { context ->
            CoroutineScope(Dispatchers.Default).launch {
                val photoImage = loadDrawableAsync(context, DrawableIds.notification_photo)
                val banner = loadDrawableAsync(this@MyJobService, randomValue)
                val bitmapImage = drawToBitmap(photoImage)
                val bannerImage = drawToBitmap(banner)
                showNotification(this@MyJobService, bitmapImage, bannerImage)
            }
        }

        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
