package app.adapter

import android.view.View
import android.widget.Toast
import fontFamily.ResultCallback
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.urlFileName
import kotlin.jvm.internal.Ref

class UnlockCallback(
    private val currentIcon: Ref.ObjectRef<String>,
    private val holder: LogoAdapter.ItemViewHolder,
    private val adapter: LogoAdapter
) : ResultCallback {

    override fun onResult(b: Boolean?) {
        // A null result throws here. Only true unlocks, and false leaves the item locked.
        if (b!!) {
            // Storing the file name makes later taps on this item skip the dialog. This throws if
            // urlFileName returns null.
            ImageRegistry.thumbnails.add(currentIcon.element.urlFileName()!!)
            holder.binding.contentLayout.visibility = View.INVISIBLE
            Toast.makeText(
                holder.binding.root.context,
                "Item Unlocked!",
                Toast.LENGTH_SHORT
            ).show()

            RemoteConfigManager.logEvent(
                adapter.context,
                "LM_RV_Logo_Unlock",
                currentIcon.element.urlFileName().toString(),
                adapter.title
            )
            // An unlocked item is selected right away, as if tapped after unlocking.
            adapter.selectedItem(currentIcon.element)
        }
    }
}
