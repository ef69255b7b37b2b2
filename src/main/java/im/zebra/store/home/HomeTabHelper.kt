/*
 * Rebuilds a TabLayout from a list of labels, giving each tab a custom layout whose text view
 * shows its label, and reports the index of each newly selected tab to a callback.
 */
package im.zebra.store.home

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import im.zebra.store.R

object HomeTabHelper {
    fun createTabs(
        tabLayout: TabLayout,
        texts: List<String>,
        onItemSelected: (index: Int) -> Unit
    ) {
        tabLayout.removeAllTabs()
        for (text in texts) {
            tabLayout.newTab().apply {
                setCustomView(R.layout.store_home_tab_item)
                customView?.apply {
                    findViewById<TextView>(R.id.text).text = text
                }
            }.apply {
                tabLayout.addTab(this)
            }
        }
        // The reported index is the tab's position, which matches the label's index in texts.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    onItemSelected(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Tapping the already selected tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }
}
