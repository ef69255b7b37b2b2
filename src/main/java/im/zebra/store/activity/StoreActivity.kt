/*
 * Hosts the store's three-page pager under a custom bottom tab bar, and opens the page named by
 * the tab_position extra. onCreate sets the pager adapter, then links the tabs through
 * TabMediator, then adds the listener that toggles tab labels.
 */
package im.zebra.store.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import im.zebra.store.R
import im.zebra.store.databinding.StoreActivityBinding

import maka.conponents.base.statusbar.StatusbarUtil

class StoreActivity : AppCompatActivity() {
    private var binding: StoreActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusbarUtil.lightMode(this, true)
        binding = DataBindingUtil.setContentView(this, R.layout.store_activity)
        with(binding!!.viewPager) {
            adapter = FragmentAdapter(this@StoreActivity)
            // With only three pages, a limit of 3 keeps every page alive once created.
            offscreenPageLimit = 3
            // Swiping is off, so pages change only through tab taps or setCurrentItem.
            isUserInputEnabled = false
        }
        TabMediator.bind(this, layoutInflater, binding!!.bottom, binding!!.viewPager)
        binding!!.bottom.addOnTabSelectedListener(TabSelectedListener())
        // After recreation the pager restores its own page, so the extra is applied only on a
        // fresh start; a missing extra gives page 0.
        if (savedInstanceState == null) {
            binding!!.viewPager.setCurrentItem(intent.getIntExtra("tab_position", 0), false)
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val pos = it.getIntExtra("tab_position", 0)
            // Does nothing if binding has not been set.
            binding?.viewPager?.setCurrentItem(pos, false)
        }
    }

    companion object {
        /**
         * Internal to the module; the extra it stores is read by onCreate or onNewIntent.
         */
        internal fun start(context: Context, tabPosition: Int) {
            val intent = Intent(context, StoreActivity::class.java).apply {
                putExtra("tab_position", tabPosition)
            }
            context.startActivity(intent)
        }
    }

}
