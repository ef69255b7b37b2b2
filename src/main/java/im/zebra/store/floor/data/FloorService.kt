/*
 * Retrofit endpoints: both calls POST their request object as the body and suspend until an
 * ApiResponse arrives.
 */
package im.zebra.store.floor.data

import maka.components.network.response.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface FloorService {
    @POST("api/special_columns")
    suspend fun getColumns(@Body req: ColumnReq): ApiResponse<ColumnsModel>

    @POST("api/floors")
    suspend fun getFloors(@Body req: FloorReq): ApiResponse<FloorsModel>
}
