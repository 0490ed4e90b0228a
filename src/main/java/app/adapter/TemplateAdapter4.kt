/*
 * Shows template thumbnails in a RecyclerView and passes taps to the caller's selection callback,
 * putting type 1 templates behind an ad unlock for users who are not pro. Each bind loads a bitmap
 * from the app assets with Glide, shows a progress bar during the load, and sets a lock overlay
 * from three things: the item type, the shared ImageRegistry.gallery set of unlocked ids, and the
 * pro flag in the application's prefs manager. A tap briefly disables the card, then either
 * selects the item at once or opens UnlockDialog. A positive dialog result records the id in that
 * set, logs an event and then selects.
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
import grayOverlay.TemplateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import fontFamily.ResultCallback
import resources.StringIds
import app.binding.TemplateCardAltBinding
import unlockdialog.UnlockDialog

/**
 * The adapter keeps templatesList by reference as suitsList, so getItemCount and bindHolder always
 * read the caller's current list. selectedItem is called whenever a tap ends in a selection.
 */
class TemplateAdapter4(
    val context: Context,
    templatesList: ArrayList<TemplateItem>,
    val selectedItem: ((TemplateItem) -> Unit),
    private val longSelectedItem: ((TemplateItem) -> Unit)

) : RecyclerView.Adapter<TemplateAdapter4.ViewHolder>() {

    private val itemWidth: Float = 550f
    private val itemHeight: Float = 550f
    /**
     * Names are looked up by an item's numeric category as a list index, so the insertion order
     * below is the mapping, not the number in each resource name. Index 0 gives the cat14 string
     * and index 2 gives cat1.
     */
    val categories = ArrayList<String>()
    private val suitsList: ArrayList<TemplateItem> = templatesList

    init {
        // There are 53 entries, so valid indexes run from 0 to 52. Adding, removing or reordering
        // entries changes which name is logged for every existing category number.
        categories.addAll(
            arrayListOf(
                context.resources.getString(StringIds.cat14),
                context.resources.getString(StringIds.cat3),
                context.resources.getString(StringIds.cat1),
                context.resources.getString(StringIds.cat9),
                context.resources.getString(StringIds.cat5),
                context.resources.getString(StringIds.cat8),
                context.resources.getString(StringIds.cat2),
                context.resources.getString(StringIds.cat15),
                context.resources.getString(StringIds.cat7),
                context.resources.getString(StringIds.cat6),
                context.resources.getString(StringIds.cat4),
                context.resources.getString(StringIds.cat25),
                context.resources.getString(StringIds.cat10),
                context.resources.getString(StringIds.cat19),
                context.resources.getString(StringIds.cat23),
                context.resources.getString(StringIds.cat11),
                context.resources.getString(StringIds.cat12),
                context.resources.getString(StringIds.cat13),
                context.resources.getString(StringIds.cat16),
                context.resources.getString(StringIds.cat17),
                context.resources.getString(StringIds.cat18),
                context.resources.getString(StringIds.cat20),
                context.resources.getString(StringIds.cat21),
                context.resources.getString(StringIds.cat22),
                context.resources.getString(StringIds.cat24),
                context.resources.getString(StringIds.cat26),
                context.resources.getString(StringIds.cat27),
                context.resources.getString(StringIds.cat28),
                context.resources.getString(StringIds.cat29),
                context.resources.getString(StringIds.cat30),
                context.resources.getString(StringIds.cat31),
                context.resources.getString(StringIds.cat32),
                context.resources.getString(StringIds.cat33),
                context.resources.getString(StringIds.cat34),
                context.resources.getString(StringIds.cat35),
                context.resources.getString(StringIds.cat36),
                context.resources.getString(StringIds.cat37),
                context.resources.getString(StringIds.cat38),
                context.resources.getString(StringIds.cat39),
                context.resources.getString(StringIds.cat40),
                context.resources.getString(StringIds.cat41),
                context.resources.getString(StringIds.cat42),
                context.resources.getString(StringIds.cat43),
                context.resources.getString(StringIds.cat44),
                context.resources.getString(StringIds.cat45),
                context.resources.getString(StringIds.cat46),
                context.resources.getString(StringIds.cat47),
                context.resources.getString(StringIds.cat48),
                context.resources.getString(StringIds.cat49),
                context.resources.getString(StringIds.cat50),
                context.resources.getString(StringIds.cat51),
                context.resources.getString(StringIds.cat52),
                context.resources.getString(StringIds.cat53),
            ),
        )
    }



    /**
     * The item is selected at once for pro users, for items whose type is not 1, and for type 1
     * items already in ImageRegistry.gallery. Any other item goes through UnlockDialog first and
     * is selected only after a true result.
     */
    private fun onItemClick(
        holder: ViewHolder,      // Holder necessário para exibir |Toasts| e pegar o contexto
        templateCurrent: TemplateItem, // Item que foi clicado
        imageToPreview: String, // Imagem para a visualização do Dialog
        view: View,             // View clicada, desativada por um instante
    ) {
        // Disabling the tapped view for 700 ms keeps a quick double tap from firing selection or
        // the dialog twice.
        view.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            enableViewAfterPreview(view)
        }, 700)

        // This needs the row to be inflated from an AppCompatActivity whose application is
        // BaseApplication with a non-null appContainer and prefsManager. Otherwise the cast or the
        // !! throws before anything is selected.
        val activity = holder.binding.root.context as AppCompatActivity
        val application = activity.application as BaseApplication
        val appComponent = application.appContainer!!
        val prefsManager = appComponent.prefsManager!!

        val isProUser = prefsManager.isProUser

        if (!isProUser) {

            // Type 1 marks a locked template. Its id, as a string, is looked up in the gallery set
            // that bindHolder also reads for the overlay.
            if (templateCurrent.type == 1) {

                /* Aqui será o dialog para desbloquear o item */
                if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        enableViewAfterUnlock(view)
                    }, 700)

                    selectedItem(templateCurrent)
                } else {
                    // The dialog gets the same asset URL that bindHolder loads, so it previews the
                    // thumbnail the user tapped.
                    UnlockDialog.show2(
                        holder.binding.root.context,
                        imageToPreview,
                        "Unlock Item",
                        "Watch an Ad to unlock this item.",
                        object : ResultCallback {
                            override fun onResult(result: Boolean?) {
                                // Adding the id to the gallery set makes later binds of this item,
                                // and the check above on later taps, treat it as unlocked.
                                if (result!!) {
                                    ImageRegistry.gallery.add(templateCurrent.id.toString())
                                    // The overlay is hidden directly on this holder, so the row
                                    // updates without a rebind.
                                    holder.binding.contentLayout.visibility = View.INVISIBLE
                                    Toast.makeText(
                                        holder.binding.root.context,
                                        "Item Unlocked!",
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    val id = templateCurrent.id.toString()
                                    // A category past the list end is logged as an empty string.
                                    // For example, category 53 logs "", while category 1 logs the
                                    // cat3 name.
                                    val category = if (categories.size > templateCurrent.category) categories[templateCurrent.category] else ""

                                    // The event carries the template id and the resolved category
                                    // name through RemoteConfigManager.
                                    RemoteConfigManager.logEvent(context, "LM_RV_Template_Unlock", id, category)



                                    selectedItem(templateCurrent)
                                }
                            }
                        },
                    )
                }
            } else {
                // Não é premium
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({
                    enableViewAfterFreeSelect(view)
                }, 700)

                selectedItem(templateCurrent)
            }
        } else {
            // É premium
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                enableViewAfterPremiumSelect(view)
            }, 700)

            selectedItem(templateCurrent)
        }
    }

    private fun enableViewAfterPreview(view: View) {
        view.isEnabled = true
    }

    private fun enableViewAfterUnlock(view: View) {
        view.isEnabled = true
    }

    private fun enableViewAfterFreeSelect(view: View) {
        view.isEnabled = true
    }

    private fun enableViewAfterPremiumSelect(view: View) {
        view.isEnabled = true
    }

    /**
     * The count is read from the shared list on every call, so it matches whatever that list holds
     * at layout time.
     */
    override fun getItemCount() = suitsList.size

    /**
     * Rows are recycled, so every bind resets the progress bar, the image, the overlay and the
     * click listener. Leaving any of them unset would show a previous item's state.
     */
    fun bindHolder(holder: ViewHolder, position: Int) {
        val templateCurrent = suitsList[position]

        val activity = holder.itemView.context as AppCompatActivity

        // A destroyed activity stops the bind here, so no Glide load or listener is set up for a
        // view that is gone.
        if (activity.isDestroyed) return

        holder.binding.progressBar.visibility = View.VISIBLE

        val imageToPreview = "file:///android_asset/"+templateCurrent.category+"/"+templateCurrent.fileName+".webp"

        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A 5000 ms timeout bounds the load. When it ends, the failure path below hides
                // the spinner.
                val requestOptions = RequestOptions()
                    .timeout(5000)

                // DiskCacheStrategy.DATA caches the decoded source data. Loading into badgeImage
                // replaces any request still pending on that view from an earlier bind.
                Glide.with(holder.binding.badgeImage.context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(imageToPreview)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {

                            holder.binding.progressBar.visibility = View.GONE
                            // Returning false lets Glide go on and set the bitmap into badgeImage.
                            // The listener only hides the spinner.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            e?.printStackTrace()
                            holder.binding.progressBar.visibility = View.GONE
                            // Returning false hands the failure on to the target.
                            return false
                        }
                    })
                    .into(holder.binding.badgeImage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The overlay shows only for type 1 items that are not yet in the gallery set. All other
        // types stay uncovered.
        if (templateCurrent.type == 1) {
            if (ImageRegistry.gallery.contains(templateCurrent.id.toString())) {
                holder.binding.contentLayout.visibility = View.INVISIBLE
            } else {
                holder.binding.contentLayout.visibility = View.VISIBLE
            }
        } else {
            holder.binding.contentLayout.visibility = View.INVISIBLE
        }

        val rootActivity = holder.binding.root.context as AppCompatActivity
        val application = rootActivity.application as BaseApplication
        val appComponent = application.appContainer!!
        val prefsManager = appComponent.prefsManager!!

        val isUserPremium = prefsManager.isProUser

        // This runs after the type check, so a pro user never sees the overlay, whatever the item
        // state.
        if (isUserPremium) {
            holder.binding.contentLayout.visibility = View.INVISIBLE
        }

        // The listener is set again on each bind, so it holds this position's item and URL rather
        // than those of a recycled row.
        holder.itemView.setOnClickListener {
            onItemClick(holder, templateCurrent, imageToPreview, it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TemplateCardAltBinding.inflate(
                LayoutInflater.from(
                    parent.context,
                ),
                parent,
                false
            ),
        )
    }

    /**
     * The holder keeps the generated binding so binds and clicks can reach badgeImage, progressBar
     * and contentLayout without view lookups.
     */
    inner class ViewHolder(val binding: TemplateCardAltBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
