/*
 * Shows each font path in fontsList as a row that renders the word "Text" in that font, and
 * highlights the chosen row's text color. onBindViewHolder hands each row to bindFont, which sets
 * the typeface, resets the color and reapplies the highlight when the row matches
 * selectedPosition. A tap reports the font path to fontClickListener, then moves selectedPosition
 * and redraws every row. Each position is its own view type, so holders are never shared between
 * positions.
 */
package app.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fontFamily.FontClickListener
import resources.ColorIds
import resources.LayoutIds
import resources.ViewIds

class FontAdapter(
    private val context: Context,
    private val fontsList: Array<String>,
    private val fontClickListener: FontClickListener
) : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    /**
     * -1 matches no position, so every row draws unhighlighted until a tap or an outside call to
     * setSelectedPosition.
     */
    private var selectedPosition: Int = -1

    fun bindFont(viewHolder: FontViewHolder, position: Int) {
        // Entry 0 is drawn in the system default typeface and its string is never loaded; every
        // other entry must be an asset path that createFromAsset can open.
        if (position == 0) {
            viewHolder.label.typeface = Typeface.DEFAULT
        } else {
            Log.e("position", "" + position)
            viewHolder.label.typeface = Typeface.createFromAsset(context.assets, fontsList[position])
        }
        // Reset first because a holder may have been highlighted earlier, and only the matching
        // row should keep the selected color.
        inactiveLayout(viewHolder)
        if (position == selectedPosition) {
            activeLayout(viewHolder)
        }
        // The listener keeps the position from this bind; the full refresh after each selection
        // rebinds every row with its current position.
        viewHolder.itemView.setOnClickListener {
            onItemClick(position, it)
        }
    }

    class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val container: RelativeLayout = view.findViewById(ViewIds.llFont)
        val label: TextView = view.findViewById(ViewIds.txtFont)

        init {
            label.text = "Text"
        }
    }

    /*
    * Highlights the text of the selected font
    */
    private fun activeLayout(holder: FontViewHolder) {
        holder.label.setTextColor(
            ContextCompat.getColor(
                context,
                ColorIds.fontTextSelected
            )
        )
    }

    /*
    * Resets the text to the default color
    */
    private fun inactiveLayout(holder: FontViewHolder) {
        holder.label.setTextColor(
            ContextCompat.getColor(
                context,
                ColorIds.fontText
            )
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FontViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view: View = inflater.inflate(LayoutIds.itemFont, viewGroup, false)
        val swatchViewHolder: FontViewHolder = FontViewHolder(view)

        // viewType is the position (see getItemViewType), so each item view's id equals its row,
        // e.g. row 3 gets id 3.
        view.id = viewType
        viewGroup.isFocusable = false
        viewGroup.isFocusableInTouchMode = false

        return swatchViewHolder
    }

    /**
     * A distinct type per row means RecyclerView only recycles a holder back into the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return fontsList.size
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        bindFont(holder, position)
    }

    /**
     * The listener receives the raw list entry, so tapping row 0 passes fontsList[0] even though
     * that row shows the default typeface.
     */
    private fun onItemClick(position: Int, view: View) {
        fontClickListener.onFontSelected(fontsList[position])
        setSelectedPosition(position)
    }

    /**
     * Passing -1 clears the highlight; notifyDataSetChanged rebinds all rows so the old row loses
     * its color and the new one gains it.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
