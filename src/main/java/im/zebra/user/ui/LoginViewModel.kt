/*
 * Turns an auth code into a LiveData carrying the repository's login result wrapped in an Event.
 */
package im.zebra.user.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import im.zebra.user.data.Login
import im.zebra.user.data.UserRepository
import maka.components.network.response.Resource
import maka.conponents.base.Event

class LoginViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * The liveData block runs once an observer is active and emits the repository result as its
     * only value.
     */
    fun login(code: String): LiveData<Event<Resource<Login>>> = liveData {
        emit(userRepository.login(code))
    }
}
