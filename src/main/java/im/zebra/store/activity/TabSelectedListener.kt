/*
 * Shows the label of the newly selected tab and hides the label of the tab being left, so only the
 * selected tab shows text. It relies on each custom view holding a TextView with id text.
 */
package im.zebra.store.activity

import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import im.zebra.store.R

class TabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.let {
            it.findViewById<TextView>(R.id.text).visibility = View.VISIBLE
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.let {
            it.findViewById<TextView>(R.id.text).visibility = View.GONE
        }
    }

    /**
     * Reselecting leaves the labels unchanged.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
