/*
 * Creates HomeViewModel for a ViewModelProvider, passing in the repository from FloorInjection.
 */
package im.zebra.store.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import im.zebra.store.floor.data.FloorInjection

/**
 * Builds HomeViewModel with its repository, which the default factory could not provide.
 */
class HomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for HomeViewModel or any supertype of it. Any other class throws
        // IllegalArgumentException with the class name.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(FloorInjection.provideFloorRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
