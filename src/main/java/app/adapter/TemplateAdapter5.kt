/*
 * Shows a mixed list of native ads and templates in one RecyclerView, choosing the row layout by
 * whether an entry is a NativeAd. Template rows load a webp preview from the app's assets with
 * Glide and show a lock overlay on type 1 items the user has not unlocked. Tapping a template goes
 * to handleItemClick, which either passes the item straight to onItemSelected or first asks the
 * user to watch an ad to unlock it. ImageRegistry.gallery holds the IDs of unlocked items: binding
 * reads it and a successful unlock writes to it. Pro users never see the overlay and are never
 * asked to unlock.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import application.BaseApplication
import app.binding.CardItemBinding
import app.binding.DynamicListCardBinding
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
 * Each list entry must be a NativeAd or a TemplateItem, because anything that is not a NativeAd is
 * cast to TemplateItem when bound and any other type throws.
 */
class TemplateAdapter5(
    private val context: Context,
    templatesList: ArrayList<Any>,
    val onItemSelected: (TemplateItem) -> Unit,
    private val onItemLongSelected: (TemplateItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These two values are returned by getItemViewType and checked again in onCreateViewHolder.
     */
    val AD_VIEW_TYPE = 0
    val TEMPLATE_VIEW_TYPE = 1
    /**
     * Starts as the caller's own list object, so changes the caller makes to it show up here until
     * updateItems swaps in a copy.
     */
    private var items = templatesList
    /**
     * The holder must be a TemplateViewHolder or the cast below throws, and its context must be an
     * AppCompatActivity whose BaseApplication has a non-null appContainer and prefsManager, or the
     * !! operators throw.
     */
    private fun handleItemClick(
        holder: RecyclerView.ViewHolder,
        templateCurrent: TemplateItem,
        imageToPreview: String,
        view: View
    ) {
        // Disable the view briefly to block repeated taps
        view.isEnabled = false
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            enableAfterClick(view)
        }, 700)
        val templateHolder = holder as TemplateAdapter5.TemplateViewHolder

        val activity = templateHolder.binding.root.context as AppCompatActivity
        val appComponent = (activity.application as BaseApplication).appContainer!!
        val prefsManager = appComponent.prefsManager!!
        // Pro users, items whose type is not 1, and type 1 items already in the gallery all go
        // straight to onItemSelected; only a locked type 1 item for a non-pro user opens the
        // dialog.
        if (!prefsManager.isProUser) {
            if (templateCurrent.type == 1) {
                if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                    // Arms a second 700 ms timer next to the one above; both re-enable the view at
                    // about the same moment.
                    view.isEnabled = false
                    android.os.Handler(Looper.getMainLooper()).postDelayed({
                        enableAfterUnlockCheck(view)
                    }, 700)
                    onItemSelected(templateCurrent)
                } else {
                    // Apart from the first 700 ms timer, the view is not held disabled while this
                    // dialog is open.
                    UnlockDialog.show2(
                        templateHolder.binding.root.context,
                        imageToPreview,
                        "Unlock Item",
                        "Watch an Ad to unlock this item.",
                        object : ResultCallback {
                            override fun onResult(action: Boolean?) {
                                // Only true unlocks; any other result leaves the item locked
                                // with no further effect.
                                if (action == true) {
                                    RemoteConfigManager.logEvent(
                                        templateHolder.binding.root.context,
                                        "LML_LetterTemp_Unlock",
                                        "${templateCurrent.id}",
                                        "Letterhead"
                                    )
                                    // Storing the ID makes later binds of this item hide the
                                    // overlay, and hiding content here updates the visible row at
                                    // once without a rebind.
                                    ImageRegistry.gallery.add(templateCurrent.id.toString())
                                    templateHolder.binding.content.visibility = View.INVISIBLE
                                    Toast.makeText(
                                        templateHolder.binding.root.context,
                                        "Item Unlocked!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    onItemSelected(templateCurrent)
                                }
                            }
                        })
                }
            } else {
                view.isEnabled = false
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    enableAfterFreeCheck(view)
                }, 700)
                onItemSelected(templateCurrent)
            }
        } else {
            view.isEnabled = false
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                enableAfterPremiumCheck(view)
            }, 700)
            onItemSelected(templateCurrent)
        }
    }

    private fun enableAfterClick(view: View) {
        view.isEnabled = true
    }

    private fun enableAfterUnlockCheck(view: View) {
        view.isEnabled = true
    }

    private fun enableAfterFreeCheck(view: View) {
        view.isEnabled = true
    }

    private fun enableAfterPremiumCheck(view: View) {
        view.isEnabled = true
    }

    /**
     * The count includes ad entries as well as templates.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, [TemplateItem, NativeAd, TemplateItem] gives the view types 1, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is NativeAd) AD_VIEW_TYPE else TEMPLATE_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val activity = holder.itemView.context as AppCompatActivity

        // A destroyed host activity skips the whole bind, so no Glide request or click listener is
        // set up for it.
        if (activity.isDestroyed) {
            return
        }
        if (holder is AdViewHolder) {
            holder.bindAd(items[position] as NativeAd, position)
        } else if (holder is TemplateViewHolder) {
            val templateCurrent = items[position] as TemplateItem

            // The load hides the spinner again, whether it succeeds or fails.
            holder.binding.progress.visibility = View.VISIBLE

            val imageToPreview =
                "file:///android_asset/" + templateCurrent.folder + "/" + templateCurrent.fileName + ".webp"

            Log.e("Adapter Url", "====>" + imageToPreview)
            // The try only catches exceptions thrown while the request is built; load failures
            // arrive in onLoadFailed instead.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    Glide.with(holder.binding.badge.context)
                        .load(imageToPreview)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                holder.binding.progress.visibility = View.GONE
                                // Returning false lets Glide go on and put the drawable into badge
                                // itself.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                e?.printStackTrace()
                                holder.binding.progress.visibility = View.GONE
                                // Returning false leaves Glide's normal failure handling in place.
                                return false
                            }

                        })
                        .into(holder.binding.badge)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // The overlay is shown only for a type 1 item whose ID is not in the gallery; the pro
            // check below overrides this.
            if (templateCurrent.type == 1) {
                if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                    holder.binding.content.visibility = View.INVISIBLE
                } else {
                    holder.binding.content.visibility = View.VISIBLE
                }
            } else {
                holder.binding.content.visibility = View.INVISIBLE
            }
            val activity = holder.binding.root.context as AppCompatActivity
            val appComponent = (activity.application as BaseApplication).appContainer!!
            val prefsManager = appComponent.prefsManager!!
            if (prefsManager.isProUser) {
                holder.binding.content.visibility = View.INVISIBLE
            }
            // Each bind replaces the listener, so a recycled row always acts on the item it
            // currently shows.
            holder.itemView.setOnClickListener { view ->
                handleItemClick(holder, templateCurrent, imageToPreview, view)

            }


        }

    }

    /**
     * View type 0 inflates the ad card; any other value inflates the template card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == AD_VIEW_TYPE) {
            val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdViewHolder(binding)
        } else {
            val binding =
                DynamicListCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TemplateViewHolder(binding)
        }
    }

    /**
     * Copies the given entries into a new list, so later changes to the caller's list do not reach
     * the adapter, and then redraws every row.
     */
    fun updateItems(data_: ArrayList<Any>) {
        items = ArrayList()
        items.addAll(data_)
        notifyDataSetChanged()
    }

    inner class AdViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindAd(ad: NativeAd, position: Int) {
            binding.itemText.visibility = View.VISIBLE
            // Clears any ad left in this recycled frame before the next one is added.
            binding.itemFrame.removeAllViews()
            CoroutineScope(Dispatchers.Main).launch {
                val activity = binding.root.context as AppCompatActivity

                // If appContainer or adManager is null, nothing is added to the frame, and only
                // the emptied frame and the visible itemText stay.
                val appComponent = (activity.application as BaseApplication).appContainer
                val adManager = appComponent?.adManager

                adManager?.showSmallNative(
                    binding.root.context as AppCompatActivity,
                    ad,
                    "native_ad_list",
                    binding.itemFrame,

                    true
                )

            }
        }
    }

    /**
     * Holds only the binding; binding code and click handling use its progress, badge and content
     * views.
     */
    inner class TemplateViewHolder(val binding: DynamicListCardBinding) :
        RecyclerView.ViewHolder(binding.root)


}
