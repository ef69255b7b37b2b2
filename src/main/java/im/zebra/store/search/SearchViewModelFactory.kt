/*
 * Gives ViewModelProvider a SearchViewModel built with the repository from SearchInjection. create
 * runs only when the owner has no SearchViewModel cached yet.
 */
package im.zebra.store.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import im.zebra.store.search.data.SearchInjection

/**
 * Builds SearchViewModel with its repository, which the default factory could not provide.
 */
class SearchViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of SearchViewModel. Any
        // unrelated class falls through to the exception.
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(SearchInjection.provideSearchRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
