/*
 * Opens the editor from one of three starting points: a blank spec, a template, or an existing
 * work. Each entry point nests callbacks, and each step starts the next one only when it succeeds;
 * any failure shows a toast and ends the chain. Every network step runs on the io scheduler,
 * delivers its result on the main thread and shows its own progress dialog, which doFinally hides
 * on success and on error. The blank path creates a work, fetches its detail, loads its page JSON,
 * fetches the spec and opens the editor; the work path skips creation; the template path loads
 * template detail and JSON and opens directly. The JSON steps read a cached file first and
 * download and cache it only when that cache is missing or empty.
 */
package com.garlanex.components

import android.content.Context

import com.common.base.template.bean.MyProjectModel
import com.common.base.template.bean.TemplateModel
import com.google.gson.JsonObject
import com.garlanex.components.api.CreateWorkReq
import com.garlanex.components.api.EditorService
import com.garlanex.components.api.GetTemplateDetailReq
import com.garlanex.components.api.GetWorkDetailReq
import com.garlanex.components.api.Work
import com.garlanex.components.api.WorkDetailModel
import com.garlanex.components.api.WorkModel
import com.garlanex.components.h5editor.data.SpecDetail
import com.garlanex.components.postereditor.api.ApiUrl
import com.garlanex.components.postereditor.editor.base.EditorHelper
import com.garlanex.components.postereditor.resource.PublicResource
import com.garlanex.components.util.utils.file.IOUtils
import com.garlanex.components.util.DialogUtil
import com.garlanex.components.util.http.subscriber.HttpObserver
import com.garlanex.components.util.model.BaseDataModelV5

import im.zebra.user.UserManager

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URI

import kotlin.jvm.JvmStatic

import maka.components.network.response.ApiResponse
import maka.conponents.base.extensions.showToast

private const val TAG = "EditorStarter"

object EditorStarter {
    /**
     * The uid and works_id of the newly created work feed the detail request, so the editor opens
     * on the work the server just made.
     */
    @JvmStatic
    fun openByBlank(context: Context, from: String, specId: Int, categoryId: Int) {
        createWork(context,specId,categoryId) { work ->
            getWorkDetail(context, work.uid, work.works_id) { model ->
                getJsonData(context, model) {
                    setSpecDataAndOpenEditor(context, model)
                }
            }
        }
    }

    /**
     * Unlike the work paths, no spec detail is fetched here; the template model, filled in by
     * getTemplateJsonData, is handed straight to the editor.
     */
    @JvmStatic
    fun openByTemplate(context: Context, from: String, templateId: String) {
        getTemplateDetail(context,templateId) { templateModel ->
            getTemplateJsonData(context,templateModel) {
                EditorHelper.openEditorFromTemplate(context, templateModel)
            }
        }
    }

    /**
     * UserManager.login!! throws if no user is logged in, so this must only be called with a
     * logged-in user.
     */
    @JvmStatic
    fun openByWork(context: Context, from: String, workId: String) {
        getWorkDetail(context, UserManager.login!!.uid, workId) { model ->
            getJsonData(context, model) {
                setSpecDataAndOpenEditor(context,model)
            }
        }
    }

    /**
     * Calls onNext with the created work only when the response is successful and carries works; a
     * failed response and a thrown error both show the same toast and stop there.
     */
    private fun createWork(context: Context, specId: Int, categoryId: Int, onNext: (Work) -> Unit) {
        val dialog = DialogUtil(context)
        EditorService.getService()
            .createWork(CreateWorkReq(specId, categoryId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { dialog.showProgressDialog(null) }
            .doFinally { dialog.hideProgressDialog() }
            .subscribe(object : SingleObserver<ApiResponse<WorkModel>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: ApiResponse<WorkModel>) {
                    if (t.isSuccessful()&&t.data?.works!=null) {
                        // The !! cannot fail here, because the condition just checked that data
                        // and works are non-null.
                        onNext(t.data!!.works)
                    } else {
                        context.showToast("作品创建失败")
                    }
                }

                override fun onError(e: Throwable) {
                    context.showToast("作品创建失败")
                }

            })
    }

