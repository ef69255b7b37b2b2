/*
 * Lists one floor's templates and opens the editor for a tapped item. newInstance stores the
 * templates in the fragment arguments. Because arguments are restored when the fragment is
 * recreated, the list survives that. onCreateView reads them back, feeds a SearchRecyclerAdapter,
 * and on a click passes the item's template_id with "puzzle" to the router.
 */
package im.zebra.store.home.puzzle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import im.zebra.base.router.RouteUtils
import im.zebra.store.R
import im.zebra.store.databinding.StoreFragmentPuzzleBinding
import im.zebra.store.floor.data.Template
import im.zebra.store.search.SearchRecyclerAdapter

class PuzzleFragment : Fragment() {
    private var recyclerAdapter: SearchRecyclerAdapter? = null

    companion object {
        private const val KEY_TEMPLATES = "key_id"
        fun newInstance(templates: List<Template>): PuzzleFragment {
            return PuzzleFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because the Bundle call takes that type, not any
                    // List.
                    putParcelableArrayList(KEY_TEMPLATES, ArrayList(templates))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<StoreFragmentPuzzleBinding>(inflater, R.layout.store_fragment_puzzle, container, false)
        // A fresh adapter is made each time the view is created, for example when the pager
        // rebuilds the page.
        recyclerAdapter = SearchRecyclerAdapter()
        binding.recycler.adapter = recyclerAdapter

        // This is null when no arguments were set; the adapter then gets null and clicks do
        // nothing.
        val templates = arguments?.getParcelableArrayList<Template>(KEY_TEMPLATES);

        recyclerAdapter?.setNewInstance(templates)
        recyclerAdapter?.setOnItemClickListener { _, _, position ->
            templates?.let {
                // The position indexes the same list handed to the adapter.
                val id = it[position].template_id
                val router = RouteUtils.getRouter()
                router.openEditorByTemplate(requireContext(), "puzzle", id)
            }

        }
        return binding.root
    }
}
