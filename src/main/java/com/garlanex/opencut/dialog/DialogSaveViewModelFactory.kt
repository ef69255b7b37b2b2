/*
 * Creates DialogSaveViewModel for ViewModelProvider with the repository from UserInjection, and
 * throws for any other requested class.
 */
package com.garlanex.opencut.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import im.zebra.user.UserInjection

/**
 * Builds DialogSaveViewModel with the user repository, which the default factory could not provide.
 */
class DialogSaveViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DialogSaveViewModel::class.java)) {
            // The unchecked cast is backed by the isAssignableFrom test above, hence the
            // suppressed warning.
            return DialogSaveViewModel(UserInjection.provideUserRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
