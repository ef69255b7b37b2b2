/*
 * Lets ViewModelProvider build a UserViewModel, passing in the repository that UserInjection
 * provides. The provider calls create only when no instance is cached for the owner.
 */
package im.zebra.store.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import im.zebra.user.UserInjection

/**
 * Builds UserViewModel with its repository, which the default factory could not provide.
 */
class UserViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A requested class matches when SearchViewModel-style assignability holds, so a supertype
        // also gets a UserViewModel and anything else throws.
        if (modelClass.isAssignableFrom(UserViewModel::class.java)) {
            return UserViewModel(UserInjection.provideUserRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
