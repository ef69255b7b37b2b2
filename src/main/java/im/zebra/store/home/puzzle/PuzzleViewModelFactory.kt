/*
 * Creates PuzzleViewModel for a ViewModelProvider, which calls create only when its store holds no
 * instance yet.
 */
package im.zebra.store.home.puzzle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import im.zebra.store.floor.data.FloorInjection

/**
 * Builds PuzzleViewModel with its repository, which the default factory could not provide.
 */
class PuzzleViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PuzzleViewModel::class.java)) {
            // Each call builds a new view model around the repository that FloorInjection returns.
            // Other classes fall through to the throw.
            return PuzzleViewModel(FloorInjection.provideFloorRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
