/*
 * Shows a category screen: one indicator tab per top-level classify, and a grid list showing the
 * entities of the selected tab. The view model loads once, on the first onResume. Its LiveData
 * result is observed in onViewCreated, turned into classify/entity pairs and passed to bindViews,
 * which rebuilds the tabs and shows the first pair's entities. Binding and adapter sit in nullable
 * fields set in onCreateView and cleared in onDestroy. Tapping an image or text row routes by that
 * row's jump URL, and the retry callback and search field trigger a reload and the search screen.
 */
package im.zebra.store.classify

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import im.zebra.base.router.RouteUtils
import im.zebra.store.R
import im.zebra.store.RetryCallback
import im.zebra.store.classify.data.Classify
import im.zebra.store.databinding.StoreClassifyFragmentBinding
import im.zebra.store.search.SearchActivity

import kotlin.Pair

import maka.conponents.base.extensions.px
import maka.conponents.base.statusbar.StatusbarUtil

class ClassifyFragment : Fragment() {
    /**
     * bindViews reaches this only through a safe call, so it does nothing while the field is null.
     */
    private var binding: StoreClassifyFragmentBinding? = null
    private var recyclerAdapter: ClassifyRecyclerAdapter? = null

    private val factory by lazy { ClassifyViewModelFactory() }
    private val viewModel by viewModels<ClassifyViewModel> { factory }
    /**
     * Guards the load in onResume so it runs only on the first resume of this fragment instance;
     * later resumes only reapply the status bar style.
     */
    private var isFirst = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<StoreClassifyFragmentBinding>(
            inflater,
            R.layout.store_classify_fragment,
            container,
            false
        )
        // Without a lifecycle owner, layout expressions bound to the view model's LiveData would
        // not update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        // Retry re-requests the whole list through the same path as the first load.
        binding.retryCallback = object : RetryCallback {
            override fun retry() {
                viewModel.getClassifies()
            }
        }

        val adapter = ClassifyRecyclerAdapter()
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val itemViewType = adapter.getItemViewType(position)
            // HEAD rows are not clickable targets; only IMG and TEXT rows navigate, using the jump
            // URL of the row's own classify.
            if (itemViewType == ClassifyMultiEntity.IMG || itemViewType == ClassifyMultiEntity.TEXT) {
                RouteUtils.getRouter()
                    .routeByUri(requireContext(), "classify", adapter.data[position].classify.redirect_info.jumpUrl)
            }
        }
        recyclerAdapter = adapter
        binding.recycler.adapter = recyclerAdapter

        binding.tvSearch.setOnClickListener {
            SearchActivity.open(requireContext(), "classify")
        }

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading or error resources that carry no data are skipped, so the content already shown
        // stays until new data arrives.
        viewModel.classifies.observe(viewLifecycleOwner) { classifiesModelResource ->
            classifiesModelResource.data?.let {
                val classifiesMultiEntities = it.classifiesToMultiEntities()
                bindViews(classifiesMultiEntities)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            viewModel.getClassifies()
        }
        // Applied on every resume, not only the first, so coming back to this screen restores its
        // status bar color and light mode.
        StatusbarUtil.setStatusBarColor(requireActivity(), Color.parseColor("#F3F3F1"))
        StatusbarUtil.lightMode(requireActivity(), true)
    }

    override fun onDestroy() {
        binding = null
        recyclerAdapter = null
        super.onDestroy()
    }

    /**
     * Each pair becomes one tab: its Classify gives the tab label and its entity list is what the
     * recycler shows when that tab is picked. Tabs are removed and recreated on every call, so a
     * new result replaces the old tabs instead of appending. For example, three pairs give three
     * tabs, with tab 0 selected and the adapter holding pairs[0].second. An empty list leaves no
     * tabs and the adapter unchanged.
     */
    private fun bindViews(classifiesMultiEntities: List<Pair<Classify, List<ClassifyMultiEntity>>>) {
        binding?.apply {
            indicator.removeAllViews()
            for (i in classifiesMultiEntities.indices) {
                val classify = classifiesMultiEntities[i].first
                val textView =
                    layoutInflater.inflate(R.layout.store_classify_indicator_item, null) as TextView
                val layoutParams =
                    LinearLayout.LayoutParams(56.px.toInt(), 80.px.toInt())
                layoutParams.gravity = Gravity.END
                textView.layoutParams = layoutParams
                textView.text = classify.name
                if (i == 0) {
                    textView.isSelected = true
                    val detail = classifiesMultiEntities[i].second
                    recyclerAdapter?.setNewInstance(detail as MutableList<ClassifyMultiEntity>)
                }
                indicator.addView(textView)
            }

            // Selecting an indicator tab shows that classify's entities in the list
            indicator.children.forEachIndexed { index, view ->
                view.setOnClickListener {
                    // Selection is exclusive: only the tapped child ends up selected.
                    for (child in indicator.children) {
                        child.isSelected = (child == view)
                        recyclerAdapter?.let { adapter ->
                            if (adapter.data.isNotEmpty()) {
                                // Scrolls to the top before the data is swapped so the new tab
                                // starts at its first row; skipped when the adapter holds nothing.
                                recycler.scrollToPosition(0)
                            }
                            adapter.setNewInstance(classifiesMultiEntities[index].second as MutableList<ClassifyMultiEntity>)
                        }
                    }
                }
            }
        }
    }
}