    /**
     * Converts the returned works to a MyProjectModel before passing it on; as with creation, a
     * failed response or an error gives the same toast.
     */
    private fun getWorkDetail(context: Context, uid: Int, workId: String, onNext: (MyProjectModel) -> Unit) {
        val dialog = DialogUtil(context)
        EditorService.getService()
            .getWorkDetail(GetWorkDetailReq(uid, workId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { dialog.showProgressDialog(null) }
            .doFinally { dialog.hideProgressDialog() }
            .subscribe(object : SingleObserver<ApiResponse<WorkDetailModel>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: ApiResponse<WorkDetailModel>) {
                    if (t.isSuccessful()&&t.data?.works!=null) {
                        onNext(t.data!!.works.toMyProjectModel())
                    } else {
                        context.showToast("获取作品详情失败")
                    }
                }

                override fun onError(e: Throwable) {
                    context.showToast("获取作品详情失败")
                }
            })
    }

    /**
     * The single template id is wrapped in a one-element list, because the request body takes a
     * list of ids.
     */
    private fun getTemplateDetail(context: Context,templateId: String, onNext: (TemplateModel) -> Unit) {
        val dialog = DialogUtil(context)
        EditorService.getService()
            .getTemplateDetail(GetTemplateDetailReq(arrayListOf(templateId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { dialog.showProgressDialog(null) }
            .doFinally { dialog.hideProgressDialog() }
            .subscribe(object : SingleObserver<ApiResponse<TemplateModel>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: ApiResponse<TemplateModel>) {
                    // Like the work calls, the template is passed on only when the call reports
                    // success and carries data. Otherwise the failure toast appears.
                    if (t.isSuccessful()&&t.data!=null) {
                        onNext(t.data!!)
                    } else {
                        context.showToast("获取模版详情失败")
                    }
                }

                override fun onError(e: Throwable) {
                    context.showToast("获取模版详情失败")
                }

            })
    }

    /**
     * Fills the work model with its parsed page data and first-page size, then calls onNext. The
     * JSON comes from the local cache when that file exists and is non-empty, otherwise from the
     * network, and a downloaded copy is written to the cache. onNext runs even when parsing
     * returns null, but it does not run when the download fails.
     */
    private fun getJsonData(context: Context, model: MyProjectModel, onNext: () -> Unit) {

        // These edit and lease flags are set before any loading, so they stay set even if the JSON
        // step later fails.
        model.enable_edit = 1
        model.enableLease = "1"
        val zipUrl = ApiUrl.buildResUrl(model.jsonUrl)
        var fileName = URI(zipUrl).path
        fileName = if (fileName.startsWith("/")) fileName.substring(1) else fileName
        // use the locally cached json if present, otherwise download and cache it
        val saveFile = PublicResource.getClipFontFile(fileName)
        var dataString = ""
        // A null file or a missing file leaves dataString empty, which sends control to the
        // download branch below.
        if (saveFile != null && saveFile.exists()) {
            dataString = IOUtils.readFileAsString(saveFile)
        }
        if (dataString.isEmpty()) {
            val dialog = DialogUtil(context)
            EditorService.getService()
                .getJsonData(zipUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { dialog.showProgressDialog(null) }
                .doFinally { dialog.hideProgressDialog() }
                .subscribe(object : SingleObserver<JsonObject> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(t: JsonObject) {
                        // The downloaded JSON is cached as text before parsing, so the next open
                        // of the same URL takes the cached branch.
                        IOUtils.writeToFile(t.toString(), saveFile)
                        // The work model goes in the second argument with null for the template;
                        // getTemplateJsonData swaps the two.
                        val pDataObject = EditorHelper.parseEditJson(null, model, t.toString())
                        if (pDataObject != null) {
                            model.isHideLogo = true
                            model.pdata = pDataObject.toString()
                            // Only the first entry of the "json" page array sets the page size; an
                            // absent or empty array leaves pageWidth and pageHeight as they were.
                            val pageArray = pDataObject.optJSONArray("json")
                            if (pageArray != null && pageArray.length() > 0) {
                                val pageObject = pageArray.getJSONObject(0)
                                try {
                                    val pageSize = pageObject.getJSONObject("size")
                                    // Sizes are read as doubles and truncated, so a width of 640.7
                                    // becomes 640.
                                    val w = pageSize.getDouble("width").toInt()
                                    val h = pageSize.getDouble("height").toInt()
                                    model.pageWidth = w
                                    model.pageHeight = h
                                } catch (ignore: Exception) {
                                    model.pageWidth = 0
                                    model.pageHeight = 0
                                }
                            }
                        }
                        onNext()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        context.showToast("打开编辑器失败")
                    }
                })
        } else {
            // This cached branch repeats the download branch's parsing without writing to disk and
            // calls onNext synchronously, with no dialog shown.
            val pDataObject = EditorHelper.parseEditJson(null, model, dataString)
            if (pDataObject != null) {
                model.isHideLogo = true
                model.pdata = pDataObject.toString()
                val pageArray = pDataObject.optJSONArray("json")
                if (pageArray != null && pageArray.length() > 0) {
                    val pageObject = pageArray.getJSONObject(0)
                    try {
                        val pageSize = pageObject.getJSONObject("size")
                        val w = pageSize.getDouble("width").toInt()
                        val h = pageSize.getDouble("height").toInt()
                        model.pageWidth = w
                        model.pageHeight = h
                    } catch (ignore: Exception) {
                        model.pageWidth = 0
                        model.pageHeight = 0
                    }
                }
            }
            onNext()
        }
    }

    /**
     * Works like getJsonData but for a template model: it does not set the edit or lease flags,
     * and it passes the template as the first argument to parseEditJson.
     */
    private fun getTemplateJsonData(context: Context, model: TemplateModel,onNext: () -> Unit){
        val zipUrl = ApiUrl.buildResUrl(model.jsonUrl)
        var fileName = URI(zipUrl).path
        fileName = if (fileName.startsWith("/")) fileName.substring(1) else fileName
        val saveFile = PublicResource.getClipFontFile(fileName)
        var dataString = ""
        if (saveFile != null && saveFile.exists()) {
            dataString = IOUtils.readFileAsString(saveFile)
        }
        if (dataString.isEmpty()) {
            val dialog = DialogUtil(context)
            EditorService.getService()
                .getJsonData(zipUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { dialog.showProgressDialog(null) }
                .doFinally { dialog.hideProgressDialog() }
                .subscribe(object : SingleObserver<JsonObject> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(t: JsonObject) {
                        IOUtils.writeToFile(t.toString(), saveFile)
                        val pDataObject = EditorHelper.parseEditJson(model, null, t.toString())
                        if (pDataObject != null) {
                            model.isHideLogo = true
                            model.pdata = pDataObject.toString()
                            val pageArray = pDataObject.optJSONArray("json")
                            if (pageArray != null && pageArray.length() > 0) {
                                val pageObject = pageArray.getJSONObject(0)
                                try {
                                    val pageSize = pageObject.getJSONObject("size")
                                    val w = pageSize.getDouble("width").toInt()
                                    val h = pageSize.getDouble("height").toInt()
                                    model.pageWidth = w
                                    model.pageHeight = h
                                } catch (ignore: Exception) {
                                    model.pageWidth = 0
                                    model.pageHeight = 0
                                }
                            }
                        }
                        onNext()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        context.showToast("打开编辑器失败")
                    }
                })
        } else {
            // Cached template JSON is parsed the same way as the downloaded copy; onNext runs even
            // if parsing returns null.
            val pDataObject = EditorHelper.parseEditJson(model, null, dataString)
            if (pDataObject != null) {
                model.isHideLogo = true
                model.pdata = pDataObject.toString()
                val pageArray = pDataObject.optJSONArray("json")
                if (pageArray != null && pageArray.length() > 0) {
                    val pageObject = pageArray.getJSONObject(0)
                    try {
                        val pageSize = pageObject.getJSONObject("size")
                        val w = pageSize.getDouble("width").toInt()
                        val h = pageSize.getDouble("height").toInt()
                        model.pageWidth = w
                        model.pageHeight = h
                    } catch (ignore: Exception) {
                        model.pageWidth = 0
                        model.pageHeight = 0
                    }
                }
            }
            onNext()
        }
    }

    /**
     * Fetches the spec detail for the work's spec through MakaApplicationLike's HTTP API instead
     * of EditorService, and opens the editor with that spec in next; an error shows a toast and
     * the editor does not open.
     */
    private fun setSpecDataAndOpenEditor(context: Context, model: MyProjectModel) {
        val specId = model.spec

        val dialog = DialogUtil(context)
        MakaApplicationLike.getHttpApi()
            .getSpecDetailFromSpecId(specId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { dialog.showProgressDialog(null) }
            .doFinally { dialog.hideProgressDialog() }
            .subscribe(object : HttpObserver<BaseDataModelV5<SpecDetail>>() {

                override fun subscribe(d: Disposable) {

                }

                override fun next(t: BaseDataModelV5<SpecDetail>) {
                    // t.data is passed on as it stands; the completed and subscribe hooks do
                    // nothing.
                    EditorHelper.openEditorFromMyProjectWithSpec(context, model, t.data)
                }

                override fun completed() {

                }

                override fun error(e: Throwable) {
                    context.showToast("打开编辑器失败")
                }
            })
    }
}
