/*
 * Hosts the poster editor screen. It reads an EditorModel from the launching Intent or from saved
 * state, opens it in an EditorController, and wires the toolbar, the bottom drawer, the render
 * layout and the per-type config panels to that controller. The controller reports back through
 * the Callbacks field and the IEditorView methods; attachRender mounts the page view and only then
 * builds the config panels, keyed by element type. Saves go through one lazily created
 * EditorSavePresenter, which the toolbar, activity results and the exit dialog all share and which
 * reports back through the IEditorSaveView methods. The static open helpers build the Intent with
 * the "model" and "from" extras that initData and track read back.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.template.bean.TemplateModel;
import com.common.base.utils.SLSUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.common.dialog.CustomTwoAlertDialog;
import com.garlanex.components.common.dialog.ProgressDialog;
import com.garlanex.components.h5editor.data.Spec;
import com.garlanex.components.h5editor.data.SpecDetail;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.base.ElementTransformFrame;
import com.garlanex.components.postereditor.editor.bg.BgEditConfigView;
import com.garlanex.components.postereditor.editor.group.GroupEditorConfigView;
import com.garlanex.components.postereditor.editor.image.ImageEditorConfigView;
import com.garlanex.components.postereditor.editor.layer.LayerConfigView;
import com.garlanex.components.postereditor.editor.shape.ShapeEditorConfigView;
import com.garlanex.components.postereditor.editor.text.TextEditorConfigView;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.presenter.EditorSavePresenter;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.ui.view.RenderFrameLayout;
import com.garlanex.components.postereditor.ui.widget.MakaEditorToolbar;
import com.garlanex.components.postereditor.ui.widget.MakaEditorToolbarHandler;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import im.zebra.user.UserManager;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.editor.PosterEditorDrawerBottomController;

import im.zebra.base.router.RouteUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 海报编辑器界面
 */
public class PosterEditorActivity extends BaseEditorActivity implements IEditorView, EditorSavePresenter.IEditorSaveView {
    private static final String TAG = "PosterEditorActivity";

    public static final String EXTRA_FONTS = "fonts";
    /**
     * Key for the layer panel in mElementConfigViews; the canvas tap, toolbar confirm and back
     * handlers look it up by this key to hide the panel when it is open.
     */
    public static final String TAG_LAYER = "layer";

    private static final String TAG_TEMPLATE = "template";
    private static final String TAG_BACKGROUND = "bg";
    private static final String TAG_PICTURE = "pic";
    private static final String TAG_TEXT = "ptext";

    @BindView(R2.id.container)
    LinearLayout mContainer;
    @BindView(R2.id.editor_toolbar)
    MakaEditorToolbar mToolbar;
    @BindView(R2.id.layout_editor_drawer_bottom)
    FrameLayout mBottom;
    @BindView(R2.id.render_layout)
    RenderFrameLayout mRenderLayout;
    @BindView(R2.id.layer)
    View mLayerView;

    private SensorsTrackUtil mTracker;

    private MakaEditorToolbarHandler mBarHandler;
    private PosterEditorDrawerBottomController mBottomController;

    /**
     * Config panel now shown below the canvas, or null when none. Only showElementConfigView and
     * hideElementConfigView assign it, and performBack treats a non-null value as something to
     * close.
     */
    private EditorConfigView mCurrentConfigView;

    private EditorModel mEditorModel;

    private ProgressDialog mProgressDialog;
    private EditorSavePresenter mEditorSavePresenter;

    private NestedScrollView mScrollView;

    private View mAutoView;
    private View mReduceView;
    private View mIncreaseView;
    /**
     * Scroll animation started after the page grows; changePageHeidht ignores new height changes
     * while it is running.
     */
    private ValueAnimator mScrollAnimation;

    /**
     * Source tag from the launching Intent's "from" extra. track sets it and getFrom returns it;
     * it stays empty until onCreate reaches track.
     */
    private String from = "";

