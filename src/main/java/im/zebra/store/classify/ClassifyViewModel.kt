/*
 * Holds the screen's category data as LiveData of Resource and loads it through the repository
 * inside viewModelScope, so the work is cancelled when the view model is cleared.
 */
package im.zebra.store.classify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import im.zebra.store.classify.data.ClassifiesModel
import im.zebra.store.classify.data.ClassifyRepository

import kotlinx.coroutines.launch

import maka.components.network.response.Resource

class ClassifyViewModel(private val classifyRepository: ClassifyRepository) : ViewModel() {
    private val _classifies = MutableLiveData<Resource<ClassifiesModel>>()
    val classifies: LiveData<Resource<ClassifiesModel>> = _classifies

    /**
     * Kotlin callers use getClassifies, and Java sees loadClassifies. Each call launches its own
     * coroutine, first publishes a loading resource with null data, then publishes whatever the
     * repository returns.
     */
    @JvmName("loadClassifies")
    fun getClassifies() {
        viewModelScope.launch {
            _classifies.value = Resource.loading(null)
            val classifies = classifyRepository.getClassifies()
            _classifies.value = classifies
        }
    }
}
