/*
 * Shows a horizontal strip of flyer background categories above a two-column grid of background
 * images, and hands the chosen image to the host activity. Once the view exists, loadCategories
 * builds five fixed categories, creates a chip for each and fills the grid for the first title. A
 * chip click refills the grid through populateGrid, which gets its image list from
 * getCategoryBackgrounds. prevChipBtn holds the highlighted chip and is swapped on each click.
 */
package app.flyers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ImageAdapter
import app.binding.ImageCardBinding
import app.binding.LinearRootBinding
import app.binding.RecyclerPanelBinding
import app.create.AssetLists
import app.create.ItemSelectListener
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.bumptech.glide.Glide
import fontFamily.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import textureName.CategoryItem
import unlockdialog.UnlockDialog

class FlyerBackgroundFragment : Fragment() {
    /**
     * Reset to an empty list in onViewCreated, so a recreated view does not add the same
     * categories twice.
     */
    lateinit var categoryTitles: ArrayList<CategoryItem>
    lateinit var binding: RecyclerPanelBinding
    /**
     * The chip currently treated as selected; createCategoryButton sets it before any click
     * listener can read it.
     */
    lateinit var prevChipBtn: ImageCardBinding
    /**
     * Receives every background that gets applied, whether free or unlocked.
     */
    lateinit var getImage: ItemSelectListener
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerPanelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the hosting activity does not implement ItemSelectListener.
        getImage = requireActivity() as ItemSelectListener
        categoryTitles = arrayListOf()
        loadCategories()
    }

    /**
     * Adds one chip plus a LinearRootBinding element to scrollLayout, so chips appear in the order
     * this is called.
     */
    private fun createCategoryButton(flyerIcName: CategoryItem) {
        val categoryButton = ImageCardBinding.inflate(layoutInflater)
        val linearLayoutBinding = LinearRootBinding.inflate(layoutInflater)
        categoryButton.textView.text = flyerIcName.title
        Glide.with(this).load(flyerIcName.iconUrl).into(categoryButton.imageView)
        categoryButton.root.setOnClickListener {
            // Clicking the chip that is already selected does nothing, so the grid is not rebuilt
            // for the same category.
            if (prevChipBtn != categoryButton) {
                CoroutineScope(Dispatchers.Main).launch {
                    populateGrid(flyerIcName.title)
                }
                // The new chip takes an accent background with base text, while the old chip
                // reverts to a base background with accent text.
                categoryButton.contentLayout.setBackgroundColor(requireActivity().getColor(R.color.chipAccent))
                categoryButton.textView.setTextColor(requireActivity().getColor(R.color.chipBase))
                prevChipBtn.contentLayout.setBackgroundColor(requireActivity().getColor(R.color.chipBase))
                prevChipBtn.textView.setTextColor(requireActivity().getColor(R.color.chipAccent))
                prevChipBtn = categoryButton
            }
        }
        binding.scrollLayout.addView(categoryButton.root)
        binding.scrollLayout.addView(linearLayoutBinding.root)
        // True for the first chip added to this view. That includes a recreated view, where
        // prevChipBtn still points at a chip in the old, detached layout. Later chips leave
        // prevChipBtn alone, so the first chip starts as the selected one.
        if (!::prevChipBtn.isInitialized || prevChipBtn.root.parent != binding.scrollLayout) {
            prevChipBtn = categoryButton
            // The starting chip is coloured as selected only when its title is exactly "Eid".
            // Otherwise it shows base colours even though it still counts as selected.
            if (flyerIcName.title == "Eid") {
                categoryButton.contentLayout.setBackgroundColor(requireActivity().getColor(R.color.chipAccent))
                categoryButton.textView.setTextColor(requireActivity().getColor(R.color.chipBase))
            }
        }
    }

    /**
     * Matches the display title against fixed strings, and any title not listed falls back to the
     * Eid folder. Each case passes its folder and a number to AssetLists.listAssets.
     */
    private fun getCategoryBackgrounds(category: String): ArrayList<String> {
        val returnItems = arrayListOf<String>()
        returnItems.clear()
        when (category) {
            "Hiring" -> returnItems.addAll(AssetLists.listAssets("FlyersBackgrounds/Hiring",10))
            "Sales" -> returnItems.addAll(AssetLists.listAssets("FlyersBackgrounds/Sales",10))
            "Eid" -> returnItems.addAll(AssetLists.listAssets("FlyersBackgrounds/Eid",10))
            "Ramadan" -> returnItems.addAll(AssetLists.listAssets("FlyersBackgrounds/Ramadan",10))
            "Party" -> returnItems.addAll(AssetLists.listAssets("FlyersBackgrounds/Party",9))
            else -> returnItems.addAll(AssetLists.listAssets("FlyersBackgrounds/Eid",10))
        }
        return returnItems
    }

    private fun populateGrid(category: String) {
        val context: Context = requireContext()
        val categoryBackgrounds = getCategoryBackgrounds(category)
        // The middle adapter argument is ignored, and isPro decides whether the ad dialog must
        // succeed before the image is applied.
        val backgroundItemClickListener: (String, Int, Boolean) -> Unit = { btmp, _, isPro ->
            if (isPro) {
                // Locked items are applied only after the ad has been watched
                UnlockDialog.show2(
                    requireContext(),
                    btmp,
                    "Unlock Background",
                    "Watch an Ad to unlock this item.",
                    object : ResultCallback {
                        override fun onResult(isUnlocked: Boolean?) {
                            // A null or false result leaves the background unapplied.
                            if (isUnlocked == true) {
                                getImage.onItemSelected(btmp,"Background","",null,null,"",0,"","hideVideo",false)
                            }
                        }
                    }
                )
            } else {
                // Same call as the unlocked path, so free and unlocked items reach the activity
                // identically.
                getImage.onItemSelected(btmp,"Background","",null,null,"",0,"","hideVideo",false)
            }
        }
        val imageAdapter = ImageAdapter(context, categoryBackgrounds, backgroundItemClickListener)
        val recyclerView: RecyclerView = binding.itemList
        // Each call builds a new adapter and a new two-column layout manager, replacing the whole
        // previous grid.
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = imageAdapter
    }

    private fun loadCategories() {
        CoroutineScope(Dispatchers.Main).launch {
            val staticCategories = arrayOf(
                CategoryItem(
                    getString(R.string.cat61),
                    "file:///android_asset/slider_logo/60.webp"
                ),

                CategoryItem(
                    getString(R.string.cat62),
                    "file:///android_asset/slider_logo/61.webp"
                ),

                CategoryItem(
                    getString(R.string.cat63),
                    "file:///android_asset/slider_logo/62.webp"
                ),

                CategoryItem(
                    getString(R.string.cat14),
                    "file:///android_asset/slider_logo/10.webp"
                ),

                CategoryItem(
                    getString(R.string.cat64),
                    "file:///android_asset/slider_logo/63.webp"
                )
            )
            // The array order becomes the chip order. The grid starts on the cat61 title, which
            // belongs to the first chip, the one initially held in prevChipBtn.
            categoryTitles.addAll(staticCategories)
            for (catItem: CategoryItem in categoryTitles) {
                createCategoryButton(catItem)
            }
            populateGrid(getString(R.string.cat61))
        }
    }
}