    /**
     * Receives history, selection and page events from the controller and mirrors them onto the
     * toolbar buttons and editing state.
     */
    private final EditorController.Callbacks mCallbacks = new EditorController.Callbacks() {
        @Override
        public void onHistoryChanged(boolean canRedo, boolean canUndo) {
            mToolbar.setButtonEnable(R.id.redo, canRedo);
            mToolbar.setButtonEnable(R.id.undo, canUndo);

            // 检测字体版权信息
            ElementData selectedElement = mEditorController.getSelectedElement();
            mToolbar.setEditing(selectedElement != null, selectedElement);
            if (selectedElement != null && ("ptext".equals(selectedElement.getType()) || "text".equals(selectedElement.getType()) )) {
                resetFontRemind();
                checkFontCopyRight();
            }
        }

        @Override
        public void onRender() {

        }

        @Override
        public void onElementSelect(ElementData element) {
            // Copy is enabled only for a selected element whose type is outside
            // CANNOT_COPY_TYPE_SET. Tier is disabled when nothing is selected or when the
            // selection is a page.
            mToolbar.setButtonEnable(R.id.copy, element != null && !MakaEditorToolbar.CANNOT_COPY_TYPE_SET.contains(element.getType()));
            mToolbar.setButtonEnable(R.id.tier, element != null && !(element instanceof PageData));
            mToolbar.setEditing(element != null, element);
        }

        @Override
        public void onPageChange(PageData pageData) {
        }

    };

    public EditorController getEditorController() {
        return mEditorController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData may finish the activity and leave mEditorModel null. This check then stops
        // setup, so the toolbar, tracking and createWork never receive a null model.
        initData(savedInstanceState);
        if (mEditorModel == null) {
            return;
        }
        initToolbar();
        track();

        createWork(mEditorModel, System.currentTimeMillis());
    }

    private void track() {
        from = getIntent().getStringExtra("from");
        Map<String, ?> map = EditorHelper.getTrackExtraParams();

        // Forward event id and use mode come from EditorHelper's shared extra params and are cast
        // straight to String.
        String forwardEventId = (String) map.get(EditorTrackUtil.TRACK_FORWARD_EVENT_ID);
        String useMode = (String) map.get(EditorTrackUtil.TRACK_USE_MODE);

        // Only FROM_MY_WORK marks an existing work; a null or any other "from" value is tracked as
        // a new one.
        boolean isNew = !SensorsTrackUtil.FROM_MY_WORK.equals(from);
        EditorTrackUtil.templateEdit(mEditorModel, forwardEventId, useMode, isNew);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_editor;
    }

    @Override
    public boolean onExceptions() {
        return true;
    }

    @Override
    public int getCanvasWidth() {
        float w = mEditorModel != null ? mEditorModel.getPageWidth() : 0;
        float h = mEditorModel != null ? mEditorModel.getPageHeight() : 0;

        // Width comes from the height left for the canvas: screen height minus the status bar, the
        // 42dp toolbar and the 225dp bottom bar, scaled by 0.5625 (9/16). For example, with a
        // 2340px screen, an 80px status bar and density 3: 2340 - 80 - 126 - 675 = 1459, and 1459
        // * 0.5625 = 820.69, truncated to 820.
        float scale = 0.5625F;
        // 42dp:  顶部toolbar的固定高度
        // 225dp: 底部工具栏高度
        int canvasHeight = ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(getResources()) - ScreenUtil.dpToPx(42f) - ScreenUtil.dpToPx(225f);
        return (int) (canvasHeight * scale);
    }

    @Override
    public void renderScrollUp(int distance) {

        // Moves the content up by distance. It scrolls as far as the scroll view still can and
        // covers any remainder by translating the whole scroll view upward. Example: viewport 1000
        // and content 1500 give maxScrollY 500. At scrollY 400 with distance 300, the target 700
        // is clamped to 500, so it scrolls 100 and animates translationY to -200 over 300ms.
        if (mScrollView != null) {
            int scrollRange = mScrollView.getHeight();
            int height = mContainer.getHeight();
            int maxScrollY = Math.max(0, height - scrollRange);
            int scrollY = mScrollView.getScrollY();
            int destScrollY = Math.min(scrollY + distance, maxScrollY);
            // Clamping at 0 keeps a negative distance from scrolling above the top.
            destScrollY = Math.max(0, destScrollY);
            int scrollDistance = destScrollY - scrollY;
            // 滚动不够的部分通过平移补足
            int needOffset = distance - scrollDistance;
            mScrollView.scrollBy(0, scrollDistance);

            // Only a positive remainder is applied; renderScrollDown later animates translationY
            // back to 0.
            if (needOffset > 0) {
                mScrollView.animate().translationY(-needOffset).setDuration(300).start();
            }
        }
    }

