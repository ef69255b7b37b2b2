/*
 * Declares suspending work list, delete and copy calls, each wrapping its result in a Resource.
 */
package im.zebra.store.work.data

import maka.components.network.response.Resource

interface WorkRepository {

    suspend fun getWorks(req: WorkGetReq): Resource<WorksModel>

    suspend fun deleteWork(req: WorkDeleteReq): Resource<Any>

    suspend fun copyWork(req: WorkCopyReq): Resource<Any>

}
