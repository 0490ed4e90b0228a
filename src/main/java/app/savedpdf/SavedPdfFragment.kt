/*
 * Shows the saved invoice PDFs in a list and opens a tapped entry in a PDF viewer. onCreateView
 * builds the Room database, a repository over its saved-PDF DAO and a view model through a
 * factory; onViewCreated then observes the view model's list for as long as the view lives. The
 * database is kept in a field so that a recreated view reuses it, and onDestroy closes it.
 * onCreateView must run before onViewCreated, because the observer needs the view model and
 * binding it sets.
 */
package app.savedpdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room
import app.adapter.SavedInvoiceAdapter
import app.binding.TextListBinding
import app.config.DatabaseConstants
import app.savedpdf.viewmodel.SavedPdfRepository
import app.savedpdf.viewmodel.SavedPdfViewModel
import app.savedpdf.viewmodel.SavedPdfViewModelFactory
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.dto.InvoiceDatabase
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo

class SavedPdfFragment : Fragment() {
    lateinit var binding: TextListBinding
    lateinit var savedPDFViewModel: SavedPdfViewModel

    /** The database opened with the first view; closed in onDestroy. */
    private var savedDb: InvoiceDatabase? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextListBinding.inflate(layoutInflater)

        // The database is built only when savedDb is still null, and later views take the stored
        // instance. Main-thread queries are allowed, and with fallbackToDestructiveMigration Room
        // drops and recreates the tables when no migration covers a schema change.
        val db = savedDb ?: Room.databaseBuilder(
            requireActivity().applicationContext, InvoiceDatabase::class.java,
            DatabaseConstants.databaseName()
        ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { savedDb = it }
        val savedPdfRepository = SavedPdfRepository(db.getSavedPdfDao())
        val savedPDFViewModelFactory = SavedPdfViewModelFactory(savedPdfRepository)
        // The provider is scoped to this fragment, so a view model already created for it is
        // returned and the new factory is ignored; the repository built above is only used the
        // first time.
        savedPDFViewModel =
            ViewModelProvider(this, savedPDFViewModelFactory)[SavedPdfViewModel::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is registered once per view and is bound to the view's lifetime.
        savedPDFViewModel.getAllSavedPdfs()
            .observe(
                viewLifecycleOwner
            ) { itemList ->
                if (itemList.isNotEmpty()) {
                    binding.titleText.setVisibility(View.GONE)
                    binding.recyclerView.setVisibility(View.VISIBLE)
                    // A new adapter and layout manager are set on every emission, so each change
                    // to the saved list rebuilds the whole list.
                    val savedInvoiceAdapter =
                        SavedInvoiceAdapter(
                            requireContext(),
                            itemList,
                        ) {
                            startActivity(
                                PdfViewerActivity.launchPdfFromPath(
                                    requireActivity(),
                                    it.pdfPath,
                                    it.pdfName,
                                    saveTo.DOWNLOADS,
                                    false
                                )
                            )
                        }
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    binding.recyclerView.setHasFixedSize(true)
                    binding.recyclerView.adapter = savedInvoiceAdapter
                } else {
                    // An empty list shows the title text in place of the list.
                    binding.titleText.setVisibility(View.VISIBLE)
                    binding.recyclerView.setVisibility(View.GONE)
                }
            }
    }

    override fun onDestroy() {
        savedDb?.close()
        super.onDestroy()
    }
}
