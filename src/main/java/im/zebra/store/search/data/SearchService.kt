/*
 * Declares a suspending POST to api/template/search that sends SearchReq as the request body.
 */
package im.zebra.store.search.data

import maka.components.network.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchService {
    @POST("api/template/search")
    suspend fun search(@Body req: SearchReq): ApiResponse<SearchModels>
}
