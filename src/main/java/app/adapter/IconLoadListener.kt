/*
 * Glide listener that hides a logo cell's progress bar once its bitmap load ends, whether it
 * succeeds or fails. LogoAdapter shows that bar before starting the load.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class IconLoadListener(
    private val holder: LogoAdapter.ItemViewHolder
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.binding.progressBar.visibility = View.GONE
        // Returning false lets Glide go on and put the bitmap into the target view itself.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        holder.binding.progressBar.visibility = View.GONE
        // Returning false also leaves Glide's own failure handling, such as any error drawable, in
        // place.
        return false
    }

}
