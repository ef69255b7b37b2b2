/*
 * Creates a new work on the server when the editor opens a template that has no event id yet, and
 * otherwise goes straight to initialising button tracking. createWork builds a tracking parameter
 * map from the editor model and the shared editor track extras, then sends a CreateWorkReq2
 * through EditorService. The request runs on the io scheduler and its result is handled on the
 * Android main thread. The subscription is handed to addDisposable from the base presenter. On
 * success the returned works id becomes the model's event id and the load time is logged through
 * SLSUtil; on failure or error a dialog offers to finish the activity or to retry createWork with
 * the same model and start time.
 */
package com.garlanex.components.presenter.editor;

import android.text.TextUtils;
import android.util.Log;

import com.common.base.BasePresenter;
import com.common.base.template.bean.MyProjectModel;
import com.common.base.utils.SLSUtil;
import com.google.gson.Gson;
import com.garlanex.components.api.CreateWorkReq2;
import com.garlanex.components.api.EditorService;
import com.garlanex.components.api.WorkModel;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.gson.GsonUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import maka.components.network.response.ApiResponse;

public class BaseEditorPresenter extends BasePresenter<IEditorView> {
    @Override
    public void attach(IEditorView view) {
        super.attach(view);
    }

    public void createWork(final EditorModel mEditorModel, final long startTimeEditor) {
        // A non-empty event id means the work already exists, so no create request is sent and
        // only button tracking is set up.
        if (!TextUtils.isEmpty(mEditorModel.getEventId())) {
            EditorButtonTrackUtils.getInstance().init(mEditorModel);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String secondary_category = String.valueOf(mEditorModel.getSecondCategoryId());
        // The track extras hold Objects, so the forward id is only copied further down when it is
        // actually a String.
        Object forward_event_id = EditorHelper.getTrackExtraParams().get(EditorTrackUtil.TRACK_FORWARD_EVENT_ID);
        Object fromPageName = EditorHelper.getTrackExtraParams().get("forward_page_name");
        // Both casts run before either put, so a non-String topic id or topic name throws
        // ClassCastException here and neither topic entry is added.
        try {
            String topicId = (String) EditorHelper.getTrackExtraParams().get(EditorTrackUtil.TRACK_TOPIC_ID);
            String topicName = (String) EditorHelper.getTrackExtraParams().get(EditorTrackUtil.TRACK_TOPIC_NAME);

            params.put("topic_id", topicId);
            params.put("topic_name", topicName);
        } catch (Exception ignored) {
        }

        if (forward_event_id instanceof String) {
            params.put(EditorTrackUtil.TRACK_FORWARD_EVENT_ID, (String) forward_event_id);
        }
        params.put("category", MyProjectModel.secondCategory2category(secondary_category));
        params.put("template_id", mEditorModel.getTemplateId());
        params.put("secondary_category", secondary_category);
        params.put("page_width", String.valueOf(mEditorModel.getPageWidth()));
        params.put("page_height", String.valueOf(mEditorModel.getPageHeight()));
        params.put("spec_id", String.valueOf(mEditorModel.getSpec()));
        params.put("size_id", String.valueOf(mEditorModel.getSize()));
        params.put("version", "3");

        // The copy is taken before sensor_trace_data is put, so the JSON string never contains
        // itself.
        Map<String, Object> mPropertiesMap = new HashMap<>(params);
        if (mPropertiesMap.size() > 0) {
            String extraTrackDataString = new Gson().toJson(mPropertiesMap);
            Log.d("H5EditorActivity", "创建新作品，增加的打点参数：" + extraTrackDataString);
            params.put("sensor_trace_data", extraTrackDataString);
        } else if (fromPageName instanceof String) {
            String extraTrackDataString = "{\"forward_page_name\":\"" + fromPageName + "\"}";
            params.put("sensor_trace_data", extraTrackDataString);
        }
        // Keys whose value is null or "" are collected first and removed in a second loop, because
        // removing from the keySet while iterating it would throw ConcurrentModificationException.
        Iterator<String> iterator = params.keySet().iterator();
        List<String> keyList = new ArrayList<>();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (TextUtils.isEmpty(params.get(next))) {
                keyList.add(next);
            }
        }

        for (String key : keyList) {
            params.remove(key);
        }

        // The fixed fields are written again after the empty-value sweep, so these keys are
        // present even when their value was null or empty.
        params.put("category", MyProjectModel.secondCategory2category(secondary_category));
        params.put("template_id", mEditorModel.getTemplateId());
        params.put("secondary_category", secondary_category);
        params.put("page_width", String.valueOf(mEditorModel.getPageWidth()));
        params.put("page_height", String.valueOf(mEditorModel.getPageHeight()));
        params.put("spec_id", String.valueOf(mEditorModel.getSpec()));
        params.put("size_id", String.valueOf(mEditorModel.getSize()));
        params.put("version", "3");

        int category = 0;
        // A category that is not a number, or is null, leaves category at 0; for example "abc"
        // gives 0 and "12" gives 12.
        try {
            category = Integer.parseInt(MyProjectModel.secondCategory2category(secondary_category));
        } catch (Exception ignored) {
        }
        // The version is passed as 3 here, matching the "version" value "3" in the map.
        CreateWorkReq2 mCreateWorkReq2 = new CreateWorkReq2(mEditorModel.getTemplateId(), mEditorModel.getPageHeight(), mEditorModel.getPageWidth(), 3, mEditorModel.getSpec(), category);

        EditorService.getService()
                .createWork2(mCreateWorkReq2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<WorkModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ApiResponse<WorkModel> workModelApiResponse) {
                        // A response can arrive without error and still be unsuccessful; that case
                        // is handled like onError but without an exception message.
                        if (workModelApiResponse.isSuccessful()) {
                            mEditorModel.setEventId(workModelApiResponse.getData().getWorks().getWorks_id());
                            mEditorModel.setNewWork(true);
                            // Tracking is initialised only after the event id is set, the same
                            // order as the early-return branch at the top.
                            EditorButtonTrackUtils.getInstance().init(mEditorModel);
                            //编辑器可编辑-稻草人日志监控
                            Map<String, String> params = new HashMap<>();
                            params.put("work_type", mEditorModel.getEditType());
                            params.put("pid", mEditorModel.getEventId());
                            String properties = GsonUtil.getDefault().toJson(params);
                            // The duration is measured against startTimeEditor, so callers must
                            // pass a System.currentTimeMillis() value; a start of 1000 and a
                            // success at 3500 logs 2500 ms.
                            SLSUtil.track("editor_load", true, System.currentTimeMillis() - startTimeEditor, properties, "编辑器初始化->可编辑");
                        } else {
                            //编辑器创建新作品失败-稻草人日志监控
                            Map<String, String> params = new HashMap<>();
                            params.put("work_type", mEditorModel.getEditType());
                            String properties = GsonUtil.getDefault().toJson(params);
                            SLSUtil.track("editor_load", false, 0L, properties, "创建作品失败", SLSUtil.Level.error);
                            // The dialog is skipped when getView() gives null, so a response that
                            // arrives with no view attached only logs.
                            if (getView() != null) {
                                // Retry calls createWork again with the same arguments; the event
                                // id is still empty, so the create request is sent again rather
                                // than returning early.
                                new DialogUtil(getView().getActivity()).showAlertDialog(false, "提示", "创建作品失败", "取消", "重试",
                                        (dialog, which) -> getView().getActivity().finish(),
                                        (dialog, which) -> createWork(mEditorModel, startTimeEditor));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        //编辑器创建新作品失败-稻草人日志监控
                        Map<String, String> params = new HashMap<>();
                        params.put("work_type", mEditorModel.getEditType());
                        String properties = GsonUtil.getDefault().toJson(params);
                        // The exception message is used as the log text, with a fixed text when
                        // the throwable is null.
                        SLSUtil.track("editor_load", false, 0L, properties, e==null?"创建作品失败":e.getMessage(), SLSUtil.Level.error);
                        if (getView() != null) {
                            new DialogUtil(getView().getActivity()).showAlertDialog(false, "提示", "创建作品失败", "取消", "重试",
                                    (dialog, which) -> getView().getActivity().finish(),
                                    (dialog, which) -> createWork(mEditorModel, startTimeEditor));
                        }
                    }
                });
    }
}
