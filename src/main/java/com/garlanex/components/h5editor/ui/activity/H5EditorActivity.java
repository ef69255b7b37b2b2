/*
 * Runs the editor screen for a project model. The static entry points put an EditorModel and a
 * source string into an Intent, and onCreate reads them back, creates an EditorController through
 * EditorHelper, opens the model and wires the toolbar, bottom drawer, page cursor and save
 * presenter around it. When the controller hands over its render view in attachRender, that view
 * goes into the render layout and the per-element config panels are registered by tag.
 * showElementConfigView later switches between those panels. Element selection, undo history, save
 * progress and page changes come back from the controller and presenter through the IEditorView
 * and IEditorSaveView callbacks. Back presses, the dirty flag and upload events decide whether
 * leaving needs a save prompt.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.template.bean.TemplateModel;
import com.common.base.utils.SLSUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.common.dialog.CustomTwoAlertDialog;
import com.garlanex.components.common.dialog.ProgressDialog;
import com.garlanex.components.h5editor.data.SpecDetail;
import com.garlanex.components.h5editor.editor.guide.CanvasGuideFragment;
import com.garlanex.components.h5editor.editor.page.PageManageConfigView;
import com.garlanex.components.h5editor.editor.render.H5ProjectRender;
import com.garlanex.components.h5editor.ui.view.ViewPagerCursor;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.bg.BgEditConfigView;
import com.garlanex.components.postereditor.editor.group.GroupEditorConfigView;
import com.garlanex.components.postereditor.editor.image.ImageEditorConfigView;
import com.garlanex.components.postereditor.editor.layer.LayerConfigView;
import com.garlanex.components.postereditor.editor.shape.ShapeEditorConfigView;
import com.garlanex.components.postereditor.editor.text.TextEditorConfigView;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.model.GifPlayEvent;
import com.garlanex.components.postereditor.presenter.EditorSavePresenter;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.service.UploadProjectService;
import com.garlanex.components.postereditor.ui.activity.BaseEditorActivity;
import com.garlanex.components.postereditor.ui.fragment.SaveBottomDialogFragment;
import com.garlanex.components.postereditor.ui.view.InteractionBottomView;
import com.garlanex.components.postereditor.ui.view.RenderFrameLayout;
import com.garlanex.components.postereditor.ui.view.editor.EditorBottomOperationView;
import com.garlanex.components.postereditor.ui.widget.MakaEditorToolbar;
import com.garlanex.components.postereditor.ui.widget.MakaEditorToolbarHandler;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import im.zebra.user.UserManager;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import im.zebra.base.router.RouteUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as both the editor view and the save view, so this one instance is handed to the
 * controller, the toolbar handler and EditorSavePresenter. Most fields are usable only after
 * initData has found a model.
 */
public class H5EditorActivity extends BaseEditorActivity implements IEditorView, EditorSavePresenter.IEditorSaveView {

    public static final String TAG_ADD_PAGE = "addPage";
    public static final String TAG_FORMAT = "format";

    private static final String TAG = "H5EditorActivity";
    /**
     * Element type compared in onHistoryChanged, together with "text", to decide whether a font
     * check runs.
     */
    private static final String TAG_TEXT = "ptext";
    private static final String TAG_TEMPLATE = "template";
    private static final String TAG_PICTURE = "pic";
    private static final String TAG_BACKGROUND = "bg";

    /**
     * Key of the layer panel in the config-view map. Several handlers look it up and cast it to
     * LayerConfigView, so it must stay registered with that type.
     */
    public static final String TAG_LAYER = "layer";//图层
    /**
     * Shows the current page and total durations written in onPageSelected. It is visible only
     * when the model has a video background.
     */
    TextView videoTime;

    private MakaEditorToolbar mToolbar;
    private EditorDrawerBottomController mBottomController;
    private EditorSavePresenter mEditorSavePresenter;

    private FrameLayout mBottom;
    private RenderFrameLayout mRenderLayout; //渲染画布

    private View mLayerView; //图层按钮
    /**
     * Page indicator that is shown together with videoTime and kept in step by onPageNumChange and
     * onPageSelected.
     */
    ViewPagerCursor viewPagerCursor;

    private ImageView mImageView;

    private EditorBottomOperationView mOptionView;
    private EditorModel mEditorModel;
    /**
     * Source string from the Intent's "from" extra. It stays empty if initData never reads it, and
     * getFrom returns it.
     */
    private String from = ""; //入口

    /**
     * The config panel that is open now, or null. showElementConfigView replaces it, and
     * hideElementConfigView or a failed show clears it.
     */
    private EditorConfigView mCurrentConfigView; // 当前显示的配置view

    private MakaEditorToolbarHandler mBarHandler;
    private ProgressDialog mProgressDialog; //上传进度
    /**
     * Kept so that a second showSaveProgress can dismiss the old sheet before creating a new one.
     */
    private SaveBottomDialogFragment saveFragment;
    private SensorsTrackUtil mTracker;
    /**
     * Subscription to upload events, made in initData and disposed in onDestroy.
     */
    private Disposable saveDisposable;

    @Override
    protected void initView() {
        super.initView();
        // The casts assume the views in the layout have these types; a mismatch throws
        // ClassCastException here.
        mRenderLayout = (RenderFrameLayout) findViewById(R.id.render_layout);
        mToolbar = (MakaEditorToolbar) findViewById(R.id.editor_toolbar);
        mBottom = (FrameLayout) findViewById(R.id.layout_editor_drawer_bottom);
        mLayerView = findViewById(R.id.layer);
        mOptionView = findViewById(R.id.bottom_option);
        viewPagerCursor = (ViewPagerCursor) findViewById(R.id.video_page_cursor);
        videoTime = (TextView) findViewById(R.id.video_time);
    }

