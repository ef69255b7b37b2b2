/*
 * Shows a floor page whose title and search word come either from a VIEW deep link's query
 * parameters or from intent extras. The title fills the header and the word seeds a hosted
 * SearchFragment. The back icon closes the page, and the search icon opens SearchActivity with the
 * source "floor".
 */
package im.zebra.store.search

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import im.zebra.store.R
import im.zebra.store.databinding.StoreFloorActivityBinding
import maka.conponents.base.statusbar.StatusbarUtil

/** 楼层页 */
class FloorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<StoreFloorActivityBinding>(this, R.layout.store_floor_activity)
        StatusbarUtil.lightMode(this, true)
        binding.ivBack.setOnClickListener { finish() }
        binding.ivSearch.setOnClickListener { SearchActivity.open(this, "floor") }
        // If any required value is missing, requireNotNull throws and onCreate fails. The source
        // value is checked but not kept, and the extras branch reads it under the key bundle_from.
        val (floorTitle, word) = if (intent.action == Intent.ACTION_VIEW) {
            requireNotNull(intent.data?.getQueryParameter("from"))
            requireNotNull(intent.data?.getQueryParameter("floorTitle")) to
                    requireNotNull(intent.data?.getQueryParameter("word"))
        } else {
            requireNotNull(intent.getStringExtra("bundle_from"))
            requireNotNull(intent.getStringExtra("floorTitle")) to requireNotNull(intent.getStringExtra("word"))
        }
        binding.tvTitle.text = floorTitle
        // Skips adding a fragment when a restored SearchFragment already fills the container.
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            .run { if (this !is SearchFragment) {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, SearchFragment.newInstance(word))
                    .commit()
            } }
    }
}
