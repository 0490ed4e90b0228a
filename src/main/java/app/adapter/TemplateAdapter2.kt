/*
 * Fills a RecyclerView with native ad rows and template preview rows, picking the layout by
 * whether each element is a NativeAd. Template rows load a webp image from the app's assets
 * through Glide. They show a lock badge only for type-1 templates whose id is missing from
 * ImageRegistry.gallery, and pro users never see it. On a tap, a row either passes its template to
 * selectedItem or opens UnlockDialog. A successful unlock adds the id to the gallery, hides the
 * badge and selects the template. Taps are blocked for 700 ms after each one.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.binding.DynamicCardBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.nativead.NativeAd
import fontFamily.ResultCallback
import grayOverlay.TemplateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unlockdialog.UnlockDialog

/**
 * Shows a mixed list of NativeAd rows and template rows. Any item that is not a NativeAd is cast
 * to TemplateItem on bind, so every other element must be a TemplateItem or binding throws
 * ClassCastException.
 */
class TemplateAdapter2(private val context: Context, templatesList: ArrayList<Any>, val selectedItem: (TemplateItem) -> Unit, private val longSelectedItem: (TemplateItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * init assigns the caller's list itself, so the adapter shares that list until
     * replaceTemplates swaps in its own copy.
     */
    private var templates: ArrayList<Any> = ArrayList()
    /**
     * onCreateViewHolder compares only against nativeViewType, so any other view type value
     * produces an ImageHolder.
     */
    var nativeViewType = 0
        private set
    val templateViewType = 1

    init {
        this.templates = templatesList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == nativeViewType) {
            val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NativeAdHolder(binding)
        } else {
            val binding = DynamicCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageHolder(binding)
        }
    }

    /**
     * A NativeAd maps to 0. Every other element maps to 1 and is later cast to TemplateItem.
     */
    override fun getItemViewType(position: Int): Int {
        return if (templates[position] is NativeAd) nativeViewType else templateViewType
    }

    override fun getItemCount(): Int = templates.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The item view's context must be an AppCompatActivity. Once that activity is destroyed,
        // binding stops entirely and the holder keeps whatever it showed before.
        val activity = holder.itemView.context as AppCompatActivity
        if (activity.isDestroyed) return

        if (holder is NativeAdHolder) {
            holder.bindNativeAd(templates[position] as NativeAd, position)
        } else if (holder is ImageHolder) {
            val template = templates[position] as TemplateItem

            // Recycled holders may still show an earlier image, so the spinner is reset on every
            // bind. It is hidden once the load succeeds or fails.
            holder.binding.progress.visibility = android.view.View.VISIBLE
            val url = "file:///android_asset/${template.folder}/${template.fileName}.webp"

            // Each bind launches its own coroutine on the main thread. The try block catches only
            // exceptions thrown while the request is built. Load errors arrive through
            // onLoadFailed instead.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    Glide.with(holder.binding.badge.context)
                        .load(url) // Load URL or local path
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                holder.binding.progress.visibility = android.view.View.GONE
                                // Returning false lets Glide place the drawable into the badge
                                // view itself.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                e?.printStackTrace() // Print exception details if available
                                holder.binding.progress.visibility = android.view.View.GONE
                                // Returning false leaves the failure to Glide's default handling.
                                // The spinner is still hidden.
                                return false
                            }
                        })
                        .into(holder.binding.badge) // Load into ImageView with listener
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The lock badge shows only for type 1 templates whose id is not yet in the
            // gallery.
            if(template.type == 1){
                // The id is compared as a string, which is the same form onTemplateClick adds to
                // the gallery after an unlock.
                if(ImageRegistry.gallery.contains(template.id.toString())){
                    holder.binding.content.visibility = View.INVISIBLE
                }else{
                    holder.binding.content.visibility = View.VISIBLE
                }
            }else{
                holder.binding.content.visibility = View.INVISIBLE
            }

            // This check runs after the lock decision and overrides it. appContainer and
            // prefsManager are asserted non-null, so a missing one throws NullPointerException
            // during bind.
            val application = (holder.binding.root.context as AppCompatActivity).application
            val prefsManager = (application as BaseApplication).appContainer!!.prefsManager!!
            if (prefsManager.isProUser) {
                holder.binding.content.visibility = View.INVISIBLE
            }

            // The listener captures this bind's template and asset URL, so a click reports the row
            // as it was last bound.
            holder.itemView.setOnClickListener { v ->
                onTemplateClick(holder, template, url, v)
            }
        }
    }

    /**
     * Order matters. Pro users select directly. Unlocked type-1 templates select. Locked type-1
     * templates open the unlock dialog. All other types select.

     */
    private fun onTemplateClick(holder: RecyclerView.ViewHolder, templateCurrent: TemplateItem, imageToPreview: String, v: View) {

        // Briefly disable the view to ignore repeated taps
        v.isEnabled = false
        // Some branches below disable the view again and post a second re-enable. Both run about
        // 700 ms after the tap, so the view is usable again after that delay.
        Handler(Looper.getMainLooper()).postDelayed({ reenableAfterClick(v) }, 700L)

        // Only ImageHolder rows set this listener, so the cast holds for every caller in this
        // class.
        val holderNative = holder as ImageHolder
        val activity = (holder.binding.root.context as AppCompatActivity)

        val application = (activity).application
        val prefsManager = (application as BaseApplication).appContainer!!.prefsManager!!

        // Pro users skip the lock check and select any template straight away.
        if (prefsManager.isProUser) {
            v.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ reenableAfterLocked(v) }, 700L)
            selectedItem(templateCurrent)
            return
        }

        if (templateCurrent.type == 1) {
            if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                v.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ reenableAfterUnlock(v) }, 700L)
                selectedItem(templateCurrent) // Call selected callback
            } else {
                // The dialog result is handled only when it is exactly true. A false or null
                // result closes the dialog without selecting anything, and the view comes back
                // after the first 700 ms re-enable.
                UnlockDialog.show2(activity, imageToPreview, "Unlock Item", "Watch an Ad to unlock this item.", object : ResultCallback {

                    override fun onResult(unlocked: Boolean?) {
                        if (unlocked == true) {
                            RemoteConfigManager.instance.logEvent(holderNative.binding.root.context, "LMC_CardTemp_Unlock", templateCurrent.id.toString(), "CardMaker")
                            // Once the id is in the gallery, later binds and taps treat this
                            // template as unlocked.
                            ImageRegistry.gallery.add(templateCurrent.id.toString())
                            holderNative.binding.content.visibility = View.INVISIBLE
                            Toast.makeText(holderNative.binding.root.context, "Item Unlocked!", Toast.LENGTH_SHORT).show()
                            selectedItem(templateCurrent)
                        }
                    }
                })
            }
        } else {
            // Templates of any type other than 1 are never locked and always select on a tap.
            v.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ reenableAfterNative(v) }, 700L)
            selectedItem(templateCurrent)
        }
    }

    /**
     * This and the next three methods all set the view enabled again. Each one is used by a
     * different posted callback.
     */
    private fun reenableAfterClick(v: View) {
        v.isEnabled = true
    }

    private fun reenableAfterUnlock(v: View) {
        v.isEnabled = true
    }

    private fun reenableAfterNative(v: View) {
        v.isEnabled = true
    }

    private fun reenableAfterLocked(v: View) {
        v.isEnabled = true
    }


    /**
     * The incoming elements are copied into a fresh list, so later changes to data_ do not affect
     * the adapter. notifyDataSetChanged then rebinds every row.
     */
    fun replaceTemplates(data_: ArrayList<Any>) {
        templates = ArrayList()
        templates.addAll(data_)
        notifyDataSetChanged()
    }

    inner class NativeAdHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The frame is cleared before the ad manager renders the ad, so a recycled holder never
         * keeps an earlier ad's view. If appContainer or adManager is null, the frame stays empty.
         */
        fun bindNativeAd(ad: NativeAd, position: Int) {
            binding.itemText.visibility = View.VISIBLE
            binding.itemFrame.removeAllViews()
            CoroutineScope(Dispatchers.Main).launch {
                val application = (binding.root.context as AppCompatActivity).application
                (application as BaseApplication).appContainer?.adManager
                    ?.showSmallNative(binding.root.context as AppCompatActivity, ad, "native_ad_list", binding.itemFrame, true)
            }
        }
    }

    /**
     * Only holds the binding. All template binding is done in onBindViewHolder.
     */
    inner class ImageHolder(val binding: DynamicCardBinding) : RecyclerView.ViewHolder(binding.root)
}
