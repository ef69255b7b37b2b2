/*
 * Declares the Retrofit endpoints for user image folders, materials, template specs, works, brand
 * styles and collections, plus generic methods that call any full URL. Relative paths resolve
 * against the base URL of the Retrofit instance that builds the implementation, and @Url methods
 * bypass that base. Methods returning Observable send their request when subscribed, while Call
 * methods need execute or enqueue. Typed responses are parsed into BaseDataModel, BaseDataModelV5
 * or BaseListDataModel wrappers, and the two nested data classes are serialized as JSON request
 * bodies.
 */
package com.garlanex.components.util.http

import com.common.base.template.bean.MyProjectModel
import com.common.base.template.bean.TemplateModel
import com.google.gson.annotations.SerializedName
import com.garlanex.components.h5editor.data.SpecDetail
import com.garlanex.components.h5editor.model.FolderImage
import com.garlanex.components.h5editor.model.FolderModel
import com.garlanex.components.materialstore.model.MaterialRecommendResult
import com.garlanex.components.materialstore.model.MaterialSearchResult
import com.garlanex.components.materialstore.model.MaterialSimpleResult
import com.garlanex.components.materialstore.model.MaterialsModel
import com.garlanex.components.model.createproject.PDFDownloadURLModel
import com.garlanex.components.postereditor.model.BrandColor
import com.garlanex.components.postereditor.model.BrandTextDefault
import im.zebra.user.UserManager
import com.garlanex.components.util.model.BaseDataModel
import com.garlanex.components.util.model.BaseDataModelV5
import com.garlanex.components.util.model.BaseListDataModel

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface HttpApi {

    /**
     * Takes a full URL and returns the raw body, which the caller must close after reading.
     */
    @GET
    @Headers("No-Change: Yes")
    fun getJsonFile(@Url url:String, @QueryMap params:Map<String,String>):Call<ResponseBody>


    /**
     * Paging is fixed in the path: page 0 with 100 folders per page.
     */
    @GET(value="v5/api/v1/users/{uid}/image_folders?page_number=0&per_page=100")
    fun getImageFolders(@Path("uid")uid: String): Observable<FolderModel.FolderBean>

    /**
     * force_folder=1 is sent on every call, and the paging values are passed as strings and
     * appended as query parameters.
     */
    @GET(value="v5/api/v1/users/{uid}/images?force_folder=1")
    fun getImageFromFolders(@Path("uid")uid: String,@Query("folder_id")folder_id: String, @Query("per_page")per_page: String,@Query("page_number") page_number: String):Observable<BaseListDataModel<FolderImage>>

    /**
     * 删除图片
     */
    @HTTP(method = "DELETE", hasBody = true, path = "api/v1/users/{uid}/image_folders/{folderId}/images")
    fun deleteUserImage(@Path("uid") uid: String, @Path("folderId") folderId:String, @Body params:Map<String,String>): Observable<BaseDataModel<Any>>

    /**
     * Each map entry becomes a query parameter, so the caller decides filters and paging.
     */
    @GET(value="api/v1/materials")
    fun getMaterialList(@QueryMap params:Map<String,String>):Observable<BaseDataModel<List<MaterialsModel>>>

    /**
     * 获取R5服务的spec_id
     */
    @GET(value="v5/api/v5/template-tag/spec-id")
    fun getSpecDetailFromSize(@Query("width")width: Int, @Query("height")height: Int): Observable<BaseDataModelV5<SpecDetail>>

    /**
     * 获取R5服务spec_id  有值接口
     */
    @GET(value="v5/api/v5/template-tag/spec-id")
    fun getSpecDetailFromSizeId(@Query("sizeId")sizeId: Int): Observable<BaseDataModelV5<SpecDetail>>

    /**
     * 获取R5服务spec_id  有值接口
     */
    @GET(value="v5/api/v5/template-tag/specs/{spec_id}")
    fun getSpecDetailFromSpecId(@Path("spec_id")specId: Int): Observable<BaseDataModelV5<SpecDetail>>

    /**
     * 获取作品详情，uid 默认为当前用户
     */
    @GET(value="api/v1/users/{uid}/events/{projectId}")
    fun getUserWorkDetailData(@Path("projectId")projectId: String, @Path("uid")uid: String = UserManager.getInstance().userId): Observable<BaseDataModel<MyProjectModel>>

    /**
     * Kept for existing callers; the Deprecated annotation makes the compiler warn on new uses.
     */
    @GET(value="v5/api/v5/api/plat/v1/users/{uid}/template_collect")
    @Deprecated("use getUserCollectionTemplateList")
    fun getCollectionList(
        @Path("uid")uid: String, 
        @Query("type")type: String, 
        @Query("per_page")perPage: Int, 
        @Query("page_number")pageNumber: Int
    ):Observable<BaseListDataModel<TemplateModel>>
    
    /**
     * Retrofit writes the cmyk Boolean into the query with toString, as true or false.
     */
    @GET("v5/api/v5/works/{work_id}/sync/download_url")
    fun getPDFDownloadURL(
        @Path("work_id") workID: String,
        @Query("width") width: Int,
        @Query("height") height: Int,
        @Query("cmyk") cmyk: Boolean
    ):Observable<BaseDataModelV5<PDFDownloadURLModel>>

    /**
     * Sends materialId as a form-encoded body field, not as a query parameter.
     */
    @FormUrlEncoded
    @POST(value="v5/api/v5/material/material-recent")
    fun addRecentMaterials(@Field("materialId")materialId: String):Observable<BaseDataModelV5<Boolean>>

        /**
         * The single string goes into the category query parameter.
         */
        @GET("v5/api/v5/material/store/categories")
        fun getMaterialRecommend(
                @Query("category") params:String
        ):Observable<BaseDataModelV5<MaterialRecommendResult>>

        /**
         * getMaterialDetail, searchMaterialByWord and searchMaterialBySecondCategory share this
         * GET path and differ only in the map keys their callers supply.
         */
        @GET("v5/api/v5/material/store/search")
        fun getMaterialDetail(@QueryMap param : Map<String,String>):Observable<BaseDataModelV5<MaterialSearchResult>>

        /**
         * Uses POST on the search path, but the map still goes into the query string rather than
         * the body.
         */
        @POST("v5/api/v5/material/store/search")
        fun searchMaterialBg(@QueryMap param : Map<String,String>):Observable<BaseDataModelV5<MaterialSearchResult>>

        @GET("v5/api/v5/material/store/search")
        fun searchMaterialByWord(@QueryMap param : Map<String,String>):Observable<BaseDataModelV5<MaterialSearchResult>>

        @GET("v5/api/v5/material/store/search")
        fun searchMaterialBySecondCategory(@QueryMap param : Map<String,String>):Observable<BaseDataModelV5<MaterialSearchResult>>

    @GET("v5/api/v5/brand_text_default_styles")
    fun getBrandTextDefault():Observable<BaseDataModelV5<BrandTextDefault.BrandTextDefaultBean>>

    @GET("v5/api/v5/brand_colors")
    fun getBrandColor():Observable<BaseDataModelV5<BrandColor.BrandColorBean>>

    /**
     * The param object is serialized as the JSON request body.
     */
    @POST("v5/api/v5/works/works/detail")
    fun getWorkDetail(@Body param: GetWorkDetailParam):Observable<BaseDataModelV5<MyProjectModel>>

/**
 * Nested in HttpApi; SerializedName fixes the JSON keys uid and works_id, so renaming the
 * properties does not change the request.
 */
data class GetWorkDetailParam(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("works_id")
    val worksId: String,
)

    /**
     * Bought and leased material lists share one request type and response shape; only the path
     * differs.
     */
    @POST("v5/api/v5/material/user_material/show")
    fun getUserBoughtMaterials(@Body param: GetUserMaterialsParam):Observable<BaseDataModelV5<List<MaterialSimpleResult>>>

    @POST("v5/api/v5/material/user_lease_material/show")
    fun getUserLeaseMaterials(@Body param: GetUserMaterialsParam):Observable<BaseDataModelV5<List<MaterialSimpleResult>>>

    /**
     * pageSize defaults to "100" and is sent as a JSON string, not a number.
     */
    data class GetUserMaterialsParam(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("page_size")
        val pageSize: String = "100",
    )


    /**
     * Generic calls against any URL: getAsyncData sends params as query parameters, postAsyncData
     * as form fields and putAsyncData as a serialized body.
     */
    @GET
    fun getAsyncData(@Url url:String, @QueryMap params:Map<String,String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun postAsyncData(@Url url:String, @FieldMap params:Map<String,String>): Call<ResponseBody>

    @PUT
    fun putAsyncData(@Url url:String, @Body params:Map<String,String>): Call<ResponseBody>

    @DELETE
    fun deleteAsyncData(@Url url:String, @Body params:Map<String,String>): Call<ResponseBody>

    /**
     * Rx versions of the generic GET and form POST; each subscription issues a new request.
     */
    @GET
    fun getData(@Url url:String, @QueryMap params:Map<String,String>):Observable<ResponseBody>
    @FormUrlEncoded
    @POST
    fun postData(@Url url:String, @FieldMap params:Map<String,String>):Observable<ResponseBody>

    /**
     * Asks for no content encoding, so any Content-Length refers to uncompressed bytes;
     * Response<Void> exposes status and headers without a body.
     */
    @HEAD
    @Headers("Accept-Encoding: identity")
    fun getHeader(@Url url:String):Observable<Response<Void>>

}
