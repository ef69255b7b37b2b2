/*
 * Loads one editing project, lets the user change it, and writes it back out as JSON, images or an
 * animated GIF. open() parses the stored JSON on a BackgroundWorker into ProjectData, and render()
 * wraps that data in a project render and selects a starting page. From then on the controller
 * holds the current page and its render, the selected element (and the selected child when the
 * element sits in a group) and one ElementTransformFrame overlay that moves between page renders.
 * Element, attribute, layer-order and page edits all end in addHistory, which marks the project
 * dirty, pushes the ChangeAction and schedules a delayed draft save. Page and child listeners keep
 * special-element counts and image file records in step with the data. open() must run before most
 * other calls, because they read mProject, mProjectData and mPageData; close() clears those fields
 * and the shared instance.
 */
package com.garlanex.components.postereditor.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.burstlinker.BurstLinker;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.common.base.template.bean.Font;
import com.common.base.template.bean.MyProjectAlias;
import com.common.base.template.bean.TemplateModel;
import com.common.base.utils.AppExecutors;
import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.editor.page.PageManageConfigView;
import com.garlanex.components.h5editor.editor.render.H5PageRender;
import com.garlanex.components.h5editor.editor.render.H5ProjectRender;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.h5editor.utils.GroupHelper;
import com.garlanex.components.h5editor.utils.PageManageUtil;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.api.Api;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.components.postereditor.api.RequestCodes;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.GroupData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.base.ElementTransformConfig;
import com.garlanex.components.postereditor.editor.base.ElementTransformFrame;
import com.garlanex.components.postereditor.editor.base.OnRenderDispatchTouchListener;
import com.garlanex.components.postereditor.editor.helper.FontDownloader;
import com.garlanex.components.postereditor.editor.text.EditRichTextActivity;
import com.garlanex.components.postereditor.editor.text.EditTextActivity;
import com.garlanex.components.postereditor.editor.text.TextStyleManager;
import com.garlanex.components.postereditor.history.AttributeChangeAction;
import com.garlanex.components.postereditor.history.AttributesChangeAction;
import com.garlanex.components.postereditor.history.ContentChangeAction;
import com.garlanex.components.postereditor.history.ElementTargetChange;
import com.garlanex.components.postereditor.history.IndexChangeAction;
import com.garlanex.components.postereditor.history.MultiAttributesChangeAction;
import com.garlanex.components.postereditor.history.PageReplaceAllAction;
import com.garlanex.components.postereditor.history.PagesChangeAction;
import com.garlanex.components.postereditor.history.PosterPageReplaceAction;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.model.GifPlayEvent;
import com.garlanex.components.postereditor.presenter.EditorSaveTrack;
import com.garlanex.components.postereditor.presenter.FontAuthPresenter;
import com.garlanex.components.postereditor.presenter.UndownloadFontsPresenter;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.ImageRender;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.render.PosterPageRender;
import com.garlanex.components.postereditor.render.ProjectRender;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.postereditor.ui.view.editor.TemplateDetailView;
import com.garlanex.components.postereditor.ui.widget.MakaEditorToolbarHandler;
import com.garlanex.components.postereditor.utils.BackgroundWorker;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.postereditor.utils.PosterGenerateTool;
import com.garlanex.components.postereditor.utils.PosterGifGenerateTool;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;
import com.garlanex.components.postereditor.utils.history.ChangeAction;
import com.garlanex.components.postereditor.utils.history.HistoryManager;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.http.WebUtil;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.preference.SPUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.createproject.util.MakaUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 编辑器控制中心
 */
public class EditorControllerImpl implements EditorController, HistoryManager.OnHistoryChangedListener {

    /**
     * Preference key and preference file name. checkPosterLogoLayer uses them to remember that the
     * logo bubble has already been shown, so it appears only once.
     */
    private static final String KEY_POSTER_LOGO = "key_poster_logo";
    private static final String FILE_EDITOR_GUIDE = "file_editor_guide";

    /**
     * Held weakly because the controller lives in a static instance. Every use goes through get(),
     * and the click handlers return early when the context is gone.
     */
    protected WeakReference<Context> mContextRef;
    /**
     * Extra listeners registered through addCallback. Each selection, page or history event goes
     * to mCallbacks first and then to every entry here.
     */
    private List<EditorController.Callbacks> mCallbackses;
    private EditorModel mProject;
    private ProjectData mProjectData;
    private BaseProjectRender mProjectRender;
    private PageData mPageData;
    private PageRender mPageRender;
    private ElementTransformFrame mTransformFrame;
    /**
     * When the selection is inside a group, mSelectedElement and mSelectedRender hold the group,
     * and mSelectedChild and mSelectedChildRender hold the tapped member. getSelectedElement and
     * getSelectedRender return the child side first.
     */
    private ElementRender mSelectedRender;
    private ElementRender mSelectedChildRender;
    private ElementData mSelectedElement;
    private ElementData mSelectedChild;
    private ProjectFilesManager mProjectFilesManager;
    private IEditorView mEditorView;
    private HistoryManager mHistoryManager;

    /**
     * Key under "data" in the saved JSON that holds the page data. loadData normalises every
     * accepted input shape so that the page data ends up under it.
     */
    public static final String KEY_PDATA = "pdata";

    private Callbacks mCallbacks;
    private UndownloadFontsPresenter mUndownladFontsPresenter;
    /**
     * Root JSON of the opened project. After loadData it has the shape
     * {"code":200,"data":{"pdata":...}}, and getJsonString writes the current page data back into
     * it before serialising.
     */
    private JSONObject mJsonData;
    private FontDownloader mFontDownloader;
    private BackgroundWorker mBackgroundWorker;
    private Disposable mPosterLogoDisposable;
    private Disposable mPurchaseMemberDisposable;
    private Disposable mTextDisposable;
    private Disposable mDisposable;

    private FontAuthPresenter mAuthPresenter;

    /**
     * False while render() is building a new render tree. The image observer ignores picid changes
     * until it turns true, so loading a project creates no file records.
     */
    private boolean mRendered;

    /**
     * Event type mapped to its listeners. listenEvent fills it, and firEvent calls the listeners
     * for one type in the order they were added.
     */
    private Map<String, List<EventListener>> mEventListeners = new HashMap<>();
    /**
     * Counts only the types seeded in initSpecialElementCount. Both change listeners update
     * existing keys only, so any other type is never counted.
     */
    private Map<String, Integer> mSpecialElementCount;

    /**
     * Current zoom of the render, set by the view. The transform frame's click handler picks how
     * to forward a tap based on whether this is 1 or greater than 1.
     */
    private float mRenderScale = 1f;
    private GuideManager mGuideManager;

    public MakaEditorToolbarHandler mToolbarHandler;

    /**
     * Watches the selected element while it is selected. Any attribute change re-attaches the
     * frame so it follows the element's new bounds, and it also marks the page's editor data
     * dirty.
     */
    private JSONData.AttributeObserver mSelectedElementAttrObserver = new JSONData.AttributeObserver() {
        @Override
        public void onAttributeChanged(DataAttrs attrs, String name, Object newValue, Object oldValue) {
            if (mTransformFrame != null && mSelectedElement != null && !(mSelectedElement instanceof PageData)) {
                // The frame is a View, so re-attaching is posted to the main thread executor
                // rather than run in whatever thread changed the data.
                AppExecutors.getInstance().mainThreadExecutor().execute(() -> {
                    Lg.d(TAG, "current data onAttributeChanged:" + name + ":" + oldValue + "=>" + newValue);
                    mTransformFrame.attachTo(mSelectedElement, mSelectedChild);
                });
            }
            mPageData.getEditorData().putBoolean("dirty", true);
        }
    };

    /**
     * Keeps ProjectFilesManager records in step with each image element's picid once rendering is
     * done. A new value gets a record and the previous value's record is removed.
     */
    private JSONData.AttributeObserver mImageAttributeChangeObserver = new JSONData.AttributeObserver() {
        @Override
        public void onAttributeChanged(DataAttrs attrs, String name, Object newValue, Object oldValue) {
            if ("picid".equals(name) && mRendered) {
                if (newValue != null) {
                    String newPic = (String) newValue;
                    Lg.i(TAG, "image pic changed:" + newPic);
                    // No record is added when the project has no event id, or when the value is a
                    // path with a slash that does not contain the event id. A bare file name
                    // without a slash is always recorded.
                    if (mProject.getEventId() == null
                            || newPic.contains("/") && !newPic.contains(mProject.getEventId())) {
                        return;
                    }
                    String key = MakaUtil.getPicId(newPic);
                    Lg.i(TAG, "image pic changed, add record:" + key);
                    boolean success = mProjectFilesManager.addRecord(key, mProject.getLocalId());
                    if (!success) {
                        Lg.e(TAG, "image pic change: add record failed");
                    }
                }
                // The old record is removed only when the value really changed. For example, a
                // change from A to B under the same event adds B and deletes A, and setting A to A
                // deletes nothing.
                if (oldValue != null && !oldValue.equals(newValue)) {
                    String oldPic = MakaUtil.getPicId((String) oldValue);
                    ProjectFilesManager.deleteRecord(oldPic);
                    Lg.i(TAG, "image pic changed: remove old record:" + oldValue);
                }
            }
        }
    };
    private int mPageNum;

    /**
     * Registered on each page in onPageAdded. It attaches the image observer to image children and
     * keeps the tracked special-type counters up to date as children come and go.
     */
    private final GroupData.OnChildChangeListener mOnChildChangeListener = new GroupData.OnChildChangeListener() {
        @Override
        public void onChildAdded(ElementData child) {
            String type = child.getType();
            if ("pic".equals(type)) {
                child.registerAttributeObserver(mImageAttributeChangeObserver);
            } else {
                // A null count means the type is not tracked, so it is left out of the map instead
                // of being started at 1.
                Integer count = mSpecialElementCount.get(type);
                if (count != null) {
                    mSpecialElementCount.put(type, count + 1);
                }
            }
        }

        @Override
        public void onChildRemoved(ElementData child) {
            String type = child.getType();
            if ("pic".equals(type)) {
                child.unregisterAttributeObserver(mImageAttributeChangeObserver);
                // The picid record of a removed image is deleted only when the project has an
                // event id and the picid contains it, the same scope used when records are added.
                String old = child.getAttrs().getStr("picid");
                if (mProject.getEventId() == null) {
                    return;
                }
                if (!old.contains(mProject.getEventId())) {
                    return;
                }
                String key = MakaUtil.getPicId(old);
                ProjectFilesManager.deleteRecord(key);
            } else {
                Integer count = mSpecialElementCount.get(type);
                // The count > 0 guard stops a counter from going negative when a removal is
                // reported for a child that was never counted.
                if (count != null && count > 0) {
                    mSpecialElementCount.put(type, count - 1);
                }
            }
        }

        @Override
        public void onOrderChanged(ElementData child, int order) {

        }
    };

    /**
     * The history listener is set before anything can push an action. The text-event subscription
     * is created here, so it lives as long as the controller, and close() disposes it.
     */
    public EditorControllerImpl(Context context, IEditorView editorView) {
        mContextRef = new WeakReference<>(context);
        setEditorView(editorView);
        mGuideManager = new GuideManager(mContextRef.get());
        mBackgroundWorker = new BackgroundWorker("poster-EditorController");
        mHistoryManager = new HistoryManager();
        mHistoryManager.setOnHistoryChangedListener(this);
        mCallbackses = new ArrayList<>();
        initSpecialElementCount();
        initSubscription();
        EditorHelper.clearElementId();
    }

    private static final String TAG = "EditorControllerImpl";

    /**
     * Tells the view about the page count only when it changed since the last call. For example,
     * going from 3 to 4 pages notifies the view, and a second call at 4 does not.
     */
    @Override
    public void setPageNum() {
        int newNum = mProjectData.getPageCount();
        if (mPageNum == newNum) {
            return;
        }
        mPageNum = newNum;
        notifyPageChange(newNum);
    }

    /**
     * Seeds the three tracked types at zero. Only keys present here are ever counted by the child
     * and page listeners.
     */
    private void initSpecialElementCount() {
        mSpecialElementCount = new HashMap<>();
        mSpecialElementCount.put("relay", 0);
        mSpecialElementCount.put("lotteryScratch", 0);
        mSpecialElementCount.put("lotteryTiger", 0);
    }

    /**
     * Text returned from EditTextActivity over RxBus is applied to "con" only while a text or
     * ptext element is selected. It goes through setAttribute, so the change can be undone.
     */
    private void initSubscription() {

        removeRenderWaterMask();
        mTextDisposable = RxBus.getInstance()
                .doOnMainThread(EditTextActivity.TextEvent.class, event -> {
                    if (mSelectedElement == null) {
                        return;
                    }
                    if ("text".equals(mSelectedElement.getType()) || "ptext".equals(mSelectedElement.getType())) {
                        setAttribute("con", event.text);
                    }
                });
    }

