/*
 * Glide listener bound to one ImageAdapter row: once its bitmap is ready it re-enables the row and
 * hides the row's content view. Both callbacks return false, so Glide still handles the result
 * itself.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(private val holder: RecyclerView.ViewHolder) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (holder as ImageAdapter.ImageViewHolder).binding.root.isEnabled = true
        // The cast on the previous line lets holder be used as ImageViewHolder here; any other
        // holder type throws.
        holder.binding.content.visibility = View.GONE
        return false
    }
}
