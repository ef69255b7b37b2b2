/*
 * Supplies ViewModelProvider with a WorkViewModel that holds the repository from WorkInjection,
 * which lives in this same package. create is reached only when the owner has no cached instance.
 */
package im.zebra.store.work.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds WorkViewModel with its repository, which the default factory could not provide.
 */
class WorkViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A supertype of WorkViewModel also matches here; any other class ends in the exception
        // below.
        if (modelClass.isAssignableFrom(WorkViewModel::class.java)) {
            return WorkViewModel(WorkInjection.provideWorkRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
