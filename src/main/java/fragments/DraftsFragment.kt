package fragments

import android.content.Context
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
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerDraftsDbHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhDraftsHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity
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
 * Home tab 2: the drafts, the rows of type "USER" that the five editors keep, each in its own
 * store (the Logo editor's DatabaseHandler first). A tap reopens a draft in the editor that saved
 * it; the bin asks through the delete dialog and removes the row.
 * [SavedLogosFragment] lists the saved logos ("SAVEPICTURE" rows) the same way.
 */
open class DraftsFragment : Fragment() {
    /** The row type this list shows. */
    protected open val recordType = "USER"

    /** The text shown while the list is empty. */
    protected open val emptyText = R.string.home_drafts_empty

    private lateinit var list: RecyclerView
    private lateinit var empty: TextView
    private val rows = ArrayList<Pair<TemplateItem, Store>>()

    /** One editor's drafts store: how its rows are read and deleted, and the editor that opens them. */
    private class Store(
        val editor: Class<*>,
        val read: (Context, String) -> List<TemplateItem>,
        val delete: (Context, Int) -> Unit
    )

    private val stores = listOf(
        Store(LogoMakerActivity::class.java,
            { c, type -> DatabaseHandler.getInstance(c).run { queryRecords(type, "DESC").also { close() } } },
            { c, id -> DatabaseHandler.getInstance(c).run { deleteRecord(id); close() } }),
        Store(CardMakerActivity::class.java,
            { c, type -> CardsDraftsDBHandler.getInstance(c).run { getTemplates(type, "DESC").also { close() } } },
            { c, id -> CardsDraftsDBHandler.getInstance(c).run { deleteTemplate(id); close() } }),
        Store(StampMakerActivity::class.java,
            { c, type -> StampsDraftsDBHandler.getInstance(c).run { getDrafts(type, "DESC").also { close() } } },
            { c, id -> StampsDraftsDBHandler.getInstance(c).run { deleteDraft(id); close() } }),
        Store(LetterHeadMakerActivity::class.java,
            { c, type -> LhDraftsHandler.getInstance(c).run { getTemplateList(type, "DESC").also { close() } } },
            { c, id -> LhDraftsHandler.getInstance(c).run { deleteTemplate(id); close() } }),
        Store(FlyerMakerActivity::class.java,
            { c, type -> FlyerDraftsDbHandler.getInstance(c).run { getAllByType(type, "DESC").also { close() } } },
            { c, id -> FlyerDraftsDbHandler.getInstance(c).run { deleteById(id); close() } })
    )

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
            val loaded = stores.flatMap { store -> store.read(context, recordType).map { it to store } }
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

    /** Opens the row in its editor, which reads a row that is not "BUILT_IN_TEMP" from its own store. */
    private fun openRow(row: TemplateItem, store: Store) {
        startActivity(Intent(requireContext(), store.editor).apply {
            putExtra("templateId", row.templateId)
            putExtra("loadUserFrame", false)
            putExtra("Temp_Type", recordType)
        })
    }

    private fun deleteRow(row: TemplateItem, store: Store) {
        DeleteDialogHelper.showDeleteDialog(requireContext(), File(row.thumbnailPath ?: "")) { delete ->
            if (delete) {
                val context = requireContext().applicationContext
                CoroutineScope(Dispatchers.IO).launch {
                    store.delete(context, row.templateId)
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
            val (row, store) = rows[position]
            holder.title.text = getString(R.string.home_draft_title, row.templateId)
            // The row's preview picture, when it has one on storage; the logo placeholder otherwise.
            Glide.with(holder.image)
                .load(row.thumbnailPath?.takeIf { it.isNotEmpty() && File(it).exists() } ?: R.drawable.default_logo)
                .into(holder.image)
            holder.itemView.setOnClickListener { openRow(row, store) }
            holder.delete.setOnClickListener { deleteRow(row, store) }
        }
    }
}
