package fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.DeleteDialogHelper
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.TemplateItem
import java.io.File

/**
 * Home tab 2: the logo drafts, the DatabaseHandler rows of type "USER". A tap reopens a draft in
 * the Logo editor; the bin asks through the delete dialog and removes the row.
 * [SavedLogosFragment] lists the saved logos ("SAVEPICTURE" rows) the same way.
 */
open class DraftsFragment : Fragment() {
    /** The row type this list shows. */
    protected open val recordType = "USER"

    /** The text shown while the list is empty. */
    protected open val emptyText = R.string.home_drafts_empty

    private lateinit var list: RecyclerView
    private lateinit var empty: TextView
    private val rows = ArrayList<TemplateItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_drafts, container, false)
        list = view.findViewById(R.id.drafts_list)
        empty = view.findViewById(R.id.drafts_empty)
        empty.setText(emptyText)
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        list.adapter = RowsAdapter()
        return view
    }

    /** Reloads on every resume, so a draft saved in the editor shows when the user comes back. */
    override fun onResume() {
        super.onResume()
        loadRows()
    }

    private fun loadRows() {
        val context = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val handler = DatabaseHandler.getInstance(context)
            val loaded = ArrayList<TemplateItem>(handler.queryRecords(recordType, "DESC"))
            handler.close()
            withContext(Dispatchers.Main) {
                if (isAdded && view != null) {
                    rows.clear()
                    rows.addAll(loaded)
                    list.adapter?.notifyDataSetChanged()
                    empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /** Opens the row in the Logo editor, which reads a row that is not "BUILT_IN_TEMP" from DatabaseHandler. */
    private fun openRow(row: TemplateItem) {
        startActivity(Intent(requireContext(), LogoMakerActivity::class.java).apply {
            putExtra("templateId", row.templateId)
            putExtra("loadUserFrame", false)
            putExtra("Temp_Type", recordType)
        })
    }

    private fun deleteRow(row: TemplateItem) {
        DeleteDialogHelper.showDeleteDialog(requireContext(), File(row.thumbnailPath ?: "")) { delete ->
            if (delete) {
                val context = requireContext().applicationContext
                CoroutineScope(Dispatchers.IO).launch {
                    val handler = DatabaseHandler.getInstance(context)
                    handler.deleteRecord(row.templateId)
                    handler.close()
                    withContext(Dispatchers.Main) {
                        if (isAdded) loadRows()
                    }
                }
            }
        }
    }

    private inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.draft_image)
        val title: TextView = view.findViewById(R.id.draft_title)
        val delete: ImageView = view.findViewById(R.id.draft_delete)
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_draft, parent, false))

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            holder.title.text = getString(R.string.home_draft_title, row.templateId)
            // The row's preview picture, when it has one on storage; the logo placeholder otherwise.
            Glide.with(holder.image)
                .load(row.thumbnailPath?.takeIf { it.isNotEmpty() && File(it).exists() } ?: R.drawable.default_logo)
                .into(holder.image)
            holder.itemView.setOnClickListener { openRow(row) }
            holder.delete.setOnClickListener { deleteRow(row) }
        }
    }
}
