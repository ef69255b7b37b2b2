/*
 * Hosts a poster editor screen: on creation it requests storage permissions (finishing if
 * refused), attaches a presenter and registers on EventBus so an EventFinishActivity closes it.
 * Lifecycle callbacks, saved state and activity results are fanned out to two maps of config views
 * that subclasses fill, element views before global views. A result that arrives before any
 * element view is registered is held and can be replayed later. For a font list it sends a
 * tracking event, asks each font link for its size, sums the sizes and shows a
 * TypefaceDownloadFragment whose buttons either register unchecked fonts or fall back to default
 * fonts.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.common.base.template.bean.Font;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.base.FontHelper;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.ui.fragment.TypefaceDownloadFragment;
import com.garlanex.components.postereditor.ui.view.EditorToolbar;
import com.garlanex.components.postereditor.utils.ActivityResult;
import com.garlanex.components.postereditor.utils.BackgroundWorker;
import com.garlanex.components.presenter.editor.BaseEditorPresenter;
import com.garlanex.components.preview.EventFinishActivity;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public abstract class BaseEditorActivity extends BaseActivity implements IEditorView, EditorToolbar.OnEditorToolbarListener {

    private static final String TAG = "BaseEditorActivity";

    protected EditorController mEditorController;
    private ActivityResult mActivityResult;
    /**
     * Config views keyed by element type; each receives resume, pause, save-state and destroy
     * calls, and they are asked about activity results before the global views.
     */
    protected final Map<String, EditorConfigView> mElementConfigViews = new HashMap<>();
    /**
     * Config views for editor-wide panels; onLayerClick looks up the one stored under "layer".
     */
    protected final Map<String, EditorConfigView> mGlobalConfigViews = new HashMap<>();

    /**
     * Set instead of showing the font dialog when this activity is not on top or a guide is
     * showing; this class only assigns it, so running it later is left to subclasses.
     */
    protected Runnable mShowFontRunnable;
    // 是否正在推荐引导
    protected boolean mIsShowGuide;
    private boolean mFontRemindClosed = false;
    private TypefaceDownloadFragment mTypefaceDownloadFragment;
    /**
     * Sizes in bytes, one entry per finished header reply; a fresh list is created on every
     * showFontFragment(List) call.
     */
    private List<Integer> mDownloadFontSize;
    /**
     * Creation time in milliseconds, the base for getStayTimeTime().
     */
    private long mInitTime;
    private final BaseEditorPresenter presenter = new BaseEditorPresenter();
    /**
     * Holds every pending header request so onDestroy can cancel them all at once.
     */
    private final CompositeDisposable mFontDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInitTime = System.currentTimeMillis();
        presenter.attach(this);
        requestPermission();
        // EventBus throws when an already registered subscriber is registered again, so the check
        // keeps a second registration from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both permissions are granted, so one refused
        // permission is enough to reach the else branch.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Log.e(TAG, "获取权限成功");
                        } else {
                            Log.e(TAG, "获取权限失败");
                            Toast.makeText(BaseEditorActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                            // The editor cannot work without storage access, so the screen closes
                            // right after the toast.
                            finish();
                        }
                    }
                });
    }

    /**
     * The dirty flag is cleared before the presenter creates the work; it is skipped when no
     * controller exists yet.
     */
    protected void createWork(EditorModel model2, long startTimeEditor) {
        if (mEditorController != null) {
            mEditorController.setDirty(false);
        }

        presenter.createWork(model2, startTimeEditor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fonts are loaded before the config views resume so views that render text can find them.
        FontHelper.loadFontsIfNeeded();
        Collection<EditorConfigView> values = mElementConfigViews.values();
        for (EditorConfigView v : values) {
            v.onResume();
        }

        Collection<EditorConfigView> values2 = mGlobalConfigViews.values();
        for (EditorConfigView v : values2) {
            v.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mElementConfigViews != null) {
            Collection<EditorConfigView> values = mElementConfigViews.values();
            for (EditorConfigView v : values) {
                v.onPause();
            }
        }

        if (mGlobalConfigViews != null) {
            Collection<EditorConfigView> values2 = mGlobalConfigViews.values();
            for (EditorConfigView v : values2) {
                v.onPause();
            }
        }

        // The config views pause before the activity's own pause runs.
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Lg.i(TAG,"onSaveInstanceState------------");
        if (mElementConfigViews != null) {
            Collection<EditorConfigView> values = mElementConfigViews.values();
            for (EditorConfigView v : values) {
                v.onSaveInstanceState(outState);
            }
        }

        if (mGlobalConfigViews != null) {
            Collection<EditorConfigView> values2 = mGlobalConfigViews.values();
            for (EditorConfigView v : values2) {
                v.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no finish event is delivered while the config views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (mElementConfigViews != null) {
            Collection<EditorConfigView> values = mElementConfigViews.values();
            for (EditorConfigView v : values) {
                v.onDestroy();
            }
        }

        if (mGlobalConfigViews != null) {
            Collection<EditorConfigView> values2 = mGlobalConfigViews.values();
            for (EditorConfigView v : values2) {
                v.onDestroy();
            }
        }

        // Cancelling the header requests keeps their callbacks from opening a dialog on a
        // destroyed activity.
        mFontDisposables.dispose();

        if (presenter != null) {
            presenter.detach();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Config views get the first chance; when one consumes the result, the Activity's own
        // handling is skipped.
        boolean dispatched = dispatchActivityResultToConfigView(requestCode, resultCode, data);
        if (dispatched) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replays a result that was stored because no element view was registered when it arrived;
     * call it after registering views.
     */
    protected void dispatchActivityResultToConfigView() {
        if (mActivityResult != null) {
            dispatchActivityResultToConfigView(mActivityResult.requestCode, mActivityResult.resultCode, mActivityResult.data);
        }
    }

    /**
     * Returns true at the first view that consumes the result. Global views are asked only when at
     * least one element view exists. With none, the result is stored, replacing any earlier stored
     * one, and false is returned. For example, a result arriving during startup is stored, then
     * replayed once addElementConfigView has run.
     */
    private boolean dispatchActivityResultToConfigView(int requestCode, int resultCode, Intent data) {
        Collection<EditorConfigView> values = mElementConfigViews.values();
        if (values.size() > 0) {
            // Clearing the stored result keeps a later replay from delivering it twice.
            mActivityResult = null;
            boolean b;
            for (EditorConfigView view : values) {
                b = view.onActivityResult(requestCode, resultCode, data);
                if (b) {
                    return true;
                }
            }

            Collection<EditorConfigView> views = mGlobalConfigViews.values();
            for (EditorConfigView v : views) {
                b = v.onActivityResult(requestCode, resultCode, data);
                if (b) {
                    return true;
                }
            }
        } else {
            mActivityResult = new ActivityResult(requestCode, resultCode, data);
        }

        return false;
    }

    /**
     * A second view added under the same type replaces the first.
     */
    protected void addElementConfigView(String type, EditorConfigView configView) {
        mElementConfigViews.put(type, configView);
    }

    protected void addGlobalConfigView(String type, EditorConfigView configView) {
        mGlobalConfigViews.put(type, configView);
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onRevokedClick() {

    }

    @Override
    public void onRedoClick() {

    }

    @Override
    public void onCopyClick() {

    }

    @Override
    public void onSaveClick() {

    }

    @Override
    public void onTopClick() {

    }

    @Override
    public void onUpClick() {

    }

    @Override
    public void onDownClick() {

    }

    @Override
    public void onBottomClick() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 接收通知并处理的函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFinishActivity event) {
        finish();
    }

    /**
     * Counts the fonts that have a link, requests each link's headers, and shows the dialog once
     * one reply per counted font has arrived. Example: three fonts, one with an empty link, give a
     * count of 2; replies with Content-Length 1048576 and with no length give [1048576, 0], so the
     * dialog shows 1.00 MB. When no font has a link the count is 0, no request is sent and the
     * dialog is not shown.
     */
    protected void showFontFragment(List<Font> fonts) {
        mDownloadFontSize = new ArrayList<>();
        // number of fonts that have a link and will report a size
        int fontSize = fonts.size();
        for (Font font : fonts) {
            if (TextUtils.isEmpty(font.getLink())) {
                fontSize--;
            }
        }
        for (Font font : fonts) {
            String link = font.getLink();
            if (TextUtils.isEmpty(link)) {
                continue;
            }
            int finalFontSize = fontSize;
            mFontDisposables.add(MakaApplicationLike.getHttpApi().getHeader(font.getLink())
                    .subscribeOn(Schedulers.io())
                    // A failed request counts as a reply without a size, so the count still completes.
                    .onErrorReturnItem(Response.<Void>success(null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<Void>>() {
                        @Override
                        public void accept(Response<Void> responseBodyResponse) {
                            try {
                                // A missing or unparsable Content-Length adds 0, so every reply
                                // still adds exactly one entry and the count is reached.
                                List<String> values = responseBodyResponse.headers().values("Content-Length");
                                if (values.size() > 0) {
                                    String value = values.get(0);
                                    mDownloadFontSize.add(Integer.valueOf(value));
                                } else {
                                    mDownloadFontSize.add(0);
                                }
                            } catch (Exception e) {
                                mDownloadFontSize.add(0);
                            }

                            // Replies arrive on the main thread in any order; only the reply that
                            // makes the list size equal the count opens the dialog, so it opens
                            // once per call.
                            if (mDownloadFontSize.size() == finalFontSize) {
                                int size = 0;
                                for (int fontBytes : mDownloadFontSize) {
                                    size += fontBytes;
                                }

                                showFontFragment(size, fonts);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e(TAG, "getHeader failed", throwable);
                        }
                    }));
        }

    }

    protected void checkFontCopyRightIfNeeded() {
        View fontLayoutView = findViewById(R.id.font_info_layout);
        if (fontLayoutView != null &&
                fontLayoutView.getVisibility() == View.INVISIBLE) {
            return;
        }

        checkFontCopyRight();
    }

    public void resetFontRemind() {
        mFontRemindClosed = false;
    }

    public void checkFontCopyRight() {
        if (mEditorController != null && !mFontRemindClosed) {
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports how long the editor was open, in seconds, under a back-exit label;
        // mEditorController must already be set.
        EditorTrackUtil.stayTime(mEditorController.getProject(), "返回退出", getStayTimeTime());
    }

    public String getStayTimeTime() {
        // Whole seconds by integer division, e.g. 125400 ms gives "125".
        long current = (System.currentTimeMillis() - mInitTime) / 1000;
        return current + "";
    }

    @Override
    public void onLayerClick(View v) {
        EditorConfigView layer = mGlobalConfigViews.get("layer");
        if (layer != null) {
            layer.show(false);
        }
    }

    @Override
    public void showPosterLogoLayer(RectF rectF) {
    }

    @Override
    public void showPurchaseLogo(String from) {
    }

    @Override
    public void showDeleteVoteDialog(ElementData data) {

    }

    @Override
    public void showFontDownloadDialog(final List<Font> fonts) {
        if (fonts.size() == 0) {
            PathAndPerformanceTrack.getInstance().track("editor_font_popup_done", 0L, "", "", "没有弹窗");
            return;
        }

        trackFontDialog(fonts);
        // The dialog opens now only when this activity is on top and no guide is showing;
        // otherwise it is kept in mShowFontRunnable.
        if (isTopActivity() && !mIsShowGuide) {
            showFontFragment(fonts);
        } else {
            mShowFontRunnable = new Runnable() {
                @Override
                public void run() {
                    showFontFragment(fonts);
                }
            };
        }

        // Runs in both branches, whether the dialog opened or was postponed.
        checkFontCopyRightIfNeeded();
    }

    /**
     * Counts free fonts (price 0), fonts with leasing enabled and the total price, then adds them
     * to a copy of the tracker's base params. Example: prices 0, 5 and 10, with leasing on one
     * font, give 3 fonts, 1 free, 1 for members, total 15.
     */
    private void trackFontDialog(List<Font> fonts) {
        int size = fonts.size();
        int freeSize = 0;
        int vipFree = 0;
        int price = 0;
        for (Font font : fonts) {
            if (font.getPersonPrice() == 0) {
                freeSize ++;
            }
            if (font.getEnableLease() == 1) {
                vipFree ++;
            }
            price += font.getPersonPrice();
        }

        // Stays null only when the base params cannot be parsed, and then no event is sent; if a
        // later put fails, the partly filled object is still sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(getTracker().getOriginParams().toString());
            jsonObject.put("需购买的字体数量", size);
            jsonObject.put("免费的字体数量", freeSize);
            jsonObject.put("会员免费的字体数量", vipFree);
            jsonObject.put("字体总金额", price);
            jsonObject.put("弹框停留时长", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            SensorsDataAPI.sharedInstance().track("字体下载弹框", jsonObject);
        }
    }

    protected void showFontFragment(int size, List<Font> fonts) {
        Lg.i(TAG, "showFontFragment------------");
        // Bytes to megabytes, e.g. 1572864 bytes gives 1.5, formatted as "1.50".
        float newSize = (float) (size * 1.0/1024/1024);
        String format = new DecimalFormat("0.00").format(newSize);
        // Projects without a template id are identified by their event id instead.
        String templateId = mEditorController.getProject().getTemplateId();
        if (TextUtils.isEmpty(templateId)) {
            templateId = mEditorController.getProject().getEventId();
        }

        mTypefaceDownloadFragment = TypefaceDownloadFragment.newInstance(fonts, format, templateId);
        mTypefaceDownloadFragment.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mEditorController == null) {
                    return;
                }

                // The neutral button passes the unchecked fonts through the background worker
                // unchanged, registers each with the file manager on the result, then updates text
                // fonts in the project with the full list.
                if(which == DialogInterface.BUTTON_NEUTRAL){
                    mEditorController.getBackgroundWorker().post("removeUnDownloadTextFonts",
                            new BackgroundWorker.ActionAdapter<List<Font>, List<Font>>() {
                                @Override
                                public List<Font> doInBackground(List<Font>... params) {
                                    List<Font> fontList = params[0];
                                    return fontList;
                                }

                                @Override
                                public void onResult(List<Font> result) {
                                    if (result != null && result.size() > 0) {
                                        for (Font font : result) {
                                            if (mEditorController != null) {
                                                mEditorController.getFileManager().addTypeface(font);
                                            }
                                        }
                                    }

                                    EditorHelper.updateTextFonts(mEditorController.getProjectData(), fonts);
                                    checkFontCopyRight();
                                }
                            }, mTypefaceDownloadFragment.getUnCheckedFontList());
                } else if (which == TypefaceDownloadFragment.BUTTON_DEFAULT_FONT) {
                    EditorHelper.removeTextFonts(mEditorController.getProjectData(), fonts);
                    mEditorController.setDirty(true);
                    checkFontCopyRight();
                }

                // Only the neutral button sends the download tracking event.
                if(which == DialogInterface.BUTTON_NEUTRAL) {
                    mEditorController.getEditorView().getTracker().sendEditorTrack("字体下载弹框", "下载");
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(mTypefaceDownloadFragment, TypefaceDownloadFragment.class.getSimpleName());
        // Allowing state loss lets the dialog be added even when a header reply arrives after
        // onSaveInstanceState; such a dialog is not restored with the saved state.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are passed on to PermissionsManager after the framework handles them.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

}
