/*
 * Lists saved PDF records as cards, each with a preview image loaded by Glide and three text
 * fields. A tap passes that row's SavedPDFModel to the onItemClick callback. Elements are cast to
 * SavedPDFModel at bind time, so any other type throws ClassCastException.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardInfoBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.SavedPDFModel
import com.bumptech.glide.Glide

class SavedInvoiceAdapter(
    private val context: Context,
    private var invoices: List<Any>,
    private val onItemClick: (SavedPDFModel) -> Unit
) : RecyclerView.Adapter<SavedInvoiceAdapter.SavedInvoiceHolder>() {

    class SavedInvoiceHolder(val binding: CardInfoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedInvoiceHolder {
        val binding = CardInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavedInvoiceHolder(binding)
    }

    override fun getItemCount(): Int = invoices.size

    override fun onBindViewHolder(holder: SavedInvoiceHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: SavedInvoiceHolder, position: Int) {
        val invItem = invoices[position] as SavedPDFModel
        val binding = holder.binding
        // Glide loads previewPath into the card's image view. A new load into the same view
        // replaces any request still pending from an earlier bind of this holder.
        Glide.with(context).load(invItem.previewPath).into(binding.image)
        binding.apply {
            subtitleText.text = invItem.pdfPath
            dateText.text = invItem.pdfName
            titleText.text = invItem.creationDat
        }
        // The listener is replaced on every bind, so a click always reports the item bound most
        // recently.
        holder.itemView.setOnClickListener { v -> onItemClicked(invItem, v) }
    }

    private fun onItemClicked(invItem: SavedPDFModel, v: View) {
        onItemClick(invItem)
    }
}
