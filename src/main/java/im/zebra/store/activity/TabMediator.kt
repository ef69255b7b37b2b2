/*
 * Links the bottom TabLayout to the ViewPager2 and gives each tab an inflated custom view holding
 * a label and an icon. Only tab 0's label is made visible here; later label changes come from
 * TabSelectedListener.
 */
package im.zebra.store.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import im.zebra.store.R
import im.zebra.store.databinding.StoreTabItemBinding

object TabMediator {
    fun bind(context: Context, layoutInflater: LayoutInflater, tabLayout: TabLayout, viewPager2: ViewPager2) {
        // Indexed by pager position, so the order must match FragmentAdapter's pages.
        val tabs = arrayOf("首页" to R.drawable.store_tab_home,
            "分类" to R.drawable.store_tab_classify,
            "我的" to R.drawable.store_tab_user)
        // The flags turn on auto-refresh when the pager's adapter changes and turn off smooth
        // scrolling when a tab is clicked.
        TabLayoutMediator(tabLayout, viewPager2, true, false, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                val viewBinding = DataBindingUtil.inflate(layoutInflater,
                    R.layout.store_tab_item,
                    null,
                    false) as StoreTabItemBinding
                viewBinding.apply {
                    text.text = tabs[position].first
                    icon.setImageResource(tabs[position].second)
                    // Page 0 is the default page, so its label starts visible.
                    if (position == 0) {
                        text.visibility = View.VISIBLE
                    }
                }
                // Inflated with no parent, so the root needs explicit params to fill the tab.
                viewBinding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                tab.customView = viewBinding.root
            }
        }).attach()
    }
}
