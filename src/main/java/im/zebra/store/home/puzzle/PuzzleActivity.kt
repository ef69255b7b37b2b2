/*
 * Shows puzzle templates grouped by floor, with one tab and pager page per floor. onCreate binds
 * the layout, sets a light status bar and wires the back button. It then asks the view model to
 * load floors and observes the result. Each non-empty floor list installs a new PuzzleAdapter2 and
 * a TabLayoutMediator whose tabs use inflated custom views titled with the floor names.
 */
package im.zebra.store.home.puzzle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import im.zebra.store.R
import im.zebra.store.databinding.StoreActivityPuzzleBinding
import im.zebra.store.databinding.StoreHomeTabItemBinding
import maka.conponents.base.statusbar.StatusbarUtil

private const val TAG = "PuzzleActivity"

class PuzzleActivity : AppCompatActivity() {

    private val factory:PuzzleViewModelFactory by lazy {
        PuzzleViewModelFactory()
    }
    /**
     * Created through factory on first access and kept across configuration changes, as viewModels
     * does.
     */
    private val viewModel: PuzzleViewModel by viewModels { factory }

    companion object {
        fun start(context:Context){
            val starter = Intent(context, PuzzleActivity::class.java)
            context.startActivity(starter)
        }
    }

    lateinit var binding: StoreActivityPuzzleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.store_activity_puzzle)
        // Lets data-bound expressions in the layout follow LiveData with this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        StatusbarUtil.lightMode(this, true);
        initView()
        initData()
    }

    private fun initData() {
        // Loading starts before the observer is attached; LiveData still hands the latest value to
        // the observer once it is active.
        viewModel.getFloors()
        viewModel.floors.observe(this) {
            Log.e(TAG, "initData: $it",)
            // A null payload or an empty list leaves the pager and tabs as they were.
            val floors = it.data?.floors ?: return@observe
            if(floors.isEmpty()){
                return@observe
            }
            // Index n holds floors[n].name, so it lines up with the page the adapter creates at
            // position n.
            val titles = mutableListOf<CharSequence?>()
            floors.forEach {
                titles.add(it.name)
            }
            val puzzleAdapter = PuzzleAdapter2(this@PuzzleActivity, floors)
            binding.viewPager.adapter = puzzleAdapter
            // The two flags are autoRefresh and smoothScroll, so tabs are rebuilt whenever the
            // adapter's data changes.
            TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true){ tab, position ->
                val tabBinding =
                    DataBindingUtil.inflate<StoreHomeTabItemBinding>(
                        layoutInflater,
                        R.layout.store_home_tab_item,
                        null,
                        false
                    )
                tabBinding.text.text = titles[position]
                // MATCH_PARENT makes the custom view fill the whole tab.
                tabBinding.root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                tab.customView = tabBinding.root
            }.attach()
        }
    }

    private fun initView() {
        binding.tvBack.setOnClickListener { finish() }
    }
}
