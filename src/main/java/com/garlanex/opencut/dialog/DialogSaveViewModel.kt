/*
 * Reads user info and spends wool through UserRepository inside viewModelScope, and exposes
 * results as LiveData for the dialog.
 */
package com.garlanex.opencut.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.zebra.user.data.UserRepository
import kotlinx.coroutines.launch

class DialogSaveViewModel(private val userRepository: UserRepository) : ViewModel() {
    var wool = MutableLiveData<Int>()
    var isVip = MutableLiveData<Boolean>()

    fun getUserInfo() {
        viewModelScope.launch {
            val userResource = userRepository.getUserInfo()
            val user = userResource.data
            // Stays null when the user or its business data is missing.
            wool.value = user?.business?.wool
            isVip.value = user?.business?.lifelongVip
        }
    }

    /**
     * The repository's result is not observed here.
     */
    fun useWool(count: Int) {
        viewModelScope.launch {
            userRepository.useWool(count)
        }
    }

}
