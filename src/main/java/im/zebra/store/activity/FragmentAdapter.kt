/*
 * Supplies the pager's three pages, creating a new fragment for each position the pager asks for.
 */
package im.zebra.store.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import im.zebra.store.classify.ClassifyFragment
import im.zebra.store.home.HomeFragment
import im.zebra.store.user.UserFragment

class FragmentAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun getItemCount() = 3

    /**
     * Any position other than 0 or 1 goes to UserFragment; the order must match the tab order in
     * TabMediator.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> ClassifyFragment()
        else -> UserFragment()
    }
}
