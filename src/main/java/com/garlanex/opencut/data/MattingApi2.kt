/*
 * Retrofit service that POSTs the image string as a form-encoded field to v5/ai/img_body_seg. It
 * returns an RxJava Observable that emits an ApiResponse wrapping MattingModel.
 */
package com.garlanex.opencut.data

import com.garlanex.opencut.bean.MattingModel

import io.reactivex.Observable

import maka.components.network.response.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MattingApi2 {
    @FormUrlEncoded
    @POST("v5/ai/img_body_seg")
    fun mattingImg(@Field("image")image: String): Observable<ApiResponse<MattingModel>>

}
