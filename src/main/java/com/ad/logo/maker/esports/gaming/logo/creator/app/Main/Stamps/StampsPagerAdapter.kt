/*
 * Feeds StampsHomeScreen's prebuilt fragmentsList to its ViewPager2 by position; the list must be
 * filled before this adapter is attached.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class StampsPagerAdapter(private val screen: StampsHomeScreen) :
    FragmentStateAdapter(screen) {

    override fun getItemCount(): Int {
        return screen.fragmentsList.size
    }

    override fun createFragment(position: Int): Fragment {
        return screen.fragmentsList[position]
    }
}
