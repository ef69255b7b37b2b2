/*
 * Shows the results of a template search as a list that loads more pages as the user scrolls.
 * startSearch stores the word and asks SearchViewModel for the first page, and the load-more
 * listener asks for later pages using that same stored word. Two LiveData observers bound to
 * viewLifecycleOwner handle the results: refresh results replace the list, and load-more results
 * are appended or end paging. Clicking a row opens the editor with that row's template_id.
 */
package im.zebra.store.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import im.zebra.base.router.RouteUtils
import im.zebra.store.R
import im.zebra.store.databinding.StoreSearchFragmentBinding
import maka.components.network.response.State

class SearchFragment : Fragment() {

    private val factory by lazy { SearchViewModelFactory() }
    private val viewModel by viewModels<SearchViewModel> { factory }
    private var recyclerAdapter: SearchRecyclerAdapter? = null
    private var emptyText: TextView? = null
    /**
     * The query in use. loadMore and the empty-result text both read it, so paging keeps following
     * the last word given to startSearch. It is empty until that first call.
     */
    private var word: String = ""

    companion object {
        /**
         * The word is stored under "arg_word", which onActivityCreated reads back to start the
         * first search.
         */
        fun newInstance(word: String): SearchFragment {
            val fragment = SearchFragment()
            val arguments = Bundle()
            arguments.putString("arg_word", word)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<StoreSearchFragmentBinding>(
            inflater,
            R.layout.store_search_fragment,
            container,
            false
        )
        val adapter = SearchRecyclerAdapter()
        // Runs when the list nears its end and requests the next page of the stored word. Results
        // come back through loadMoreTemplates.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore(word)
        }
        val emptyView =
            LayoutInflater.from(context)
                .inflate(R.layout.store_layout_search_empty, binding.recycler, false)
        emptyText = emptyView.findViewById(R.id.tv_empty)
        adapter.setEmptyView(emptyView)
        // Positions index straight into the adapter's data.
        adapter.setOnItemClickListener { _, _, position ->
            RouteUtils.getRouter().openEditorByTemplate(
                requireContext(),
                "search",
                adapter.data[position].template_id
            )
        }
        this.recyclerAdapter = adapter
        // A refresh result replaces the whole list. Only SUCCESS is handled, so a failed refresh
        // leaves the current list on screen. A null or empty result empties the list, which lets
        // the empty view show the text naming the word.
        viewModel.refreshTemplates.observe(viewLifecycleOwner) { res ->
            if (res?.state == State.SUCCESS) {
                val data = res.data
                if (data.isNullOrEmpty()) {
                    emptyText?.text = "没有找到 ‘$word’ 相关模版\n换个词试试吧~"
                }
                recyclerAdapter?.setNewInstance(res.data?.toMutableList())
            }
        }
        // A null value is skipped, because each refresh posts null here to clear any earlier page.
        // An empty success means no further pages, so paging is marked as ended. Any other state
        // marks the load as failed.
        viewModel.loadMoreTemplates.observe(viewLifecycleOwner) { res ->
            if (res != null) {
                if (res.state == State.SUCCESS) {
                    val data = res.data
                    if (data.isNullOrEmpty()) {
                        recyclerAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        recyclerAdapter?.addData(data)
                        recyclerAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    recyclerAdapter?.loadMoreModule?.loadMoreFail()
                }
            }
        }
        binding.recycler.adapter = recyclerAdapter
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or empty word starts no search.
        val word: String? = arguments?.getString("arg_word")
        if (!word.isNullOrEmpty()) {
            startSearch(word)
        }
    }

    /**
     * 开始搜索，仅在生命周期至少为 CREATED 时生效
     */
    fun startSearch(word: String) {
        // Calls made before CREATED, or after destruction, are ignored and do not store the word.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            this.word = word
            viewModel.refresh(word)
        }
    }

    override fun onDestroyView() {
        // The ?. calls in the observers skip any update once this reference is cleared.
        recyclerAdapter = null
        super.onDestroyView()
    }

}
