/*
 * Creates a LoginViewModel for ViewModelProvider, giving it the repository that UserInjection
 * provides. The provider calls this only when the owner holds no instance yet.
 */
package im.zebra.user.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import im.zebra.user.UserInjection

/**
 * Builds LoginViewModel with its repository, which the default factory could not provide.
 */
class LoginViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // LoginViewModel gets its repository from the same UserInjection.provideUserRepository
        // call that UserViewModelFactory uses.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(UserInjection.provideUserRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
