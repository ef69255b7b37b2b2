/*
 * Saves projects one at a time on a background worker. start() sends an EditorModel in an Intent,
 * and onStartCommand either saves it at once or queues it. Each finished or failed save calls
 * next(), which takes the head of the queue. As the save listener, the service stores returned
 * projects by event id and posts save states on RxBus, and bound clients use the binder to query
 * this state.
 */
package com.garlanex.components.postereditor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.common.base.template.bean.MyProjectModel;
import com.garlanex.components.postereditor.api.ProjectLastImageSaveAction;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.utils.BackgroundWorker;
import com.garlanex.components.util.rx.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadProjectService extends Service implements ProjectManager.ProjectSaveListener {

    /**
     * Intent extra key that start() writes the model under and onStartCommand reads it from.
     */
    public static String UPLOAD_PROJECT = "upload_project";

    private UploadBinder binder;
    EditorModel uploadingModel;
    /**
     * Models waiting their turn, taken first in first out by next().
     */
    private List<EditorModel> unUpload = new ArrayList<>();
    //已上传成功
    private HashMap<String, MyProjectModel> uploaded = new HashMap<>();
    private BackgroundWorker backgroundWorker;

    public static void start(Context context, EditorModel editorModel) {
        Intent intent = new Intent(context, UploadProjectService.class);
        intent.putExtra(UPLOAD_PROJECT, editorModel);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, so that case only returns
        // the default result.
        if (intent != null) {
            EditorModel model = intent.getParcelableExtra(UPLOAD_PROJECT);
            // isUploadIng stays true from the first upload() until next() finds the queue empty,
            // so at most one save runs at a time.
            if (!isUploadIng) {
                upload(model);
            } else {
                unUpload.add(model);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new UploadBinder();
        backgroundWorker = new BackgroundWorker("EditorSavePresenter");
    }

    boolean isUploadIng = false;

    private void upload(EditorModel editorModel) {
        isUploadIng = true;
        uploadingModel = editorModel;
        backgroundWorker.post(new BackgroundWorker.Action<EditorModel, Boolean>() {
            @Override
            public Boolean doInBackground(EditorModel... editorModels) throws Exception {
                EditorModel editor = editorModels[0];
                ProjectLastImageSaveAction projectLastImageSaveAction = new ProjectLastImageSaveAction(editor,
                        UploadProjectService.this,
                        ProjectManager.getInstance(),
                        null
                );

                // Marks multi-page work when the spec allows more than one page, e.g. a max page
                // of 3 gives true and 1 gives false.
                projectLastImageSaveAction.setMorePageType(editor.getSpecDetail().getMaxPage() > 1);
                boolean aBoolean = projectLastImageSaveAction.save();
                return aBoolean;
            }

            @Override
            public void onResult(Boolean result) {
                // Success and failure both move on, so a failed save does not stall the queue; the
                // boolean result is not inspected.
                next();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Throwable e) {
                next();
            }
        }, editorModel
        );
    }

    public void next() {
        uploadingModel = null;
        // The head goes to upload() before it is removed, so a status query finds the model either
        // queued or in flight.
        if (unUpload.size() > 0) {
            EditorModel nextModel = unUpload.get(0);
            upload(nextModel);
            unUpload.remove(0);
        } else {
            isUploadIng = false;
        }
    }

    @Override
    public void onSaveSuccess(MyProjectModel project) {
        // Keys the saved project by the event id of the model in flight, which getUploadedWork
        // looks up later.
        uploaded.put(uploadingModel.getEventId(), project);
    }

    @Override
    public void onSaveSuccess(int saveState) {
        Log.d("UploadEvent", "__" + saveState);
        // Subscribers match this save state to their project through UploadEvent.workId.
        RxBus.getInstance().post(new UploadEvent(uploadingModel.getEventId(), saveState));
    }

    @Override
    public void onSaveFailed(int code, String msg) {

    }

    public class UploadBinder extends Binder {
        public UploadProjectService getService() {
            return UploadProjectService.this;
        }
    }

    public MyProjectModel getUploadedWork(String workId) {
        return uploaded.get(workId);
    }

    public boolean isUploadIngOrUnUpload(String eventId) {
        // A null id becomes an empty string so the equals calls below can run on it.
        if (eventId == null) {
            eventId = "";
        }
        if (uploadingModel != null && eventId.equals(uploadingModel.getEventId())) {
            return true;
        }
        for (EditorModel model : unUpload) {
            if (eventId.equals(model.getEventId())) {
                return true;
            }
        }
        return false;
    }

    public static class UploadEvent {
        public UploadEvent(String workId, int progress) {
            this.workId = workId;
            this.progress = progress;
        }

        public String workId;
        public int progress;
    }
}