    @Override
    public void renderScrollDown() {
        if (mScrollView != null) {
            float translationY = mScrollView.getTranslationY();
            // Returns early when no translation was applied; this method never restores the scroll
            // position itself.
            if (translationY == 0) {
                return;
            }
            mScrollView.animate().translationY(0).setDuration(300).start();
        }
    }

    @Override
    public void enableConfigView() {

    }

    @Override
    public void disableConfigView() {

    }

    private void initData(Bundle savedInstanceState) {
        // The model comes from the "model" extra set by getOpenIntent; saved state below can
        // replace it.
        mEditorModel = getIntent().getParcelableExtra("model");

        //数据追踪
        PathAndPerformanceTrack track = PathAndPerformanceTrack.getInstance();
        track.initData(mEditorModel);

        EditorTrackUtil.setContext(this);
        String fromTrack = getIntent().getStringExtra("from");
        EditorHelper.setFromTemplate(SensorsTrackUtil.FROM_MY_TEMPLATE.equals(fromTrack));
        mTracker = new SensorsTrackUtil(mEditorModel, fromTrack);

        // The controller is created and given its callbacks before any restore, because
        // onRestoreInstanceState is called on it right after.
        mEditorController = EditorHelper.createEditorController("poster", this, this);
        mEditorController.setCallbacks(mCallbacks);

        if (savedInstanceState != null) {
            mEditorController.onRestoreInstanceState(savedInstanceState);
            Log.w(TAG, "initData: todo restore");
            // A model saved by onSaveInstanceState replaces the Intent one, and any model present
            // is then flagged as having a draft.
            EditorModel model = savedInstanceState.getParcelable("model");
            if (model != null) {
                mEditorModel = model;
            }

            if (mEditorModel != null) {
                mEditorModel.setHasDraft(true);
            }
            Log.i(TAG, "initData: has savedInstanceState:");
        }

        // With no model from either source the editor cannot open. It shows a toast, finishes and
        // returns before any view listener is installed.
        if (mEditorModel == null) {
            ToastUtil.showFailMessage("数据错误，请重启应用");
            Lg.i(TAG, "project data error");
            finish();
            return;
        }

        mEditorController.open(mEditorModel);

        // Tapping empty canvas clears the selection and closes the layer panel if it is showing;
        // the null check covers taps after onDestroy cleared the controller.
        mRenderLayout.setOnClickListener(v -> {
            if (mEditorController != null) {
                mEditorController.deselectElement();
                EditorConfigView configView = mElementConfigViews.get(TAG_LAYER);
                if (configView != null && ((LayerConfigView)configView).isShowing()) {
                    configView.hide();
                }
            }
        });

        mRenderLayout.setEditorController(mEditorController);

        // 抽屉
        mBottomController = new PosterEditorDrawerBottomController(mBottom);
        mBottomController.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Settling is skipped, so the transform state set while dragging lasts until the
                // sheet rests. Dragging starts transform mode on every element render and any
                // other state ends it. A hidden sheet also undoes the upward translation made by
                // renderScrollUp.
                if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    return;
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    setRenderChildrenInTransform(mRenderLayout, true);
                } else {
                    setRenderChildrenInTransform(mRenderLayout, false);
                }

                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    renderScrollDown();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // The recover button shows only while zoomed in. A scale below 1 leaves it unchanged.
        mRenderLayout.setOnScaleListener(scale -> {
            if (scale == 1f) {
                mToolbar.showRecover(false);
            } else if (scale > 1f) {
                mToolbar.showRecover(true);
            }
        });

        mAutoView = findViewById(R.id.heightAuto);
        mReduceView = findViewById(R.id.heightReduce);
        mIncreaseView = findViewById(R.id.heightIncrease);

        // The three height buttons are handled by onClick through this activity.
        mAutoView.setOnClickListener(this);
        mReduceView.setOnClickListener(this);
        mIncreaseView.setOnClickListener(this);
        mScrollView = findViewById(R.id.scroll);

        mRenderLayout.setScalable(false);

        // An empty listener makes the drawer consume taps so they do not fall through to the
        // canvas beneath it.
        mBottom.setOnClickListener(v -> {
            //防止穿透
        });

