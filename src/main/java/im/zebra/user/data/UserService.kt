/*
 * Retrofit endpoints, all POST, each answering with ApiResponse; the login and wool calls send a
 * request body, while info and logout send none.
 */
package im.zebra.user.data

import maka.components.network.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {

    @POST("api/user/info")
    suspend fun getUserInfo(): ApiResponse<UserModel>

    @POST("api/user/login/weixin")
    suspend fun loginWeChat(@Body req: LoginReq): ApiResponse<Login>

    @POST("api/user/logout")
    suspend fun logout(): ApiResponse<Any>

    @POST("api/wool/decr")
    suspend fun useWool(@Body req: UseWoolReq): ApiResponse<Any>

}
