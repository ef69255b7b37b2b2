package im.zebra.store.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import im.zebra.base.router.RouteUtils
import im.zebra.store.R
import im.zebra.store.RetryCallback
import im.zebra.store.databinding.StoreHomeFragmentBinding
import im.zebra.store.floor.data.Column
import im.zebra.store.home.puzzle.PuzzleActivity
import im.zebra.store.search.SearchActivity
import maka.components.network.response.State
import maka.conponents.base.statusbar.StatusbarUtil
import kotlin.math.abs

/**
 * Hosts the store home screen: column tabs, a list of floors for the selected column, and a header
 * that shrinks as the app bar collapses.
 */
class HomeFragment : Fragment() {

    /**
     * Assigned only at the end of onCreateView, so onViewCreated sees a fully wired binding; never
     * cleared here.
     */
    private var binding: StoreHomeFragmentBinding? = null
    private val factory by lazy { HomeViewModelFactory() }
    /**
     * The view model comes from HomeViewModelFactory, which is created lazily on first access.
     */
    internal val viewModel by viewModels<HomeViewModel> { factory }
    internal var recyclerAdapter: HomeRecyclerAdapter? = null
    /**
     * Ensures columns are requested only on the first onResume of this fragment instance.
     */
    private var isFirst: Boolean = true

    /**
     * The column of the most recently selected tab; it stays null until a tab is chosen, so retry
     * does nothing before then.
     */
    internal var currCol: Column? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<StoreHomeFragmentBinding>(inflater, R.layout.store_home_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel

        // The adapter starts empty and is filled by the floors observer.
        recyclerAdapter = HomeRecyclerAdapter(arrayListOf()).apply {
            onTemplateClickListener = {
                RouteUtils.getRouter().openEditorByTemplate(requireContext(), "home", it.template_id)
            }
            setOnItemChildClickListener { _, _, position ->
                RouteUtils.getRouter().routeByUri(requireContext(), "home", data[position].redirect_info.jumpUrl)
            }
        }
        binding.recycler.adapter = recyclerAdapter

        // Shrink the header by up to 15% as the app bar collapses
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange: Int = appBarLayout.totalScrollRange
            // The offset runs from 0 down to -totalScrollRange, so the scale runs from 1.0 to
            // 0.85; for example, half collapsed gives 1 - 0.5 * 0.15 = 0.925.
            val scale: Float = 1.0f - abs(verticalOffset.toFloat()) / totalScrollRange * 0.15f
            binding.clHeader.scaleX = scale
            binding.clHeader.scaleY = scale
        })

        viewModel.floors.observe(viewLifecycleOwner, Observer {
            // For any state other than SUCCESS, the header is re-expanded and the list is jumped
            // to the top before its contents are replaced.
            if (it.state != State.SUCCESS) {
                binding.appbar.setExpanded(true, true)
                binding.recycler.scrollToPosition(0)
            }
            // Null data replaces the list with an empty one, so items from the previous column are
            // cleared.
            recyclerAdapter?.setNewInstance(it.data?.floors ?: arrayListOf())
        })

        binding.tvSearch.setOnClickListener {
            SearchActivity.open(requireContext(), "home")
        }

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            viewModel.columns.observe(viewLifecycleOwner, Observer {
                val list = it.data
                if (list != null) {
                    // Tab names are mapped in list order, so the index passed to the callback
                    // selects the matching column.
                    HomeTabHelper.createTabs(tabLayout, list.map { it.name }) {
                        currCol = list[it]
                        viewModel.getFloors(list[it].id)
                    }
                }
            })
            // The retry callback reloads floors only for the current column, and never reloads the
            // columns themselves.
            retryCallback = object : RetryCallback {
                override fun retry() {
                    currCol?.let {
                        viewModel.getFloors(it.id)
                    }
                }
            }
            // This cast requires the layout to give the app bar an ExpandAppBarBehavior; any other
            // behavior throws ClassCastException.
            val behavior = (appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior as ExpandAppBarBehavior
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback(){
                // Returning false stops the user from dragging the app bar directly, so it moves
                // only with the list.
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The behavior is told scrolling is true while the user drags and false once
                    // idle; the settling state leaves the flag unchanged.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        behavior.setScrolling(false)
                    }
                    if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        behavior.setScrolling(true)
                    }
                }
            })
            framePuzzle.setOnClickListener {
                PuzzleActivity.start(requireContext())
            }
            frameCreate.setOnClickListener {
                RouteUtils.getRouter().openEditorByBlank(requireContext(), "home")
            }
            frameCut.setOnClickListener {
                RouteUtils.getRouter().openCut(requireContext(), "home")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Later resumes skip the reload, so the tabs and floors already loaded are kept.
        if (isFirst) {
            isFirst = false
            viewModel.getColumns()
        }

        // The status bar colour and dark icons are reapplied on every resume, not only the first.
        StatusbarUtil.setStatusBarColor(requireActivity(), Color.parseColor("#FFC01F"))
        StatusbarUtil.lightMode(requireActivity(), false)

    }

    override fun onDestroy() {
        // Drops the adapter reference; the binding field is left as it is.
        recyclerAdapter = null
        super.onDestroy()
    }
}