    /**
     * Sets the hide-logo flag on both the editing model and the file manager's model and refreshes
     * the toolbar. For poster projects it also invalidates every page render so they redraw
     * without the watermark. It does nothing until mProject is set.
     */
    private void removeRenderWaterMask() {
        if (mProject != null) {
            mProject.setHideLogo(true);
            mProjectFilesManager.getProjectModel().setHideLogo(true);
            mEditorView.refreshToolbar();

            if ("poster".equals(mProject.getType())) {
                List<PageRender> renders = mProjectRender.getPageRenders();
                if (renders != null && !renders.isEmpty()) {
                    for (PageRender render : renders) {
                        render.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Serialises the current project and returns null on any failure, with the error reported to
     * CrashReport. Both saveJsonData and saveDraft treat null as failure.
     */
    @Override
    public String getJsonString() {
        if (mJsonData == null) {
            return null;
        }
        JSONObject data = mJsonData.optJSONObject("data");
        try {
            if (data == null) {
                data = new JSONObject();
                mJsonData.put("data", data);
            }
            // A project page width of 0 falls back to 720 so the ratio below never divides by
            // zero.
            int pdataWidth = mProject.getPageWidth();
            if (pdataWidth == 0) {
                pdataWidth = 720;
            }
            // Ratio of on-screen page width to project width, inverted for serialisation. For
            // example, a page drawn 360 wide in a 720-wide project gives 0.5, so coordinates are
            // written scaled by 2 back to project units. A zero ratio keeps the factor at 1.
            float pdataRate = mPageData.getPageWidth() / pdataWidth;
            float c_pdata_rate = 1f;
            if (pdataRate != 0) {
                c_pdata_rate = 1f / pdataRate;
            }
            JSONObject jsonObject = mProjectData.updateJSON(c_pdata_rate);
            data.put(KEY_PDATA, jsonObject);
        } catch (Throwable e) {
            Lg.w(TAG, "获取json数据失败", e);
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return null;
        }
        return mJsonData.toString();
    }

    /**
     * Runs on the background worker through mSyncSaveAction. It returns false for a null JSON
     * string and when writing the draft throws IOException.
     */
    private boolean saveDraft(String jsonData) {
        if (jsonData == null) {
            return false;
        }
        try {
            mProjectFilesManager.saveDraft(jsonData);
        } catch (IOException ignored) {
            return false;
        }

        return true;
    }

    /**
     * Stores the JSON on the model and in the project's JSON file. It returns false when
     * serialisation yields null or the write throws.
     */
    @Override
    public boolean saveJsonData() {
        String jsonData = null;
        try {
            jsonData = getJsonString();
            if (jsonData == null) {
                return false;
            }
            mProject.setJson(jsonData);
            mProjectFilesManager.saveJsonData(jsonData);
        } catch (IOException ignored) {
            return false;
        }

        return true;
    }

    /**
     * The element and the new-element flag passed to editText, kept so that onActivityResult can
     * reopen the rich editor for the same element.
     */
    private ElementData editElement;
    boolean editNewText;

    /**
     * Opens the plain or rich text editor for an element. The plain editor gets the window
     * position of the selected render so it can appear over the element.
     */
    @Override
    public void editText(ElementData element, boolean newElment) {
        mEditorView.resetScale();
        int[] location = new int[2];
        ElementRender render = getSelectedRender();
        if (render == null) {
            return;
        }
        getSelectedRender().getLocationInWindow(location);
        int offsetTop = 0;
        if (mEditorView instanceof H5EditorActivity) {
            offsetTop = mEditorView.getScrollTop();
        }
        // Turns the window y into the editor's y by subtracting the status bar, a 40dp offset and,
        // for the H5 editor, the current scroll offset.
        int y = location[1] - ScreenUtil.getStateBarHeight(mSelectedRender.getResources()) - ScreenUtil.dpToPx(40f) - offsetTop;

        // Scale from project units to on-screen page units, passed to the rich editor. A zero
        // result is replaced by 1.
        float scaledRate = mSelectedElement.getPageData().getPageWidth() / mProject.getPageWidth();
        if (scaledRate == 0) {
            scaledRate = 1f;
        }

        this.editElement = element;
        this.editNewText = newElment;

        // TextStyleManager.isRich picks the editor. The rich editor also gets every font id in the
        // project, and the plain editor gets the most used font id.
        if (TextStyleManager.isRich(element)) {
            EditRichTextActivity.open(mContextRef.get(), element.getJSONObject().toString(), newElment, scaledRate, getAllFontIds());
        } else {
            EditTextActivity.open(mContextRef.get(), element.getJSONObject().toString(),
                    location[0], y,
                    element.getViewId(), newElment, getMostFontID());
        }

    }

    /**
     * Loads and shows a project. It records the page size globally, marks the project as being
     * edited and dirty, and shows progress. Parsing runs in the background, and rendering happens
     * in onResult. When no view is set it returns before loading anything.
     */
    @Override
    public void open(EditorModel data) {
        final IEditorView view = mEditorView;
        EditorConfig.setProjectWH(data.getPageWidth(), data.getPageHeight());
        mGuideManager.setType(data.getEditType());
        if (view == null) {
            return;
        }

        view.showProgress(null);
        ProjectManager.setEditingLocalId(data.getLocalId());
        mProject = data;
        data.setDirty(true);

        // openData runs off the main thread. The exception it throws reaches onError, which only
        // hides the progress and records the failure.
        mBackgroundWorker.post(new BackgroundWorker.Action<EditorModel, ProjectData>() {
            @Override
            public ProjectData doInBackground(EditorModel... params) throws Exception {
                ProjectData projectData = openData(params[0]);
                return projectData;
            }

            @Override
            public void onResult(ProjectData projectData) {
                // The font check treats the project as new when it has no local id, and as not
                // adding a page.
                checkFontAuth(projectData, data, TextUtils.isEmpty(data.getLocalId()), false);
                BaseProjectRender render = render(projectData);
                mEditorView.attachRender(render);
                mEditorView.hideProgress();
                PathAndPerformanceTrack.getInstance().track("editor_load_done", System.currentTimeMillis(), "");
            }

            @Override
            public void onCancel() {
                if (mEditorView != null) {
                    mEditorView.hideProgress();
                }

            }

            @Override
            public void onError(Throwable e) {
                PathAndPerformanceTrack.getInstance().track("editor_load_done", System.currentTimeMillis(), "json 加载失败" + e.getMessage());
                if (mEditorView != null) {
                    mEditorView.hideProgress();
                }
            }
        }, data);


    }

    /**
     * 新手引导
     */
    @Override
    public void checkGuideLayer(String type) {
        mEditorView.showGuideLayer();
    }

    /**
     * 海报Logo气泡
     */
    @Override
    public void checkPosterLogoLayer() {
        boolean show = SPUtil.getValue(KEY_POSTER_LOGO, false, FILE_EDITOR_GUIDE, false);
        if (mProjectRender == null) {
            return;
        }
        if (mProject.isHideLogo()) {
            return;
        }
        if (show) {
            return;
        }
        List<PageRender> pages = mProjectRender.getPageRenders();
        if (pages.isEmpty()) {
            return;
        }
        PageRender page = pages.get(0);
        if (page instanceof PosterPageRender) {
            Rect rect = ((PosterPageRender) page).getWaterMaskBounds();
            // The bubble sits at the watermark bounds moved by the render's own position plus
            // fixed 2dp and 64dp offsets, with a fixed 100 by 100 size.
            int left = rect.left + mProjectRender.getLeft() + ScreenUtil.dpToPx(2f);
            int top = rect.top + mProjectRender.getTop() + ScreenUtil.dpToPx(64f);
            int boundW = 100;
            int boundH = 100;
            RectF bounds = new RectF(left, top, left + boundW, top + boundH);
            mEditorView.showPosterLogoLayer(bounds);
            // The flag is stored only after the bubble is shown, so a project whose first page is
            // not a poster page does not use up the one showing.
            SPUtil.setValue(KEY_POSTER_LOGO, true, FILE_EDITOR_GUIDE, false);
        }
    }

    /**
     * Index of the page that render() selects first. onRestoreInstanceState sets it from saved
     * state, and the default is 0.
     */
    private int mInitPageIndex = 0;


    private void checkFontAuth(ProjectData data, EditorModel project, boolean newProject, boolean newPage) {
        checkFontAuthAutoDownload(data, project, newProject, newPage, false);
    }

    /**
     * Detaches any earlier presenter before making a new one, so only one font authorisation check
     * reports to the view at a time.
     */
    public void checkFontAuthAutoDownload(ProjectData data, EditorModel project, boolean newProject, boolean newPage, boolean autoDownload) {
        if (mAuthPresenter != null) {
            mAuthPresenter.detachView();
        }
        mAuthPresenter = new FontAuthPresenter(project, data, newProject);
        mAuthPresenter.attachView(mEditorView, this);
        mAuthPresenter.setCheckLastPage(newPage);
        mAuthPresenter.setAutoDownload(autoDownload);
        mAuthPresenter.checkAuth();
    }

    /**
     * JSON is taken from the draft when the project has one, otherwise from the saved JSON file,
     * otherwise "{}". The draft flag is cleared and saved to the database before parsing, so the
     * draft is read only once. Any failure becomes an EditorException.
     */
    private ProjectData openData(EditorModel project) throws EditorException {
        try {
            mProjectFilesManager = new ProjectFilesManager(mContextRef.get(), project, this);
            String jsonData = null;
            if (project.isHasDraft()) {
                jsonData = mProjectFilesManager.getDraftJson();
            }
            if (TextUtils.isEmpty(jsonData)) {
                jsonData = mProjectFilesManager.getJsonData();
            }
            if (TextUtils.isEmpty(jsonData)) {
                jsonData = "{}";
            }
            project.setHasDraft(false);
            Api.getDatabase().save(project);
            mProjectData = loadData(project, jsonData);
            return mProjectData;
        } catch (Throwable e) {
            e.printStackTrace();
            Lg.w(TAG, "打开作品失败", e);
            CrashReport.postCatchedException(e);
            throw new EditorException("打开作品失败", e);
        }
    }

    /**
     * Accepts several JSON shapes and turns each into the root {"code":200,"data":{"pdata":...}},
     * returning the page data object or null.
     */
    private ProjectData loadData(EditorModel project, String jsonData)
            throws JSONException {
        mJsonData = new JSONObject(jsonData);
        JSONObject jPData = null;
        JSONObject data = mJsonData.optJSONObject("data");
        // Shape 1 is a full response with "code" and "data". The page data is checked in place.
        if (data != null && mJsonData.has("code")) {
            jPData = checkPages(project, data);
        } else if (mJsonData.has(KEY_PDATA) && mJsonData.optJSONObject(KEY_PDATA) != null) {
            data = mJsonData;
            jPData = checkPages(project, data);
            mJsonData = new JSONObject();
            mJsonData.put("data", data);
        } else if (mJsonData.has("json")) {
            data = new JSONObject();
            data.put(KEY_PDATA, mJsonData);
            mJsonData = new JSONObject();
            mJsonData.put("data", data);
            jPData = checkPages(project, data);
        } else {
            // Any other input gets an empty "data" object, so no page data is passed to the
            // factory.
            try {
                mJsonData.putOpt("data", new JSONObject());
            } catch (JSONException ignored) {
            }
        }
        // The code is forced to 200 whatever the input held.
        mJsonData.put("code", 200);

        ProjectData projectData = DataFactory.createProjectData(
                mProject.getSpecDetail().getMaxPage(), project, jPData);

        // A project with no pages gets one blank page. A canvas width of 0 gives 720 by 1280, and
        // otherwise the height is width × 16/9, so a width of 540 gives 960.
        if (projectData.getPageCount() == 0) {
            projectData.addPage(DataFactory.createPage(
                    projectData.getCanvasWidth() == 0 ? 720 : projectData.getCanvasWidth(),
                    (int) (projectData.getCanvasWidth() == 0 ? 1280f : projectData.getCanvasWidth() * (16f / 9f)),
                    mProjectData));
        }
        return projectData;
    }

    /**
     * Adds a "spec" object only when the page data has none and the project has spec details.
     * Width and height are converted into the spec's unit with get2Unit.
     */
    private void checkSpec(EditorModel project, JSONObject jpdata) throws JSONException {
        JSONObject jSpecs = jpdata.optJSONObject("spec");
        if (jSpecs == null && project.getSpecDetail() != null) {
            jSpecs = new JSONObject();
            jSpecs.put("id", project.getSpecDetail().getId());
            jSpecs.put("dpi", project.getSpecDetail().getDpi());
            jSpecs.put("width", project.getSpecDetail().get2Unit(project.getPageWidth()));
            jSpecs.put("height", project.getSpecDetail().get2Unit(project.getPageHeight()));
            jSpecs.put("unit", project.getSpecDetail().getUnit());
            jpdata.put("spec", jSpecs);
        }
    }

    /**
     * Adds the spec, then gives each page in "json" a size. A missing size object, or a width or
     * height of 0, is replaced by the project's page width and height.
     */
    private JSONObject checkPages(EditorModel project, JSONObject data)
            throws JSONException {
        JSONObject jpdata = data.optJSONObject(KEY_PDATA);
        checkSpec(project, jpdata);

        JSONArray pages = jpdata.optJSONArray("json");
        JSONObject page;
        if (pages != null) {
            for (int i = 0; i < pages.length(); i++) {
                page = pages.optJSONObject(i);
                checkVideoBg(project, page, project.getPageWidth(), project.getPageHeight());
                JSONObject size = page
                        .optJSONObject("size");
                if (size == null) {
                    size = new JSONObject();
                    page.put("size", size);
                }

                if (size.optDouble("width", 0) == 0 || size.optDouble("height", 0) == 0) {
                    size.put("width", project.getPageWidth());
                    size.put("height", project.getPageHeight());
                }

            }
        }

        return jpdata;
    }

    private void checkVideoBg(EditorModel project, JSONObject page, int width,
                              int height) throws JSONException {
        if (!project.isVideoBg()) {
            return;
        }
        page.optJSONObject("video_bg");
    }

    /**
     * Builds a fresh render for the data and returns it. It returns null for null data without
     * touching the current render.
     */
    private BaseProjectRender render(ProjectData projectData) {
        if (projectData == null) {
            return null;
        }
        mProjectData = projectData;
        // The old render is removed from its parent and unlinked from files, touch and data before
        // it is dropped, so it no longer draws or receives touches.
        if (mProjectRender != null) {
            ViewGroup parent = (ViewGroup) mProjectRender.getParent();
            if (parent != null) {
                parent.removeView(mProjectRender);
            }
            mProjectRender.setProjectFiles(null);
            mProjectRender.setOnDispatchTouchListener(null);
            mProjectRender.setData(null);

            mProjectRender = null;
        }

        // Stays false until the end of this method, so picid changes made while the new render
        // fills in are not recorded as files.
        mRendered = false;
        initElementTransformFrame();
        BaseProjectRender render;
        // Spec details with adaptive height use ProjectRender, and all others use H5ProjectRender.
        if (mProject.getSpecDetail().isAdaptiveHeight()) {
            render = new ProjectRender(mContextRef.get());
        } else {
            render = new H5ProjectRender(mContextRef.get());
        }
        render.setProjectFiles(mProjectFilesManager);
        render.setData(projectData);
        render.setOnDispatchTouchListener(
                new OnRenderDispatchTouchListener(mContextRef.get(), this));
        render.setOnCurrentPageChange(new BaseProjectRender.onCurrentPageChange() {
            @Override
            public void onPageAdd(PageRender pageRender) {
                Lg.d(TAG, "on page add");
                if (pageRender != null) {
                    pageRender.getInnerView().setOnClickListener(mPageBgClickListener);
                    pageRender.setOnDoubleClickListener(mPageDoubleClickListener);
                    selectPage(pageRender);
                }
            }

            // Fires EVENT_PAGE_SWITCH with the index before the view check, so event listeners get
            // it even without a view. A page manage panel that is open is kept pointing at the
            // same index.
            @Override
            public void onPageSelected(int index, PageRender selectedPageRender) {
                Bundle params = new Bundle();
                params.putInt("index", index);
                firEvent("EVENT_PAGE_SWITCH", params);
                if (mEditorView == null) {
                    return;
                }
                if (selectedPageRender != null) {
                    selectedPageRender.getInnerView().setOnClickListener(mPageBgClickListener);
                    selectedPageRender.setOnDoubleClickListener(mPageDoubleClickListener);
                    selectPage(selectedPageRender);
                    mEditorView.enableConfigView();
                    mEditorView.onPageSelected(index);
                } else {
                    Lg.i(TAG, "selected page render is null");
                    mEditorView.disableConfigView();
                }
                EditorConfigView configView = mEditorView.getCurrentConfigView();
                if (configView != null) {
                    if (configView instanceof PageManageConfigView) {
                        PageManageConfigView pageManageConfigView = (PageManageConfigView) configView;
                        pageManageConfigView.selectPage(index);
                    }
                }
            }

            @Override
            public void onPageRemove(PageRender removedPageRender) {
            }
        });

        projectData.addOnPageChangeListener(mOnPageChangeListener);
        // mProjectRender must be assigned before selectPage(PageData), because that call asks
        // mProjectRender for the page's render.
        mProjectRender = render;
        this.selectPage(projectData.getPageAt(mInitPageIndex));
        render.selectPage(mInitPageIndex);
        // History is cleared after the load, so undo cannot step back past opening the project.
        if (mHistoryManager != null) {
            mHistoryManager.clear();
        }
        mRendered = true;
        return mProjectRender;
    }

    /**
     * Tears down the session. Presenters and the worker are released, pages are cleared, fields
     * are nulled and subscriptions are disposed. Because mInstance is set to null, the next
     * getInstance builds a new controller.
     */
    @Override
    public void close() {
        if (mAuthPresenter != null) {
            mAuthPresenter.detachView();
            mAuthPresenter = null;
        }

        if (mUndownladFontsPresenter != null) {
            mUndownladFontsPresenter.release();
            mUndownladFontsPresenter = null;
        }
        ProjectManager.removeEditing();
        mBackgroundWorker.close();
        if (mProjectData != null) {
            mProjectData.clearPages();
        }

        if (mProjectRender != null && mProjectRender instanceof H5ProjectRender) {
            mProjectRender.changePage();
        }
        mProjectRender = null;
        mProjectData = null;
        mSelectedElement = null;

        mContextRef.clear();

        mInstance = null;
        mEditorView = null;
        EditorHelper.sVoteSettingObject = null;
        Disposable[] disposables = {mPosterLogoDisposable, mPurchaseMemberDisposable, mTextDisposable, mDisposable};
        RxUtil.unSubscribe(disposables);
    }

    /**
     * Cancels any running download before starting a new one. On success the downloaded fonts are
     * applied to the text elements of the current project data.
     */
    protected void startFontDownload(List<Font> unloadedFonts) {
        if (mFontDownloader != null) {
            mFontDownloader.cancel();
        }
        mFontDownloader = new FontDownloader(mContextRef.get());
        mFontDownloader.startDownload(unloadedFonts, true, (success) -> {
            mFontDownloader = null;
            if (success) {
                EditorHelper.updateTextFonts(getProjectData(), unloadedFonts);
            }
        });
    }

    /**
     * Runs a font authorisation check on the current project. With download true, the view is
     * replaced by an adapter whose only override starts the download directly instead of showing a
     * dialog.
     */
    @Override
    public void checkFontAuth(boolean download) {
        if (mAuthPresenter != null) {
            mAuthPresenter.detachView();
        }
        FontAuthPresenter presenter = new FontAuthPresenter(mProject, mProjectData, false);
        mAuthPresenter = presenter;
        if (download) {
            presenter.attachView(new AbstractEditorView() {
                @Override
                public void showFontDownloadDialog(List<Font> fonts) {
                    startFontDownload(fonts);
                }
            }, this);
        } else {
            presenter.attachView(mEditorView, this);
        }
        mAuthPresenter.setCheckLastPage(false);
        mAuthPresenter.checkAuth();
    }

    /**
     * Adds an element to the current page. It stops quietly when there is no page or the GIF limit
     * is reached, and a video in a video-background project becomes the background instead.
     */
    @Override
    public void addElement(ElementData element) {
        if (mEditorView instanceof Context) {
            Context context = (Context) mEditorView;
        }
        element.setProjectData(mProjectData);

        pauseGif(element); // 如果正在播放GIF图片则需要暂停GIF图片播放

        if (!checkPage()) {
            return;
        }

        if (!checkGifNum(element)) {
            return;
        }

        // In a video-background project a video replaces the page background instead of being
        // added as a child.
        if (isVideoBg() && "video".equals(element.getType())) {
            replaceElement(element);
        } else {
            // An element without an "index" attribute (read as -1) goes on top of the page at top
            // index + 1.
            if (element.getAttrs().getInt("index", -1) < 0) {
                element.setIndex(mPageData.getTopIndex() + 1);
            }
            // In the long-poster editor a new element's top is placed one fifth of the visible
            // height below the scroll position. For example, scroll 1000 and height 1500 give
            // 1300.
            if (mEditorView instanceof PosterEditorActivity) {
                int posterTop = ((PosterEditorActivity) mEditorView).getPosterScrollY();
                int posterHeight = ((PosterEditorActivity) mEditorView).getPosterScrollHeight();
                int newTop = posterHeight / 5 + posterTop;
                element.setAttribute("top", newTop);
            }
            mPageData.addChild(element);

            // History is recorded before an id is assigned and before selection, so the action
            // refers to the element object rather than to its id.
            addHistory(new ContentChangeAction(true,
                    element.getIndex(), element, mPageData));

            // An id of 0 means the element has none yet, so a fresh one is generated.
            if (element.getId() == 0) {
                element.getAttrs().set("id", EditorHelper.genElementId());
            }
            selectElement(element);

            // 防止添加特殊模板时出现 重复elementId
            EditorHelper.changeSpecialElementId(element);

            checkPageDuration(element);
        }

    }

    /**
     * Returns false when there is no current page, or when a GIF image would become the sixth GIF
     * on the page. A toast is shown in the second case.
     */
    private boolean checkGifNum(ElementData element) {
        if (mPageData == null) {
            return false;
        }
        if ("pic".endsWith(element.getType())) {
            String picid = element.getAttrs().getStr("picid");
            if (picid != null && picid.endsWith(".gif")) {
                // Counts image children of the current page whose picid ends in .gif. With 4
                // already present the new one is allowed, and with 5 it is refused.
                int count = 0;
                int maxCount = 5;
                List<ElementData> elements = mPageData.getContentChildren();
                for (ElementData data : elements) {
                    if ("pic".equals(data.getType())) {
                        String id = data.getAttrs().getStr("picid");
                        if (id != null && id.endsWith(".gif")) {
                            count++;
                        }
                    }
                }
                if (count < maxCount) {

                } else {
                    ToastUtil.showNormalMessage("最多只能使用5张GIF图片");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Picks the long-poster layout when the view is the poster editor activity, otherwise the
     * normal page layout.
     */
    public void addElements(List<ElementData> elements) {
        if (mEditorView instanceof PosterEditorActivity) {
            addElementForLongPoster(elements);
        } else {
            addElementForNormal(elements);
        }
    }

    /**
     * Adds a set of elements as one group. The "examGroup" element becomes the group with a new id
     * that is also its groupId. The other elements get new ids and that groupId, are scaled and
     * centred, and are added to the group. The group is then added to the page and selected.
     */
    private void addElementForLongPoster(List<ElementData> elements) {
        ElementGroup group = null;
        int groupId = -1;
        for (ElementData element : elements) {
            if (element.getType().equals("examGroup")) {
                group = (ElementGroup) element;
                groupId = EditorHelper.genElementId();
                group.getAttrs().set("id", groupId);
                group.getAttrs().set("groupId", groupId);
            }
        }

        // The group is scaled so it fills 4/5 of the limiting side, using the visible height as
        // page height. For example, a page 750 wide and 1334 high with a 500 by 400 group gives
        // rate 4×750/5/500 = 1.2.
        float rate = -1;
        if (group != null) {
            float pageHeight = ((PosterEditorActivity) mEditorView).getPosterScrollHeight();
            float pageWidth = getSelectedPage().getAttrs().getDimen("size.width");
            float pageRate = pageHeight / pageWidth;
            float groupRate = group.getHeight() / group.getWidth();
            if (pageRate >= groupRate) {
                rate = 4 * pageWidth / 5 / group.getWidth();
            } else {
                rate = 4 * pageHeight / 5 / group.getHeight();
            }
            group.scale(rate);
        }
        // The group's centre in page coordinates, taken after scaling. Every member is moved by
        // the offset from this centre to the target centre.
        int elementH = -1;
        int elementW = -1;
        if (group != null) {
            elementH = (int) (group.getAttrs().getDimen("top") + group.getHeight() / 2f);
            elementW = (int) (group.getAttrs().getDimen("left") + group.getWidth() / 2f);
        }

        // Each member gets its own fresh id and the group's id as groupId before it is moved or
        // added.
        for (ElementData element : elements) {
            if (element.getType().equals("examGroup")) {
                continue;
            }
            element.getAttrs().set("id", EditorHelper.genElementId());
            element.getAttrs().set("groupId", groupId);
        }
        // Members are scaled by the same rate as the group. Members that are themselves groups are
        // positioned but not added to the group.
        for (ElementData element : elements) {
            if (rate != -1 && !(element instanceof ElementGroup)) {
                element.scale(rate);
            }
            scaleAndCentredForLong(element, elementW, elementH);
            if (!(element instanceof ElementGroup)) {
                group.addElement(element);
            }
        }
        // Ids are reset only after every member is in the group, so the group's id handling sees
        // the full member list.
        group.resetIds();
        addElement(group);

        selectElement(group);
    }

    /**
     * Moves an element by the offset from the group centre to the centre of the visible area. For
     * example, page width 750, scroll 1000 and height 1334 give a target of (375, 1667). With the
     * group centre at (300, 400), an element at left 250 moves to 325. The -1, -1 pair means no
     * group was found, so nothing moves.
     */
    private void scaleAndCentredForLong(ElementData element, int elementW, int elementH) {
        if (elementH == -1 && elementW == -1) {
            return;
        }
        int posterTop = ((PosterEditorActivity) mEditorView).getPosterScrollY();
        int posterHeight = ((PosterEditorActivity) mEditorView).getPosterScrollHeight();
        int pageWH = (int) getSelectedPage().getAttrs().getDimen("size.width");
        int pageHeight = posterHeight;
        int pageToH = posterTop + pageHeight / 2;
        int pageToW = pageWH / 2;
        int elementTmpW = (int) (pageToW + element.getAttrs().getDimen("left") - elementW);
        int elementTmpH = (int) (pageToH + element.getAttrs().getDimen("top") - elementH);
        element.setAttribute("left", elementTmpW);
        element.setAttribute("top", elementTmpH);
    }

    /**
     * Same steps as the long-poster variant, but the page's own height is used for fitting and the
     * group is centred on the whole page.
     */
    private void addElementForNormal(List<ElementData> elements) {
        ElementGroup group = null;
        int groupId = -1;
        for (ElementData element : elements) {
            if (element.getType().equals("examGroup")) {
                group = (ElementGroup) element;
                groupId = EditorHelper.genElementId();
                group.getAttrs().set("id", groupId);
                group.getAttrs().set("groupId", groupId);
            }
        }

        float rate = -1;
        if (group != null) {
            float pageHeight = getSelectedPage().getAttrs().getDimen("size.height");
            float pageWidth = getSelectedPage().getAttrs().getDimen("size.width");
            float pageRate = pageHeight / pageWidth;
            float groupRate = group.getHeight() / group.getWidth();
            if (pageRate >= groupRate) {
                rate = 4 * pageWidth / 5 / group.getWidth();
            } else {
                rate = 4 * pageHeight / 5 / group.getHeight();
            }
            group.scale(rate);
        }
        int elementH = -1;
        int elementW = -1;
        if (group != null) {
            elementH = (int) (group.getAttrs().getDimen("top") + group.getHeight() / 2f);
            elementW = (int) (group.getAttrs().getDimen("left") + group.getWidth() / 2f);
        }

        for (ElementData element : elements) {
            if (element.getType().equals("examGroup")) {
                continue;
            }
            element.getAttrs().set("id", EditorHelper.genElementId());
            element.getAttrs().set("groupId", groupId);
        }
        for (ElementData element : elements) {
            if (rate != -1 && !(element instanceof ElementGroup)) {
                element.scale(rate);
            }
            scaleAndCentred(element, elementW, elementH);
            if (!(element instanceof ElementGroup)) {
                group.addElement(element);
            }
        }
        group.resetIds();
        addElement(group);

        selectElement(group);
    }

    /**
     * Centres the same way on the page centre. For example, a 720 by 1280 page gives (360, 640),
     * and a member at top 100 of a group centred at y 300 moves to 440.
     */
    private void scaleAndCentred(ElementData element, int elementW, int elementH) {
        if (elementH == -1 && elementW == -1) {
            return;
        }
        int pageWH = (int) getSelectedPage().getAttrs().getDimen("size.width");
        int pageHeight = (int) getSelectedPage().getAttrs().getDimen("size.height");
        int pageToH = pageHeight / 2;
        int pageToW = pageWH / 2;
        int elementTmpW = (int) (pageToW + element.getAttrs().getDimen("left") - elementW);
        int elementTmpH = (int) (pageToH + element.getAttrs().getDimen("top") - elementH);
        element.setAttribute("left", elementTmpW);
        element.setAttribute("top", elementTmpH);
    }

    /**
     * Removing the page itself resets its background to plain white through setPageAttributes, so
     * it can be undone. Removing a grouped element removes its whole group.
     */
    @Override
    public void removeElement(ElementData element) {
        pauseGif(element); // 如果正在播放GIF图片则需要暂停GIF图片播放

        if (!checkPage()) {
            return;
        }
        // The four background attributes are set together so the page returns to a white colour
        // fill with full opacity and no picture.
        if (element instanceof PageData) {
            EditorButtonTrackUtils.getInstance().setBackgroundDelete();
            // 删除背景的时候设置成白色
            String[] attrs = new String[]{"bgpictype", "bgpic",
                    "bgcolor", "opacity"};
            Object[] values = new Object[]{"bgcolor", "", "#ffffff", 1};
            setPageAttributes(attrs, values);
            return;
        } else {
            EditorButtonTrackUtils.getInstance().setDelete1();
        }
        // A member of a group is replaced by its group, so deleting one member deletes every
        // member.
        int groupId = element.getAttrs().getInt("groupId");
        ElementGroup group = element.getPageData().findGroupById(groupId);
        if (group != null) {
            element = group;
        }

        element.getType();
        mPageData.removeChild(element);

        // The action stores the index the element had, so undo can put it back in the same layer
        // position.
        addHistory(new ContentChangeAction(false,
                element.getIndex(), element, mPageData));

        Lg.i(TAG, "removeElement, type : " + element.getType());

        // Deselecting only when the removed element was selected keeps another selection in place.
        if (mSelectedElement == element) {
            deselectElement();
        }

        checkPageDuration(element);
    }

    /**
     * The .gif check ignores case, so "A.GIF" also posts the event.
     */
    public void pauseGif(ElementData element) {
        if ("pic".equals(element.getType())) {
            String picid = element.getAttrs().getStr("picid");
            if (picid != null && picid.toLowerCase().endsWith(".gif")) {
                RxBus.getInstance().post(new GifPlayEvent(null));
            }
        }
    }

    /**
     * Applies a new element's attributes to an existing one. A video in a video-background project
     * updates the page background. Otherwise the attributes are written onto the current
     * selection, which keeps its index, as one undoable step.
     */
    @Override
    public void replaceElement(ElementData element) {
        pauseGif(element);

        if (isVideoBg() && "video".equals(element.getType())) {

            if (mPageData == null) {
                return;
            }

            // A background video always covers the whole page from the top-left corner.
            element.setAttribute("left", 0);
            element.setAttribute("top", 0);
            element.setAttribute("w", mPageData.getPageWidth());
            element.setAttribute("h", mPageData.getPageHeight());

            JSONObject jsonObject = element.getJSONObject();
            // Attributes are copied in the element's own order. A non-empty picid is moved into
            // the last slot, so it is applied after every other attribute.
            LinkedHashMap<String, Object> maps = jsonObject.getNameValuePairs();
            String picid = null;
            String[] names = new String[maps.size()];
            Object[] values = new Object[maps.size()];
            int i = 0;
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                if ("picid".equals(entry.getKey())) {
                    picid = (String) entry.getValue();
                } else {
                    names[i] = entry.getKey();
                    values[i] = entry.getValue();
                    i++;
                }
            }
            if (!TextUtils.isEmpty(picid)) {
                names[maps.size() - 1] = "picid";
                values[maps.size() - 1] = picid;
            }
            // A page without a background video takes this element as its background. An existing
            // background is updated attribute by attribute instead.
            ElementData bgData = mPageData.getVideoBg();
            if (bgData == null) {
                mPageData.setVideoBg(element);
            } else {
                for (int k = 0; k < names.length; k++) {
                    bgData.setAttribute(names[k], values[k]);
                }
            }

            // The background path adds no history entry. It marks the project dirty, spreads the
            // video length over every page and saves the draft directly.
            mProject.setDirty(true);

            checkPageBgDuration(element);
            saveLocalAsync();
            System.gc();
            return;
        }

        // The ordinary path needs a selection with a render, because the attributes are written
        // onto the selection.
        if (getSelectedElement() == null || getSelectedRender() == null) {
            return;
        }
        // The replacement keeps the layer position of what it replaces.
        element.setIndex(getSelectedElement().getIndex());

        JSONObject jsonObject = element.getJSONObject();
        LinkedHashMap<String, Object> maps = jsonObject.getNameValuePairs();
        String[] names = new String[maps.size()];
        Object[] values = new Object[maps.size()];
        int i = 0;
        String picid = null;
        for (Map.Entry<String, Object> entry : maps.entrySet()) {
            if ("picid".equals(entry.getKey())) {
                picid = (String) entry.getValue();
            } else {
                names[i] = entry.getKey();
                values[i] = entry.getValue();
                i++;
            }
        }
        if (!TextUtils.isEmpty(picid)) {
            names[maps.size() - 1] = "picid";
            values[maps.size() - 1] = picid;
        }
        // The copy goes through setAttributes, so every attribute change is one history action
        // that undo reverses in one step.
        setAttributes(names, values);

        // Selecting the same element again only re-attaches the frame to its new bounds.
        ElementData selectedElement = getSelectedElement();
        selectElement(selectedElement);

        checkPageDuration(element);

    }

    /**
     * Sets the page duration after a video change. With no videos left it falls back to 5,000,000,
     * otherwise it uses the longest video span. For example, spans 0–3,000,000 and
     * 1,000,000–7,000,000 give 6,000,000.
     */
    private void checkPageDuration(ElementData element) {
        if (element.getType().equals("video")) {
            List<ElementData> vs = mPageData.getVideoChildren();
            if (vs.size() == 0) {
                setPageDuration(5000000L);
            } else {
                long d_max = 0;
                for (int j = 0; j < vs.size(); j++) {
                    ElementData e = vs.get(j);
                    long element_start = e.getAttrs().getLong("element_start", 0);
                    long element_end = e.getAttrs().getLong("element_end", 0);
                    long d_cur = element_end - element_start;
                    if (d_cur > d_max) {
                        d_max = d_cur;
                    }
                }
                setPageDuration(d_max);
            }
        }
    }

    /**
     * Gives every page the background video's span as its duration, and rescales each page's
     * element times from that page's old duration. The view is refreshed with index -1 after each
     * page.
     */
    private void checkPageBgDuration(ElementData element) {
        if (element.getType().equals("video")) {
            long element_start = element.getAttrs().getLong("element_start", 0);
            long element_end = element.getAttrs().getLong("element_end", 0);
            long d = (element_end - element_start);
            List<PageData> pageDatas = mProjectData.getPages();
            for (PageData pageData : pageDatas) {
                long old_page_duration = pageData.getAttrs().getLong("page_duration", 5000000L);
                pageData.getAttrs().set("page_duration", d);
                List<ElementData> es = pageData.getAllChildren();

                for (int i = 0; i < es.size(); i++) {
                    ElementData e = es.get(i);
                    updateElementDuration(e, old_page_duration, d);
                }
                mEditorView.onPageSelected(-1);
            }
        }
    }

    /**
     * Guards edits that need a current page. It logs a NullPointerException instead of throwing.
     */
    private boolean checkPage() {
        if (mPageData == null) {
            Lg.e(TAG, "checkPage", new NullPointerException("mPageData is null"));
            return false;
        }

        return true;
    }

    private void selectElement(ElementRender element) {
        if (element == null) {
            selectElement((ElementData) null);
            return;
        }

        selectElement((ElementData) element.getData());
    }

    /**
     * Main selection entry point. Page data selects the background with a page border, glass_break
     * elements cannot be selected, and null deselects. Any running transform on the old render is
     * ended first.
     */
    @Override
    public void selectElement(ElementData element, boolean showConfigView) {
        if (element instanceof PageData) {
            selectPageBg();
            if (mPageRender != null) {
                mPageRender.setDrawBorder(true, isVideoBg());
            }
            return;
        } else {
            if (mPageRender != null) {
                mPageRender.setDrawBorder(false, isVideoBg());
            }
        }

        // Returns before the old render's transform is ended, so selection stays exactly as it
        // was.
        if (element != null && "glass_break".equals(element.getType())) {
            Lg.i(TAG, "GLASS_BREAK　不可选");
            return;
        }

        if (mSelectedRender != null) {
            mSelectedRender.endTransform();
        }

        if (element == null) {
            deselectElement();
            return;
        }

        // When the selection changes, the group involved is reset before leaving it: the old
        // group, the old element's parent group, or else the newly chosen group.
        if (element != mSelectedElement) {
            if (mSelectedElement instanceof ElementGroup) {
                ((ElementGroup) mSelectedElement).resetBoundsAndRotate();
            } else if (mSelectedElement != null && mSelectedElement.getParentGroup() != null) {
                mSelectedElement.getParentGroup().resetBoundsAndRotate();
            } else if (element instanceof ElementGroup) {
                ((ElementGroup) element).resetBoundsAndRotate();
            }
        }

        Lg.i(TAG, "selectElement : " + element);
        int groupId = element.getAttrs().getInt("groupId");

        // A tap on a group member selects the whole group unless the group, or one of its members,
        // is already selected. So the first tap selects the group and a second tap inside it
        // selects the member.
        if (groupId > 0 && (mSelectedElement == null
                || mSelectedElement.getId() != groupId
                && mSelectedElement.getAttrs().getInt("groupId") != groupId)) {
            ElementGroup group = element.getPageData().findGroupById(groupId);
            if (group != null) {
                element = group;
            }
        }

        selectElementImpl(element, showConfigView);
    }

    @Override
    public void selectElement(ElementData element) {
        selectElement(element, true);
    }

    /**
     * Makes the page itself the selection and shows the background config panel. An open page
     * manage panel stays visible, and any other element panel is hidden.
     */
    private void selectPageBg() {
        if (mEditorView == null) {
            return;
        }
        // Selecting the background is skipped while the frame is in a drag or scale gesture; only
        // no touch mode and the move mode allow it.
        int touchMode = mTransformFrame.getTouchMode();
        if (mTransformFrame != null && touchMode != ElementTransformFrame.MODE_NONE && touchMode != ElementTransformFrame.MODE_MOVE) {
            return;
        }

        // The page manage panel is left open because it works on pages, and any other panel
        // belongs to an element.
        EditorConfigView configView = mEditorView.getCurrentConfigView();
        if (configView != null) {
            if (configView instanceof PageManageConfigView) {

            } else {
                mEditorView.hideElementConfigView();
            }
        }

        if (mSelectedElement != null) {
            deselectElement();
        }

        // The page data itself becomes the selection, so attribute edits through setAttribute act
        // on the page.
        mSelectedElement = mPageData;
        mCallbacks.onElementSelect(mSelectedElement);
        for (EditorController.Callbacks callback : mCallbackses) {
            callback.onElementSelect(getSelectedElement());
        }

        getEditorView().showElementConfigView("pageBackground", false);

    }

    /**
     * Set by selectPage(PageRender) just before it deselects, so that deselectElement keeps an
     * open page manage panel. deselectElement clears it again.
     */
    private boolean mSelectPage;

    /**
     * Applies a selection and wires the frame, observers, config panel and callbacks. A group
     * member is split into its group (mSelectedElement) and the member (mSelectedChild).
     */
    private void selectElementImpl(ElementData element, boolean showConfig) {
        ElementGroup group = element.getParentGroup();
        ElementData child = null;
        if (group != null) {
            child = element;
            element = group;
        }

        // The frame is reset and given the element's minimum width on every call, including
        // reselecting the same element.
        mTransformFrame.reset();
        mTransformFrame.setMinScaleWidth(element.getAttrs().getDimen("minW"));

        // Reselecting the same pair only re-attaches the frame. Observers, borders and callbacks
        // stay as they are.
        if (mSelectedElement == element && mSelectedChild == child) {
            mTransformFrame.attachTo(element, child);
            return;
        }

        // The old selection's frame, attribute observer and child border are removed before the
        // fields change, so the observer never fires for a stale element.
        if (mSelectedElement != null) {
            mTransformFrame.detach();
            mSelectedElement.unregisterAttributeObserver(mSelectedElementAttrObserver);
            if (mSelectedChildRender != null) {
                mSelectedChildRender.setDrawBorder(false);
            }
        }

        mSelectedElement = element;
        mSelectedChild = child;

        // Without a page render or an element render the selection fields are still set, but no
        // frame, panel or callback is shown.
        if (mPageRender == null) {
            return;
        }

        mSelectedRender = (ElementRender) mPageRender.getElement(element);
        mSelectedChildRender = (ElementRender) mPageRender.getElement(child);

        if (mSelectedRender == null) {
            return;
        }

        mSelectedRender.endTransform();

        // Frame icons and flags depend on the element type and its needWeixin attribute. They are
        // set before the frame is attached.
        setupResizeFrame(element.getType(), element.getAttrs().getBool("needWeixin", false));
        mPageData.getEditorData().putBoolean("dirty", true);
        "poster".equals(mProject.getType());
        if (mSelectedChildRender != null) {
            mSelectedChildRender.setDrawBorder(true);
        }
        addElementFrameViewToParent();

        mTransformFrame.bringToFront();
        mTransformFrame.attachTo(element, child);

        // A locked element hides the config panel. Otherwise the panel for the member's type, or
        // the element's type when there is no member, is shown.
        if (showConfig) {
            boolean isLock = mSelectedElement.getAttrs().getBool("layer.isLock", false);
            if (mEditorView != null && !isLock) {
                mSelectedElement.getAttrs().getBool("needWeixin", false);
                mEditorView.showElementConfigView(
                        (mSelectedChild == null ? mSelectedElement : mSelectedChild).getType(), false);
            } else {
                mEditorView.hideElementConfigView();
            }
        }

        // Registered without an immediate notification, so selecting does not trigger an extra
        // re-attach.
        element.registerAttributeObserverNoNotify(mSelectedElementAttrObserver);
        if (mCallbacks != null) {
            mCallbacks.onElementSelect(mSelectedElement);
        }

        for (EditorController.Callbacks callback : mCallbackses) {
            callback.onElementSelect(getSelectedElement());
        }

        // Scrolls the editor so the selected render is on screen.
        scrollToShowTarget(mSelectedRender, 0);

        // Image renders retry loading when selected, for both the member and the group render.
        if (mSelectedChildRender != null && mSelectedChildRender instanceof ImageRender) {
            ((ImageRender) mSelectedChildRender).loadAgainIfFail();
        }
        if (mSelectedRender != null && mSelectedRender instanceof ImageRender) {
            ((ImageRender) mSelectedRender).loadAgainIfFail();
        }
    }

    /**
     * Only non-poster projects react. The render rebuilds its page order and selects the new
     * position, and from is only logged.
     */
    @Override
    public void changePagePosition(int from, int to) {
        Lg.d(TAG, "changePagePosition, oldPosition : " + from + ", newPosition : " + to);
        if (!"poster".equals(mProject.getType()) && mProjectRender != null) {
            mProjectRender.changePage();
            mProjectRender.selectPage(to);
            setDirty(true);
        }
    }

    /**
     * Puts the frame in the page render's parent when that parent is an H5PageRender, otherwise in
     * the page render itself. The frame is removed from its old parent first, because an Android
     * View can have only one parent.
     */
    private void addElementFrameViewToParent() {
        ViewGroup parent = (ViewGroup) mPageRender.getParent();
        ViewGroup newParent = mPageRender;
        if (parent instanceof H5PageRender) {
            if (mTransformFrame.getParent() != parent) {
                ViewGroup transformParent = (ViewGroup) mTransformFrame.getParent();
                if (transformParent != null) {
                    transformParent.removeView(mTransformFrame);
                }
                parent.addView(mTransformFrame);
            }
        } else {
            if (mTransformFrame.getParent() != newParent) {
                ViewGroup transformParent = (ViewGroup) mTransformFrame.getParent();
                if (transformParent != null) {
                    transformParent.removeView(mTransformFrame);
                }
                mPageRender.addView(mTransformFrame);
            }
        }
    }

    /**
     * Clears the selection. Group bounds are reset, the frame is detached and removed, callbacks
     * get null, and the config panel is hidden unless a page switch keeps the page manage panel.
     */
    @Override
    public void deselectElement() {
        Lg.d(TAG, "deselectElement:" + mSelectedElement);
        if (mSelectedElement instanceof ElementGroup) {
            ((ElementGroup) mSelectedElement).resetBoundsAndRotate();
        } else if (mSelectedElement != null) {
            ElementGroup group = mSelectedElement.getParentGroup();
            if (group != null) {
                group.resetBoundsAndRotate();
            }
        }

        if (null != mSelectedChildRender) {
            mSelectedChildRender.setDrawBorder(false);
        }

        // The tag on the selected render's parent is cleared.
        if (null != mSelectedRender) {
            View parent = (View) mSelectedRender.getParent();
            if (parent != null) {
                parent.setTag(null);
            }
        }

        // The frame is removed from the view tree, so the next selection has to put it back
        // through addElementFrameViewToParent.
        if (null != mTransformFrame) {
            mTransformFrame.detach();
            ViewGroup parent = (ViewGroup) mTransformFrame.getParent();
            if (parent != null) {
                parent.removeView(mTransformFrame);
            }
        }

        mSelectedElement = null;
        mSelectedChildRender = null;
        mSelectedChild = null;

        if (mCallbacks != null) {
            mCallbacks.onElementSelect(null);
        }
        for (EditorController.Callbacks callback : mCallbackses) {
            callback.onElementSelect(mSelectedElement);
        }

        // When a page switch caused the deselect, an open page manage panel stays open. Any other
        // case hides the panel.
        if (mEditorView != null) {
            EditorConfigView configView = mEditorView.getCurrentConfigView();
            if (mSelectPage) {
                if (configView instanceof PageManageConfigView) {

                } else {
                    mEditorView.hideElementConfigView();
                }
                mSelectPage = false;
            } else {
                mEditorView.hideElementConfigView();
            }

        }

        "poster".equals(mProject.getType());

    }

    /**
     * The member comes first, so attribute reads and writes act on the tapped member rather than
     * on its group.
     */
    @Override
    public ElementData getSelectedElement() {
        return mSelectedChild != null ? mSelectedChild : mSelectedElement;
    }

    @Override
    public ElementData getSelectedChild() {
        return mSelectedChild;
    }

    /**
     * Switches to a page from its data. The old render loses its listeners, and the render for the
     * page is found through mProjectRender.activePage. When none is found, mPageData is changed
     * but listeners and callbacks are not.
     */
    @Override
    public void selectPage(PageData pageData) {
        deselectElement();

        if (mPageRender != null) {
            mPageRender.setActivated(false);
            mPageRender.setOnElementClickListener(null);
            mPageRender.setOnVideoBgClickListener(null);
        }

        mPageData = pageData;
        // Needs mProjectRender to be set, which is why render() assigns it before selecting the
        // first page.
        mPageRender = (PageRender) mProjectRender.activePage(pageData);

        if (mPageRender == null) {
            return;
        }

        mPageRender.onPageSelected();
        Lg.i(TAG, "selectPage:" + mPageRender.getId());
        mPageRender.setOnElementClickListener(mOnElementClickListener);
        mPageRender.setOnVideoBgClickListener(mOnVideoBgClickListener);
        mPageRender.getInnerView().setOnClickListener(mPageBgClickListener);
        mPageRender.setOnDoubleClickListener(mPageDoubleClickListener);
        mPageRender.setElementDoubleClickListener(mOnElementDoubleClickListener);
        addElementFrameViewToParent();
        if (mCallbacks != null) {
            mCallbacks.onPageChange(pageData);
        }
        for (EditorController.Callbacks callback : mCallbackses) {
            callback.onPageChange(pageData);
        }

    }

    /**
     * Switches to a page from its render, used by the render's page callbacks. The old render's
     * border is turned off, and mSelectPage is set before deselecting so the page manage panel
     * stays open.
     */
    public void selectPage(PageRender pageRender) {
        if (mPageRender != null) {
            mPageRender.setDrawBorder(false, isVideoBg());
        }

        mSelectPage = true;
        deselectElement();
        mPageRender = pageRender;
        mPageRender.onPageSelected();
        PageData pageData = mPageRender.getData();
        mPageData = pageData;
        mPageRender.setOnElementClickListener(mOnElementClickListener);
        mPageRender.setOnVideoBgClickListener(mOnVideoBgClickListener);
        mPageRender.getInnerView().setOnClickListener(mPageBgClickListener);
        mPageRender.setOnDoubleClickListener(mPageDoubleClickListener);
        mPageRender.setElementDoubleClickListener(mOnElementDoubleClickListener);
        addElementFrameViewToParent();
        if (mCallbacks != null) {
            mCallbacks.onPageChange(pageData);
        }
        for (EditorController.Callbacks callback : mCallbackses) {
            callback.onPageChange(pageData);
        }
    }

    @Override
    public PageData getSelectedPage() {
        return mPageData;
    }

    @Override
    public PageRender getSelectPageRender() {
        return mPageRender;
    }

    /**
     * Reads the old value from the member when one is selected, otherwise from the element, so the
     * history action can restore it.
     */
    @Override
    public void setAttribute(final String name, Object value) {
        if (!checkElement()) {
            return;
        }

        DataAttrs attrs;
        if (mSelectedChild != null) {
            attrs = mSelectedChild.getAttrs();
        } else {
            attrs = mSelectedElement.getAttrs();
        }
        Object oldValue = attrs.getObj(name);
        setAttribute(name, value, oldValue);
    }

    /**
     * Writes one attribute onto the selection and records it with the given old value.
     */
    @Override
    public void setAttribute(String name, Object value, Object oldValue) {
        if (!checkElement()) {
            return;
        }
        final ElementData element = getSelectedElement();
        Lg.i(TAG, "setAttribute, name : " + name + ", value : " + value
                + ", oldValue : " + oldValue);
        element.setAttribute(name, value);
        addHistory(new AttributeChangeAction(element, name, oldValue, value));
        // After a group changes, each member writes its own current value for that name back to
        // itself, so the member sees a set for the same name.
        if (element instanceof ElementGroup) {
            ElementGroup group = (ElementGroup) element;
            for (ElementData child : group.getElements()) {
                child.setAttribute(name,
                        child.getAttrs().getObj(name));
            }
        }
    }

    /**
     * All attributes are written and then recorded as one action with the old values given by the
     * caller. Arrays of different lengths throw IllegalArgumentException.
     */
    @Override
    public void setAttributes(String[] names, Object[] values, Object[] oldValues) {
        if (!checkElement()) {
            return;
        }
        final String[] fnames = names;
        final Object[] foldvalues = oldValues;
        final Object[] fvalues = values;
        if (fnames.length != fvalues.length) {
            throw new IllegalArgumentException("name.length!=value.length");
        }

        if (getSelectedElement() == null) {
            return;
        }

        for (int i = 0; i < fnames.length; i++) {
            getSelectedElement().setAttribute(fnames[i], fvalues[i]);
        }

        addHistory(new AttributesChangeAction(getSelectedElement(),
                fnames, foldvalues, fvalues));
    }

    /**
     * Same as the variant above, but each old value is what setAttribute returns when it
     * overwrites it.
     */
    @Override
    public void setAttributes(String[] names, Object[] values) {
        if (!checkElement()) {
            return;
        }
        final String[] fnames = names;
        final Object[] fvalues = values;
        if (fnames.length != fvalues.length) {
            throw new IllegalArgumentException("name.length!=value.length");
        }

        if (getSelectedElement() == null) {
            return;
        }

        final Object[] oldValue = new Object[values.length];
        for (int i = 0; i < fnames.length; i++) {
            oldValue[i] = getSelectedElement().setAttribute(fnames[i], fvalues[i]);
        }

        addHistory(new AttributesChangeAction(getSelectedElement(),
                fnames, oldValue, fvalues));

    }

    /**
     * Always acts on the current page, whatever is selected, and records one action with the
     * values returned as old values.
     */
    @Override
    public void setPageAttributes(String[] names, Object[] values) {
        Object[] oldValue = new Object[names.length];
        for (int i = 0; i < names.length; i++) {

            Object value = values[i];
            oldValue[i] = mPageData.setAttribute(names[i], value);
        }
        Lg.i(TAG, "setPageAttributes:names=" + Arrays.toString(names)
                + ", values=" + Arrays.toString(values));
        addHistory(new AttributesChangeAction(mPageData,
                names, oldValue, values));
    }

    private boolean checkElement() {
        if (mSelectedElement == null) {
            Lg.e(TAG, "checkElement", new NullPointerException("mSelectedElement is null"));
            return false;
        }

        return true;
    }

    /**
     * A group member can only move to the top of its group, and an ungrouped element moves to the
     * page's top index.
     */
    @Override
    public void bringToFront() {
        if (!checkPage()) {
            return;
        }
        if (!checkElement()) {
            return;
        }
        ElementGroup g = mSelectedElement.getParentGroup();
        if (g != null) {
            bringElementToIndex(g.getMaxIndex());
        } else {
            bringElementToIndex(mPageData.getTopIndex());
        }
    }

    /**
     * A group member moves to the group's lowest index, and an ungrouped element moves to index 0.
     */
    @Override
    public void bringToBack() {
        if (!checkPage()) {
            return;
        }
        if (!checkElement()) {
            return;
        }
        ElementGroup g = mSelectedElement.getParentGroup();
        if (g != null) {
            bringElementToIndex(g.getMinIndex());
        } else {
            bringElementToIndex(0);
        }
    }

    /**
     * notify chooses whether the project's page listeners hear about the page. Either way the
     * addition is recorded, and fonts are checked with the last-page flag on.
     */
    @Override
    public void addPage(PageData pageData, boolean notify) {
        if (notify) {
            mProjectData.addPage(pageData);
        } else {
            mProjectData.addPageNotNotification(pageData);
        }
        addHistory(new PagesChangeAction(mProjectData, pageData, true));
        checkFontAuth(mProjectData, mProject, TextUtils.isEmpty(getProject().getLocalId()), true);
    }

    /**
     * Refused with a toast when the project already has its maximum page count. For example, with
     * a maximum of 10 and 10 pages nothing is inserted.
     */
    @Override
    public void insertPage(PageData pageData, int toIndex) {
        int cur = mProjectData.getPageCount();
        int max = mProject.getSpecDetail().getMaxPage();
        if (cur >= max) {
            ToastUtils.showShort("已加至最大页数");
            return;
        }
        mProjectData.insertPage(pageData, toIndex);
        addHistory(new PagesChangeAction(mProjectData, pageData, true));
        checkFontAuth(mProjectData, mProject, TextUtils.isEmpty(getProject().getLocalId()), true);
    }

    /**
     * Removes a page and selects a neighbour. The index is computed before removal and then
     * clamped at 0.
     */
    @Override
    public void removePage(final PageData page) {
        if (mProjectData != null && mProjectRender != null) {
            int index = mProjectData.getPages().indexOf(page);
            PageData last = mProjectData.getPageAt(mProjectData.getPageCount() - 1);
            // When the last page is an ending page, selection stays at or before count − 3. For
            // example, with 6 pages (the ending at 5), removing page 5 selects 3, the last
            // ordinary page once the ending moves to 4.
            if (last.isLast()) {
                if (index > mProjectData.getPageCount() - 3) {
                    index = mProjectData.getPageCount() - 3;
                }
            } else {
                if (index >= mProjectData.getPageCount() - 1) {
                    index--;
                }
            }

            // Without an ending page, removing the last page selects the one before it, and any
            // other removal selects the page that moves into the removed index.
            index = index < 0 ? 0 : index;
            mProjectData.removePage(page);
            mProjectRender.selectPage(index);
            addHistory(new PagesChangeAction(mProjectData, page, false));
        } else {
            Lg.w(TAG, "remove page return project data = " + mProjectData
                    + ", project render = " + mProjectRender);
        }
    }

    /**
     * Replaces pages with a template. TEMPLATE_ALL rebuilds every page from the template's page
     * data. Any other index replaces one page and updates the project's template fields.
     */
    @Override
    public void replacePage(final PageData newPage, final TemplateModel model, final int pageIndex) {
        int index = pageIndex;
        if (index == TemplateDetailView.TEMPLATE_ALL) {
            List<PageData> olds = new ArrayList<>(mProjectData.getPages());
            List<PageData> news = new ArrayList<>();
            try {
                JSONObject data = new JSONObject(model.getPdata());
                JSONArray jPages = data.optJSONArray("json");

                int len = jPages.length();
                // The page list is emptied and rebuilt without page notifications. Afterwards one
                // notification is sent for the first new page.
                mProjectData.getPages().clear();
                for (int i = 0; i < len; i++) {
                    JSONObject jPage = jPages.optJSONObject(i);
                    PageData pageData = DataFactory.createPage(jPage, getCanvasWidth(), mProjectData);
                    pageData.getAttrs().set("templateType", "template");
                    mProjectData.addPageNotNotification(pageData);
                    news.add(pageData);
                }
                // A template with an empty page array makes get(0) throw
                // IndexOutOfBoundsException, which this catch does not handle.
                mProjectData.notificationPageChange(news.get(0));
                this.selectPage(news.get(0));
                checkFontAuth(mProjectData, mProject, true, false);
                PageReplaceAllAction action = new PageReplaceAllAction(mProjectData, olds, news);
                addHistory(action);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An index of -1 means the current page. A current page that is not in the project
            // stops the call.
            if (index == -1) {
                index = mProjectData.getPages().indexOf(mPageData);
            }
            if (index == -1) {
                return;
            }

            PageData oldPage = null;
            HashMap<String, Serializable> oldExtraData = null;
            HashMap<String, Serializable> extraData = null;
            try {
                oldPage = mPageData;
                if (index >= 0) {
                    oldPage = mProjectData.getPageAt(index);
                }
                if (oldPage != null) {
                    mProjectData.removePage(oldPage);
                }
                String materialId = model.getMaterialId();
                if (!TextUtils.isEmpty(materialId)) {
                    newPage.getAttrs().set("materialId", materialId);
                }
                newPage.getAttrs().set("templateType", "template");

                mProjectData.insertPage(newPage, index);

                String newTemplateId = model.getId();
                float newPrice = model.getPrice();
                String newEnableLease = model.getEnable_lease() ? "1" : "0";
                // The extra data is copied before it is changed, so the history action keeps both
                // maps and undo can restore the old template fields.
                oldExtraData = mProject.getExtraData();
                extraData = new HashMap<>(oldExtraData);
                extraData.put("json_url", model.getJsonUrl());
                extraData.put("price", newPrice);
                extraData.put("template_id", newTemplateId);
                extraData.put("enableLease", newEnableLease);
                extraData.put("material_id", materialId);
                extraData.put("title", model.getTitle());
                extraData.put("preview_image", model.getFirstImg());
                mProject.setExtraData(extraData);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            // The model is saved and the replace is recorded even when the block above threw, so
            // the action then holds whatever values were set before the throw.
            Api.getDatabase().save(mProject);
            PosterPageReplaceAction action = new PosterPageReplaceAction(mProject, oldExtraData, extraData, mProjectData, oldPage, newPage, index);
            addHistory(action);
            this.selectPage(newPage);
        }

        // A negative pageIndex, such as -1 for the current page, turns on automatic font download.
        // Any other index only checks fonts.
        if (pageIndex >= 0) {
            checkFontAuthAutoDownload(mProjectData, mProject, true, false, false);
        } else {
            checkFontAuthAutoDownload(mProjectData, mProject, true, false, true);
        }

    }

    /**
     * Every recorded edit marks the project dirty, even without a history manager, and then
     * schedules a delayed draft save.
     */
    @Override
    public void addHistory(ChangeAction action) {
        mProject.setDirty(true);
        if (mHistoryManager == null) {
            return;
        }
        mHistoryManager.push(action);
        saveLocalAsync();
        System.gc();
    }

    /**
     * Toggles layer.isLock through setAttribute, so it can be undone, and records the layer
     * operation for tracking.
     */
    @Override
    public void lock() {
        if (mSelectedElement == null) {
            return;
        }
        EditorTrackUtil.editorKeyOperation(getProject(), "图层管理");

        boolean lock = mSelectedElement.getAttrs().getBool("layer.isLock", false);
        setAttribute("layer.isLock", !lock);
        if (mEditorView != null) {
            mSelectedElement.getAttrs().getBool("needWeixin", false);
            // lock holds the value before the toggle. Unlocking shows the config panel again, and
            // locking hides it.
            if (lock) {
                mEditorView.showElementConfigView(mSelectedElement.getType(), false);
            } else {
                mEditorView.hideElementConfigView();
            }
        }
        mCallbacks.onElementSelect(mSelectedElement);
    }

    /**
     * Returns false when there is no history manager, otherwise whether the history manager did
     * anything.
     */
    @Override
    public boolean redo() {
        Lg.d(TAG, "redo");
        if (mHistoryManager != null) {
            return mHistoryManager.redo();
        } else {
            return false;
        }
    }

    @Override
    public boolean undo() {
        Lg.d(TAG, "undo");
        if (mHistoryManager != null) {
            return mHistoryManager.undo();
        } else {
            return false;
        }
    }

    @Override
    public IEditorView getEditorView() {
        return mEditorView;
    }

    @Override
    public void setEditorView(IEditorView editorView) {
        mEditorView = editorView;
    }

    @Override
    public void scrollToShowTarget(int offsetY) {
        scrollToShowTarget(mSelectedRender, offsetY);
    }

    /**
     * Scrolls only when needed. An element above the viewport scrolls to its top plus offset. One
     * below it is aligned to the bottom, but never past its own top.
     */
    public void scrollToShowTarget(ElementRender target, int offsetY) {
        if (target == null || mEditorView == null) {
            return;
        }
        Rect rect = target.getHitRect();
        int top = rect.top;
        int btm = rect.bottom;
        int scrollY = mEditorView.getScrollTop() + offsetY;
        // For example, a viewport at 100 with height 800 and an element at 950–1050 scrolls to
        // 250. An element at 200–1200 would need 400, but scrolls to 200 so its top edge stays
        // visible.
        if (top < scrollY) {
            mEditorView.scrollTo(top + offsetY, true);
        } else if (btm > scrollY + mEditorView.getScrollViewHeight()) {
            int newScrollY = btm - mEditorView.getScrollViewHeight();
            newScrollY = top < newScrollY ? top : newScrollY;
            mEditorView.scrollTo(newScrollY, true);
        }
    }

    /**
     * Finds the render for a data element on the current page and scrolls to it. No page or page
     * render means nothing happens.
     */
    public void scrollToShowTarget(ElementData target, int offsetY) {
        if (target == null) {
            return;
        }
        if (!checkPage()) {
            return;
        }
        if (mPageRender == null) {
            return;
        }
        ElementRender renderChild = (ElementRender) mPageRender.getElement(target);
        scrollToShowTarget(renderChild, offsetY);
    }

    /**
     * Places new elements relative to the current scroll position.
     */
    @Override
    public int getAddNewElementTop(int defaultValue) {
        return mEditorView.getScrollTop() + defaultValue;
    }

    /**
     * A canvas width of 0 is reported as 720, the same fallback loadData uses for blank pages.
     */
    @Override
    public int getCanvasWidth() {
        return mProjectData.getCanvasWidth() == 0 ? 720
                : mProjectData.getCanvasWidth();
    }

    @Override
    public ElementTransformFrame getTransformFrame() {
        return mTransformFrame;
    }

    @Override
    public ElementRender getSelectedRender() {
        return mSelectedChildRender != null ? mSelectedChildRender
                : mSelectedRender;
    }

    /**
     * Callbacks receive the redo flag first and the undo flag second.
     */
    @Override
    public void onHistoryChanged(int undo, int redo) {
        if (mCallbacks != null) {
            mCallbacks.onHistoryChanged(redo > 0, undo > 0);
        }

        for (EditorController.Callbacks callback : mCallbackses) {
            callback.onHistoryChanged(redo > 0, undo > 0);
        }
    }

    /**
     * After undo or redo the target element is reselected when its render can be clicked,
     * otherwise the selection is cleared. The view scrolls to it and a draft save is scheduled.
     */
    @Override
    public void onUndoRedo(ChangeAction action, boolean redo) {
        if (mPageRender == null) {
            return;
        }
        mProject.setDirty(true);
        if (action instanceof ElementTargetChange) {
            JSONData target = ((ElementTargetChange) action).getTarget();
            if (target instanceof ElementData) {
                ElementData data = (ElementData) target;
                ElementRender element = (ElementRender) mPageRender.getElement(data);
                if (element != null && element.isClickable()) {
                    selectElement(element);
                } else {
                    selectElement((ElementRender) null);
                }
                scrollToShowTarget(element, 0);
            }
        }
        saveLocalAsync();
    }

    /**
     * Handle of the pending draft save, kept so the next save can cancel it. The action writes the
     * JSON passed to it with saveDraft.
     */
    private BackgroundWorker.Subscriber<String, Boolean> mSaveLocalSubscriber;
    private BackgroundWorker.Action<String, Boolean> mSyncSaveAction =
            new BackgroundWorker.ActionAdapter<String, Boolean>() {
                @Override
                public Boolean doInBackground(String... params) {
                    return saveDraft(params[0]);
                }

            };

    /**
     * The JSON is serialised now, on the calling thread, but written later. A pending save is
     * cancelled before a new one is posted with a delay of 200, so quick edits overwrite each
     * other's pending writes.
     */
    private void saveLocalAsync() {
        if (mSaveLocalSubscriber != null) {
            mSaveLocalSubscriber.cancel();
        }
        String jsonData = getJsonString();
        mSaveLocalSubscriber = mBackgroundWorker.postDelay(mSyncSaveAction, 200, jsonData);
    }

    /**
     * Creates the shared frame once, hidden, with its gesture listeners. A tap on the frame is
     * passed on to what lies under it.
     */
    private void initElementTransformFrame() {
        if (mTransformFrame != null) {
            return;
        }

        mTransformFrame = new ElementTransformFrame(mContextRef.get(), this);
        mTransformFrame.setVisibility(View.GONE);
        mTransformFrame
                .setOnScaleAndRotateListener(mOnScaleAndRotateListener);
        mTransformFrame.setOnHorizonScaleListener(mOnHorizonScaleListener);
        mTransformFrame.setOnCornerTapListener(mOnCornerTapListener);
        mTransformFrame.setOnDoubleClickListener(mOnDoubleClickListener);
        mTransformFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContextRef.get() == null) {
                    return;
                }
                if (mPageRender == null) {
                    return;
                }
                // At scale 1 the tap is replayed as a down/up pair on the page's inner view, so
                // the element under the frame receives it.
                if (mRenderScale == 1) {
                    float x = mTransformFrame.getLastMotionX();
                    float y = mTransformFrame.getLastMotionY();

                    int[] loc = new int[2];
                    mPageRender.getInnerView().getLocationOnScreen(loc);

                    int tx = loc[0];
                    int ty = loc[1];
                    long nanos = System.nanoTime();
                    // The event is built in screen coordinates and shifted by the inner view's
                    // screen position. For example, a tap at (300, 500) on a view at (0, 120)
                    // becomes (300, 380).
                    MotionEvent obtain = MotionEvent.obtain(nanos, nanos, MotionEvent.ACTION_DOWN, x, y, 0);
                    obtain.offsetLocation(-tx, -ty);
                    mPageRender.getInnerView().dispatchTouchEvent(obtain);
                    obtain.setAction(MotionEvent.ACTION_UP);
                    mPageRender.getInnerView().dispatchTouchEvent(obtain);
                    // The shift is undone before recycle, leaving the event as it was obtained.
                    obtain.offsetLocation(tx, ty);
                    obtain.recycle();
                } else if (mRenderScale > 1f) {
                    float x = mTransformFrame.getLastMotionX();
                    float y = mTransformFrame.getLastMotionY();
                    ElementData data = getSelectedElement();
                    if (data == null) {
                        return;
                    }
                    int groupId = data.getAttrs().getInt("groupId");

                    if (groupId > 0) {
                        ElementGroup group = mPageData.findGroupById(groupId);
                        if (group != null) {
                            int[] loc = new int[2];
                            List<ElementData> children = mPageData.findChildByGroupId(groupId);
                            for (ElementData d : children) {
                                if (d instanceof ElementGroup) {
                                    continue;
                                }
                                ElementRender render = (ElementRender) mPageRender.getElement(d);
                                if (render == null) {
                                    continue;
                                }
                                render.getLocationOnScreen(loc);
                                int left = loc[0];
                                int top = loc[1];
                                int right = (int) (left + render.getWidth() * mRenderScale);
                                int bottom = (int) (top + render.getHeight() * mRenderScale);
                                if (left <= x && x <= right && top <= y && y <= bottom) {
                                    render.performClick();
                                }
                            }

                        }

                    }
                }

            }
        });
    }

    /**
     * Sets the frame's handle and corner icons for the selected type. A group member gets only the
     * right-bottom icon from config. Any other element also gets scale and rotate flags and a tip
     * text.
     */
    private void setupResizeFrame(String type, boolean needWeixin) {
        Bitmap trHandle = BitmapFactory
                .decodeResource(mContextRef.get().getResources(),
                        R.drawable.ic_poster_editor_opacity_seekbar_thumb);

        boolean isGrouped = false;
        // An element counts as grouped when its groupId finds a group on its page. A group itself
        // is never counted as grouped here.
        if (!(mSelectedElement instanceof ElementGroup)) {
            int groupId = mSelectedElement.getAttrs().getInt("groupId");
            try {
                isGrouped = mSelectedElement.getPageData().findGroupById(groupId) != null;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        mTransformFrame.setDragBitmap(trHandle);
        mTransformFrame
                .setLeftTopImage(BitmapFactory
                        .decodeResource(
                                mContextRef.get().getResources(),
                                R.drawable.ic_poster_editor_el_delete));
        mTransformFrame
                .setRightTopImage(BitmapFactory.decodeResource(
                        ElementTransformConfig.RIGHT_TOP_ICON.get(type) == null ? null : mContextRef.get().getResources(),
                        R.drawable.ic_poster_editor_el_rotate));

        mTransformFrame
                .setLeftBottomImage(BitmapFactory
                        .decodeResource(
                                mContextRef.get().getResources(),
                                R.drawable.ic_poster_editor_el_lock));

        if (isGrouped) {

            mTransformFrame
                    .setRightBottomImage(ElementTransformConfig.RIGHT_BOTTOM_ICON
                            .get(type) == null ? null
                            : BitmapFactory
                            .decodeResource(
                                    mContextRef.get()
                                            .getResources(),
                                    ElementTransformConfig.RIGHT_BOTTOM_ICON
                                            .get(type)));

        } else {
            // Scaling and rotation are allowed per type through fixed type sets.
            boolean scalable = ElementTransformConfig.SCALE_TYPE_SET.contains(type);
            mTransformFrame.setScalable(scalable);
            boolean rotatable = OnRenderDispatchTouchListener.ROTATE_TYPE_SET.contains(type);
            mTransformFrame.setRotatable(rotatable);

            Bitmap bottomImage;

            bottomImage = mContextRef.get() == null ? null : (ElementTransformConfig.RIGHT_BOTTOM_ICON
                    .get(type) == null ? null : BitmapFactory.decodeResource(mContextRef.get().getResources(),
                    ElementTransformConfig.RIGHT_BOTTOM_ICON.get(type)));

            String tipText = ElementTransformConfig.TIP_TEXT.get(type);
            mTransformFrame.setRightBottomImage(bottomImage);
            mTransformFrame.setTipColor(Color.WHITE);
            mTransformFrame.setTipText(needWeixin ? "微信组件" : tipText);
            // 神奇效果隐藏2个图标
            boolean isMagic = mSelectedElement != null && mSelectedElement.getAttrs().getBool("ismagic", false);
            if (isMagic) {
                mTransformFrame.setLeftTopImage(null);
                mTransformFrame.setRightTopImage(null);
            }


        }
    }

    /**
     * Moves the selected element to a layer index within its siblings (group members or page
     * children) and records every shifted index in one action. Targets outside 0..top index are
     * ignored.
     */
    private void bringElementToIndex(int toIndex) {
        if (!checkElement()) {
            return;
        }
        if (toIndex < 0 || toIndex > mPageData.getTopIndex()) {
            return;
        }

        EditorTrackUtil.editorKeyOperation(getProject(), "图层管理");
        // A selected group moves as a block through bringElementGroupToIndex.
        if (mSelectedElement instanceof ElementGroup) {
            bringElementGroupToIndex(toIndex);
            return;
        }
        ElementData current = mSelectedElement;
        // Siblings keyed by their current index, which the loop below reads in key order.
        SparseArray<ElementData> all = new SparseArray<>();
        ElementGroup group = current.getParentGroup();
        if (group != null) {
            group.buildChildrenIndexes(all);
        } else {
            mPageData.buildChildrenIndexes(all);
        }

        int fromIndex = current.getAttrs().getInt("index");
        if (fromIndex == toIndex) {
            return;
        }

        int fromIndexValue, toIndexValue;
        ElementData element;
        List<ElementData> elements = new ArrayList<>();
        List<Integer> oldValues = new ArrayList<>();
        List<Integer> newValues = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            fromIndexValue = all.keyAt(i);
            element = all.valueAt(i);
            // Moving up shifts siblings in (from, to] down by one, and moving down shifts those in
            // [to, from) up by one. For example, moving 2 to 5 turns 3, 4, 5 into 2, 3, 4.
            if (toIndex > fromIndex && fromIndexValue > fromIndex
                    && fromIndexValue <= toIndex) {
                toIndexValue = fromIndexValue - 1;
                elements.add(element);
                oldValues.add(fromIndexValue);
                newValues.add(toIndexValue);
                element.setIndex(toIndexValue);
            } else if (toIndex < fromIndex && fromIndexValue < fromIndex
                    && fromIndexValue >= toIndex) {
                toIndexValue = fromIndexValue + 1;
                elements.add(element);
                oldValues.add(fromIndexValue);
                newValues.add(toIndexValue);
                element.setIndex(toIndexValue);
            }
        }

        // The moved element is set and recorded last, after the siblings it passed.
        current.setIndex(toIndex);
        elements.add(current);
        oldValues.add(fromIndex);
        newValues.add(toIndex);

        AbsChangeAction action = new IndexChangeAction(mPageData,
                elements, oldValues, newValues);
        addHistory(action);

        mPageData.emitOrderChanged(current, toIndex);
    }

    /**
     * Moves a whole group as a block of indices. Nothing happens when the target lies inside the
     * group's own min..max range.
     */
    private void bringElementGroupToIndex(int toIndex) {
        if (!(mSelectedElement instanceof ElementGroup)) {
            return;
        }
        ElementGroup g = (ElementGroup) mSelectedElement;
        int maxIndex = g.getMaxIndex();
        int minIndex = g.getMinIndex();
        boolean isUp = false, isDown = false;
        // Up means the target is above the group's top index, and down means it is below its
        // bottom index.
        isUp = maxIndex < toIndex;
        isDown = minIndex > toIndex;

        if (!isUp && !isDown) {
            return;
        }

        List<ElementData> selection = g.getElements();
        int fromIndexValue, toIndexValue;
        ElementData element;

        SparseArray<ElementData> all = new SparseArray<>();
        mPageData.buildChildrenIndexes(all);

        List<ElementData> elements = new ArrayList<>();
        List<Integer> oldValues = new ArrayList<>();
        List<Integer> newValues = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            fromIndexValue = all.keyAt(i);
            element = all.valueAt(i);
            if (isUp && fromIndexValue > maxIndex
                    && fromIndexValue <= toIndex) {
                // Elements passed over shift by the member count. For example, a group at 2..4
                // with 3 members moved to 7 turns 5, 6, 7 into 2, 3, 4.
                toIndexValue = fromIndexValue - selection.size();

                elements.add(element);
                oldValues.add(fromIndexValue);
                newValues.add(toIndexValue);
                element.setIndex(toIndexValue);
            } else if (isDown && fromIndexValue < minIndex
                    && fromIndexValue >= toIndex) {
                toIndexValue = fromIndexValue + selection.size();
                elements.add(element);
                oldValues.add(fromIndexValue);
                newValues.add(toIndexValue);
                element.setIndex(toIndexValue);
            }
        }

        // Members all move by the same offset, measured from the edge nearest the target, so in
        // the example above 2, 3, 4 become 5, 6, 7.
        int offset;
        if (isUp) {
            offset = toIndex - maxIndex;
        } else {
            offset = toIndex - minIndex;
        }


        int fromIndex, newIndex;
        // 自身变化
        for (ElementData e : selection) {
            fromIndex = e.getIndex();
            elements.add(e);
            oldValues.add(fromIndex);
            newIndex = fromIndex + offset;
            e.setIndex(newIndex);
            newValues.add(newIndex);
        }

        AbsChangeAction action = new IndexChangeAction(mPageData,
                elements, oldValues, newValues);
        addHistory(action);

        mPageData.emitOrderChanged(mSelectedElement, toIndex);
    }

    /**
     * Throws AssertionError off the main thread. It moves to the next higher index used on the
     * page, or in the element's group.
     */
    @Override
    public void bringElementUp() {
        checkMainThread("请在主线程调用:bringElementUp");
        if (!checkElement()) {
            return;
        }

        ElementData current = mSelectedElement;
        if (current instanceof ElementGroup) {
            ElementGroup g = (ElementGroup) current;
            int selectionIndex = g.getMaxIndex();
            int index = mPageData.indexGreatThen(selectionIndex);
            // Integer.MAX_VALUE marks that no higher index exists, so the element is already on
            // top.
            if (index == Integer.MAX_VALUE) {
                return;
            }
            bringElementGroupToIndex(index);
        } else {
            int selectionIndex = current.getIndex();
            ElementGroup g = current.getParentGroup();
            int index;
            if (g != null) {
                index = g.indexGreatThen(selectionIndex);
            } else {
                index = mPageData.indexGreatThen(selectionIndex);
            }
            if (index == Integer.MAX_VALUE) {
                return;
            }
            bringElementToIndex(index);
        }

    }

    /**
     * Throws AssertionError off the main thread. It moves to the next lower index, and never below
     * the group's minimum for a group member.
     */
    @Override
    public void bringElementDown() {
        checkMainThread("请在主线程调用:bringElementDown");
        if (!checkElement()) {
            return;
        }

        ElementData current = mSelectedElement;
        ElementGroup g = current.getParentGroup();
        int curIndex = current.getIndex();
        if (g != null) {
            // A member already at its group's lowest index stays there.
            if (curIndex <= g.getMinIndex()) {
                return;
            }
            bringElementToIndex(g.indexLessThen(curIndex));
        } else {
            int index = mPageData.indexLessThen(curIndex);
            if (index == Integer.MIN_VALUE) {
                return;
            }
            bringElementToIndex(index);
        }

    }

    @Override
    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public BaseProjectRender getProjectRender() {
        return mProjectRender;
    }

    /**
     * Saves the JSON first and stops when that fails, recording the failure for tracking. It then
     * draws either an animated GIF or JPG/PNG pages.
     */
    @Override
    public boolean saveSnapshot(List<String> filePaths) {
        boolean saveJson;
        // 存储json 文件
        saveJson = saveJsonData();
        if (!saveJson) {
            EditorSaveTrack.getInstance().saveFailTrack("upload_snapshot_fail", "2001", "saveSnapshot:保存json失败");
            Lg.w(TAG, "saveSnapshot:保存json失败", new Throwable());
            return false;
        }

        if (isExportGif()) {
            //export gif photo
            return snapGIF(filePaths);
        } else {
            return snapJPG(filePaths);
        }
    }

    /**
     * Builds page.gif from the first page only, advancing each GIF image at its own frame delay.
     * It returns false on any exception, for example when no GIF decoded and the duration list is
     * empty.
     */
    private boolean snapGIF(List<String> filePaths) {
        try {
            final int pageW = mProject.getPageWidth();
            final int pageH = mProject.getPageHeight();
            // The page data is rebuilt from fresh JSON, so drawing and frame replacement never
            // touch the live renders.
            ProjectData projectData = DataFactory.createProjectData(null, new JSONObject(
                    this.getJsonString()).getJSONObject("data").getJSONObject("pdata"), pageW);
            final PosterGifGenerateTool generateTool = new PosterGifGenerateTool(mContextRef.get());
            final PageData page = projectData.getPages().get(0);

            generateTool.setData(page, pageW, false, mProject.getSpecDetail());
            generateTool.setHideLogo(mProject.isHideLogo());

            List<ElementData> children = page.getContentChildren();
            List<StandardGifDecoder> gifDecoders = new ArrayList<>();
            String bgPic = page.getAttrs().getStr("bgpic");
            HashMap<StandardGifDecoder, String> decoderPic = new HashMap<>();
            // Each GIF image, and a GIF background, is downloaded and decoded. Decoders that fail
            // or have no frames are left out.
            for (ElementData t : children) {
                if ("pic".equals(t.getType())) {
                    String picId = t.getAttrs().getStr("picid");
                    if (picId.endsWith(".gif")) {
                        StandardGifDecoder decoder = decodeGif(ApiUrl.buildImageUrl(picId, 0));
                        if (decoder != null) {
                            if (decoder.getFrameCount() != 0) {
                                gifDecoders.add(decoder);
                                decoderPic.put(decoder, picId);
                            }
                        }
                    }
                }
            }
            if (bgPic != null && bgPic.toLowerCase().endsWith(".gif")) {
                StandardGifDecoder decoder = decodeGif(ApiUrl.buildImageUrl(bgPic, 0));
                if (decoder != null) {
                    if (decoder.getFrameCount() != 0) {
                        gifDecoders.add(decoder);
                        decoderPic.put(decoder, bgPic);
                    }
                }
            }

            // Decoders are grouped by their first-frame delay, and the sorted distinct delays set
            // the timeline.
            List<Integer> delays = new ArrayList<>();
            for (StandardGifDecoder decoder : gifDecoders) {
                int delay = decoder.getDelay(0);
                if (!delays.contains(delay)) {
                    delays.add(delay);
                }
            }
            Collections.sort(delays, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }
            });
            // Each decoder's length is delay × frame count, and the longest sets the GIF's length.
            // For example, 100 × 12 = 1200 beats 50 × 20 = 1000.
            HashMap<Integer, List<StandardGifDecoder>> delayDecoders = new HashMap<>();
            List<Integer> totalDuration = new ArrayList<>();
            for (int i = 0; i < delays.size(); i++) {
                int delay = delays.get(i);
                List<StandardGifDecoder> decoders = new ArrayList<>();
                for (StandardGifDecoder decoder : gifDecoders) {
                    if (delay == decoder.getDelay(0)) {
                        decoders.add(decoder);
                        int duration = delay * decoder.getFrameCount();
                        totalDuration.add(duration);
                    }
                }
                delayDecoders.put(delay, decoders);
            }
            Collections.sort(totalDuration, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }
            });

            int totalMax = totalDuration.get(totalDuration.size() - 1);

            BurstLinker burstLinker = new BurstLinker();
            String gifPath = mProjectFilesManager.getGifPath("page.gif");
            burstLinker.init(pageW, pageH, gifPath, 3);
            int delay = delays.get(0);
            int[] currentFrames = new int[delays.size()];
            // Output frames step by the smallest delay. With delays 50 and 100 and length 1000
            // that gives 20 frames.
            for (int time = delay; time <= totalMax; time += delay) {

                HashMap<String, Bitmap> replaceBitmap = new HashMap<>();

                for (int i = 0; i < delays.size(); i++) {
                    int key = delays.get(i);
                    int lastFrame = currentFrames[i];
                    // A delay group moves on when time / delay changes. At step 50 the 100 group
                    // stays at 0, so its image keeps its default drawing until step 100 advances
                    // it.
                    int nextFrame = time / key;
                    if (lastFrame != nextFrame) {
                        currentFrames[i] = nextFrame;
                        List<StandardGifDecoder> decoders2 = delayDecoders.get(key);
                        for (StandardGifDecoder decoder2 : decoders2) {
                            String pic = decoderPic.get(decoder2);
                            decoder2.advance();
                            Bitmap bitmap = decoder2.getNextFrame();
                            replaceBitmap.put(pic, bitmap);
                        }
                    }
                }
                // Each output frame is drawn fresh on white at project page size, with the current
                // replacement bitmaps.
                Bitmap generateBitmap = Bitmap.createBitmap(pageW, pageH, Bitmap.Config.ARGB_8888);
                generateBitmap.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(generateBitmap);
                generateTool.setReplaceBitmap(replaceBitmap);
                generateTool.draw(canvas);
                // A delay of 0 is written as 10.
                burstLinker.connect(generateBitmap, 4, 0, 0, 0, delay == 0 ? 10 : delay);
                generateBitmap.recycle();
            }
            burstLinker.release();
            filePaths.add(gifPath);
            mProject.setShareImage(gifPath);
            mProject.setLocalCoverImage(gifPath);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return false;
        }
    }

    /**
     * Builds a decoder on Glide's bitmap and array pools and reads the GIF from its URL. It
     * returns the decoder only for STATUS_OK, and returns null on other statuses or IOException.
     */
    private StandardGifDecoder decodeGif(String url) {
        StandardGifDecoder gifDecoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(mContextRef.get()).getBitmapPool(), Glide.get(mContextRef.get()).getArrayPool()));
        try {
            InputStream inputStream = WebUtil.getStream(url, 30);
            int statusCode = gifDecoder.read(inputStream, -1);
            if (statusCode == StandardGifDecoder.STATUS_OK) {
                return gifDecoder;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws every page twice, with and without the logo, and saves each drawing as JPEG (quality
     * 50) and PNG. A page with any file missing fails the whole snapshot.
     */
    public boolean snapJPG(List<String> filePaths) {
        try {
            int pageWidth = mProject.getPageWidth();
            JSONObject jsonObject = new JSONObject(
                    this.getJsonString()).getJSONObject("data").getJSONObject("pdata");

            ProjectData projectData = DataFactory.createProjectData(null,
                    jsonObject, pageWidth);

            Canvas canvas = new Canvas();

            List<PageData> pages = projectData.getPages();
            for (int i = 0, size = pages.size(); i < size; i++) {
                final PageData page = pages.get(i);
                DataAttrs attrs = page.getAttrs();
                int width = attrs.getInt("size.width");
                int height = attrs.getInt("size.height");
                // The page size comes from each page's own size attributes, not from the project.
                Bitmap bitmap = captureBitmap(canvas, page, width, height, false);
                File jpegFile = mProjectFilesManager.saveImage("page-" + i + ".jpg", bitmap, Bitmap.CompressFormat.JPEG, 50);
                File pngFile = mProjectFilesManager.saveImage("page-" + i + ".png", bitmap,
                        Bitmap.CompressFormat.PNG);
                bitmap.recycle();

                Bitmap bitmapNologo = captureBitmap(canvas, page, width, height, true);
                File jpegNologoFile = mProjectFilesManager.saveImage("page-" + i + "-nologo.jpg", bitmapNologo, Bitmap.CompressFormat.JPEG, 50);
                File pngNologoFile = mProjectFilesManager.saveImage("page-" + i + "-nologo.png", bitmapNologo,
                        Bitmap.CompressFormat.PNG);
                bitmapNologo.recycle();

                if (jpegFile == null || pngFile == null || pngNologoFile == null || jpegNologoFile == null) {
                    Lg.e(TAG, "saveSnapshot:failed:page " + i);
                    return false;
                }
                // Only the JPEG matching the project's hide-logo setting is reported in filePaths.
                if (filePaths != null) {
                    if (mProject.isHideLogo()) {
                        filePaths.add(jpegNologoFile.getAbsolutePath());
                    } else {
                        filePaths.add(jpegFile.getAbsolutePath());
                    }
                }
                // The first page's JPEG becomes the share image and its PNG the local cover, again
                // picking the variant by hide-logo.
                if (i == 0) {
                    if (mProject.isHideLogo()) {
                        mProject.setShareImage(jpegNologoFile.getAbsolutePath());
                        mProject.setLocalCoverImage(pngNologoFile.getAbsolutePath());
                    } else {
                        mProject.setShareImage(jpegFile.getAbsolutePath());
                        mProject.setLocalCoverImage(pngFile.getAbsolutePath());
                    }
                }

            }

            return true;

        } catch (JSONException e) {
            EditorSaveTrack.getInstance().saveFailTrack("upload_snapshot_fail", "2001", e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Draws a page into a new ARGB_4444 bitmap scaled to the given size.
     */
    public Bitmap captureBitmap(Canvas canvas, PageData page, int width, int height, boolean hideLogo) {
        PosterGenerateTool generateTool = new PosterGenerateTool(mContextRef.get());
        final int MAX_PX = 5000000;
        // Larger pages are shrunk to about 5,000,000 pixels while keeping the aspect ratio, and
        // the page data is scaled to match. For example, 2000 × 4000 becomes about 1581 × 3162.
        if (width * height > MAX_PX) {
            int oldHeight = height;
            height = (int) Math.sqrt(MAX_PX * (double) height / width);
            width = (int) ((double) width / oldHeight * height);
            page.scale((float) height / oldHeight);
        }
        generateTool.setData(page, (int) page.getPageWidth(), hideLogo, mProject.getSpecDetail());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        // 使用 Canvas 截取图片后，需要调用 setBitmap(null)
        // 解除 Canvas 所绘制的 Bitmap 的占用
        canvas.setBitmap(bitmap);
        // Canvas scale from page units to bitmap pixels, so the whole page fills the bitmap.
        float sx = width / page.getPageWidth();
        float sy = height / page.getPageHeight();
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.scale(sx, sy);
        generateTool.draw(canvas);
        canvas.restore();
        canvas.setBitmap(null);
        return bitmap;
    }

    public BackgroundWorker.Subscriber runOnBackground(BackgroundWorker.Action action) {
        return mBackgroundWorker.post(action);
    }

    @Override
    public BackgroundWorker getBackgroundWorker() {
        return mBackgroundWorker;
    }

    /**
     * On the worker, saves the snapshot and then passes the file paths to the caller's action.
     * Results and errors are forwarded to the action, and the project is marked clean only on
     * success.
     */
    @Override
    public BackgroundWorker.Subscriber<Object, Boolean> saveSnapshotAsync(
            final BackgroundWorker.Action<String, Boolean> action) {
        return mBackgroundWorker.post(new BackgroundWorker.Action<Object, Boolean>() {

            @Override
            public Boolean doInBackground(Object... params) throws Exception {
                List<String> filePaths = new ArrayList<>();
                boolean result = saveSnapshot(filePaths);
                if (result && action != null) {
                    String[] paths = new String[filePaths.size()];
                    paths = filePaths.toArray(paths);
                    result = action.doInBackground(paths);
                }
                return result;
            }

            @Override
            public void onResult(Boolean result) {
                if (action != null) {
                    action.onResult(result);
                }
                // A null or false result leaves the project dirty.
                if (result != null && result) {
                    mProject.setDirty(false);
                }
            }

            @Override
            public void onCancel() {
                if (action != null) {
                    action.onCancel();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (action != null) {
                    action.onError(t);
                }

            }
        });
    }

    /**
     * Follows the same steps as saveSnapshotAsync: snapshot, then the caller's action with the
     * paths, and clean only on success.
     */
    @Override
    public BackgroundWorker.Subscriber<Object, Boolean> saveVideoAsync(
            final BackgroundWorker.Action<String, Boolean> action) {
        return mBackgroundWorker.post(new BackgroundWorker.Action<Object, Boolean>() {

            @Override
            public Boolean doInBackground(Object... params) throws Exception {
                List<String> filePaths = new ArrayList<>();
                boolean result = saveSnapshot(filePaths);
                if (result && action != null) {
                    String[] paths = new String[filePaths.size()];
                    paths = filePaths.toArray(paths);
                    result = action.doInBackground(paths);
                }
                return result;
            }

            @Override
            public void onResult(Boolean result) {
                if (action != null) {
                    action.onResult(result);
                }
                if (result != null && result) {
                    mProject.setDirty(false);
                }
            }

            @Override
            public void onCancel() {
                if (action != null) {
                    action.onCancel();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (action != null) {
                    action.onError(t);
                }
            }
        });
    }

    @Override
    public ProjectFilesManager getFileManager() {
        return mProjectFilesManager;
    }

    @Override
    public EditorModel getProject() {
        return mProject;
    }

    @Override
    public ProjectData getProjectData() {
        return mProjectData;
    }

    /**
     * Lists distinct font tags of text and ptext elements across every page, including nested
     * children, in order of first appearance. "default" and empty tags are skipped.
     */
    @Override
    public List<String> getAllFontIds() {
        int pageCount = mProjectData.getPageCount();
        List<String> fontIds = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            PageData page = mProjectData.getPageAt(i);
            List<ElementData> all = page.getAllChildren();
            // The child list is copied before it is walked.
            List<ElementData> temp = new ArrayList<>(all);

            for (ElementData elementData : temp) {
                if (!"text".equals(elementData.getType()) && !"ptext".equals(elementData.getType())) {
                    continue;
                }
                String fontId = elementData.getAttrs().getStr("fontTag");
                if ("default".equals(fontId) || TextUtils.isEmpty(fontId)) {
                    continue;
                }
                if (!fontIds.contains(fontId)) {
                    fontIds.add(fontId);
                }
            }
        }
        return fontIds;
    }

    @Override
    public Bundle getParams() {
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return mBundle;
    }

    @Override
    public boolean isDirty() {
        if (mProject != null) {
            return mProject.isDirty();
        }
        return false;
    }

    @Override
    public Map<String, Integer> specialElementCount() {
        return mSpecialElementCount;
    }

    @Override
    public void addCallback(Callbacks callbacks) {
        mCallbackses.add(callbacks);
    }

    private Bundle mBundle;

    /**
     * Also marks the project as being edited in ProjectManager when dirty, and clears that mark
     * when clean.
     */
    @Override
    public void setDirty(boolean dirty) {
        mProject.setDirty(dirty);
        if (dirty) {
            ProjectManager.setEditingLocalId(getProject().getLocalId());
        } else {
            ProjectManager.removeEditing();
        }
    }

    /**
     * Copies an element inside the current page size and adds it. The GIF limit is checked here
     * and again inside addElement.
     */
    @Override
    public void copyElement(ElementData element) {
        if (!checkGifNum(element)) {
            return;
        }
        float pageWidth = mPageData.getPageWidth();
        float pageHeight = mPageData.getPageHeight();
        ElementData target = EditorHelper.copyElement(element, pageWidth, pageHeight);
        addElement(target);
    }

    @Override
    public void requestSnapshot(final int pageIndex) {
    }

    /**
     * Null listeners are ignored. Adding the same listener twice makes it receive each event
     * twice.
     */
    @Override
    public void listenEvent(String type, EventListener l) {
        if (l == null) {
            return;
        }

        List<EventListener> listeners = mEventListeners.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mEventListeners.put(type, listeners);
        }
        listeners.add(l);
    }

    /**
     * 双击
     */
    private ElementTransformFrame.OnDoubleClickListener mOnDoubleClickListener = new ElementTransformFrame.OnDoubleClickListener() {
        @Override
        public void onDoubleClick(ElementTransformFrame view) {
            // With no selection this throws only when debug is on, and otherwise returns. Elements
            // with needWeixin ignore double taps. Text opens the text editor, and images open
            // cropping through the toolbar handler.
            ElementData element = getSelectedElement();
            if (element == null) {
                if (EditorConfig.debug) {
                    throw new NullPointerException();
                }
                return;
            }

            boolean needWeixin = element.getAttrs().getBool("needWeixin", false);
            if (needWeixin) {
                return;
            }

            getEditorView().showElementContentEditor(element);
            if ("text".equals(element.getType()) || "ptext".equals(element.getType())) {
                editText(element, false);
            } else if ("pic".equals(element.getType())) {
                mToolbarHandler.onCropImageClick();
            }

        }
    };

    /**
     * Saves the current page's index, which is -1 when the page is not in the project.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mProjectData == null) {
            return;
        }
        if (mPageData == null) {
            return;
        }
        int selectedPage = mProjectData.getPages().indexOf(mPageData);
        outState.putInt("selectedPage", selectedPage);

    }

    /**
     * The restored index is read by the next render(), which selects that page first.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mInitPageIndex = bundle.getInt("selectedPage", 0);

    }

    @Override
    public void moveElementToIndex(int index) {
        bringElementToIndex(index);
    }

    /**
     * Calls listeners by index in the order they were added.
     */
    protected void firEvent(String type, Bundle params) {
        List<EventListener> listeners = mEventListeners.get(type);
        if (listeners == null) {
            return;
        }
        EventListener l;
        for (int i = 0; i < listeners.size(); i++) {
            l = listeners.get(i);
            l.onEvent(type, params);
        }
    }

    /**
     * Compares the current thread with the main Looper's thread and throws AssertionError on a
     * mismatch.
     */
    private void checkMainThread(String message) {
        final Looper mainLooper = Looper.getMainLooper();
        final Thread mainThread = mainLooper.getThread();
        if (Thread.currentThread() != mainThread) {
            throw new AssertionError(message);
        }
    }

    /**
     * Volatile so the double-checked lock in getInstance sees a fully built controller. close()
     * sets it back to null.
     */
    private static volatile EditorControllerImpl mInstance;

    /**
     * Once an instance exists, later calls return it and ignore their context and view arguments
     * until close() clears it.
     */
    public static EditorController getInstance(Context context, IEditorView view) {
        EditorControllerImpl editorController = mInstance;
        if (editorController == null) {
            synchronized (EditorControllerImpl.class) {
                if (mInstance == null) {
                    mInstance = new EditorControllerImpl(context, view);
                }

            }
        }
        return mInstance;
    }

    public void notifyPageChange(int num) {
        mEditorView.onPageNumChange(num);
    }

    /**
     * Turns a scale/rotate gesture into a live preview and then one undoable change. The start
     * bounds, start font size and attribute snapshot are held across the gesture's calls.
     */
    private ElementTransformFrame.OnScaleAndRotateListener mOnScaleAndRotateListener = new ElementTransformFrame.OnScaleAndRotateListener() {
        private RectF mRectF = new RectF();
        private RectF mOutRect = new RectF();
        private float mTextSize = 0f;
        private float mOutTextSize = 0f;

        private float mLastScale = 1f;

        // Attribute snapshot taken on the first call of a gesture and cleared at its end, so undo
        // returns to the state before the gesture.
        private Map<Integer, Map<String, Object>> mOldAttrs;


        @Override
        public void onScaleAndRotate(ElementTransformFrame view,
                                     float scale, float rotateDegree, boolean end) {

            final ElementRender render = mSelectedRender;
            if (render == null) {
                return;
            }
            // Starts the render's transform on the first call of a gesture.
            if (!render.isInTransform()) {
                render.beginTransform();
            }

            final ElementData element = mSelectedElement;
            if (element == null) {
                return;
            }
            DataAttrs attrs = element.getAttrs();
            String elementType = attrs.getStr("type");
            boolean isText;

            // For a group, only a selected text member makes the gesture resize text.
            if (element instanceof ElementGroup) {
                isText = mSelectedChild != null && EditorHelper.isText(mSelectedChild.getType());
            } else {
                isText = EditorHelper.isText(elementType);
            }

            float left = EditorHelper.getLeft(attrs), top = EditorHelper.getTop(attrs);
            float w = EditorHelper.getWidth(attrs), h = EditorHelper.getHeight(attrs);

            // mLastScale starts from the frame's scale at touch down, so the first group step is
            // relative to it.
            if (mOldAttrs == null) {
                mLastScale = view.getDownScale();
                mOldAttrs = EditorHelper.getElementTransformAttrs(element);
            }

            if (mRectF.isEmpty()) {
                mRectF.set(left, top, left + w, top + h);

                if (isText) {
                    mTextSize = mSelectedChild == null ?
                            attrs.getFloat("ftsize", EditorConfig.defaultFontSize)
                            : mSelectedChild.getAttrs().getFloat("ftsize", EditorConfig.defaultFontSize);
                }

            }

            // At the end the element is laid out into the final rect, text size is applied,
            // temporary scales go back to 1, and before and after snapshots are recorded.
            if (end) {
                render.endTransform();
                EditorHelper.layoutElement(element, mOutRect);


                // Rich text has its inline sizes scaled by the final/initial ratio and "con" is
                // written again. For example, 24 grown to 36 scales by 1.5. Plain text just gets
                // the new ftsize.
                if (isText) {
                    if (TextStyleManager.isRich(element)) {
                        float rate = mOutTextSize / mTextSize;
                        TextStyleManager.scaleTextSize(element.getJSONObject(), rate);

                        element.setAttribute("con", attrs.getStr("con"));
                    } else {
                        element.setAttribute("ftsize", mOutTextSize);
                    }

                }
                render.setScale(1);
                view.setTempScale(1);

                // Old and new snapshots for every element involved go into one action, so one undo
                // reverses the whole gesture.
                Map<Integer, Map<String, Object>> newAttrs = EditorHelper.getElementTransformAttrs(element);
                ElementData[] data = EditorHelper.getElements(element);
                try {
                    MultiAttributesChangeAction action = new MultiAttributesChangeAction(data, newAttrs, mOldAttrs, element);
                    addHistory(action);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
                // Clearing these fields makes the next gesture capture fresh start values.
                mRectF.setEmpty();

                mTextSize = 0f;
                mOldAttrs = null;

                if (element instanceof ElementGroup) {
                    ((ElementGroup) element).resetBoundsAndRotate();
                }
            } else {
                // A group step is refused when either side would fall below 25dp. Otherwise the
                // group is scaled by the change since the last call, for example 1.5 / 1.2 = 1.25.
                if (element instanceof ElementGroup) {
                    int min = (int) (25.0f * ScreenUtil.getScreenDensity());
                    if (mRectF.width() * scale < min
                            || mRectF.height() * scale < min) {
                        return;
                    }
                    if (mLastScale == 0) {
                        mLastScale = 1f;
                    }
                    float offsetScale = scale / mLastScale;
                    GroupHelper.scaleGroupBy((ElementGroup) element, offsetScale);
                }
                // A step that would make the font smaller than 8 is refused. Accepted sizes are
                // announced through EVENT_SELECTED_TEXT_SIZE_CHANGE.
                if (isText) {
                    if (mTextSize * scale < 8) {
                        return;
                    }
                    mOutTextSize = mTextSize * scale;
                    Bundle params = new Bundle();
                    params.putFloat("text_size", mOutTextSize);
                    firEvent("EVENT_SELECTED_TEXT_SIZE_CHANGE", params);
                }

                // The preview scales the start rect, the render and the frame, and applies the
                // rotation. Data is written only at the end.
                EditorHelper.scaleRect(mRectF, scale, mOutRect);
                render.setScale(scale);
                view.setTempScale(scale);
                EditorHelper.rotateElement(element, rotateDegree);
            }
            mLastScale = scale;
        }
    };

    /**
     * Resizes width only and keeps the horizontal centre fixed. The new left, width and height are
     * committed at the end of the gesture.
     */
    private ElementTransformFrame.OnHorizonScaleListener mOnHorizonScaleListener = new ElementTransformFrame.OnHorizonScaleListener() {

        @Override
        public void onHorizonScale(ElementTransformFrame view, float scale, boolean end) {
            if (mSelectedRender == null)
                return;

            // For example, left 100 and width 200 at scale 1.5 give centre 200, width 300 and left
            // 50.
            float targetLeft = mTransformFrame.getTargetLeft() + (mTransformFrame.getTargetWidth() >> 1);
            float targetW = mTransformFrame.getTargetWidth() * scale;
            int left = (int) (targetLeft - targetW / 2);

            Lg.d(TAG, "$.onHorizonScale:scale=" + scale);

            mSelectedRender.setLayoutLeft(left);
            mSelectedRender.setWidth((int) targetW);
            mSelectedRender.setRotate(mTransformFrame.getRotation());
            // Height is read back from the render after the width change, because the render may
            // reflow its content.
            int height = mSelectedRender.getHeight();
            mTransformFrame.setTargetHeight(height);
            mSelectedRender.setScale(mTransformFrame.getTargetScale());

            // The attribute names depend on the type. The values are written through
            // setAttributes, so the resize can be undone.
            if (end) {
                setAttributes(EditorHelper.horizonScaleNames(mSelectedElement.getType()),
                        new Object[]{left, targetW, height});
            }
        }
    };

    /**
     * Corner taps: 1 deletes, or opens a dialog for vote elements, 2 brings the element to the
     * front, and 4 mirrors images.
     */
    private ElementTransformFrame.OnCornerTapListener mOnCornerTapListener = new ElementTransformFrame.OnCornerTapListener() {

        @Override
        public void onTap(ElementTransformFrame view, int pos) {
            if (mSelectedElement == null) {
                return;
            }
            ElementData target = mSelectedElement;
            if (pos == 1) {
                if ("vote".equals(target.getType()) && mEditorView != null) {
                    mEditorView.showDeleteVoteDialog(target);
                    return;
                }
                removeElement(target);
                EditorButtonTrackUtils.getInstance().setDelete2();

            } else if (pos == 2) {
                bringToFront();
            } else if (pos == 4) {
                //镜像
                if ("pic".equals(target.getType())) {
                    boolean isFlip = target.getAttrs().getBool("flip", false);
                    setAttribute("flip", !isFlip);
                }

            }
        }
    };

    /**
     * Tapping the page background selects the page itself.
     */
    private View.OnClickListener mPageBgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContextRef.get() == null) {
                return;
            }
            selectElement(mPageData);
        }
    };

    /**
     * Taps on element renders. Members of a locked group ignore taps while the group is selected.
     * A second tap on selected text opens the editor, and a second tap on anything else deselects
     * it.
     */
    private final View.OnClickListener mOnElementClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContextRef.get() == null) {
                        return;
                    }
                    if (view instanceof ElementRender) {
                        ElementData data = (ElementData) ((ElementRender) view).getData();
                        // This checks the group's lock, not the member's.
                        if (data.getParentGroup() == mSelectedElement && mSelectedElement != null) {
                            boolean isLock = mSelectedElement.getAttrs().getBool("layer.isLock", false);
                            if (isLock) {
                                return;
                            }
                        }
                        if (mSelectedElement == data && ("ptext".equals(data.getType()) || "text".equals(data.getType()))) {
                            editText(data, false);
                        } else if (mSelectedElement == data) {
                            deselectElement();
                        } else {
                            selectElement(data);
                        }
                    }
                }
            };

    /**
     * Taps on the background video toggle its selection and show the video background panel.
     */
    private final View.OnClickListener mOnVideoBgClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContextRef.get() == null) {
                        return;
                    }
                    if (view instanceof ElementRender) {
                        ElementData data = (ElementData) ((ElementRender) view).getData();
                        if (mSelectedElement == data) {
                            deselectElement();
                        } else {
                            selectElement(data);
                            mEditorView.showElementConfigView("video_bg", false);
                        }
                    }
                }
            };

    /**
     * Double taps on text renders open the text editor. Other types are ignored.
     */
    private final PageRender.OnDoubleClickListener mOnElementDoubleClickListener = new PageRender.OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View render) {
            if (render == null) {
                return;
            }

            if (render instanceof ElementRender) {
                ElementData data = (ElementData) ((ElementRender) render).getData();
                if ("ptext".equals(data.getType()) || "text".equals(data.getType())) {
                    editText(data, false);
                }
            }
        }
    };

    private PageRender.OnDoubleClickListener mPageDoubleClickListener = new PageRender.OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            if (mSelectedElement == null) {
                return;
            }
            if (mSelectedElement instanceof PageData) {
            }

        }
    };

    /**
     * Counts tracked types among a new page's children and registers the child listener, so later
     * additions and removals on that page are counted too.
     */
    private final ProjectData.OnPageChangeListener mOnPageChangeListener = new ProjectData.OnPageChangeListener() {
        @Override
        public void onPageAdded(PageData page, int index) {
            setPageNum();
            List<ElementData> list = page.getContentChildren();
            for (ElementData element : list) {
                String type = element.getType();
                Integer c = mSpecialElementCount.get(type);
                if (c != null) {
                    mSpecialElementCount.put(type, c + 1);
                }
            }
            page.addOnChildChangeListener(mOnChildChangeListener, false);
            if (!mRendered) {
                return;
            }
        }

        // Reverses the counts for the removed page, never below zero, and unregisters the child
        // listener.
        @Override
        public void onPageRemoved(PageData data) {
            setPageNum();
            List<ElementData> list = data.getContentChildren();
            for (ElementData element : list) {
                String type = element.getType();
                Integer c = mSpecialElementCount.get(type);
                if (c != null && c > 0) {
                    mSpecialElementCount.put(type, c - 1);
                }
            }
            data.removeOnChildChangeListener(mOnChildChangeListener);
        }
    };

    /**
     * Handles results from the text editors and returns whether the result was used. Any result
     * code other than RESULT_OK is ignored.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        boolean handled = false;
        if (requestCode == RequestCodes.EDITOR_TEXT_EDIT) {
            String text = data.getStringExtra(EditTextActivity.EDIT_TEXT);
            // This marker means the plain editor asked for the rich editor, so the rich editor
            // opens for the remembered element and nothing else happens.
            if (EditTextActivity.GOTO_EDIT_RICH.equals(text)) {
                float scaledRate = mSelectedElement.getPageData().getPageWidth() / mProject.getPageWidth();
                if (scaledRate == 0) {
                    scaledRate = 1f;
                }
                EditRichTextActivity.open(mContextRef.get(), editElement.getJSONObject().toString(), editNewText, scaledRate, getAllFontIds());
                return true;
            }
            int id = data.getIntExtra(EditTextActivity.EDIT_ELEMENT_ID, -1);
            // When the selection was lost while the editor was open, the page render is looked up
            // again and the element is found by the view id the editor returned. If either is
            // missing, false is returned.
            if (getSelectedElement() == null || getSelectedRender() == null) {
                if (mPageRender == null) {
                    if (mProjectRender != null) {
                        if (mProjectRender instanceof H5ProjectRender) {

                            mPageRender = ((H5ProjectRender) mProjectRender).getCurrentPageRender();
                        } else if (mProjectRender instanceof ProjectRender) {
                            if (mPageData != null) {
                                mPageRender = mProjectRender.findPageRender(mPageData);
                            }
                        }
                    }
                }
                if (mPageRender == null) {
                    return false;
                }
                ElementRender render = (ElementRender) mPageRender.getElementLayout().findViewById(id);
                if (render == null) {
                    return false;
                }
                render.setVisibility(View.VISIBLE);

                selectElement(render);

            }

            // The cancel marker leaves the text unchanged. Either way the render and the frame are
            // made visible again.
            if (!EditTextActivity.CANCEL_DEFAULT.equals(text)) {
                setAttribute("con", text);
                handled = true;
            }
            getSelectedRender().setVisibility(View.VISIBLE);
            mTransformFrame.setVisibility(View.VISIBLE);
            handled = true;
        } else if (requestCode == RequestCodes.EDITOR_RICH_TEXT_EDIT) {
            String jsonData = data.getStringExtra(EditTextActivity.EDIT_TEXT);

            try {
                ElementData ele = DataFactory.createElement(new JSONObject(jsonData));
                replaceElement(ele);
                getSelectedElement().notifyDataChange();

                getSelectedRender().setVisibility(View.VISIBLE);
                mTransformFrame.setVisibility(View.VISIBLE);

                handled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return handled;
    }

    @Override
    public void setToolbarHandler(MakaEditorToolbarHandler toolbarHandler) {
        this.mToolbarHandler = toolbarHandler;
    }

    @Override
    public MakaEditorToolbarHandler getToolbarHandler() {
        return mToolbarHandler;
    }

    @Override
    public void setRenderScale(float scale) {
        mRenderScale = scale;
    }

    @Override
    public float getRenderScale() {
        return mRenderScale;
    }

    /**
     * Returns the fontTag used by the most top-level text and ptext elements. A result of
     * "default" or an empty project gives "".
     */
    @Override
    public String getMostFontID() {
        int max = 0;
        String maxId = "";
        Map<String, Integer> ids = new HashMap<>();
        for (PageData data : mProjectData.getPages()) {

            for (ElementData e : data.getContentChildren()) {
                if ("text".equals(e.getType()) || "ptext".equals(e.getType())) {
                    String id = e.getAttrs().getStr("fontTag");
                    if (ids.containsKey(id)) {
                        ids.put(id, ids.get(id) + 1);
                    } else {
                        ids.put(id, 1);
                    }
                }
            }
        }

        // On a tie, the key the HashMap returns first wins.
        for (String key : ids.keySet()) {
            int v = ids.get(key);
            if (v > max) {
                max = v;
                maxId = key;
            }

        }
        if ("default".equals(maxId)) {
            maxId = "";
        }
        return maxId;
    }

    /**
     * True only when the spec's export format mentions gif and the first page has an image whose
     * picid ends in .gif. Any exception gives false.
     */
    @Override
    public boolean isExportGif() {

        try {
            String exportFormat = getProject().getSpecDetail().getExportFormat();
            if (exportFormat.toLowerCase().contains("gif")) {
                PageData page = getProjectData().findFirstPage();
                List<ElementData> children = page.getContentChildren();
                for (ElementData data : children) {
                    if ("pic".equals(data.getType())) {
                        if (data != null) {
                            String picId = data.getAttrs().getStr("picid");
                            if (picId != null && picId.endsWith(".gif")) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public GuideManager getGuideManager() {
        if (mGuideManager == null) {
            mGuideManager = new GuideManager(mEditorView.getActivity());
            mGuideManager.setType(mProject.getEditType());
        }
        return mGuideManager;
    }

    @Override
    public boolean isVideoBg() {
        if (mProject == null) {
            return false;
        }
        return mProject.isVideoBg();
    }

    @Override
    public boolean isNewVideo() {
        if (mProject == null) {
            return false;
        }
        return mProject.getEditType().equals("new_video");
    }

    @Override
    public void startVideoPreview() {

    }

    /**
     * Draws a page snapshot for each page that has a render, synchronously.
     */
    @Override
    public void updatePagesSnapshot() {
        List<PageData> allpages = mProjectData.getPages();
        for (int i = 0; i < allpages.size(); i++) {
            PageData current = allpages.get(i);
            PageRender render = getProjectRender().findPageRender(current);
            if (current != null && render != null) {
                PageManageUtil.createBitmapForPageSync(current, render);
            }
        }
    }

    /**
     * Sets the current page's duration and rescales every element's start and end from the old
     * duration. It then refreshes the view for the current page index.
     */
    @Override
    public void setPageDuration(long page_duration_new) {
        long old_page_duration = mPageData.getAttrs().getLong("page_duration", 5000000L);

        mPageData.getAttrs().set("page_duration", page_duration_new);

        List<ElementData> es = mPageData.getAllChildren();

        for (int i = 0; i < es.size(); i++) {
            ElementData e = es.get(i);
            updateElementDuration(e, old_page_duration, page_duration_new);
        }
        mEditorView.onPageSelected(mProjectData.getPages().indexOf(mPageData));
    }

    /**
     * Rescales one element's time span from the old page duration to the new one. Every span is
     * kept at least 1,000,000 long.
     */
    private void updateElementDuration(ElementData e, long old_page_duration, long page_duration_new) {
        long element_start = e.getAttrs().getLong("element_start", 0);
        long element_end = e.getAttrs().getLong("element_end", 0);

        long d_ = element_end - element_start;
        long new_start, new_end;

        // A video keeps its length. It starts at 0 when its length equals the new duration,
        // otherwise its start is scaled. For example, 1,000,000–3,000,000 from 5,000,000 to
        // 10,000,000 becomes 2,000,000–4,000,000.
        if (e.getType().equals("video")) {
            if (d_ == page_duration_new) {
                new_start = 0;
            } else {
                float rate = page_duration_new / (float) old_page_duration;
                new_start = (long) (element_start * rate);
            }
            new_end = new_start + d_;

        } else {
            float rate = page_duration_new / (float) old_page_duration;
            new_start = (long) (element_start * rate);
            new_end = (long) (element_end * rate);
        }
        // Other elements scale both ends. For example, 1,000,000–2,000,000 doubled becomes
        // 2,000,000–4,000,000, and a span below 1,000,000 is stretched to it.
        if (new_end - new_start < 1000000) {
            new_end = new_start + 1000000;
        }
        e.getAttrs().set("element_start", new_start);
        e.getAttrs().set("element_end", new_end);

    }

    /**
     * The duration is computed from the current page: its background video's end, else its longest
     * video span, else its stored duration, and 0 becomes 5,000,000. The result is stored on the
     * page passed in.
     */
    @Override
    public long getPageDuration(PageData pageData) {
        long l = 0;
        if (mPageData.getVideoBg() != null) {
            return mPageData.getVideoBg().getAttrs().getLong("element_end", 5000000L);
        } else {
            List<ElementData> vs = mPageData.getVideoChildren();
            if (vs.size() == 0) {
                l = mPageData.getAttrs().getLong("page_duration", 5000000L);
            } else {
                long d_max = 0;
                for (int j = 0; j < vs.size(); j++) {
                    ElementData e = vs.get(j);
                    long element_start = e.getAttrs().getLong("element_start", 0);
                    long element_end = e.getAttrs().getLong("element_end", 0);
                    long d_cur = element_end - element_start;
                    if (d_cur > d_max) {
                        d_max = d_cur;
                    }
                }
                l = d_max;
            }
        }

        if (l == 0) {
            l = 5000000L;
        }
        pageData.getAttrs().set("page_duration", l);
        return l;
    }

    /**
     * Sums each page's stored duration, counting 5,000,000 for pages without one. It returns 0
     * when no project is loaded.
     */
    @Override
    public long getTotalDuration() {
        if (mProjectData == null) {
            return 0;
        }
        List<PageData> allpages = mProjectData.getPages();
        long l = 0;
        for (int i = 0; i < allpages.size(); i++) {
            PageData current = allpages.get(i);
            l += getPageDuration1(current);
        }
        return l;
    }

    public long getPageDuration1(PageData page) {
        long l = 0;
        l = page.getAttrs().getLong("page_duration", 5000000L);

        return l;
    }

    @Override
    public long getCurrentPageDuration() {
        if (mPageData != null) {
            return mPageData.getAttrs().getLong("page_duration", 5000000L);
        }
        return 0;
    }


    @Override
    public void showOnceElementAnimation() {
        mSelectedElement.getAttrs().getStr("element_anim");
    }


    @Override
    public int currentPageVideos() {

        return mPageData.getVideoChildren().size();
    }

    private MyProjectAlias myProjectAlias;

    /**
     * A project without an alias gets a new empty one each call, which is not stored on the model.
     */
    @Override
    public MyProjectAlias getMyProjectAlias() {
        myProjectAlias = mProject.getAlias();
        if (myProjectAlias == null) {
            myProjectAlias = new MyProjectAlias();
        }
        return myProjectAlias;

    }

    @Override
    public void showAnimSpeedDialog(boolean open) {
    }

    @Override
    public void clearVideoBg() {
        if (isVideoBg()) {
            mPageData.clearVideoBg();
        }
    }

}
