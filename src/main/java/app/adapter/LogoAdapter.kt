/*
 * Binds each template URL string to a card that loads its image with Glide, shows an optional lock
 * overlay and routes taps either to the selection callback or to an unlock dialog. Whether an item
 * is locked comes from two shared sets in ImageRegistry, keyed by the URL's file name. It is
 * locked when the name is in pngFiles but not in thumbnails, and the user is not pro.
 * IconLoadListener hides the progress bar that each bind shows. UnlockCallback, built per locked
 * tap, adds the name to thumbnails and then selects the item.
 */
package app.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import application.BaseApplication
import app.binding.TemplateCardAltBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.urlFileName
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.IdResources
import resources.StringIds
import unlockdialog.UnlockDialog

class LogoAdapter(
    val context: Context,
    val title: String,
    templatesList: ArrayList<String>,
    val selectedItem: (String) -> Unit,
    private val longSelectedItem: (String) -> Unit
) : RecyclerView.Adapter<LogoAdapter.ItemViewHolder>() {

    /**
     * The list is held by reference, not copied, so later changes to it show up in getItemCount
     * and the bound items.
     */
    private val templates = templatesList

    inner class ItemViewHolder(val binding: TemplateCardAltBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = TemplateCardAltBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = templates.size
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = bindItem(holder, position)


    private fun bindItem(holder: ItemViewHolder, position: Int) {
        // Holding the URL in a shared reference lets the click lambda and UnlockCallback read the
        // same element that this bind stored.
        val currentIcon = Ref.ObjectRef<String>()
        currentIcon.element = templates[position]

        // When the hosting activity is already destroyed, the whole bind is skipped: no image
        // load, overlay update or click listener.
        if (!(holder.itemView.context as AppCompatActivity).isDestroyed) {
            holder.binding.progressBar.visibility = View.VISIBLE

            // Only the list whose title matches the centered-title string resource gets its own
            // background color and CENTER scaling. Every other title gets the card background.
            if (title == context.resources.getString(StringIds.centeredTitle)) {
                holder.binding.overlayLayout.setBackgroundColor(
                    ContextCompat.getColor(context, IdResources.centeredBackground)
                )
                holder.binding.badgeImage.scaleType = ImageView.ScaleType.CENTER
            } else {
                holder.binding.overlayLayout.setBackgroundColor(
                    ContextCompat.getColor(context, IdResources.cardBackground)
                )
            }

            // The Glide request runs in a coroutine on the main dispatcher. It uses a 5000 ms
            // timeout and fits the bitmap to the center of badgeImage. Failures go to
            // IconLoadListener, and exceptions thrown while building the request are only printed.
            CoroutineScope(Dispatchers.Main).launch {
                try {

                    val o = (((RequestOptions().timeout(5000))))
                    Glide.with(context).asBitmap().apply(o).load(currentIcon.element).fitCenter()
                        .listener(IconLoadListener(holder))
                        .into(holder.binding.badgeImage)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // The lock overlay shows only for a file name in pngFiles that is not yet in
            // thumbnails. For example, a name in both sets stays hidden, and a name missing from
            // pngFiles is hidden too.
            if (ImageRegistry.pngFiles.contains(currentIcon.element.urlFileName())) {
                if (ImageRegistry.thumbnails.contains(currentIcon.element.urlFileName())) {
                    holder.binding.contentLayout.visibility = View.INVISIBLE
                } else {
                    holder.binding.contentLayout.visibility = View.VISIBLE

                }

            } else {
                holder.binding.contentLayout.visibility = View.INVISIBLE
            }


            // Throws if appContainer is null.
            val l = ((holder.binding.root.context as AppCompatActivity).application as BaseApplication).appContainer!!.prefsManager
            // Pro users never see the overlay, whatever the registry sets say.
            if (l.isProUser) {
                holder.binding.contentLayout.visibility = View.INVISIBLE
            }
            // Each tap disables the cell for 700 ms to drop rapid repeat taps. The branches below
            // reset the same delay again before selecting.
            holder.itemView.setOnClickListener { view ->
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)


                val BaseApplication =
                    (holder.binding.root.context as AppCompatActivity).application as BaseApplication
                val application2 = BaseApplication
                val appContainer1 = application2.appContainer!!
                val l = appContainer1.prefsManager
                // The lock test runs again at tap time, so an unlock since the last bind counts.
                // Pro users, names outside pngFiles and names already in thumbnails go straight to
                // selectedItem. Only the remaining case opens the unlock dialog.
                if (!l.isProUser)
                    if (ImageRegistry.pngFiles.contains(currentIcon.element.urlFileName())) {
                        if (ImageRegistry.thumbnails.contains(currentIcon.element.urlFileName())) {
                            view.isEnabled = false
                            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                            selectedItem(currentIcon.element)
                        } else {
                            // The dialog reports its outcome to UnlockCallback, which does the
                            // selecting on success.
                            UnlockDialog.show2(
                                holder.binding.root.context,
                                currentIcon.element,
                                "Unlock Item",
                                "Watch an Ad to unlock this item.",
                                UnlockCallback(currentIcon, holder, this@LogoAdapter)
                            )
                        }
                    } else {
                        view.isEnabled = false
                        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)
                        selectedItem(currentIcon.element)
                    }
                else {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)
                    selectedItem(currentIcon.element)
                }


            }

        }}
}
