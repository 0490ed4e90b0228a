/*
 * A RecyclerView adapter for template cards. Each bind loads a WebP preview from the app's assets
 * into the badge view with Glide and shows a progress view until the load ends. It shows the
 * content view only for type 1 templates whose id is not in ImageRegistry.gallery, and only for
 * non-pro users. A tap checks the same pro flag and gallery set, then either hands the item to
 * selectedItem or opens UnlockDialog. A confirmed unlock adds the id to the gallery, so later
 * binds and taps treat that template as unlocked.
 */
package app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.DynamicListCardBinding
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

/**
 * templatesList is held by reference, so getItemCount follows its current size; selectedItem
 * receives each template the user is allowed to open.
 */
class TemplateAdapter3(
    private val context: Context,
    private val templatesList: java.util.ArrayList<TemplateItem>,
    val selectedItem: (TemplateItem) -> Unit,
    private val longSelectedItem: (TemplateItem) -> Unit
) : RecyclerView.Adapter<TemplateAdapter3.TemplateViewHolder>() {

    inner class TemplateViewHolder(val binding: DynamicListCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = templatesList.size

    /**
     * Binds one card. If the hosting activity is already destroyed it returns before touching any
     * views, so the holder keeps whatever state it had from an earlier bind.
     */
    fun bindTemplate(holder: TemplateViewHolder, position: Int) {
        val templateCurrent = templatesList[position]
        if ((holder.itemView.context as AppCompatActivity).isDestroyed) return
        holder.binding.progress.visibility = View.VISIBLE
        val imageToPreview = "file:///android_asset/Flyers_" + templateCurrent.folder + "/" + templateCurrent.fileName + ".webp"
        Log.e("Adapter Url", "====>" + imageToPreview)
        // The coroutine runs on the main dispatcher, so the Glide call starts on the UI thread.
        // The try only catches errors thrown while the request is being built, not load failures,
        // which reach onLoadFailed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The Glide request is given a 5000 ms timeout.
                val requestOptions = RequestOptions().timeout(5000)
                Glide.with(holder.binding.badge.context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(imageToPreview)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false lets Glide go on and put the bitmap into the badge view;
                        // this listener only hides the progress view.
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            holder.binding.progress.visibility = View.GONE
                            return false
                        }

                        // Returning false leaves failure handling to Glide; progress is hidden
                        // here.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            e?.printStackTrace()
                            holder.binding.progress.visibility = View.GONE
                            return false
                        }
                    })
                    .into(holder.binding.badge)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The content view is visible only for type 1 items not yet in the gallery set. Ids are
        // compared as strings, matching how they are added after an unlock.
        if (templateCurrent.type == 1) {
            if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                holder.binding.content.visibility = View.INVISIBLE
            } else {
                holder.binding.content.visibility = View.VISIBLE
            }
        } else {
            holder.binding.content.visibility = View.INVISIBLE
        }

        val prefsManager = (holder.binding.root.context as AppCompatActivity)
            .application
            .let { it as BaseApplication }
            .appContainer!!
            .prefsManager!!
        // The pro check runs last, so it overrides the type and gallery result above and always
        // hides the content view for pro users.
        if (prefsManager.isProUser) {
            holder.binding.content.visibility = View.INVISIBLE
        }

        // Each bind replaces the listener, so a recycled holder always acts on the template it was
        // last bound to.
        holder.itemView.setOnClickListener {
            handleTemplateClick(holder, templateCurrent, this, imageToPreview, it)
        }
    }

    /**
     * Decides what a tap does. Pro users and non-type-1 items are selected at once. A type 1 item
     * already in the gallery is also selected. Any other type 1 item goes through the unlock
     * dialog first.
     */
    private fun handleTemplateClick(
        holder: TemplateViewHolder,
        templateCurrent: TemplateItem,
        adapter: TemplateAdapter3,
        imageToPreview: String,
        view: View
    ) {
        // Block repeated taps for a short moment
        view.isEnabled = false
        // This re-enable timer is posted on every tap. The later branches post a second 700 ms
        // timer, so either way the view is usable again after about 700 ms.
        Handler(Looper.getMainLooper()).postDelayed({ reenableAfterPreview(view) }, 700)

        val prefsManager = (holder.binding.root.context as androidx.appcompat.app.AppCompatActivity)
            .application
            .let { it as BaseApplication }
            .appContainer!!
            .prefsManager!!

        if (!prefsManager.isProUser) {
            if (templateCurrent.type == 1) {
                if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({ reenableAfterUnlock(view) }, 700)
                    adapter.selectedItem(templateCurrent)
                } else {
                    UnlockDialog.show2(
                        holder.binding.root.context,
                        imageToPreview,
                        "Unlock Item",
                        "Watch an Ad to unlock this item.",
                        object : ResultCallback {
                            // result is nullable; only an explicit true unlocks, so false or null
                            // leave the item locked and unselected.
                            override fun onResult(result: Boolean?) {
                                if (result == true) {
                                    RemoteConfigManager.logEvent(
                                        holder.binding.root.context,
                                        "LMF_Temp_Unlock",
                                        templateCurrent.id.toString(),
                                        "CardMaker"
                                    )
                                    // Adding the id here is what makes the bind and tap checks
                                    // treat this template as unlocked from now on.
                                    ImageRegistry.gallery.add(templateCurrent.id.toString())

                                    holder.binding.content.visibility = View.INVISIBLE
                                    Toast.makeText(
                                        holder.binding.root.context,
                                        "Item Unlocked!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    adapter.selectedItem(templateCurrent)
                                }
                            }
                        })
                }
            } else {
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ reenableAfterSelect(view) }, 700)
                adapter.selectedItem(templateCurrent)
            }
        } else {
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ reenableAfterLocked(view) }, 700)
            adapter.selectedItem(templateCurrent)
        }
    }

    private fun reenableAfterPreview(view: View) {
        view.isEnabled = true
    }

    private fun reenableAfterUnlock(view: View) {
        view.isEnabled = true
    }

    private fun reenableAfterSelect(view: View) {
        view.isEnabled = true
    }

    private fun reenableAfterLocked(view: View) {
        view.isEnabled = true
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val view = LayoutInflater.from(parent.context)
        val itemBinding = DynamicListCardBinding.inflate(view, parent, false)
        return TemplateViewHolder(itemBinding)
    }

    /**
     * All binding work is delegated to bindTemplate.
     */
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        bindTemplate(holder, position)
    }

}
