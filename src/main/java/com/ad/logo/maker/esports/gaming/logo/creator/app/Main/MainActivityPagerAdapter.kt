/*
 * Backs a ViewPager2 with the activity's fragmentsList, so the page count and each page's fragment
 * are read from that list at call time.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainActivityPagerAdapter(private val activity: MainActivity) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = activity.fragmentsList.size

    override fun createFragment(position: Int): Fragment =  activity.fragmentsList[position]

}
