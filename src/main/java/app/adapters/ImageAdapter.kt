/*
 * Shows a list of image sources in a RecyclerView, loading each one with Glide as a bitmap into a
 * card. Entries listed in ImageRegistry.pngFiles but not in ImageRegistry.thumbnails get a visible
 * overlay card. Every other entry leaves that card invisible. Each row starts disabled and is
 * re-enabled by ImageLoadListener once its bitmap arrives. A tap reports the source, its position
 * and a locked flag through onItemSelected. The flag depends on the user's pro status from the
 * application's container.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.urlFileName
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import resources.IdResources
import java.io.FileNotFoundException
import java.io.IOException

class ImageAdapter(
    private val context: Context,
    private val images: ArrayList<String>,
    private var onItemSelected: (String, Int, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Only a successful load re-enables the row and hides the content view. Both callbacks return
     * false, so Glide still handles the result or error itself.
     */
    class ImageLoadListener(private val viewHolder: ViewHolder) : RequestListener<Bitmap> {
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
            viewHolder.binding.root.isEnabled = true
            viewHolder.binding.content.visibility = View.GONE
            return false
        }
    }

    /**
     * This single value is returned for every position, so all rows share one layout.
     */
    private val viewType = 1



    // The last argument tells whether the item is locked: only for non-pro users
    // picking a listed file that is not among the free thumbnails.
    private fun onItemClick(imageItem: String, position: Int, view: View) {

        // This needs an Activity context whose application is a BaseApplication, or the cast
        // throws. The !! throws if the container or prefsManager is null.
        val component = ((context as Activity).application as BaseApplication).appContainer
       val prefs = component?.prefsManager!!

        // For unlocked taps, the view is disabled for 700 ms so repeated taps are ignored.
        // Example: a non-pro user taps an entry in pngFiles but not in thumbnails; the callback
        // gets true and the view stays enabled.
        if (!prefs.isProUser) {
            if (imageItem.urlFileName() in ImageRegistry.pngFiles) {
                if (imageItem.urlFileName() in ImageRegistry.thumbnails) {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({ enableAfterTap(view) }, 700)
                    onItemSelected.invoke(imageItem, position, false)
                } else {
                    onItemSelected.invoke(imageItem, position, true)
                }
            } else {
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ enableAfterDelay(view) }, 700)
                onItemSelected.invoke(imageItem, position, false)
            }
        } else {
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ enableAfterLoad(view) }, 700)
            onItemSelected.invoke(imageItem, position, false)
        }
    }

    private fun enableAfterTap(view: View) {
        view.isEnabled = true
    }

    private fun enableAfterDelay(view: View) {
        view.isEnabled = true
    }

    private fun enableAfterLoad(view: View) {
        view.isEnabled = true
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * Holders of any other type are left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) return

        val imageItem = images[position]

        try {
            // This uses the same pngFiles/thumbnails test as onItemClick's locked case. It ignores
            // pro status, so pro users still see the card on such items.
            if (imageItem.urlFileName() in ImageRegistry.pngFiles) {
                if (imageItem.urlFileName() in ImageRegistry.thumbnails) {
                    holder.binding.card.visibility = View.INVISIBLE
                } else {
                    holder.binding.card.visibility = View.VISIBLE
                }
            } else {
                holder.binding.card.visibility = View.INVISIBLE
            }

            try {
                // The row stays disabled until onResourceReady runs, so taps before the bitmap
                // arrives are ignored.
                holder.binding.root.isEnabled = false

                // Glide fails the request if it takes longer than 5000 ms.
                val options = RequestOptions().timeout(5000)
                com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(imageItem)
                    .listener(ImageLoadListener(holder))
                    .into(holder.binding.photo)

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            holder.binding.photo.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    IdResources.imageBackground
                )
            )

        } catch (e: IOException) {
            e.printStackTrace()
            // Returning here skips attaching the click listener, so this row cannot be tapped.
            return
        }

        try {
            // The listener captures the position as it was when bound. It is replaced on each
            // bind.
            holder.binding.root.setOnClickListener { v ->
                onItemClick(imageItem, position, v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = CardImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }
}