    /**
     * 打开编辑器
     */
    public static void openFromTemplate(Context activity, TemplateModel templateModel, String from, SpecDetail data) {
        // Builds a new model for the current user from the template's type, the template and the
        // spec. The template's page data is then written to the project files before the Intent
        // starts.
        EditorModel editorModel = ProjectManager.getInstance().createEditorModel(UserManager.getInstance().getUserId(),
                templateModel.getType(), templateModel, data);

        // Any Throwable from writing the files or starting the activity is printed and reported to
        // CrashReport, and no editor opens.
        try {
            ProjectFilesManager projectFilesManager = new ProjectFilesManager(activity, editorModel, null);
            projectFilesManager.saveJsonData(templateModel.getPdata());
            // The files manager is released right after its single write. If saveJsonData throws,
            // release is skipped and control jumps to the catch.
            projectFilesManager.release();
            Intent intent = getOpenIntent(activity, editorModel, from);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("openForLink from template error in H5EditorActivity", e));
        }
    }

    public static void openFromMyProject(Context activity, MyProjectModel model, SpecDetail specDetail) {
        // A null model, or one without an event id or user id, gets a toast instead of an editor.
        // The source is fixed to the my-work constant, which track later reads as an existing
        // project.
        EditorModel editorModel = ProjectManager.getPosterModel(model, specDetail.getSpec());
        if (editorModel == null || editorModel.getEventId() == null || editorModel.getUid() == null) {
            ToastUtil.showFailMessage(R.string.maka_data_error);
            Lg.i(TAG, "project data error");
        } else {
            activity.startActivity(getOpenIntent(activity, editorModel, SensorsTrackUtil.FROM_MY_WORK));
        }
    }

    public static void open(Activity activity, EditorModel editorModel, String from) {
        activity.startActivity(getOpenIntent(activity, editorModel, from));
    }

    /**
     * initData reads both extras back under the same keys; the model travels as a Parcelable.
     */
    private static Intent getOpenIntent(Context activity, EditorModel editorModel, String from) {
        Intent intent = new Intent(activity, H5EditorActivity.class);
        intent.putExtra("model", editorModel);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData may call finish and leave mEditorModel null. The early return keeps the
        // toolbar, tracking and createWork from running on a closing activity.
        initData(savedInstanceState);
        if (mEditorModel == null) return;
        initToolbar();

        track();
        createWork(mEditorModel, System.currentTimeMillis());
        EditorButtonTrackUtils.getInstance().uploadLast();
    }

    private void track() {
        String from = getIntent().getStringExtra("from");
        String forwardPath = (String) EditorHelper.getTrackExtraParams().get(EditorTrackUtil.TRACK_FORWARD_EVENT_ID);
        String useMode = (String) EditorHelper.getTrackExtraParams().get(EditorTrackUtil.TRACK_USE_MODE);
        // Any source other than the my-work constant, null included, counts as a new project for
        // the template-edit event.
        boolean isnewProject = !SensorsTrackUtil.FROM_MY_WORK.equals(from);
        EditorTrackUtil.templateEdit(mEditorModel, forwardPath, useMode, isnewProject);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_editor;
    }


    private void initData(Bundle savedInstanceState) {
        // The Intent model is the starting point; a saved state below can replace it.
        mEditorModel = getIntent().getParcelableExtra("model");
        PathAndPerformanceTrack.getInstance().initData(mEditorModel);
        PathAndPerformanceTrack.getInstance().initTime();
        EditorTrackUtil.setContext(this);
        from = getIntent().getStringExtra("from");
        EditorHelper.setFromTemplate(SensorsTrackUtil.FROM_MY_TEMPLATE.equals(from));
        mTracker = new SensorsTrackUtil(mEditorModel, from);
        // The controller is created and given its callbacks before any restore, because
        // onRestoreInstanceState is called on it next.
        mEditorController = EditorHelper.createEditorController("maka", this, this);
        mEditorController.setCallbacks(mCallbacks);
        if (savedInstanceState != null) { //当界面销毁时，controller的恢复由它自己来恢复
            mEditorController.onRestoreInstanceState(savedInstanceState);
            Log.w(TAG, "initData: todo restore");
            // A model saved by onSaveInstanceState wins over the Intent one. Any model that
            // survives a recreation is marked as having a draft.
            EditorModel editorModel = savedInstanceState.getParcelable("model");
            if (editorModel != null) this.mEditorModel = editorModel;
            if (mEditorModel != null) mEditorModel.setHasDraft(true);
            Log.i(TAG, "initData: has savedInstanceState:");
        }
        // If neither source gave a model, an error toast is shown and the activity finishes.
        // onCreate checks the same field and stops.
        if (mEditorModel == null) {
            ToastUtil.showFailMessage("数据错误，请重启应用");
            Lg.i(TAG, "project data error");
            finish();
            return;
        }
        // The model is opened on the controller before the render layout and, further down, the
        // save presenter receive that controller.
        mEditorController.open(mEditorModel);
        mRenderLayout.setEditorController(mEditorController);
        //init底部导航
        mBottomController = new EditorDrawerBottomController(mBottom);

        // The page limit and the bottom options for this type come from the model's spec. An alias
        // spec is applied only to poster projects that carry an alias.
        mOptionView.setMaxPage(mEditorModel.getSpecDetail().getMaxPage());
        mOptionView.setPageLayoutClickListener(v -> {
            EditorButtonTrackUtils.getInstance().setPageManage();
            showElementConfigView("pageManage", false);
        });
        mOptionView.setType(mEditorModel.getSpec(), mEditorModel.getEditType(), mEditorModel.getMusicName());
        if (mEditorModel.getAlias() != null && "poster".equals(mEditorModel.getEditType())) {
            mOptionView.setAlias(mEditorModel.getAlias().getSpec());
        }
        mLayerView.setOnClickListener(v -> {
            showElementConfigView(TAG_LAYER, false);
            EditorButtonTrackUtils.getInstance().setLayer();
        });

        mEditorModel.getEditType().equals("new_video");
        // The cursor and the duration label are shown together, and only for models with a video
        // background.
        viewPagerCursor.setVisibility(mEditorModel.isVideoBg() ? View.VISIBLE : View.GONE);
        videoTime.setVisibility(!mEditorModel.isVideoBg() ? View.GONE : View.VISIBLE);

        viewPagerCursor.setOnClickListener(v -> showElementConfigView("pageManage", false));
        videoTime.setOnClickListener(v -> showElementConfigView("pageManage", false));
        mRenderLayout.setOnClickListener(mOnDeselectElementListener);
        // When the drawer shows something (show model above zero), the selected element is checked
        // against a 180 dp bottom area and the page may scroll up. Otherwise the page slides back
        // down.
        mBottomController.setOnViewChangeListener(() -> {
            if (mBottomController.getShowModel() > 0) {
                calcDistance(180);
            } else {
                renderScrollDown();
            }
        });

        // Element renders are in transform mode only while the sheet is being dragged. Settling
        // collapsed or expanded ends it. Hiding also scrolls the page back and closes the open
        // config panel.
        mBottomController.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int state) {
                switch (state) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_EXPANDED:
                        setRenderChildrenInTransform(mRenderLayout, false);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        setRenderChildrenInTransform(mRenderLayout, true);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        renderScrollDown();
                        setRenderChildrenInTransform(mRenderLayout, false);
                        hideElementConfigView();
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });

        // Created here up front. The lazy null checks elsewhere only matter if this line was never
        // reached.
        mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);

        // A scale of exactly 1 hides the recover button and any larger scale shows it; a scale
        // below 1 leaves the button as it was. Every scale is also passed to the controller.
        mRenderLayout.setOnScaleListener(scale -> {//只要有缩放大于一, 就一直显示放大按钮
            if (scale == 1.0f) {
                mToolbar.showRecover(false);
            } else if (scale > 1.0f) {
                mToolbar.showRecover(true);
            }
            if (mBottomController != null) mEditorController.setRenderScale(scale);
        });

        // Upload events arrive on the main thread. Only an event for this project's event id with
        // progress 100 clears the dirty flag, so a later back press leaves without the save
        // prompt.
        saveDisposable = RxBus.getInstance().doOnMainThread(UploadProjectService.UploadEvent.class,
                new Consumer<UploadProjectService.UploadEvent>() {
                    @Override
                    public void accept(UploadProjectService.UploadEvent uploadEvent) throws Exception {
                        if (mEditorModel.getEventId().equals(uploadEvent.workId)) {
                            if (uploadEvent.progress == 100) {
                                mEditorController.setDirty(false);
                            }
                        }
                    }
                });
    }

    /**
     * Walks the whole tree under the given view depth first. A child that is both a ViewGroup and
     * an ElementRender has its descendants switched before itself. A root that is not a ViewGroup
     * is left alone.
     */
    private void setRenderChildrenInTransform(View view, boolean isInTransform) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    setRenderChildrenInTransform(childAt, isInTransform);
                }
                if (childAt instanceof ElementRender) {
                    if (isInTransform) {
                        ((ElementRender) childAt).beginTransform();
                    } else {
                        ((ElementRender) childAt).endTransform();
                    }
                }
            }
        }
    }

    private void initToolbar() {
        mToolbar.setType(mEditorModel.getEditType());
        mToolbar.setHideLogo(mEditorModel.isHideLogo());
        // The handler is shared with the controller. Its callback confirms by deselecting and
        // closing the layer panel, routes back through onBackPressed, and closes the config panel
        // on undo or redo.
        mBarHandler = new MakaEditorToolbarHandler(mToolbar, mEditorController, mEditorModel, this);
        mEditorController.setToolbarHandler(mBarHandler);
        mBarHandler.setHandlerCallback(new MakaEditorToolbarHandler.HandlerCallback() {
            @Override
            public void onToolbarConfirmAction() {
                mEditorController.deselectElement();
                EditorConfigView editorConfigView = mElementConfigViews.get(TAG_LAYER);
                if (editorConfigView != null && ((LayerConfigView) editorConfigView).isShowing()) {
                    ((LayerConfigView) editorConfigView).hide();
                }
            }

            @Override
            public void onToolbarBackAction() {
                onBackPressed();
            }

            @Override
            public void onUnDoOrReDoClick() {
                hideElementConfigView();
            }
        });
        mToolbar.setToolbarListener(this);
        // Delete acts only when an element is selected; with nothing selected the click does
        // nothing.
        mToolbar.setButtonClick(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElementData elementData = mEditorController.getSelectedElement();
                if (elementData != null) {
                    mEditorController.removeElement(elementData);
                }
            }
        });

        mToolbar.setButtonClick(R.id.recover, v -> {
            resetScale();
            mToolbar.showRecover(false);
        });

        // The play button shows when the spec's export format contains "gif" in any letter case,
        // or when the project is new_video. Without a spec it stays hidden.
        if (mEditorModel.getSpecDetail() != null) {
            String format = mEditorModel.getSpecDetail().getExportFormat();
            String new_type = mEditorModel.getEditType();
            if ((format != null && format.toLowerCase().contains("gif")) || new_type.equals("new_video")) {
                mToolbar.setShowPlay(true);
            } else {
                mToolbar.setShowPlay(false);
            }
        } else {
            mToolbar.setShowPlay(false);
        }
    }

    @Override
    public void resetScale() {
        // Leaves the toolbar in the same state the scale listener sets for a scale of exactly 1.
        mRenderLayout.resetScale();
        mToolbar.showRecover(false);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A font runnable held back while a guide was showing runs once here and is then dropped.
        if (mShowFontRunnable != null) {
            mShowFontRunnable.run();
            mShowFontRunnable = null;
        }
        if (mEditorModel != null) {
            // Marks this project's local id as the one being edited. exit clears the mark through
            // removeEditing.
            ProjectManager.setEditingLocalId(mEditorModel.getLocalId());
        }
        new Handler().postDelayed(() -> checkFontCopyRight(), 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing records the preview track and stops GIF playback through the toolbar handler.
        PathAndPerformanceTrack.getInstance().trackPreview();
        mBarHandler.pauseGif();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Lg.i(TAG, "onSaveInstanceState------------");
        if (mEditorController != null) { //保存Editor对象
            // The controller's current project, not the original Intent model, is saved under the
            // "model" key that initData reads back.
            outState.putParcelable("model", mEditorController.getProject());
            mEditorController.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onExceptions() {
        return true;
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRevokedClick() {
        mEditorController.undo();
    }

    @Override
    public void onRedoClick() {
        mEditorController.redo();
    }

    @Override
    public void onCopyClick() {
        mEditorController.copyElement(mEditorController.getSelectedElement());
    }

    @Override
    public void onSaveClick() {
        Lg.i(TAG, "on save click");
        // Saving needs a signed-in user. Otherwise the login route opens and nothing is saved.
        if (!im.zebra.user.UserManager.INSTANCE.isLogin()) {
            RouteUtils.getRouter().openLogin(this, "editor");
            return;
        }
        if (mEditorSavePresenter == null) {
            mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
        }
        mEditorSavePresenter.save();

    }

    @Override
    public void onTopClick() {
        mEditorController.bringToFront();
    }

    @Override
    public void onUpClick() {
        mEditorController.bringElementUp();
    }

    @Override
    public void onDownClick() {
        mEditorController.bringElementDown();
    }

    @Override
    public void onBottomClick() {
        mEditorController.bringToBack();
    }

    @Override
    public void onLockClick(boolean isLocked) {
        // A lock change only updates the drawer's bottom text.
        mBottomController.setBottomText(isLocked);
    }


    /**
     * 创建各元素的配置界面
     */
    private void createElementConfigView() {

        // Each panel is created, bound to this activity with onCreate and stored under the tag
        // that showElementConfigView later receives. The text and page-manage tags come from
        // string resources and the others are literals; "pic" matches TAG_PICTURE.
        TextEditorConfigView textEditorConfigView = new TextEditorConfigView(mEditorController);
        textEditorConfigView.onCreate(this);
        String text = getString(R.string.tag_poster_editor_text);
        this.addElementConfigView(text, textEditorConfigView);

        GroupEditorConfigView examGroupConfigView = new GroupEditorConfigView(mEditorController);
        examGroupConfigView.onCreate(this);
        addElementConfigView("examGroup", examGroupConfigView);

        ShapeEditorConfigView shapeEditorConfigView = new ShapeEditorConfigView();
        shapeEditorConfigView.onCreate(this);
        addElementConfigView("pshape", shapeEditorConfigView);

        ImageEditorConfigView imageEditorConfigView = new ImageEditorConfigView();
        imageEditorConfigView.onCreate(this);
        addElementConfigView("pic", imageEditorConfigView);

        PageManageConfigView pageManageConfigView = new PageManageConfigView(findViewById(R.id.editor_container), mEditorController, this);
        pageManageConfigView.onCreate(this);
        String pageManage = getString(R.string.tag_page_manage);
        this.addElementConfigView(pageManage, pageManageConfigView);

        BgEditConfigView bgEditConfigView = new BgEditConfigView();
        bgEditConfigView.onCreate(this);
        addElementConfigView("pageBackground", bgEditConfigView);

        LayerConfigView layerView = new LayerConfigView(findViewById(R.id.layout_layer), mRenderLayout, mLayerView, mEditorController);
        layerView.onCreate(this);
        // The layer panel starts hidden; it opens only through its tag, from the layer button.
        layerView.hide();
        addElementConfigView(TAG_LAYER, layerView);
    }

    /**
     * 显示画布引导，关闭后再延时显示预览引导
     */
    @Override
    public void showGuideLayer() {
        // The canvas guide is centred on the canvas, offset down by the toolbar height. For a 1080
        // by 1600 canvas under a 150 px toolbar that gives x 540 and y 950.
        int y = mRenderLayout.getHeight() / 2 + mToolbar.getHeight();
        int x = mRenderLayout.getWidth() / 2;
        mEditorController.getGuideManager().showCanvasGuide(x, y, new CanvasGuideFragment.OnDismissListener() {
            @Override
            public void OnDismiss() {
                // Dismissing the canvas guide releases any font reminder held back during the
                // guide. Fifteen seconds later it shows the preview guide, if the controller still
                // exists then.
                handleFontRunnable();
                new Handler().postDelayed(() -> {
                    if (mEditorController != null) {
                        mEditorController.getGuideManager().showPreviewGuide();
                    }
                }, 15_000);
            }
        });
    }

    private void handleFontRunnable() {
        mIsShowGuide = false;
        if (mShowFontRunnable != null) {
            mShowFontRunnable.run();
            mShowFontRunnable = null;
        }
    }

    @Override
    public void attachRender(final View renderView) { //绑定渲染层
        final H5ProjectRender render;
        // Only an H5ProjectRender gets the pager wiring. Any other render view is still added
        // below, just without it.
        if (renderView instanceof H5ProjectRender) {
            render = (H5ProjectRender) renderView;
            render.setH5PageRenderClickListener(mOnDeselectElementListener);
            //把画布上的触摸事件转给ViewPager
            mRenderLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPager viewPager = render.getViewPager();
                    if (viewPager != null) {
                        viewPager.onTouchEvent(event);
                    }
                    return false;
                }
            });
            renderView.setTag("H5ProjectRender");
            // mImageView hides while the pager is dragged and shows again when a page is selected
            // or the pager settles, except on the last page. Each use is guarded against null.
            render.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (render == null) return;
                    if (position != render.getViewSize() - 1) {
                        if (mImageView != null) mImageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (render == null) return;
                    boolean isLastPage;
                    // The last page is the one whose index equals the render's view count minus
                    // one; with 4 views that is item 3.
                    if (render.getViewPager().getCurrentItem() == render.getViewSize() - 1) {
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                    }
                    if (mImageView != null) {
                        // The image hides while the user drags and may return once the pager
                        // settles.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            mImageView.setVisibility(View.INVISIBLE);
                        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                            if (!isLastPage) {
                                mImageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
        // The previous render is removed, and the new one is detached from any old parent first,
        // because Android will not add a view that already has a parent.
        mRenderLayout.removeAllViews();
        //居中
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        ViewGroup parent = (ViewGroup) renderView.getParent();
        if (parent != null) {
            parent.removeView(renderView);
        }
        // Index 0 puts the render under anything added to the layout later.
        mRenderLayout.addView(renderView, 0, layoutParams);
        // The config panels are built only once a render is attached, since some of them take the
        // render layout and the controller.
        createElementConfigView();
        // Work that needs a laid-out view waits for the next frame and is skipped if the activity
        // is finishing or destroyed by then. It forwards pending activity results to the panels,
        // checks the guide layer and shows the default drawer.
        mRenderLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dispatchActivityResultToConfigView();

                if (mEditorController != null) {
                    mEditorController.checkGuideLayer("maka");
                }

                mBottomController.showDefault();
            }
        });
        // Half a second after attaching, a GifPlayEvent for the selected page, with value 1, is
        // posted on the bus.
        mRenderLayout.postDelayed(() -> RxBus.getInstance().post(
                new GifPlayEvent(mEditorController.getSelectedPage(), 1)), 500);
    }

    @Override
    public int getCanvasWidth() {
        // Width follows the page's width-to-height ratio, or 640/1008 when there is no model.
        // Usable height is the screen height minus the status bar, 60 dp and 120 dp. On a 2000 px
        // screen with an 80 px status bar at density 3: 2000 − 80 − 540 = 1380, and 1380 × 0.6349
        // gives 876.
        float widthHeightScale = mEditorModel == null ? 640 / 1008.0f : mEditorModel.getPageWidth() / mEditorModel.getPageHeight();
        int contentHeight = ScreenUtil.getHeightPixels() -
                ScreenUtil.getStateBarHeight(getResources()) -
                ScreenUtil.dpToPx(60) - ScreenUtil.dpToPx(120);
        return (int) (contentHeight * widthHeightScale);
    }

    @Override
    public void renderScrollUp(int distance) {
        // Moves the selected page's parent, not the page itself, over 300 ms. A positive distance
        // lifts it by that many pixels. A distance of zero or less lifts it by its own top
        // instead, bringing it to the top of its container.
        if (mEditorController.getSelectPageRender() == null) return;
        View parent = (View) mEditorController.getSelectPageRender().getParent();
        if (parent != null) {
            int top = parent.getTop();
            parent.animate().translationY(distance > 0 ? -distance : -top)
                    .setDuration(300)
                    .start();
        }
    }

    @Override
    public void renderScrollDown() {
        // Returns the same parent to zero translation. getScrollTop reads this translation back.
        if (mEditorController.getSelectPageRender() == null) return;
        View parent = (View) mEditorController.getSelectPageRender().getParent();
        if (parent != null) {
            parent.animate().translationY(0f)
                    .setDuration(300)
                    .start();
        }
    }


    @Override
    public void enableConfigView() {
    }

    @Override
    public void disableConfigView() {
    }


    /**
     * 打开编辑配置界面
     *
     * @param onlyUpdateView 根据onlyUpdateView判断是创建新的View还是更新View
     */
    @Override
    public void showElementConfigView(String tag, boolean onlyUpdateView) {
        // The drawer's back state is cleared on every call, before the tag checks. The "video" tag
        // is accepted only for new_video projects without a video background.
        mBottomController.clearBack();
        if ("video".equals(tag) && !"new_video".equals(mEditorController.getProject().getEditType())) {
            return;
        }
        if ("video".equals(tag)) {
            if (mEditorController.isVideoBg()) return;
        }
        // An unknown tag closes whatever panel is open.
        EditorConfigView configView = mElementConfigViews.get(tag);
        if (configView == null) {
            hideElementConfigView();
            return;
        }

        // Asking for the panel already open only updates it. Switching shows the new panel; if
        // show returns false, no panel counts as current.
        if (mCurrentConfigView == configView) { //相同类型
            mCurrentConfigView.update(onlyUpdateView);
        } else { //切换界面
            mCurrentConfigView = configView;
            if (!configView.show(onlyUpdateView)) mCurrentConfigView = null;
        }
    }

    /**
     * Uses the on-screen positions of the selected element and its page. If the page reaches below
     * the element, the element's bottom is measured against the screen height minus bottom dp.
     * Example at density 3: element bottom 1800, screen 2000, bottom 180 dp gives 2000 − 540 =
     * 1460, so with no current lift the page moves up 340 px. Otherwise a fixed 66 dp is used.
     * Only positive distances scroll.
     */
    private void calcDistance(int bottom) {
        View view = mEditorController.getSelectedRender();
        View page = mEditorController.getSelectPageRender();
        if (view == null) return;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] pageLoc = new int[2];
        page.getLocationOnScreen(pageLoc);
        int viewBottom = location[1] + view.getHeight();
        int pageBottom = pageLoc[1] + page.getHeight();
        int distance;
        if (pageBottom > viewBottom) {
            int[] wh = SystemUtil.getPhoneScreenWH(this);
            int eleBottom = wh[1] - SystemUtil.dipToPx(bottom);
            // renderScrollUp sets an absolute translation, so the current one is subtracted. An
            // element already lifted 340 px onto the line gives 0 − (−340) = 340 again, and the
            // page stays put.
            distance = viewBottom - eleBottom - getScrollTop();
        } else {
            distance = SystemUtil.dipToPx(66);
        }
        if (distance > 0) {
            renderScrollUp(distance);
        }
    }


    @Override
    public EditorConfigView getCurrentConfigView() {
        return mCurrentConfigView;
    }

    private void hideTabLayout() {
    }


    @Override
    public void showElementContentEditor(ElementData elementData) {
    }

    /**
     * 关闭editor的配置界面
     */
    @Override
    public void hideElementConfigView() {
        // The drawer, the keyboard and the page offset are reset even when no panel is open; only
        // the panel itself needs the null check.
        mBottomController.showNothing();
        SoftKeyboardUtil.closeKeyboard(this);
        renderScrollDown();

        if (this.mCurrentConfigView == null) return;
        mCurrentConfigView.hide();
        mCurrentConfigView = null;

    }

    @Override
    public int getBottomHeight() {
        return 0;
    }

    @Override
    public int getTopHeight() {
        return 0;
    }

    @Override
    public SensorsTrackUtil getTracker() {
        return mTracker;
    }

    @Override
    public EditorSavePresenter getEditorSavePresenter() {
        // Created lazily so that callers always receive a presenter bound to the current
        // controller and model.
        if (mEditorSavePresenter == null) {
            mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
        }
        return mEditorSavePresenter;
    }

    @Override
    public void onPageNumChange(int pageNumber) {
        // If the project's last page is flagged isLast, it is left out of the count: pageNumber 5
        // shows 4. The same count decides whether adding a page is allowed. A pageNumber below 1
        // shows 0 and leaves the add button alone.
        if (pageNumber >= 1) {
            List<PageData> pages = mEditorController.getProjectData().getPages();
            PageData lastPage = pages.get(pages.size() - 1);
            boolean isLast = lastPage.isLast();
            if (isLast) {
                mOptionView.setPageNum(pageNumber - 1);
                viewPagerCursor.setPageNum(pageNumber - 1);
                showAddPage(pageNumber - 1);
            } else {
                mOptionView.setPageNum(pageNumber);
                viewPagerCursor.setPageNum(pageNumber);
                showAddPage(pageNumber);
            }

        } else {
            mOptionView.setPageNum(0);
            viewPagerCursor.setPageNum(0);
        }
    }

    public void showAddPage(int page) {
        // Only poster projects with a max page above 1 change the add button. With max 5, page 4
        // enables it and page 5 disables it.
        if ("poster".equals(mEditorModel.getEditType())) {
            int max = mEditorModel.getSpecDetail().getMaxPage();
            if (max > 1) {
                if (page < max) {
                    mOptionView.setAddPageEnable(true);
                } else {
                    mOptionView.setAddPageEnable(false);
                }
            }
        }
    }

    @Override
    public void onPageSelected(final int num) {
        // A negative number leaves the cursor where it is, but the time label is still refreshed.
        if (num >= 0) {
            viewPagerCursor.setCurrentPage(num);
        }
        // The controller's durations are divided by 1,000,000 and truncated, so 12,700,000 shows
        // as 12. The label reads the current page's duration over the total.
        long totalDuration = mEditorController.getTotalDuration() / 1000000L;
        long currentDuration = mEditorController.getCurrentPageDuration() / 1000000L;
        String str = "当前" + currentDuration + "s" + "/" + "总长" + totalDuration + "s";
        videoTime.setText(str);
    }

    @Override
    public void showSaveProgress(boolean isFromExit) {
        // Dismisses the previous sheet first, so at most one save sheet is on screen.
        if (saveFragment != null) {
            saveFragment.dismissAllowingStateLoss();
        }
        saveFragment = SaveBottomDialogFragment.newInstance();
        String title, text;
        // The title depends on the edit type only for a save that is not leaving the editor.
        // Saving on exit always shows the generic saving text.
        if (!isFromExit) {
            if ("poster".equals(mEditorModel.getEditType())) {
                title = "下载中";
                text = "作品将保存至您的手机相册，预计30S左右";
            } else if ("new_video".equals(mEditorModel.getEditType()) || "maka".equals(mEditorModel.getEditType())) {
                title = "准备中";
                text = "";
            } else {
                title = "保存中";
                text = "作品正在保存，请耐心等待";
            }
        } else {
            title = "保存中";
            text = "作品正在保存，请耐心等待";
        }

        // Cancelling the sheet cancels the running save through the presenter.
        saveFragment.show(title, text, isFromExit, getSupportFragmentManager(), () -> {
            if (mEditorSavePresenter != null) {
                mEditorSavePresenter.cancelSave();
            }
        });
    }

    @Override
    public void hideSaveProgress() {
        // Only a visible sheet is dismissed. dismissAllowingStateLoss avoids the exception a plain
        // dismiss throws after state has been saved.
        if (saveFragment != null && saveFragment.isVisible()) {
            saveFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void saveFinished(boolean result, String finishTag, boolean isOpenPreview, SLSUtil.Level level) {
        // Every result is tracked, and only success goes further. new_video projects return before
        // the dirty flag is cleared. Other types clear it, check fonts and, when asked and the
        // project is a poster, open the image preview.
        PathAndPerformanceTrack.getInstance().saveFinish(mEditorModel, finishTag, result, level);
        if (result) {
            //如果是视频 使用视频那边的逻辑
            if ("new_video".equals(mEditorModel.getEditType())) {
                return;
            }
            mEditorController.setDirty(false);
            Log.e(TAG, "saveFinished: 转跳到导出页面");
            checkFontCopyRight();
            if (isOpenPreview) {
                if ("poster".equals(mEditorModel.getEditType()))
                    mBarHandler.openPosterImagePreview();
            }
        }
    }

    @Override
    public void saveProgress(int progress) {
        if (saveFragment != null && saveFragment.isVisible()) {
            saveFragment.setProgress(progress);
        }
    }

    @Override
    public void openPreview() {
    }

    @Override
    public void openPreview(boolean isFromExit) {

    }

    @Override
    public void preview() {
        // Preview shows the non-exit save sheet; for poster projects its text says the work goes
        // to the phone's album.
        showSaveProgress(false);
    }

    @Override
    public void showDeleteVoteDialog(final ElementData data) {
        // Confirming removes the element that was passed in, if the controller still exists.
        // Cancelling only dismisses the dialog.
        CustomTwoAlertDialog alertDialog = new CustomTwoAlertDialog(this);
        alertDialog.setTitle(R.string.maka_toast);
        alertDialog.setMessage(R.string.text_delete_vote_msg);
        alertDialog.setPositiveButton(R.string.maka_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mEditorController != null) {
                    mEditorController.removeElement(data);
                }
            }
        });
        alertDialog.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void exit() {
        // Clears the editing mark set in onResume before finishing.
        ProjectManager.removeEditing();
        finish();
    }

    @Override
    public String getFrom() {
        return this.from;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toolbar handler and then the controller see the result first; if either returns
        // true, handling stops here.
        if (mBarHandler.onActivityResult(requestCode, resultCode, data)) return;
        if (mEditorController.onActivityResult(requestCode, resultCode, data)) return;
        switch (requestCode) {
            // 2000: on RESULT_OK, the bought extra (false when absent) is copied into the
            // controller's project and the project is saved again.
            case 2000:
                if (resultCode == RESULT_OK) {
                    EditorModel editorModel = mEditorController.getProject();
                    boolean bought = data.getBooleanExtra("bought", false);
                    editorModel.setBought(bought);
                    //购买完成回到原页面，重新保存
                    if (mEditorSavePresenter == null) {
                        mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
                    }
                    mEditorSavePresenter.save();
                }
                break;
            // 2001 marks the project as bought whatever the result code.
            case 2001:
                mEditorController.getProject().setBought(true);
                break;
            case 3000:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("title");
                }
                break;
            // 3001 saves only after RESULT_OK and only if a user id is now present.
            case 3001:
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                    if (mEditorSavePresenter == null) {
                        mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
                    }
                    mEditorSavePresenter.save();
                }
                break;
            // 5555 needs result data. The drawer switches to the interaction layout and passes it
            // the interaction extra.
            case 5555:
                if (data == null) {
                    return;
                }
                InteractionBottomView changeShowingLayout = (InteractionBottomView) mBottomController.changeShowingLayout(InteractionBottomView.class);
                String interaction = data.getStringExtra("interaction");
                changeShowingLayout.onInteractionActivityResult(interaction);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // performBack consumes the press when it deselected an element or closed a panel.
        // Otherwise the button track is uploaded; unsaved changes bring up the exit dialog, and a
        // clean editor exits at once.
        if (performBack())
            return;
        //有改动时提示保存
        EditorButtonTrackUtils.getInstance().upload();
        if (mEditorController.isDirty()) {
            showExitDialog();
        } else {
            ProjectManager.removeEditing();
            exit();
        }
    }

    /**
     * Selection comes first, and deselecting also closes an open layer panel. Only with nothing
     * selected does an open config panel close. Returns false when there was nothing to back out
     * of.
     */
    private boolean performBack() {
        EditorConfigView editorConfigView = mElementConfigViews.get(TAG_LAYER);
        if (mEditorController.getSelectedElement() != null) {
            mEditorController.deselectElement();
            if (editorConfigView != null && ((LayerConfigView) editorConfigView).isShowing()) {
                ((LayerConfigView) editorConfigView).hide();
            }
        } else if (mCurrentConfigView != null) {
            hideElementConfigView();
        } else {
            return false;
        }
        return true;
    }

    private void showExitDialog() {
        CustomTwoAlertDialog alertDialog = new CustomTwoAlertDialog(this);
        alertDialog.setTitle(R.string.maka_toast);
        alertDialog.setMessage(R.string.maka_save_tip);
        // Save tracks the click, creates the presenter if needed and calls saveAndExit. Don't-save
        // checks fonts and exits without saving.
        alertDialog.setPositiveButton(R.string.maka_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mEditorSavePresenter == null) {
                    mEditorSavePresenter = new EditorSavePresenter(mEditorController, H5EditorActivity.this, mEditorModel);
                }
                EditorTrackUtil.templateSaveClick(mEditorModel, "点击返回保存");
                mEditorSavePresenter.saveAndExit(H5EditorActivity.this);
            }
        });
        alertDialog.setNegativeButton(R.string.maka_no_save_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                checkFontCopyRight();
                exit();
            }
        });
        // The confirm popup is tracked each time it is shown.
        PathAndPerformanceTrack.getInstance().track("editor_quit_confirm_popup", 0, "", "");
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        //需要先停止下载任务
        if (mEditorSavePresenter != null) {
            mEditorSavePresenter.cancelSave();
        }
        if (mEditorController != null) {
            mEditorController.close();
            mEditorController = null;
            EditorHelper.release(this);
        }
        if (mBottomController != null) {
            mBottomController.release();
        }
        EditorTrackUtil.releaseContext();
        // Disposing the subscription stops upload events from reaching this activity.
        RxUtil.unSubscribe(saveDisposable);
        super.onDestroy();
    }

    @Override
    public void showPurchaseLogo(String tag) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("template_id", mEditorModel.getTemplateId());
            properties.put("template_name", mEditorModel.getTitle());
            properties.put("first_template", mEditorModel.getCategory());
            properties.put("second_template", mEditorModel.getSecondCategory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void refreshToolbar() {
        // Reapplies the logo setting and takes the toolbar out of editing mode, with no element.
        mToolbar.setHideLogo(mEditorModel.isHideLogo());
        mToolbar.setEditing(false, null);
    }

    @Override
    public void dispatchException() {

    }

    private final EditorController.Callbacks mCallbacks = new EditorController.Callbacks() {

        @Override
        public void onElementSelect(ElementData element) {
            // Copy is enabled only for a selected element whose type is not in
            // CANNOT_COPY_TYPE_SET. The layer-order button needs a selected element that is not a
            // page.
            mToolbar.setButtonEnable(R.id.copy, element != null && !MakaEditorToolbar.CANNOT_COPY_TYPE_SET.contains(element.getType()));
            mToolbar.setButtonEnable(R.id.tier, element != null && !(element instanceof PageData));
            mToolbar.setEditing(element != null, element);
        }

        @Override
        public void onHistoryChanged(boolean hasRedo, boolean hasUndo) {
            mToolbar.setButtonEnable(R.id.redo, hasRedo);
            mToolbar.setButtonEnable(R.id.undo, hasUndo);
            ElementData selectedElement = mEditorController.getSelectedElement();
            mToolbar.setEditing(selectedElement != null, selectedElement);
            if (selectedElement != null && (TAG_TEXT.equals(selectedElement.getType()) || "text".equals(selectedElement.getType()))) {
                resetFontRemind();
                checkFontCopyRight();
            }
        }

        @Override
        public void onPageChange(PageData pageData) {
        }

        @Override
        public void onRender() {
        }
    };


    /**
     * Shared by the render layout and the page render. A tap on empty canvas deselects and closes
     * an open layer panel. Once onDestroy has cleared the controller, taps do nothing.
     */
    private View.OnClickListener mOnDeselectElementListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mEditorController != null) {
                mEditorController.deselectElement();
                EditorConfigView editorConfigView = mElementConfigViews.get(TAG_LAYER);
                if (editorConfigView != null && ((LayerConfigView) editorConfigView).isShowing()) {
                    ((LayerConfigView) editorConfigView).hide();
                }
            }
        }
    };

    @Override
    public void scrollTo(int newScrollTop, boolean force) {
    }

    @Override
    public void scrollToCorrectPosition() {

    }

    @Override
    public void stopScroll() {
    }

    @Override
    public void requestBack() {
        // The result is ignored; with nothing to back out of, this does nothing and, unlike
        // onBackPressed, never leaves the editor.
        performBack();
    }

    @Override
    public int getScrollViewHeight() {
        return 0;
    }

    @Override
    public int getScrollTop() {
        // Returns the page parent's translationY as an int, which is negative while the page is
        // lifted. Without a selected page it returns 0.
        if (mEditorController.getSelectPageRender() == null) return 0;
        View parent = (View) mEditorController.getSelectPageRender().getParent();
        if (parent != null) {
            return (int) parent.getTranslationY();
        }
        return 0;
    }

    @Override
    public void setScrollViewPaddingBottom(int bottom) {
    }

    @Override
    public void showProgress(DialogInterface.OnCancelListener cancellable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        // The dialog is cancelable only when a cancel listener is given. One instance is reused,
        // and its text is reset to empty on each show.
        mProgressDialog.setCancelable(cancellable != null);
        mProgressDialog.setOnCancelListener(cancellable);
        mProgressDialog.setText("");
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
