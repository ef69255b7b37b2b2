/*
 * Holds the work list for the UI: refreshWorks fetches the logged-in user's works through the
 * repository and publishes the returned Resource in works. When nobody is logged in, it publishes
 * a success with no data instead.
 */
package im.zebra.store.work.data

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import im.zebra.user.UserManager

import kotlinx.coroutines.launch

import maka.components.network.response.Resource

private const val TAG = "WorkViewModel"

class WorkViewModel(
    private val workRepository: WorkRepository
) : ViewModel() {

    private val _works = MutableLiveData<Resource<WorksModel>>()

    val works: LiveData<Resource<WorksModel>>
        get() = _works

    fun refreshWorks() {
        viewModelScope.launch {
            if (!UserManager.isLogin()) {
                Log.e(TAG, "refreshWorks: 未登录")
                // Success with null data rather than an error.
                _works.value = Resource.success(null)
            } else {
                // viewModelScope resumes on the main thread, so value can be set directly.
                _works.value = workRepository.getWorks(
                    WorkGetReq(
                        UserManager.login!!.uid,
                        0
                    )
                )
            }
        }
    }

}
