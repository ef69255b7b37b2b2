/*
 * Lets a ViewModelProvider create ClassifyViewModel with a repository from ClassifyInjection;
 * other classes are rejected with IllegalArgumentException.
 */
package im.zebra.store.classify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import im.zebra.store.classify.data.ClassifyInjection

/**
 * Builds ClassifyViewModel with its repository, which the default factory could not provide.
 */
class ClassifyViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is ClassifyViewModel or one of its supertypes, so the
        // cast to T below holds.
        if (modelClass.isAssignableFrom(ClassifyViewModel::class.java)) {
            return ClassifyViewModel(ClassifyInjection.provideClassifyRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
