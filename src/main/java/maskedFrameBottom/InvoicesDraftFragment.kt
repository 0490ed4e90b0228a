package maskedFrameBottom

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room
import app.adapter.InvoiceMakerAdapter
import app.binding.TextListBinding
import app.config.DatabaseConstants
import app.invoices.data.InvoiceItemDao
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.dto.InvoiceDatabase
import com.ad.logo.maker.esports.gaming.logo.creator.app.R

/**
 * The invoice drafts (the invoicemakerinfo rows) on the invoices side of DraftTypeFragment; a tap
 * reopens the draft in InvoiceMainActivity to go on editing it.
 */
class InvoicesDraftFragment : Fragment() {
    lateinit var binding: TextListBinding
    private lateinit var invoiceDao: InvoiceItemDao
    private var invoiceDatabase: InvoiceDatabase? = null
    private var draftsData: LiveData<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextListBinding.inflate(layoutInflater)
        binding.titleText.setText(R.string.invoice_drafts_empty)
        // The same database the invoice maker saves its drafts in.
        val database = Room.databaseBuilder(
            requireActivity(), InvoiceDatabase::class.java,
            DatabaseConstants.databaseName()
        ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
        invoiceDatabase = database
        invoiceDao = database.getInvoiceItemDao()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    /** Read again on every resume, so a draft saved in the invoice maker shows on return. */
    override fun onResume() {
        super.onResume()
        val liveDrafts = invoiceDao.observeAll()
        draftsData = liveDrafts
        liveDrafts.observe(this) { drafts ->
            binding.titleText.visibility = if (drafts.isEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (drafts.isEmpty()) View.GONE else View.VISIBLE
            binding.recyclerView.adapter = InvoiceMakerAdapter(requireContext(), drafts) { draft ->
                InvoiceMainActivity.invoiceIdValue = draft.modelId
                // A draft without a logo must not show the logo of the invoice opened before it.
                InvoiceMainActivity.invoiceBitmapValue = null
                startActivity(
                    Intent(requireContext(), InvoiceMainActivity::class.java)
                        .putExtra(InvoiceMainActivity.updateInvoiceKey, true)
                )
            }
        }
    }

    override fun onPause() {
        draftsData?.removeObservers(this)
        draftsData = null
        super.onPause()
    }

    override fun onDestroyView() {
        invoiceDatabase?.close()
        invoiceDatabase = null
        super.onDestroyView()
    }
}
