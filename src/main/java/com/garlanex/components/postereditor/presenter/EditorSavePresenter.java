/*
 * Coordinates saving a poster editor project and reports the outcome to an IEditorSaveView. A save
 * first sets up tracking and the user id. It then uploads the project JSON on a disk I/O executor
 * and runs ProjectLastImageSaveAction on a BackgroundWorker. The worker's result decides whether
 * the view exits, opens a preview or shows a failure toast. The preview, exit, toast and cancel
 * flags are set before the worker is posted and read when it reports, so they belong to the latest
 * save call. saveAndExit instead hands the upload to UploadProjectService and exits at once, and
 * loadProjectModel fetches the server copy of a work into the same saved-model field.
 */
package com.garlanex.components.postereditor.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.utils.AppExecutors;
import com.common.base.utils.SLSUtil;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.api.ProjectLastImageSaveAction;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.service.UploadProjectService;
import com.garlanex.components.postereditor.utils.BackgroundWorker;
import im.zebra.user.UserManager;
import com.garlanex.components.store.event.PosterSharingSaveEvent;
import com.garlanex.components.store.event.WorksEvent;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpTransformer;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.disposables.Disposable;

public class EditorSavePresenter implements ProjectManager.ProjectSaveListener {

    private static final String TAG = "EditorSavePresenter";
    private static final String ENABLE_USE = "1";

    private IEditorSaveView mIEditorSaveView;
    private ProjectData mProjectData;
    /**
     * Set by cancelSave, and cleared by saveInternal before each new save and again after a
     * cancelled result is reported, so a cancel affects only the save in flight.
     */
    private boolean mCancelled;
    private String mSavedVideoPath;
    private boolean mExitAfterSave;
    private boolean mPreviewAfterSave;
    private boolean mShowToast;
    private Disposable mSaveDisposable;
    /**
     * Server model from the last successful image save or from loadProjectModel; cancelSave clears
     * it and getSavedMyProjectModel exposes it.
     */
    private MyProjectModel mSavedMyProjectModel;
    private BackgroundWorker mBackgroundWorker;
    /**
     * Handle for the posted background save, kept so cancelSave can cancel it.
     */
    private BackgroundWorker.Subscriber mSubscriber;

    private EditorController mEditorController;

    public static final int CODE_TEMPLATE_NOT_BUY = 40000;

    public EditorModel mEditorModel;
    public EditorSavePresenter(EditorController editorController, IEditorSaveView mIEditorSaveView, EditorModel editorModel){
        this.mEditorModel = editorModel;
        this.mIEditorSaveView = mIEditorSaveView;
        // Builds ProjectData from the data.pdata object of the model's JSON at the model's page
        // width. If parsing throws, the field stays null and saveInternal or outPortAndPreview
        // fill it later.
        try{
            mProjectData = DataFactory.createProjectData(null, new JSONObject(editorModel.getJson()).getJSONObject("data").getJSONObject("pdata") , editorModel.getPageWidth());
        } catch(Exception e){

        }
        this.mEditorController = editorController;
        this.mBackgroundWorker = new BackgroundWorker("EditorSavePresenter");
    }

    /**
     * Saves and opens the preview afterwards.
     */
    public void save(boolean showToast){
        save(true, showToast);
    }

    /**
     * Saves with both preview and progress handling turned on.
     */
    public void save(){
        save(true);
    }

    public void save(boolean previewAfterSave, boolean showToast, boolean needBuy) {
        if (mIEditorSaveView == null) {
            return;
        }
        mPreviewAfterSave = previewAfterSave;
        mExitAfterSave = false;
        mShowToast = showToast;
    }

