/*
 * Declares the Retrofit endpoints for works, template search and detail, and raw JSON download.
 * Annotated paths are relative to the base URL set in EditorContentProvider. getService builds one
 * implementation from RetrofitUtil.retrofit on first use and returns that same instance afterward,
 * so Retrofit must already be assigned, or the !! throws.
 */
package com.garlanex.components.api

import com.common.base.template.bean.TemplateModel
import com.google.gson.JsonObject
import com.garlanex.components.RetrofitUtil

import io.reactivex.Observable
import io.reactivex.Single

import kotlin.jvm.JvmStatic

import maka.components.network.response.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface EditorService {

    /**
     * createWork and createWork2 post to the same path and differ only in the request body they
     * send.
     */
    @POST("api/works/create")
    fun createWork(@Body req: CreateWorkReq): Single<ApiResponse<WorkModel>>

    @POST("api/works/create")
    fun createWork2(@Body req: CreateWorkReq2): Single<ApiResponse<WorkModel>>

    @POST("api/works/detail")
    fun getWorkDetail(@Body req: GetWorkDetailReq): Single<ApiResponse<WorkDetailModel>>

    @POST("api/template/search")
    fun searchTemplate(@Body req: SearchReq): Observable<ApiResponse<SearchModels>>

    @POST("api/template/detail")
    fun getTemplateDetail(@Body req: GetTemplateDetailReq): Single<ApiResponse<TemplateModel>>

    @Headers("No-Change: Yes")
    @GET
    fun getJsonData(@Url url: String): Single<JsonObject>

    companion object {

        private var instance: EditorService? = null

        @JvmStatic
        fun getService(): EditorService {

            if (instance == null) {
                instance = RetrofitUtil.retrofit!!.create(EditorService::class.java)
            }

            return instance!!
        }
    }
}