        // The layer panel is registered only in attachRender. A tap before that finds no panel in
        // showElementConfigView, which then just hides the current one.
        mLayerView.setOnClickListener(v -> {
            showElementConfigView(TAG_LAYER, false);
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();

        // Auto height fits the page to its content. It takes the lowest bottom edge among the
        // page's element children, skipping ElementTransformFrame ones, and changes the page
        // height by the difference. Example: a lowest bottom of 1400 on a 1200 page gives +200; a
        // lowest bottom of 900 gives -300 and shrinks the page.
        if (id == R.id.heightAuto) {
            int max = 0;
            PageRender pageRender = mEditorController.getSelectPageRender();
            // Without a selected page render there is nothing to measure.
            if (pageRender == null) {
                return;
            }
            ViewGroup container = pageRender.getElementLayout();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);

                if (!(child instanceof ElementTransformFrame)) {
                    if (child.getBottom() > max) {
                        max = child.getBottom();
                    }
                }
            }

            PageData pageData = mEditorController.getSelectedPage();
            int pageHeight = (int) pageData.getAttrs().getDimen("size.height");
            int distance = max - pageHeight;
            changePageHeidht(distance);
        } else if (id == R.id.heightReduce) {
            // Shrink and grow use fixed 80dp steps converted to pixels, e.g. 240px at density 3.
            changePageHeidht(ScreenUtil.dpToPx(-80));
        } else if (id == R.id.heightIncrease) {
            changePageHeidht(ScreenUtil.dpToPx(80));
        }
    }

    private void changePageHeidht(int distance) {
        // A height change is dropped while the scroll animation from an earlier growth is still
        // running.
        if (mScrollAnimation != null && mScrollAnimation.isRunning()) {
            return;
        }
        PageData pageData = mEditorController.getSelectedPage();
        int currentHeight = (int) pageData.getAttrs().getDimen("size.height");
        currentHeight += distance;
        Spec specDetail = mEditorModel.getSpecDetail();
        // A height below the spec minimum is refused with a toast and the page is left unchanged.
        // Example at density 3: 1200 - 240 = 960 is refused if the minimum is 1000.
        if (currentHeight < specDetail.getMinHeight()) {
            ToastUtil.showNormalMessage("画布不能再缩小了～");
            return;
        }
        String[] keys = {"size.height"};
        Object[] params = {currentHeight};
        // The new height goes through the controller as the "size.height" page attribute.
        mEditorController.setPageAttributes(keys, params);

        // After growth the view waits 500ms, then runs a 250ms animator from 1 to 1000. Each frame
        // requests a further smoothScrollBy of the current animated value, so the steps grow over
        // the run. A shrink instead jumps straight to the bottom with fullScroll.
        if (distance > 0) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollAnimation = ValueAnimator.ofInt(1, 1000);
                    mScrollAnimation.setDuration(250);
                    mScrollAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mScrollView.smoothScrollBy(0, (int) animation.getAnimatedValue());
                        }
                    });
                    mScrollAnimation.start();
                }
            },500);
        } else {
            mScrollView.fullScroll(View.FOCUS_DOWN);
        }

    }

    /**
     * Walks the view tree depth first and calls beginTransform or endTransform on every
     * ElementRender. A render that is also a ViewGroup has its children visited before itself.
     */
    private void setRenderChildrenInTransform(View views, boolean start) {
        if (views instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) views;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setRenderChildrenInTransform(child, start);
                }

                if (child instanceof ElementRender) {
                    if (start) {
                        ((ElementRender) child).beginTransform();
                    } else {
                        ((ElementRender) child).endTransform();
                    }
                }
            }
        }
    }

    private void initToolbar() {
        // Sets up the toolbar from the model and gives the controller a MakaEditorToolbarHandler.
        // It must run after initData, which creates both mEditorController and mEditorModel.
        mToolbar.setType(mEditorModel.getEditType());
        mToolbar.setHideLogo(mEditorModel.isHideLogo());
        mToolbar.setToolbarListener(this);
        mBarHandler = new MakaEditorToolbarHandler(mToolbar, mEditorController, mEditorModel, this);
        mEditorController.setToolbarHandler(mBarHandler);
        mBarHandler.setHandlerCallback(new MakaEditorToolbarHandler.HandlerCallback() {
            @Override
            public void onToolbarBackAction() {
                onBackPressed();
            }

            @Override
            public void onToolbarConfirmAction() {
                // Confirm closes the drawer, clears the selection and closes the layer panel if it
                // is showing.
                mBottomController.showNothing();
                mEditorController.deselectElement();
                EditorConfigView configView = mElementConfigViews.get(TAG_LAYER);
                if (configView != null && ((LayerConfigView)configView).isShowing()) {
                    configView.hide();
                }
            }

            @Override
            public void onUnDoOrReDoClick() {
                // Undo or redo closes any open config panel, along with the drawer and keyboard.
                hideElementConfigView();
            }
        });

        mToolbar.setButtonClick(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete acts only when an element is selected.
                ElementData element = mEditorController.getSelectedElement();
                if (element != null) {
                    mEditorController.removeElement(element);
                }
            }
        });

        // Recover resets the zoom and hides its own button.
        mToolbar.setButtonClick(R.id.recover, view -> {
            mRenderLayout.resetScale();
            mToolbar.showRecover(false);
        });
    }

    /**
     * Builds one panel per editable type and registers it under the key that showElementConfigView
     * looks up: element type strings, or a string resource for text. attachRender calls this, so
     * panels exist only once a render is attached. The layer panel is hidden at the start.
     */
    private void createElementConfigView() {
        TextEditorConfigView textEditorConfigView = new TextEditorConfigView(mEditorController);
        textEditorConfigView.onCreate(this);
        String textTag = getString(R.string.tag_poster_editor_text);
        addElementConfigView(textTag, textEditorConfigView);

        GroupEditorConfigView groupEditorConfigView = new GroupEditorConfigView(mEditorController);
        groupEditorConfigView.onCreate(this);
        addElementConfigView("examGroup", groupEditorConfigView);

        ShapeEditorConfigView shapeEditorConfigView = new ShapeEditorConfigView();
        shapeEditorConfigView.onCreate(this);
        addElementConfigView("pshape", shapeEditorConfigView);

        ImageEditorConfigView imageEditorConfigView = new ImageEditorConfigView();
        imageEditorConfigView.onCreate(this);
        addElementConfigView(TAG_PICTURE, imageEditorConfigView);

        //页面背景
        BgEditConfigView bgEditConfigView = new BgEditConfigView();
        bgEditConfigView.onCreate(this);
        addElementConfigView("pageBackground", bgEditConfigView);

        LayerConfigView layerConfigView = new LayerConfigView(findViewById(R.id.layout_layer), mRenderLayout, mLayerView, mEditorController);
        layerConfigView.onCreate(this);
        layerConfigView.hide();
        addElementConfigView(TAG_LAYER, layerConfigView);
    }

    @Override
    protected void onDestroy() {
        // A pending save is cancelled before the controller closes. The controller is then
        // released and nulled, so later null checks, such as the canvas tap handler's, skip it.
        if (mEditorSavePresenter != null) {
            mEditorSavePresenter.cancelSave();
        }

        if (mEditorController != null) {
            mEditorController.close();
            EditorHelper.release(this);
            mEditorController = null;
        }

        if (mBottomController != null) {
            mBottomController.release();
        }

        EditorTrackUtil.releaseContext();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A stored font runnable, if any, runs once here and is then cleared.
        if (mShowFontRunnable != null) {
            mShowFontRunnable.run();
            mShowFontRunnable = null;
        }

        if (mEditorModel != null) {
            // Marks this project as the one being edited; exit clears the mark with removeEditing.
            ProjectManager.setEditingLocalId(mEditorModel.getLocalId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PathAndPerformanceTrack.getInstance().trackPreview();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mEditorController != null) {
            // Stores the controller's current project under the same "model" key that initData
            // restores from.
            outState.putParcelable("model", mEditorController.getProject());
            mEditorController.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The toolbar handler, then the controller, get the first chance to consume a result; only
        // unhandled results reach the switch.
        if (mBarHandler.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (mEditorController.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        switch (requestCode) {
            // 2000: on success, the "bought" flag is taken from the result, defaulting to false,
            // and the project is saved.
            case 2000:
                if (resultCode == RESULT_OK) {
                    EditorModel model = mEditorController.getProject();
                    boolean bought = data.getBooleanExtra("bought", false);
                    model.setBought(bought);
                    if (mEditorSavePresenter == null) {
                        mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
                    }
                    mEditorSavePresenter.save();
                }
                break;

            case 2001:
                // 2001 marks the project bought, whatever the result code.
                EditorModel project = mEditorController.getProject();
                project.setBought(true);
                break;
            case 2002:
                // 2002 finishes a save after a material purchase on success and cancels the
                // purchase flow otherwise.
                if (resultCode == RESULT_OK) {
                    if (mEditorSavePresenter == null) {
                        mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
                    }
                    mEditorSavePresenter.saveAfterBuyMaterial();

                } else {
                    if (mEditorSavePresenter == null) {
                        mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
                    }
                    mEditorSavePresenter.cancelBuy();
                }
                break;
            case 3000:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("title");
                }
                break;

            case 3001:
                if (resultCode == RESULT_OK) {
                    // 3001 saves only once a user id is present.
                    if (UserManager.getInstance().getUserId() != null) {
                        if (mEditorSavePresenter == null) {
                            mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
                        }
                        mEditorSavePresenter.save();
                    }
                }
                break;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    private static Intent getOpenIntent(Context who, EditorModel model, String reportSource) {
        // The "model" and "from" extras set here are read back by initData and track.
        Intent intent = new Intent(who, PosterEditorActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("from", reportSource);
        return intent;
    }

    private boolean performBack() {
        // Handles one back step in priority order. It clears the selection (closing the layer
        // panel too), or else closes the open config panel, or else lets the drawer collapse. It
        // returns false when none applied, meaning the caller may leave the editor.
        if (mEditorController.getSelectedElement() != null) {
            mEditorController.deselectElement();
            EditorConfigView configView = mElementConfigViews.get(TAG_LAYER);
            if (configView != null && ((LayerConfigView)configView).isShowing()) {
                configView.hide();
            }
            return true;
        } else if (mCurrentConfigView != null) {
            hideElementConfigView();
            return true;
        } else if (mBottomController.showNothing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When nothing was closed, unsaved changes bring up the save dialog and a clean project
        // exits at once.
        if (performBack()) {
            return;
        } else if (mEditorController.isDirty()) {
            showExitDialog();
        } else {
            exit();
        }
    }

    private void showExitDialog() {
        CustomTwoAlertDialog dialog = new CustomTwoAlertDialog(this);
        dialog.setTitle(R.string.maka_toast);
        dialog.setMessage(R.string.maka_save_tip);
        // Saving from the dialog records the click for tracking and has the shared presenter save
        // and then exit.
        dialog.setPositiveButton(R.string.maka_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mEditorSavePresenter == null) {
                    mEditorSavePresenter = new EditorSavePresenter(mEditorController, PosterEditorActivity.this, mEditorModel);
                }

                EditorTrackUtil.templateSaveClick(mEditorModel, "点击返回保存");

                mEditorSavePresenter.saveAndExit(PosterEditorActivity.this);
            }
        });
        dialog.setNegativeButton(R.string.maka_no_save_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        });
        dialog.show();
    }

    @Override
    public void exit() {
        // Clears the editing mark set in onResume and closes the controller before finishing.
        ProjectManager.removeEditing();
        mEditorController.close();
        finish();
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public void showElementContentEditor(ElementData element) {
        // Opens the panel for the element's type and, if one is showing, switches it to content
        // editing.
        showElementConfigView(element.getType(), false);
        if (mCurrentConfigView != null) {
            mCurrentConfigView.showContentEdit();
        }
    }

    @Override
    public void showGuideLayer() {
    }

    @Override
    public void showPosterLogoLayer(RectF rectF) {
    }

    private void handleFontRunnable() {
        // Ends the guide state and runs any stored font runnable once.
        mIsShowGuide = false;
        if (mShowFontRunnable != null) {
            mShowFontRunnable.run();
            mShowFontRunnable = null;
        }
    }

    @Override
    public void attachRender(View view) {
        // Only one render is kept. Existing children are removed, and the new view is detached
        // from any previous parent, because Android rejects adding a view that already has a
        // parent.
        mRenderLayout.removeAllViews();
        int canvasHeight = ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(getResources()) - ScreenUtil.dpToPx(42f) - ScreenUtil.dpToPx(225f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // A one-shot layout listener shows the height buttons after the render's first layout,
        // then removes itself.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            }
        });
        mRenderLayout.addView(view, 0, lp);
        // Panels are built only now, after the render is in place, so later panel lookups depend
        // on this call.
        createElementConfigView();

        // Posted so it runs after the render has been added. Scaling is enabled only for the two
        // listed second categories, and moving only for pages taller than 1280. Then pending
        // results go to the panels, the guide and logo layers are checked, and the drawer shows
        // its default state.
        mRenderLayout.post(new Runnable() {
            @Override
            public void run() {
                String secondCategory = mEditorModel.getSecondCategory();
                mRenderLayout.setEnableScale("dianshangsucai".equals(secondCategory) || "weixinsucai".equals(secondCategory));
                PageData pageData = mEditorController.getSelectedPage();
                if (pageData != null) {
                    Lg.d(TAG, "page height = " + pageData.getPageHeight());
                    mRenderLayout.setEnableMove(pageData.getPageHeight() > 1280.0F);
                }
                dispatchActivityResultToConfigView();
                if (mEditorController != null) {
                    mEditorController.checkGuideLayer("poster");
                    mEditorController.checkPosterLogoLayer();
                }
                mBottomController.showDefault();
            }
        });
    }

    @Override
    public void showElementConfigView(String type, boolean stickToBottom) {
        mBottomController.clearBack();
        // An unknown type closes the current panel. The same panel only updates. A different panel
        // replaces the old one after hiding it, and stays current only if show returns true, in
        // which case hideTabLayout applies its height as padding.
        EditorConfigView configView = mElementConfigViews.get(type);
        if (configView == null) {
            hideElementConfigView();
            return;
        }

        if (mCurrentConfigView == configView) {
            mCurrentConfigView.update(stickToBottom);
        } else {
            if (mCurrentConfigView != null) {
                mCurrentConfigView.hide();
            }

            mCurrentConfigView = configView;
            if (mCurrentConfigView.show(stickToBottom)) {
                hideTabLayout();
            } else {
                mCurrentConfigView = null;
            }
        }

    }

    private void calcDistance() {
        View render = mEditorController.getSelectedRender();
        if (render == null) {
            return;
        }

        int[] locations = new int[2];
        render.getLocationOnScreen(locations);

        int bottom = locations[1] + render.getMeasuredHeight();
        int[] screenWH = SystemUtil.getPhoneScreenWH(this);

        int styleBottom = screenWH[1] - SystemUtil.dipToPx(320f);
        int distance = bottom - styleBottom;
        if (distance > 0) {
            renderScrollUp(distance);
        }
    }

    @Override
    public EditorConfigView getCurrentConfigView() {
        return mCurrentConfigView;
    }

    private void hideTabLayout() {

        EditorConfigView configView = mCurrentConfigView;
        if (configView != null) {
            setScrollViewPaddingBottom(configView.getHeight());
        }
    }

    @Override
    public void hideElementConfigView() {
        // The drawer and soft keyboard are closed even when no panel is showing.
        mBottomController.showNothing();
        SoftKeyboardUtil.closeKeyboard(this);
        if (mCurrentConfigView == null) {
            return;
        }
        mCurrentConfigView.hide();
        mCurrentConfigView = null;
    }

    @Override
    public int getScrollTop() {
        return 0;
    }

    @Override
    public int getScrollViewHeight() {
        return 0;
    }

    @Override
    public void setScrollViewPaddingBottom(int bottom) {
    }

    @Override
    public void showProgress(DialogInterface.OnCancelListener listener) {
        // One dialog is reused. It is cancelable only when a listener is passed, and that listener
        // then receives the cancel.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        mProgressDialog.setCancelable(listener != null);
        mProgressDialog.setOnCancelListener(listener);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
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
    public void scrollTo(int dy, boolean isBottom) {

    }

    @Override
    public void stopScroll() {

    }

    @Override
    public void scrollToCorrectPosition() {

    }

    @Override
    public void requestBack() {
        performBack();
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
        // Without a UserManager instance the login screen opens instead of saving.
        if (UserManager.getInstance() == null) {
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
    public void onLockClick(boolean isLock) {
        mBottomController.setBottomText(isLock);
    }

    @Override
    public void showSaveProgress(boolean isFromSaveExit) {
        PathAndPerformanceTrack.getInstance().startTrack();
        // Cancelling the progress dialog cancels the save in progress.
        showProgress(dialog -> {
            if (mEditorSavePresenter != null) {
                mEditorSavePresenter.cancelSave();
            }
        });
    }

    @Override
    public void hideSaveProgress() {
        hideProgress();
    }

    @Override
    public void saveFinished(boolean success, String errorMsg, boolean isPreview, SLSUtil.Level level) {
        // Every outcome is reported to the tracker. Success clears the dirty flag, so back no
        // longer prompts, and a preview save of a poster opens the image preview.
        PathAndPerformanceTrack.getInstance().saveFinish(mEditorModel, errorMsg, success, level);
        if (success) {
            mEditorController.setDirty(false);
            Log.e(TAG, "saveFinished: 转跳到导出页面");

            if (isPreview && "poster".equals(mEditorModel.getEditType())) {
                mBarHandler.openPosterImagePreview();
            }
        }

    }

    @Override
    public void saveProgress(int percent) {
        // Progress text changes only while the dialog is on screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setText("正在保存... " + percent + "%");
        }
    }

    @Override
    public void showPurchaseLogo(String materialId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("template_id", mEditorModel.getTemplateId());
            jsonObject.put("template_name", mEditorModel.getTitle());
            jsonObject.put("first_template", mEditorModel.getCategory());
            jsonObject.put("second_template", mEditorModel.getSecondCategory());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openPreview(boolean bought) {
        openPreview();
    }

    @Override
    public void openPreview() {

    }

    @Override
    public void onPageNumChange(int pageNum) {

    }

    public static void openFromTemplate(Context who, TemplateModel templateModel, String reportSource, SpecDetail specDetail) {
        // Creates a new model for the current user from the template, writes the template's page
        // data to the project files, then launches the editor. Any Throwable along the way is
        // printed and reported, and the editor is not opened.
        EditorModel model = ProjectManager.getInstance().
                createEditorModel(UserManager.getInstance().getUserId(),
                        templateModel.getType(),
                        templateModel, specDetail);

        try {
            ProjectFilesManager manager = new ProjectFilesManager(who, model, null);
            manager.saveJsonData(templateModel.getPdata());
            manager.release();
            Intent intent = getOpenIntent(who, model, reportSource);
            who.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReport.postCatchedException(new Throwable("openForLink from template error in H5EditorActivity", throwable));
        }
    }
    public static void openFromMyProject(Context who, MyProjectModel project, SpecDetail  specDetail) {
        // Opens only when a model was built with both an event id and a uid; otherwise a data
        // error toast shows. The source is always FROM_MY_WORK, which track counts as not new.
        EditorModel model = ProjectManager.getPosterModel(project, specDetail.getSpec());
        if (model != null && model.getEventId() != null && model.getUid() != null) {
            Intent intent = getOpenIntent(who, model, SensorsTrackUtil.FROM_MY_WORK);
            who.startActivity(intent);
        } else {
            ToastUtil.showFailMessage(R.string.maka_data_error);
            Lg.i(TAG, "project data error");
        }
    }

    public static void open(Activity activity, EditorModel model, String from) {
        Intent intent = getOpenIntent(activity, model, from);
        activity.startActivity(intent);
    }

    public static void openDebug(Activity activity) {

    }

    @Override
    public EditorSavePresenter getEditorSavePresenter() {
        // Lazily creates the same presenter that the other save paths use, so they all share one
        // instance.
        if (mEditorSavePresenter == null) {
            mEditorSavePresenter = new EditorSavePresenter(mEditorController, this, mEditorModel);
        }
        return mEditorSavePresenter;
    }

    @Override
    public SensorsTrackUtil getTracker() {
        return mTracker;
    }

    @Override
    public void preview() {
    }

    @Override
    public void resetScale() {
        mRenderLayout.resetScale();
        mToolbar.showRecover(false);
    }

    @Override
    public void refreshToolbar() {
        // Re-reads the logo setting and takes the toolbar out of editing mode.
        mToolbar.setHideLogo(mEditorModel.isHideLogo());
        mToolbar.setEditing(false,null);
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * 获得海报编辑器页面当前内容的滚动位置
     */
    public int getPosterScrollY() {
        if (mScrollView == null) {
            return 0;
        }
        return mScrollView.getScrollY();
    }

    /**
     * 获得海报编辑器页面（可滚动部分）的可见高度
     */
    public int getPosterScrollHeight() {
        if (mScrollView == null) {
            return 0;
        }
        return mScrollView.getMeasuredHeight();
    }

    /**
     * Offset applied by renderScrollUp beyond the scroll range; 0 when there is none or before the
     * scroll view is found.
     */
    public float getScrollViewTranslationY() {
        if (mScrollView == null) {
            return 0;
        }
        return mScrollView.getTranslationY();
    }

}