    /**
     * Posts the image save to the background worker with this presenter as the argument, so
     * doInBackground reaches the model through model[0]. It returns early while a cancel is
     * pending or when no view is attached.
     */
    private void saveAndPreview() {
        if (mCancelled) {
            return;
        }
        if (mIEditorSaveView == null) {
            return;
        }
        // Captured before posting so every templateSave report measures time from the moment the
        // worker was posted.
        long startTime = System.currentTimeMillis();
        mSubscriber = mBackgroundWorker.post(new BackgroundWorker.Action<EditorSavePresenter, Boolean>() {
            int code;
            String msg; //可能存在error msg
            MyProjectModel mMyProjectModel; // 保存成功之后后台返回的数据

            @Override
            public Boolean doInBackground(EditorSavePresenter... model) {
                boolean result = false;
                if (mEditorModel != null && mIEditorSaveView != null) {
                    ProjectLastImageSaveAction saveImageAction =
                            new ProjectLastImageSaveAction(model[0].mEditorModel, EditorSavePresenter.this,
                                    ProjectManager.getInstance(), mEditorController);
                    // A spec that allows more than one page, for example a maximum of 3, switches
                    // the action to multi-page saving; a maximum of 1 keeps it single-page.
                    boolean morePageType = mEditorModel.getSpecDetail().getMaxPage()>1;
                    saveImageAction.setMorePageType(morePageType);

                    boolean saveImageResult = saveImageAction.save();

                    // The message, code and model are copied into the action's own fields so
                    // onResult can still use them after the background step ends.
                    msg = saveImageAction.getMessage();
                    code = saveImageAction.getCode();
                    mMyProjectModel = saveImageAction.getProjectModel();
                    // Also stored on the presenter so getSavedMyProjectModel returns it after the
                    // save.
                    mSavedMyProjectModel = mMyProjectModel;

                    result = saveImageResult;
                }
                return result;
            }

            @Override
            public void onResult(Boolean result) {
                if (mIEditorSaveView == null) {
                    return;
                }

                // A cancel that arrives while the worker runs wins over its result. The view is
                // told the save was cancelled, at warning level, and the flag is reset for the
                // next save.
                if (mCancelled) {
                    if (mShowToast) {
                        mIEditorSaveView.hideSaveProgress();
                    }
                    mIEditorSaveView.saveFinished(false, "保存已经取消", mPreviewAfterSave, SLSUtil.Level.warning);
                    mCancelled = false;
                    return;
                }
                // A null result counts as failure.
                if (result != null && result) {
                    Lg.i(TAG, "保存作品成功");
                    PathAndPerformanceTrack.getInstance().templateSave(startTime, "编辑器", true, "", mEditorModel.isNewWork());

                    // After the first successful save the work is no longer new, so later saves
                    // report isNewWork as false.
                    mEditorModel.setNewWork(false);
                    RxBus.getInstance().post(new PosterSharingSaveEvent());
                    // Listeners get the saved model and its type, or "all" when the server
                    // returned no model.
                    RxBus.getInstance().post(new WorksEvent(mMyProjectModel, mMyProjectModel == null ? "all" : mMyProjectModel.getType()));
                    // Exit takes precedence over preview when both flags are set.
                    if (mExitAfterSave) {
                        mIEditorSaveView.exit();
                    } else if (mPreviewAfterSave) {
                        mIEditorSaveView.openPreview();
                    }
                } else {
                    // A message from the save action is shown as it is; without one, a generic
                    // retry message is shown and "保存失败" is tracked.
                    if (msg != null) {
                        ToastUtil.showFailMessage(msg);
                        PathAndPerformanceTrack.getInstance().templateSave(startTime, "编辑器", false, msg, mEditorModel.isNewWork());
                    } else {
                        Lg.w(TAG, "保存失败, result = " + result + "msg = " + msg);
                        ToastUtil.showFailMessage("保存失败，请重试");
                        PathAndPerformanceTrack.getInstance().templateSave(startTime, "编辑器", false, "保存失败", mEditorModel.isNewWork());
                    }
                }
                // Progress is hidden only when this save was started with mShowToast on.
                if (mShowToast) {
                    mIEditorSaveView.hideSaveProgress();
                }
                // saveFinished is reported for both success and failure, with an empty message at
                // debug level.
                mIEditorSaveView.saveFinished(result, "", mPreviewAfterSave, SLSUtil.Level.debug);
            }

            @Override
            public void onCancel() {
                // The cancel flag is reset first, so the next save is not treated as cancelled
                // even when no view is attached.
                mCancelled = false;
                if (mIEditorSaveView == null) {
                    return;
                }
                mIEditorSaveView.saveFinished(false, "保存已经取消", mPreviewAfterSave, SLSUtil.Level.warning);
                if (mShowToast) {
                    mIEditorSaveView.hideSaveProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mIEditorSaveView == null) {
                    return;
                }
                Lg.w(TAG, "编辑器保存数据失败", e);
                if (mShowToast) {
                    mIEditorSaveView.hideSaveProgress();
                }
                PathAndPerformanceTrack.getInstance().templateSave(startTime, "编辑器", false, e.toString(), mEditorModel.isNewWork());
                ToastUtil.showFailMessage("保存出错，请重试");
            }
        }, this);
    }

    /**
     * Stores the flags, prepares tracking and starts the JSON upload, posts the image save, and
     * then reports progress 10 to the view.
     */
    public void save(boolean previewAfterSave, boolean showToast) {
        if (mIEditorSaveView == null) {
            return;
        }
        mPreviewAfterSave = previewAfterSave;
        mExitAfterSave = false;
        mShowToast = showToast;
        saveInternal();
        saveAndPreview();
        onSaveSuccess(10);
    }

    /**
     * Resets the save timing and seeds EditorSaveTrack with the model and the view's source. It
     * fills a missing uid with the current user id and falls back to the controller's ProjectData
     * when the constructor could not parse one.
     */
    private void saveInternal() {
        if (mIEditorSaveView == null) {
            return;
        }
        PathAndPerformanceTrack.getInstance().initSaveTime();
        EditorSaveTrack.getInstance().initParams(mEditorModel, mIEditorSaveView.getFrom());
        if (TextUtils.isEmpty(mEditorModel.getUid())) {
            mEditorModel.setUid(UserManager.getInstance().getUserId());
        }
        if (mProjectData == null && mEditorController != null) {
            mProjectData = mEditorController.getProjectData();
        }
        // Clears any earlier cancel so this save can run.
        mCancelled = false;
        projectSaveAction();
    }


