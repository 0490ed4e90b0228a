/*
 * Feeds a ViewPager2 two pages: flyer templates at position 0 and backgrounds at 1. Any other
 * position falls back to templates.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments.FlyerTemplates
import flyer.background.BackgroundFragment

class TemplatePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * This count must stay in step with the branches in createFragment.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FlyerTemplates()
            1 -> BackgroundFragment()
            else -> FlyerTemplates()
        }
    }
}
