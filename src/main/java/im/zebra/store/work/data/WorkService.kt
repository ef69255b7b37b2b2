/*
 * Retrofit endpoints that POST each request object as the body to an api/works path and return the
 * raw ApiResponse rather than a Resource.
 */
package im.zebra.store.work.data

import maka.components.network.response.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface WorkService {

    @POST("api/works/list")
    suspend fun getWorks(@Body req: WorkGetReq): ApiResponse<WorksModel>

    @POST("api/works/delete")
    suspend fun deleteWork(@Body req: WorkDeleteReq): ApiResponse<Any>

    @POST("api/works/copy")
    suspend fun copyWork(@Body req: WorkCopyReq): ApiResponse<Any>
}