    /**
     * Asks ProjectManager for a save action on the current model with no extra inputs and uploads
     * the JSON for the model's edit type. Multi-page is derived from the spec the same way as in
     * saveAndPreview.
     */
    private void projectSaveAction() {
        // 上传json到临时目录，耗时操作，放在子线程
        AppExecutors.getInstance().diskIOExecutor().execute(() -> {
                    ProjectManager.ProjectSaveAction mSaveAction = ProjectManager.getInstance().createSaveAction(mEditorModel, null, (String) null);
                    boolean morePageType = mEditorModel.getSpecDetail().getMaxPage()>1;
                    mSaveAction.setMorePageType(morePageType);
                    mSaveAction.uploadJsonToTemp(mEditorModel.getEditType());
                });
    }

    public MyProjectModel getSavedMyProjectModel() {
        return mSavedMyProjectModel;
    }

    /**
     * Records a material-check failure with code 3001 labelled as a user cancel; no save state
     * changes.
     */
    public void cancelBuy() {
        EditorSaveTrack.getInstance().saveFailTrack("material_check_fail", "3001", "用户自己取消");
    }

    /**
     * The cancel is flagged first so a result already on its way reports cancellation; then the
     * worker is cancelled and the saved model dropped.
     */
    public void cancelSave() {
        mCancelled = true;
        if (mSubscriber != null) {
            mSubscriber.cancel();
        }
        mSavedMyProjectModel = null;
    }

    @Override
    public void onSaveSuccess(MyProjectModel projectModel) {
    }

    /**
     * Forwards the save progress value to the attached view.
     */
    @Override
    public void onSaveSuccess(int progress) {
        mIEditorSaveView.saveProgress(progress);
    }

    @Override
    public void onSaveFailed(int code, String msg) {

    }


    /**
     * The JSON is flushed from the controller first so the upload sees the latest edits. The save
     * itself runs in UploadProjectService, so exit is called immediately without waiting for it.
     */
    public void saveAndExit(Context context) {
        mEditorController.saveJsonData();
        saveInternal();
        UploadProjectService.start(context, mEditorModel);
        mIEditorSaveView.exit();
    }

    public void saveAfterBuyMaterial() {

    }

    /**
     * Callbacks the presenter drives. hideSaveProgress is called only when the save was started
     * with toasts enabled.
     */
    public interface IEditorSaveView {

        String getFrom();

        void showSaveProgress(boolean cancelable);

        void saveProgress(int progress);

        void hideSaveProgress();

        void saveFinished(boolean success, String message, boolean previewAfterSave, SLSUtil.Level level);

        void exit();

        void openPreview();

        void openPreview(boolean showAfterAnim);
    }

    /**
     * Starts import tracking, flushes the controller's JSON and then uploads it. It stops when a
     * cancel is pending or when ProjectData cannot be built from data.pdata, and it forces
     * mShowToast on.
     */
    public void outPortAndPreview(Context context, boolean preview) {
        PathAndPerformanceTrack.getInstance().initData(mEditorModel);
        PathAndPerformanceTrack.getInstance().startImport();
        if (mEditorController != null) {
            mEditorController.saveJsonData();
        }
        if (mCancelled) {
            return;
        }
        if (mProjectData == null) {
            try {
                mProjectData = DataFactory.createProjectData(null, new JSONObject(mEditorModel.getJson()).getJSONObject("data").getJSONObject("pdata") , mEditorModel.getPageWidth());
            } catch (Exception e){
                e.printStackTrace();
                return;
            }
        }
        mShowToast = true;
        projectSaveAction();
    }

    /**
     * Fetches the work with eventId for the current user. On success it stores the work as the
     * saved model and calls finish(true); on error it calls finish(false).
     */
    public void loadProjectModel(final FinishHandler handler, String eventId) {
        String uid = UserManager.getInstance().getUserId();
        MakaApplicationLike.getHttpApi()
                .getUserWorkDetailData(eventId, uid)
                .compose(new HttpTransformer<MyProjectModel>())
                .subscribe(new HttpObserver<MyProjectModel>() {
                    @Override
                    public void subscribe(Disposable d) {
                    }

                    @Override
                    public void next(MyProjectModel projectModel) {
                        mSavedMyProjectModel = projectModel;
                        handler.finish(true);
                    }

                    @Override
                    public void error(Throwable errorMsg) {
                        handler.finish(false);
                    }

                    @Override
                    public void completed() {
                    }
                });
    }

    /**
     * Receives true after the server model is stored and false when the request fails.
     */
    public interface FinishHandler {
        void finish(boolean done);
    }

}
