/*
 * Runs a paged template search in viewModelScope and publishes the results to two LiveData
 * streams. refresh starts again from the first page, while loadMore fetches the next page only
 * when more pages remain. page, hasMore and generation are shared by both paths. A loadMore drops
 * its result if a refresh began while it was waiting.
 */
package im.zebra.store.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.zebra.store.floor.data.Template
import im.zebra.store.search.data.SearchRepository
import kotlinx.coroutines.launch
import maka.components.network.response.Resource
import maka.components.network.response.State

class SearchViewModel(private val searchRepository: SearchRepository) : ViewModel() {

    private val _refreshTemplates = MutableLiveData<Resource<List<Template>>>()
    val refreshTemplates: LiveData<Resource<List<Template>>> = _refreshTemplates

    private val _loadMoreTemplates = MutableLiveData<Resource<List<Template>>>()
    val loadMoreTemplates: LiveData<Resource<List<Template>>> = _loadMoreTemplates

    /**
     * The next zero-based page to request. For example, with totalPage 3, refresh leaves page at 1
     * with hasMore true. After two loadMore calls, page is 3 and hasMore is false.
     */
    private var page = 0
    private var hasMore = false
    /**
     * Increased on every refresh so that load-more requests already in flight can tell they are
     * out of date.
     */
    private var generation = 0

    fun refresh(word: String) {
        viewModelScope.launch {
            page = 0
            hasMore = false
            generation++
            _loadMoreTemplates.value = null
            val res = searchRepository.search(word, page)
            _refreshTemplates.value = Resource(res.state, res.data?.templates, res.error)
            if (res.state == State.SUCCESS) {
                // Success assumes data is present. hasMore compares totalPage against the new
                // next-page index.
                page++
                hasMore = res.data!!.pagination.totalPage > page
            }
        }
    }

    fun loadMore(word: String) {
        viewModelScope.launch {
            if (!hasMore) {
                // An empty success tells the fragment that paging has ended, without a request
                // being made.
                _loadMoreTemplates.value = Resource.success(arrayListOf())
                return@launch
            }
            val gen = generation
            val res = searchRepository.search(word, page)
            // A refresh started during the request makes this page out of date, so it is dropped
            // and page stays unchanged.
            if (gen != generation) return@launch
            _loadMoreTemplates.value = Resource(res.state, res.data?.templates, res.error)
            if (res.state == State.SUCCESS) {
                page++
                hasMore = res.data!!.pagination.totalPage > page
            }
        }
    }

}
