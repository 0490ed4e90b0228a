/*
 * Builds an IconsAdapter over the fragment's item list and current search text, using no-op
 * handlers for both ad callbacks. It stores the adapter on the fragment and attaches it to the
 * recycler view with a vertical linear layout.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.IconsAdapter

internal class RecyclerViewSetup(private val icons: FragmentIcons) {
    fun runSuspend() {
        val context = icons.requireContext()
        val itemList = icons.itemList
        val searchText = icons.getSearchText()
        icons.setAdapter(IconsAdapter(context, icons, itemList, searchText, IgnoreAdAction, IgnoreAdClick))
        icons.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(icons.requireContext())
            adapter = icons.getAdapter()
            // Gives this list its own view pool instead of sharing one.
            setRecycledViewPool(RecyclerView.RecycledViewPool())
        }
        icons.getAdapter().notifyDataSetChanged()
    }
}
