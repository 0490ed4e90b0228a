/*
 * Binds template items to cards in a RecyclerView, loading each preview from the app's assets with
 * Glide and overlaying a lock on type-1 items whose id is not in the shared ImageRegistry.gallery
 * set. Each tap disables the card for 700 ms. Pro users, owned items and non-type-1 items go
 * straight to selectedItem, and other items first open UnlockDialog. A confirmed unlock records
 * the id in the gallery set, logs an event and then selects the item, so the gallery set is the
 * state that bind and click share.
 */
package app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.TemplateItemBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import fontFamily.ResultCallback
import grayOverlay.TemplateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unlockdialog.UnlockDialog

class TemplateAdapter6(
    val context: Context,
    templatesList : ArrayList<TemplateItem>,
    val selectedItem: (TemplateItem) -> Unit,
    private val longSelectedItem: (TemplateItem) -> Unit
) : RecyclerView.Adapter<TemplateAdapter6.TemplateViewHolder>() {

    private val defaultWidth = 550.0f
    private val defaultHeight = 550.0f

    /**
     * Holds the constructor's list by reference; the adapter reads sizes and items from it
     * directly.
     */
    private var suitsList: ArrayList<TemplateItem> = templatesList


    inner class TemplateViewHolder(val binding: TemplateItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return suitsList.size
    }

    fun bindItem(holder: TemplateViewHolder, position: Int) {

        val templateCurrent = suitsList[position]

        val context = holder.itemView.context as AppCompatActivity
        // Glide cannot start a load for a destroyed activity, so binding ends here when the host
        // has gone.
        if (context.isDestroyed) {
            return
        }

        // The spinner is hidden once the load succeeds or fails.
        holder.binding.progressBar.visibility = View.VISIBLE


        val imageToPreview ="file:///android_asset/"+templateCurrent.folder+"/"+templateCurrent.fileName+".webp"

            // Launched on the main thread because Glide's into must run there; the catch covers
            // errors while the request is set up, not load failures.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val options = RequestOptions().timeout(5000)
                    // DiskCacheStrategy.DATA caches only the original asset bytes, so each bind
                    // decodes and resizes again from that cached data.
                    Glide.with(holder.binding.badgeImage.context).asBitmap().apply(options)
                        .load(imageToPreview).diskCacheStrategy(DiskCacheStrategy.DATA).listener(
                            object : RequestListener<Bitmap> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    holder.binding.progressBar.visibility = View.GONE
                                    // Returning false leaves Glide's normal failure handling in
                                    // place.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    holder.binding.progressBar.visibility = View.GONE
                                    // Returning false lets Glide deliver the bitmap to badgeImage
                                    // as usual.
                                    return false
                                }
                            }).into(holder.binding.badgeImage)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }



        // Binding here does not check pro status: the overlay depends only on the type and the
        // gallery set, and only tap handling consults the pro flag.
        if (templateCurrent.type == 1) {
            if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                holder.binding.contentLayout.visibility = View.INVISIBLE
            } else {
                holder.binding.contentLayout.visibility = View.VISIBLE
            }
        } else {
            holder.binding.contentLayout.visibility = View.INVISIBLE
        }

        // Replaced on every bind so a recycled holder reacts for its current item.
        holder.itemView.setOnClickListener { view -> handleClick(holder, templateCurrent, imageToPreview, view) }
    }

    private fun handleClick(
        holder: TemplateViewHolder,
        templateCurrent: TemplateItem,
        imageToPreview: String,
        view: View
    ) {
        // Briefly disable the item so repeated taps are ignored.
        view.isEnabled = false
        // Always posted; the chosen branch may post a second re-enable at the same delay, so the
        // card is enabled again after about 700 ms.
        Handler(Looper.getMainLooper()).postDelayed({ enableView(view) }, 700L)
        // The pro flag is read on each tap, so a change in pro status affects the next tap without
        // a rebind; appContainer must be non-null or the !! throws.
        if (!((holder.binding.root.context as AppCompatActivity).application as BaseApplication).appContainer!!.prefsManager.isProUser) {
            if (templateCurrent.type == 1) {
                if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({ enableOwnedView(view) }, 700L)
                    selectedItem(templateCurrent)
                } else {
                    UnlockDialog.show2(
                        holder.binding.root.context,
                        imageToPreview,
                        "Unlock Item",
                        "Watch an Ad to unlock this item.",
                        object : ResultCallback {
                            // A null or false result leaves the item locked and does nothing else.
                            override fun onResult(confirmed: Boolean?) {
                                if (confirmed == true) {
                                    // The id is recorded before the event is logged, so the item
                                    // counts as owned even if logging throws.
                                    ImageRegistry.gallery.add(templateCurrent.id.toString())
                                    holder.binding.contentLayout.visibility = View.INVISIBLE
                                    // Logs through the adapter's constructor context, not the
                                    // holder's, and sends the item's folder as the last argument.
                                    RemoteConfigManager.instance.logEvent(
                                        context,
                                        "LM_RV_Template_Unlock",
                                        templateCurrent.id.toString(),
                                        templateCurrent.folder.toString()
                                    )
                                    Toast.makeText(
                                        holder.binding.root.context,
                                        "Item Unlocked!", Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    selectedItem(templateCurrent)
                                }
                            }
                        }
                    )
                }
            } else {
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ enableFreeView(view) }, 700L)
                selectedItem(templateCurrent)
            }
        } else {
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ enableProView(view) }, 700L)
            selectedItem(templateCurrent)
        }
    }

    private fun enableProView(view: View) {
        view.isEnabled = true
    }

    private fun enableFreeView(view: View) {
        view.isEnabled = true
    }

    private fun enableOwnedView(view: View) {
        view.isEnabled = true
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    /**
     * Keeps the width and height from the inflated layout, unlike the flyer cards, which are
     * resized against the screen width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        return TemplateViewHolder(
            TemplateItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * All binding work goes through bindItem, which can also be called directly with a holder and
     * position.
     */
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
