/*
 * Retrofit endpoint that fetches the category tree with a POST that has no body and suspends until
 * the reply arrives.
 */
package im.zebra.store.classify.data

import maka.components.network.response.ApiResponse

import retrofit2.http.POST

interface ClassifyService {
    @POST("api/booths/navigations/items")
    suspend fun getClassifies(): ApiResponse<ClassifiesModel>
}
