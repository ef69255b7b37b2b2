/*
 * Loads one page of the logged-in user's works and exposes the result as LiveData. Each getWorks
 * call launches a coroutine in viewModelScope that sets works once, either from the repository or
 * directly when there is no login.
 */
package im.zebra.store.user.mywork

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import im.zebra.store.work.data.WorkGetReq
import im.zebra.store.work.data.WorkInjection
import im.zebra.store.work.data.WorkRepository
import im.zebra.store.work.data.WorksModel
import im.zebra.user.UserManager

import kotlinx.coroutines.launch

import maka.components.network.response.Resource

private const val TAG = "MyWorkViewModel"

class MyWorkViewModel: ViewModel() {
    private var workRepository: WorkRepository = WorkInjection.provideWorkRepository()

    private val _works = MutableLiveData<Resource<WorksModel>>()
    val works: LiveData<Resource<WorksModel>> = _works

    fun getWorks(page: Int) {
        viewModelScope.launch {
            if (!UserManager.isLogin()) {
                Log.e(TAG, "refreshWorks: 未登录")
                // Without a login, observers get a success whose data is null, not a failure.
                _works.value = Resource.success(null)
                return@launch
            }

            _works.value = workRepository.getWorks(WorkGetReq(UserManager.login!!.uid, page))
        }
    }
}
