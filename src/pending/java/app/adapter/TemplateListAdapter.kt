package app.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.fragment.TemplatesFragment
import app.binding.CardItemBinding
import app.binding.SectionBinding
import grayOverlay.TemplateItem
import textureName.CategoricalTemplates
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BuiltinTemplatesActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplateListAdapter(
    private val context: Context,
    val parent :TemplatesFragment,
    listData: ArrayList<Any>,
    private val tempType: String?,
    private val selectedItem: (TemplateItem) -> Unit,
    private val seeAll: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var adViewType = 0
    private val templateViewType = 1
    private var itemWidth = 550f
    private var itemHeight = 550f
    private var items = ArrayList<Any>()
    init {
        items.addAll(listData)
    }
    fun replaceItems(data_:ArrayList<Any>){
        // The list is replaced with a fresh copy, so later edits to the caller's list do not show
        // up until this is called again.
        items= ArrayList()
        items.addAll(data_)
        // The whole data set may change, so every row is rebound.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every entry that is a NativeAd is shown as an ad row; any other entry is treated as a
        // template section, and onBindViewHolder casts it to CategoricalTemplates, so the list may
        // hold only these two kinds.
        return if (items[position] is NativeAd) {
            adViewType
        } else {
            templateViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            holder.bindAd(items[position] as NativeAd, position)

        } else if (holder is TemplateViewHolder) {
            holder.bindTemplate(
                items[position] as CategoricalTemplates,
                tempType,
                selectedItem,
                seeAll
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == adViewType)
        {
            val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdViewHolder(binding)

        }
        else
        {
            val binding = SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TemplateViewHolder(binding)
        }

    }
    inner class TemplateViewHolder(val mainTemplateItemBinding: SectionBinding): RecyclerView.ViewHolder(mainTemplateItemBinding.root) {
        fun bindTemplate(
            categoricalTemplates: CategoricalTemplates,
            tempType: String?,
            selectedItem: (TemplateItem) -> Unit,
            seeAll: (Any) -> Unit
        ){

            // Empty categories get no title, image, click handler or inner row; this guard also
            // keeps templates[0] below from failing.
            if (categoricalTemplates.templates.size > 0) {
                mainTemplateItemBinding.sectionText.text = categoricalTemplates.category.title
                Glide.with(mainTemplateItemBinding.root.context)
                    .load(categoricalTemplates.category.logo)
                    .into(mainTemplateItemBinding.sectionImage)

                mainTemplateItemBinding.sectionText.text = categoricalTemplates.category.title

                mainTemplateItemBinding.sectionCard.setOnClickListener {
                    parent.showAd(true) {
                        val intent =
                            Intent(mainTemplateItemBinding.root.context, BuiltinTemplatesActivity::class.java)
                        intent.apply {
                            putExtra("Title", categoricalTemplates.category.title)
                            putExtra("is_category", true)
                            putExtra(
                                "category_id",
                                categoricalTemplates.templates[0].category
                            )
                            // Temp_Type takes the category title here, not the tempType passed
                            // into the adapter.
                            putExtra("Temp_Type", categoricalTemplates.category.title)

                        }

                        mainTemplateItemBinding.root.context.startActivity(intent)
                    }

                }
                mainTemplateItemBinding.sectionList.layoutManager =
                    LinearLayoutManager(
                        mainTemplateItemBinding.root.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                // No item animations run in the inner horizontal row.
                mainTemplateItemBinding.sectionList.itemAnimator = null

                mainTemplateItemBinding.sectionList.adapter = TemplateAdapter4(
                    mainTemplateItemBinding.root.context,
                    categoricalTemplates.templates,
                    { template ->
                        val rewardedAdManager =
                            ((mainTemplateItemBinding.root.context as AppCompatActivity).application as BaseApplication).appContainer!!.prefsManager!!
                        // Pro users, and templates whose id is already in ImageRegistry.gallery,
                        // open the editor directly; all others see an ad first.
                        if(!rewardedAdManager.isProUser && !ImageRegistry.gallery.contains(template.id.toString()) )
                            {
                                // Non-pro users must go through an ad before opening a locked template
                                parent.showAd {
                                    // Both paths set this flag before the editor is started, so it
                                    // is in place when this screen resumes.
                                    AppSessionState.ignoreNextResume = true
                                    val intent =
                                        Intent(mainTemplateItemBinding.root.context, LogoMakerActivity::class.java)
                                    intent.apply {
                                        putExtra("templateId", template.id)
                                        putExtra("loadUserFrame", false)
                                        putExtra("Temp_Type", "BUILT_IN_TEMP")
                                    }
                                    mainTemplateItemBinding.root.context.startActivity(intent)
                                    parent.trackTemplateEdit(template)
                                }
                        }
                        else{
                            AppSessionState.ignoreNextResume = true
                            val intent =
                                Intent(mainTemplateItemBinding.root.context, LogoMakerActivity::class.java)
                            intent.apply {
                                putExtra("templateId", template.id)
                                putExtra("loadUserFrame", false)
                                putExtra("Temp_Type", "BUILT_IN_TEMP")
                            }
                            mainTemplateItemBinding.root.context.startActivity(intent)
                            parent.trackTemplateEdit(template)
                        }

                    },
                    {

                    }
                )

            }
        }
    }

    inner class AdViewHolder(val binding : CardItemBinding) : RecyclerView.ViewHolder(binding.root){

        fun bindAd(ad: NativeAd, position: Int){
            binding.itemText.visibility = View.VISIBLE
            // A recycled holder may still show an earlier ad, so the container is emptied before
            // the new one is added.
            binding.itemFrame.removeAllViews()
            // The ad is shown on the main thread because it adds views to adBanner.
            CoroutineScope(Dispatchers.Main).launch {
                ((binding.root.context as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.showSmallNative(binding.root.context as AppCompatActivity, ad, "native_ad_list",binding.itemFrame ,true)
            }



        }

    }
}
