/*
 * Sits between the preview screen and WorkRepository: each method wraps a work id and user id into
 * a request object and returns the repository's Resource unchanged.
 */
package im.zebra.store.user.mywork

import androidx.lifecycle.ViewModel
import im.zebra.store.work.data.WorkCopyReq
import im.zebra.store.work.data.WorkDeleteReq
import im.zebra.store.work.data.WorkInjection
import im.zebra.store.work.data.WorkRepository
import maka.components.network.response.Resource

private const val TAG = "MyWorkPreviewViewModel"

class MyWorkPreviewViewModel : ViewModel() {

    /**
     * Obtained once per view model instance from WorkInjection.
     */
    private var repository: WorkRepository = WorkInjection.provideWorkRepository()

    /**
     * 删除一个作品
     */
    suspend fun deleteWork(worksId: String, uid: Int): Resource<Any> {
        return repository.deleteWork(WorkDeleteReq(worksId, uid))
    }

    /**
     * 复制一个作品
     */
    suspend fun copyWork(worksId: String, uid: Int): Resource<Any> {
        return repository.copyWork(WorkCopyReq(worksId, uid))
    }
}
