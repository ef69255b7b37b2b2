/*
 * Supplies one PuzzleFragment page per floor to a ViewPager2, so the page count equals floors.size
 * and page n receives floors[n].templates, with null turned into an empty list.
 */
package im.zebra.store.home.puzzle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.zebra.store.floor.data.Floor

class PuzzleAdapter2(fa: FragmentActivity, private var floors: List<Floor>) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return floors.size
    }

    override fun createFragment(position: Int): Fragment {
        val templates = floors[position].templates;
        return PuzzleFragment.newInstance(templates?: emptyList())
    }
}
