/*
 * This ViewPager2 adapter builds each page from a PageItem's class name, using the
 * FragmentManager's FragmentFactory. Items must be added through addItem. A created fragment is
 * cached on its item and returned again on the next createFragment.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PageAdapter(
    private val context: Context,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * Only title and clazz are written to the parcel. A PageItem rebuilt from a parcel therefore
     * has a null fragment and gets a new instance. A null string read back throws.
     */
    data class PageItem(
        val title: String,
        val clazz: String
    ) : Parcelable {
        var fragment: Fragment? = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.title)
            parcel.writeString(this.clazz)
        }

        override fun describeContents(): Int {
            return 0
        }

        object PageItemCreator : Parcelable.Creator<PageItem> {
            override fun createFromParcel(parcel: Parcel): PageItem {
                val title = parcel.readString()!!
                val clazz = parcel.readString()!!
                return PageItem(title, clazz)
            }

            override fun newArray(size: Int): Array<PageItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Parcelable needs a static CREATOR, and this companion supplies it by delegating to
         * PageItemCreator.
         */
        companion object CREATOR : Parcelable.Creator<PageItem> by PageItemCreator
    }

    private val items: MutableList<PageItem> = mutableListOf()
    private val fragmentFactory: FragmentFactory = fm.fragmentFactory

    /**
     * The cached fragment is reused when present; otherwise one is instantiated by class name with
     * the context's class loader. An index outside items throws.
     */
    override fun createFragment(position: Int): Fragment {
        val item: PageItem = getItem(position)
        var fragment = item.fragment
        if (null == fragment) {
            fragment = fragmentFactory.instantiate(this.context.classLoader, item.clazz)
        }
        item.fragment = fragment
        return fragment
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each id equals its position, so an id refers to whichever item currently sits at that index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun addItem(item: PageItem) {
        this.items += item
    }

    /**
     * Reads lock on the items list itself.
     */
    fun getItem(index: Int): PageItem {
        synchronized(this.items) {
            return this.items[index]
        }
    }
}
