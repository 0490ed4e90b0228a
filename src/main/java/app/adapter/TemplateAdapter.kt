/*
 * Shows one RecyclerView list that mixes native ads and template cards. The item's runtime class
 * picks the view type, and onCreateViewHolder inflates the matching binding for it. Ad rows are
 * handed to the application's ad manager. Template rows load a preview image from the app's assets
 * with Glide, show or hide a lock overlay, and route taps either straight to selectedItem or
 * through an unlock dialog. Lock state lives in ImageRegistry.gallery, which holds item ids as
 * strings; an unlock adds to it and later binds and clicks read it. updateItems replaces the whole
 * list and rebinds every row.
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
import app.binding.TemplateCardBinding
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
 * Rows are either NativeAd or TemplateItem objects in one list, and each row's view type comes
 * from the item's runtime class.
 */
class TemplateAdapter(
    private var context: Context,
    templatesList: ArrayList<Any>,
    var selectedItem: (TemplateItem) -> Unit,
    private var longSelectedItem: (TemplateItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * getItemViewType returns this value for ads, and onCreateViewHolder compares against it. Any
     * other view type value is built as a template holder.
     */
    var adViewType = 0
    val templateViewType = 1
    /**
     * This starts as the same list object the constructor received. updateItems later swaps it for
     * a fresh copy.
     */
    private var items: ArrayList<Any> = templatesList



    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Anything that is not a NativeAd gets templateViewType. onBindViewHolder then casts it to
     * TemplateItem, so the list may hold only these two kinds.
     */
    override fun getItemViewType(position: Int): Int {

        return if (items[position] is NativeAd) {
            adViewType
        }
        else templateViewType


    }


    /**
     * The holder's context must be an AppCompatActivity, because the casts here and in the click
     * handler require it. The Glide load and the lock overlay are set up again on every bind,
     * because RecyclerView reuses holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Return early if the Activity is destroyed
        if ((holder.itemView.context as AppCompatActivity).isDestroyed) {
            return
        }

        if (holder is NativeAdViewHolder) {
            val nativeAd = items[position] as NativeAd
            holder.bindNativeAd(nativeAd, position)


        }
        else if (holder is TemplateViewHolder) {
            val templateCurrent = items[position] as TemplateItem
            // The spinner is shown on every bind and hidden once the load succeeds or fails.
            holder.binding.progressBar.visibility = View.VISIBLE


            val imageToPreview =
                "file:///android_asset/${templateCurrent.folder}/${templateCurrent.fileName}.webp"


            // The try only catches exceptions thrown while the request is built. Load failures
            // come back through onLoadFailed instead.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // DiskCacheStrategy.DATA keeps the decoded-from source bytes on disk rather
                    // than transformed results.
                    Glide.with(holder.binding.badgeImage.context).load(imageToPreview)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                holder.binding.progressBar.visibility = View.GONE


                                // Returning false lets Glide go on and set the drawable into
                                // badgeImage itself. The listener only hides the spinner.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The spinner is hidden on failure too, so a missing asset does
                                // not leave the card spinning.
                                e?.printStackTrace()
                                holder.binding.progressBar.visibility = View.GONE
                                return false
                            }
                        }).into(holder.binding.badgeImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /// Logic Behind Unlock and Not Unlock
            if (templateCurrent.type == 1) {
                // Only type 1 items can be locked, and the overlay is visible only while the
                // item's id string is absent from the gallery. For example, type 1 with id 42 and
                // no "42" in the gallery gives VISIBLE. Every other type is never overlaid.
                if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                    holder.binding.contentLayout.visibility = View.INVISIBLE
                } else {
                    holder.binding.contentLayout.visibility = View.VISIBLE
                }
            }
            else {
                holder.binding.contentLayout.visibility = View.INVISIBLE
            }
            // This check runs after the lock logic, so for pro users it overrides whatever the
            // overlay was set to. appContainer and prefsManager must be non-null here.
            val application = (holder.binding.root.context as AppCompatActivity).application as BaseApplication
            if (application.appContainer!!.prefsManager!!.isProUser) {
                holder.binding.contentLayout.visibility =
                    View.INVISIBLE // Pro users get every item unlocked
            }




            // Taps are decided in this order: pro users select at once. A type 1 item already in
            // the gallery selects. A type 1 item not in the gallery opens the unlock dialog. Any
            // other type selects.
            holder.itemView.setOnClickListener {
                // Disable immediately on click
                it.isEnabled = false

                // This runs ALWAYS after 700ms
                Handler(Looper.getMainLooper()).postDelayed({
                    it.isEnabled = true  // Re-enable no matter what happens next
                }, 700)

                val binding1 = holder.binding
                val activity = binding1.root.context as AppCompatActivity
                val application1 = activity.application as BaseApplication
                // The pro flag is read again at tap time, not captured at bind, so a change after
                // binding still takes effect on the next tap.
                val isPro = application1.appContainer!!.prefsManager!!.isProUser
                if (isPro) {
                    it.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        it.isEnabled = true
                    }, 700)
                    selectedItem.invoke(templateCurrent)
                }
                else {
                    if (templateCurrent.type == 1) {

                        if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {

                            it.isEnabled = false
                            // Re-enable after a delay
                            Handler(Looper.getMainLooper()).postDelayed({
                                it.isEnabled = true
                            }, 700)
                            selectedItem.invoke(templateCurrent)

                        }
                        else {


                            // The overlay stays visible and nothing is selected unless the dialog
                            // reports a confirmed result.
                            val context1 = holder.binding.root.context

                            // Show the dialog using the global static reference
                            UnlockDialog.show2(
                                context1, // ViewBinding root context
                                imageToPreview,
                                "Unlock Item", // Custom title
                                "Watch an Ad to unlock this item.", // Custom description
                                object : ResultCallback {
                                    override fun onResult(confirmed: Boolean?) {
                                        // Only true unlocks; false or null does nothing.
                                        if (confirmed == true) {
                                            // Order matters here. The id is recorded in the
                                            // gallery before selectedItem runs, so the next bind
                                            // and the next tap on this card already see it as
                                            // unlocked.
                                            RemoteConfigManager.logEvent(
                                                holder.binding.root.context,
                                                "LMC_CardTemp_Unlock",
                                                templateCurrent.id.toString(),
                                                "CardMaker"
                                            )

                                            ImageRegistry.gallery.add(templateCurrent.id.toString())
                                            // The overlay is hidden directly on this holder, so
                                            // the card updates without waiting for a rebind.
                                            holder.binding.contentLayout.visibility =
                                                View.INVISIBLE

                                            Toast.makeText(
                                                holder.binding.root.context,
                                                "Item Unlocked!",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            selectedItem.invoke(templateCurrent)

                                        }
                                    }
                                })

                        }


                    } else {
                        it.isEnabled = false

                        // Re-enable after a delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            it.isEnabled = true
                        }, 700)

                        selectedItem.invoke(templateCurrent)
                    }
                }

            }

        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {


        // Only an exact match with adViewType gives an ad holder.
        return if (viewType == adViewType) {
            val adBinding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NativeAdViewHolder(adBinding)
        } else {
            val itemBinding = TemplateCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TemplateViewHolder(itemBinding)
        }

    }

    inner class TemplateViewHolder(val binding: TemplateCardBinding) : RecyclerView.ViewHolder(binding.root)
    inner class NativeAdViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The frame is cleared first so a recycled holder does not keep the previous ad's views.
         * If appContainer or adManager is null, the safe calls skip showing and the frame stays
         * empty.
         */
        fun bindNativeAd(ad: NativeAd, position: Int) {
            binding.itemText.visibility = View.VISIBLE

            // Clear existing ad views
            binding.itemFrame.removeAllViews()

            CoroutineScope(Dispatchers.Main).launch {
                 (binding.root.context as AppCompatActivity).application.let { app ->
                    (app as BaseApplication).appContainer?.adManager?.showSmallNative(
                        binding.root.context as AppCompatActivity,
                        ad,
                        "native_ad_list",
                        binding.itemFrame,
                        true,
                    )

                }

            }

        }


    }
    /**
     * The incoming list is copied into a new ArrayList, so later changes to the caller's list do
     * not reach the adapter until the next call. notifyDataSetChanged rebinds every visible row,
     * including the Glide loads and overlay state.
     */
    fun updateItems(data_: ArrayList<Any>) {
        items = ArrayList()
        items.addAll(data_)
        notifyDataSetChanged()

    }
}
