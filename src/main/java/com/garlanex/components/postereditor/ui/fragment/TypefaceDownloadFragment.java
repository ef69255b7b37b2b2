/*
 * Blocks the editor with a dialog that downloads the fonts named in its arguments that have a
 * link, and tells the host through its click listener once all of them have arrived. onCreate
 * filters the font list and reads the saved progress for the template. The view setup then either
 * starts the run by itself on Wi-Fi or waits for the download button. startDownload opens one task
 * per font. The resource callback counts completions, and the progress listener sums each font's
 * progress onto the button. The default button either stops a running download or leaves the
 * editor, and every dismissal cancels the tasks still open.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.base.template.bean.Font;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.components.postereditor.api.Task;
import com.garlanex.components.postereditor.resource.DownloadService;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.view.FontDownloadBtn;
import com.garlanex.components.store.base.fragment.BaseDialogFragment;
import com.garlanex.components.util.http.WebUtil;
import com.garlanex.components.util.preference.PreferenceUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TypefaceDownloadFragment extends BaseDialogFragment {
    private static final String TAG = "TypefaceDownloadFragment";
    /**
     * Passed as the which argument, with a null dialog, to the listener from setOnClickListener
     * when every font has downloaded.
     */
    public static final int BUTTON_DOWNLOAD = -3;
    public static final int BUTTON_DEFAULT_FONT = -4;
    Unbinder unbinder;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.download_btn)
    FontDownloadBtn downloadBtn;
    @BindView(R.id.default_btn)
    TextView defaultBtn;

    String templateId;
    private boolean isAnimationEnd;
    /**
     * Progress stored in preferences under the template id. A stored 100 marks a finished run and
     * is read as 0, and any value above 0 labels the button as continuing a download.
     */
    private int lastDownloadProgress;
    @BindView(R.id.close)
    ImageView close;
    private List<Font> mFontList;
    /**
     * Fonts the host should still treat as missing: a full copy of the filtered list until a run
     * completes, then empty.
     */
    private List<Font> mUnCheckedFontList;
    private List<Task> mTypefaceDownloadTask;
    private DialogInterface.OnClickListener mOnClickListener;
    private String format;
    private boolean isWifi;
    /**
     * True while a run is in progress, which makes the default button cancel the run instead of
     * leaving.
     */
    private boolean cancelEnable;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public TypefaceDownloadFragment() {

    }

    /**
     * Completion is reported only through the listener set with setOnClickListener, so a caller
     * that wants the result registers one on the returned instance.
     */
    public static TypefaceDownloadFragment newInstance(List<Font> fontList, String format, String templateId) {
        TypefaceDownloadFragment fragment
                = new TypefaceDownloadFragment();
        Bundle bundle = new Bundle();
        // Copies the fonts into an ArrayList, the type putParcelableArrayList takes.
        bundle.putParcelableArrayList("fontList", new ArrayList<Font>() {{
            addAll(fontList);
        }});
        bundle.putString("format", format);
        bundle.putString("templateId", templateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypefaceDownloadTask = new ArrayList<>();
        Bundle bundle = getArguments();
        // With no arguments, or later with no font list, there is nothing to download and the
        // dialog closes at once.
        if (bundle == null) {
            dismiss();
            return;
        }
        try {
            // A failure while checking the network leaves isWifi false, so the download will not
            // start by itself.
            isWifi = WebUtil.isWifiConnected(getActivity());
        } catch (Exception e) {
        }
        ArrayList<Font> fontList = bundle.getParcelableArrayList("fontList");
        if (fontList != null) {
            mFontList = new ArrayList<>();
            for (Font font : fontList) {
                // Fonts without a link are dropped, so both the count shown to the user and the
                // completion count come from the fonts that remain.
                if (font != null && font.getLink() != null)
                    mFontList.add(font);
            }
        }
        templateId = bundle.getString("templateId", "");
        format = bundle.getString("format", "");

        lastDownloadProgress = PreferenceUtil.getValue(MakaApplicationLike.getContext(), templateId, 0);
        if (lastDownloadProgress == 100) {
            lastDownloadProgress = 0;
        }

        if (mFontList == null) {
            dismiss();
        } else {
            mUnCheckedFontList = new ArrayList<>(mFontList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout
                .fragment_typeface_download, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        PathAndPerformanceTrack.getInstance().track("editor_font_down_popup", 0, "", "");
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog is not cancelable, and the key listener returns true for the back key so it
        // is consumed; only the buttons or a completed run close it.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    private void initView() {
        getDialog().setCanceledOnTouchOutside(false);
        downloadBtn.setAllSize(100.0f);
        text.setText("本作品包含了" + mFontList.size() + "款当前设备中没有的字体");
        close.setVisibility(View.GONE);

        if (lastDownloadProgress > 0) {
            downloadBtn.setTip("继续下载 <font><small>(" + format + "MB)</small></font>");
        } else {
            downloadBtn.setTip("立即下载 <font><small>(" + format + "MB)</small></font>");
        }

        defaultBtn.setText("返回");
        initData();
    }

    private void initData() {
        if (mFontList == null) {
            dismiss();
            return;
        }
        // On Wi-Fi the run starts without a tap, doing the same steps as the download button;
        // otherwise the user has to press it.
        if (isWifi) {
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    defaultBtn.setText("取消下载");
                    cancelEnable = true;
                    downloadBtn.startDownload();
                    TypefaceDownloadFragment.this.startDownload();
                }
            }, 600);
        }

        downloadBtn.isAuto(isWifi);
        mUnCheckedFontList = new ArrayList<>(mFontList);
    }

    public List<Font> getUnCheckedFontList() {
        return mUnCheckedFontList;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal by any path cancels whatever download tasks are still open.
        cancelTask();
        Lg.d(TAG, "on dismiss");
    }

    private void cancelTask() {
        for (Task task : mTypefaceDownloadTask) {
            task.cancel();
        }
        mTypefaceDownloadTask.clear();
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Builds an analytics event with the font's source and name, leaving size and duration empty.
     */
    private void track(Font font) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("字体来源", font.getStyle());
            jsonObject.put("字体名称", font.getName());
            jsonObject.put("字体大小", "");
            jsonObject.put("下载时长", "");
            jsonObject.put("操作位置", "字体下载弹框");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("下载字体", jsonObject);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.close, R.id.download_btn, R.id.default_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            dismiss();
            PathAndPerformanceTrack.getInstance().track("editor_font_popup_done", 0, "", "返回管理", "点击“取消”");
            getActivity().finish();
        } else if (id == R.id.download_btn) {
            defaultBtn.setText("取消下载");
            cancelEnable = true;
            downloadBtn.startDownload();
            startDownload();
        } else if (id == R.id.default_btn) {
            // On Wi-Fi the first press during a run only stops it, and a second press leaves. Off
            // Wi-Fi the button always leaves, even while a download started by hand is running,
            // and the dismissal then cancels its tasks.
            if (isWifi) {
                if (cancelEnable) {
                    cancelEnable = false;
                    downloadBtn.setTip("继续下载 <font><small>(" + format + "MB)</small></font>");
                    downloadBtn.reset();
                    cancelTask();
                    defaultBtn.setText("返回");
                    // Detaching the progress listener keeps late progress from the cancelled tasks
                    // off the reset button.
                    for (Font font : mFontList) {
                        font.setOnDownloadProgressListener(null);
                    }
                } else {
                    dismiss();
                    // Saves lastDownloadProgress under the template id, and the next dialog for
                    // this template labels its button from that value.
                    PreferenceUtil.setValue(MakaApplicationLike.getContext(), templateId, lastDownloadProgress);
                    PathAndPerformanceTrack.getInstance().track("editor_font_popup_done", 0, "", "取消下载", "");
                    ProjectManager.removeEditing();
                    getActivity().finish();
                }
            } else {
                dismiss();
                PathAndPerformanceTrack.getInstance().track("editor_font_popup_done", 0, "", "返回管理", "点击“取消”");
                ProjectManager.removeEditing();
                getActivity().finish();
            }
        }
    }

    public void startDownload() {
        // Tasks from an earlier run are dropped from the list here; a run stopped by cancel or by
        // an error has already cancelled and cleared them.
        if (mTypefaceDownloadTask.size() != 0) {
            mTypefaceDownloadTask.clear();
        }
        // Both counts start at the font count. With three fonts, downloadNum goes 3, 2, 1, 0 as
        // each one succeeds, and only the last success finishes the run.
        total = mFontList.size();
        downloadNum = mFontList.size();
        for (Font font : mFontList) {
            Task task = DownloadService.getInstance().downloadTypeface(font, mTypefaceResourceCallback);
            mTypefaceDownloadTask.add(task);
            // The listener goes on every font, so progress from any one of them triggers a recount
            // over all of them.
            font.setOnDownloadProgressListener(onDownloadProgressListener);
        }

        downloadBtn.setTotal(total);
    }

    private ResourceCallback<Typeface> mTypefaceResourceCallback = new ResourceCallback<Typeface>() {
        @Override
        public void onComplete(Typeface data) {
            // Only successes decrement the count. An onError stops the run instead, so completion
            // never fires for it.
            --downloadNum;
            // dismissAllowingStateLoss lets the dialog close even if this callback arrives after
            // the fragment's state was saved. Storing 100 makes the next dialog for this template
            // start from 0, and the unchecked list is emptied before the host is told.
            if (downloadNum == 0) {
                PathAndPerformanceTrack.getInstance().track("editor_font_popup_done", 0, "", "下载完成", "点击下载且下载完成");
                dismissAllowingStateLoss();
                PreferenceUtil.setValue(MakaApplicationLike.getContext(), templateId, 100);
                mUnCheckedFontList.clear();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(null, BUTTON_DOWNLOAD);
                }
            }
        }

        @Override
        public void onError(String msg, int code) {
            PathAndPerformanceTrack.getInstance().track("dev_editor_resource_fail", 0, "下载字体失败" + msg + code, "");
            // The run stops as the cancel button stops it, so the download can be started again.
            ToastUtil.showFailMessage(msg);
            cancelEnable = false;
            downloadBtn.reset();
            cancelTask();
            defaultBtn.setText("返回");
        }
    };

    /**
     * Successful downloads still outstanding in the current run; startDownload resets it.
     */
    private int downloadNum = 0;
    private float total = 0.0f;
    /**
     * Highest summed progress shown so far. On Wi-Fi it keeps the bar from moving back.
     */
    float currentProgress;
    private Font.OnDownloadProgressListener onDownloadProgressListener
            = new Font.OnDownloadProgressListener() {

        @Override
        public void onDownloadProgress(Font font, float progress) {

            // Progress can arrive after onDestroyView, by which point unbinding has set the bound
            // views to null.
            if (downloadBtn == null) {
                return;
            }

            float downLoadProgress = 0;
            // Callbacks with no progress are ignored. Otherwise the bar shows the sum of every
            // font's progress, not the reporting font's own value.
            if (progress > 0) {
                for (Font f : mFontList) {
                    downLoadProgress += f.getDownloadProgress();
                }

                // On Wi-Fi the shown value never falls: if 1.5 was shown and the sum is now 1.2,
                // the bar stays at 1.5. Off Wi-Fi the new sum is shown and remembered.
                if (isWifi && currentProgress > downLoadProgress) {
                    downLoadProgress = currentProgress;
                } else {
                    currentProgress = downLoadProgress;
                }

                downloadBtn.setDownloadProgress(downLoadProgress);
            }
        }
    };
}
