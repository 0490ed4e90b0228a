/*
 * Lists image URLs as cards loaded through Glide and passes taps to an ItemSelectHandler with a
 * boolean flag. Each bind sets a card marker's visibility from ImageRegistry, disables the row,
 * and starts a load whose ImageLoadListener re-enables the row and hides its content view once the
 * bitmap is ready. On tap, the flag is true only for a non-pro user whose image file name is in
 * pngFiles but not in thumbnails; every other case sends false and blocks further taps on that row
 * for 700 ms. The context must be an Activity whose application is a BaseApplication.
 */
package app.adapter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.urlFileName
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.binding.CardImageBinding
import java.io.FileNotFoundException
import java.io.IOException
import resources.ColorIds
import selection.ItemSelectHandler

class ImageAdapter(
    private val mContext: Context,
    private val listImages: ArrayList<String>,
    private var selectedItem: ItemSelectHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only type getItemViewType returns, so any holder can be reused for any position.
     */
    private val VIEW_TYPE_NORMAL = 1

    /**
     * ImageLoadListener casts its holder to this class to reach the binding.
     */
    inner class ImageViewHolder(val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root)

    private fun onImageClicked(
        imageItem: String,
        position: Int,
        view: View
    ) {

        /**
         * Any context that is not an Activity, or whose application is not a BaseApplication,
         * throws ClassCastException here.
         */
        val app: Application = (mContext as Activity).application
        val appComponent = (app as BaseApplication).appContainer
        val prefs = appComponent?.prefsManager
        /**
         * Pro users always take the last branch; non-pro users split on whether the URL's file
         * name appears in pngFiles and thumbnails.
         */
        if (!prefs!!.isProUser) {
            if (ImageRegistry.pngFiles.contains(imageItem.urlFileName())) {
                if (ImageRegistry.thumbnails.contains(imageItem.urlFileName())) {
                    // Briefly disable the item to ignore repeated taps
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        view.isEnabled = true
                    }, 700)
                    selectedItem.invoke(imageItem, position, false)
                } else {
                    // The only path that passes true, and the only one that leaves the view
                    // enabled.
                    selectedItem.invoke(imageItem, position, true)
                }
            } else {
                // The same 700 ms tap block used by every path that passes false.
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({
                    view.isEnabled = true
                }, 700)
                selectedItem.invoke(imageItem, position, false)
            }
        } else {
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                view.isEnabled = true
            }, 700)
            selectedItem.invoke(imageItem, position, false)
        }

    }


    override fun getItemCount(): Int {

        return listImages.size
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_NORMAL
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ImageViewHolder, so this guard only matters for foreign
        // holders.
        if (viewHolder !is ImageViewHolder) return
        val image = listImages[position]
        try {
            // The card is visible in a single case, file name in pngFiles and image string not in
            // thumbnails; INVISIBLE keeps its space so the layout does not shift.
            if (ImageRegistry.pngFiles.contains(image.urlFileName())) {
                if (ImageRegistry.thumbnails.contains(image)) {

                    viewHolder.binding.card.visibility = View.INVISIBLE
                } else {
                    viewHolder.binding.card.visibility = View.VISIBLE
                }
            } else {
                viewHolder.binding.card.visibility = View.INVISIBLE
            }

            try {
                // The row stays untappable until ImageLoadListener.onResourceReady enables it; a
                // failed load leaves it disabled.
                viewHolder.binding.root.isEnabled = false
                // Glide gives up on the request after 5000 ms.
                val options =
                    RequestOptions().timeout(5000)
                // A fresh listener per bind ties the result to this holder; returning false from
                // it lets Glide still set the bitmap into photo.
                Glide.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(image).listener(ImageLoadListener(viewHolder))
                    .into(viewHolder.binding.photo)


            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }


            viewHolder.binding.photo.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    ColorIds.imageBackground
                )
            )

            try {
                // The click keeps the image and position from this bind.
                viewHolder.binding.root.setOnClickListener {
                    onImageClicked(image, position, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: IOException) {
            e.printStackTrace()

        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardImageBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )
        return ImageViewHolder(binding)

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }


}
