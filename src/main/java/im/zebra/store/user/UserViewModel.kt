/*
 * Refreshes the user: getUserInfo runs in viewModelScope, so the call is cancelled when the
 * ViewModel is cleared.
 */
package im.zebra.store.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import im.zebra.user.data.UserRepository

import kotlinx.coroutines.launch

class UserViewModel(private val userRepository: UserRepository) : ViewModel() {


    fun refreshUser() {
        viewModelScope.launch {
            val user = userRepository.getUserInfo()
        }
    }
}
