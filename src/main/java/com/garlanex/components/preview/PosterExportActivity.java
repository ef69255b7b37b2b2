/*
 * Previews an exported poster and drives saving it. start packs the project model and the exported
 * file paths into the intent. initData reads them back and shows the first path in the preview
 * image. The download button opens a DialogSave; its confirm callback opens
 * SaveDialogAfterSaveProjectFragment with this activity as the listener. exportFinish then either
 * shows a success dialog that opens the works list, posts EventFinishActivity and finishes, or
 * shows a failure toast.
 */
package com.garlanex.components.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.common.base.template.bean.MyProjectModel;
import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.opencut.dialog.DialogSave;
import com.garlanex.opencut.dialog.DialogSaveSuccess;

import im.zebra.base.router.RouteUtils;

import org.greenrobot.eventbus.EventBus;

public class PosterExportActivity extends BaseActivity implements SaveDialogAfterSaveProjectFragment.ExportResultListener {
    private static final String TAG = "PosterPreviewActivity";
    private static final String EXTRA_DATA = "extra_data";
    private static final String EXTRA_PATH = "extra_path";

    private ImageView tvBack;
    private ImageView ivPreview;
    private TextView btDownload;
    private String[] paths;
    private MyProjectModel mData;

    /**
     * The varargs paths are stored as a String[] extra and the project model as a Parcelable
     * extra, read back under the same keys in initData.
     */
    public static void start(Activity context, MyProjectModel data, String... path) {
        Intent intent = new Intent(context, PosterExportActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_preview;
    }

    @Override
    protected void initView() {
        super.initView();

        tvBack = findViewById(R.id.tv_back);
        ivPreview = findViewById(R.id.iv_preview);
        btDownload = findViewById(R.id.bt_download);
    }

    @Override
    protected void initData() {
        super.initData();

        mData = getIntent().getParcelableExtra(EXTRA_DATA);
        paths = getIntent().getStringArrayExtra(EXTRA_PATH);

        setView();
    }

    public void setView() {
        // Without a project model nothing is loaded; paths itself is used unchecked from here on.
        if (mData == null) return;

        // A first path containing "user" followed later by "poster" is treated as a server path
        // and turned into a URL via ApiUrl.buildImageUrl; any other path is loaded as given.
        if (paths[0].matches(".*user.*poster.*")) {
            ImageLoader.with(this).load(ApiUrl.buildImageUrl(paths[0], 0))
                    .skipMemoryCache(true).into(ivPreview);
        } else {
            ImageLoader.with(this).load(paths[0])
                    .skipMemoryCache(true).into(ivPreview);
        }
    }

    private void saveImage() {
        // The no-argument Handler posts to the looper of the calling thread, and the export dialog
        // is opened 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            ProjectManager.removeEditing();
            // The fragment is shown only while the activity is at least STARTED, because a
            // fragment transaction after the state has been saved throws IllegalStateException.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                String firstExportedFilePath = "";
                if (paths.length >= 1) {
                    firstExportedFilePath = paths[0];
                }
                String finalFirstExportedFilePath = firstExportedFilePath;
                // The default export type follows the first path's ending, case-insensitively:
                // "a.GIF" preselects GIF_HIGH, while "a.png" or an empty paths array preselects
                // JPG.
                boolean isAnimationGifFormat = finalFirstExportedFilePath.toLowerCase().endsWith("gif");
                SaveDialogAfterSaveProjectFragment f = SaveDialogAfterSaveProjectFragment.newInstance(mData,
                        isAnimationGifFormat ? ExportTypeItemView.ExportType.GIF_HIGH : ExportTypeItemView.ExportType.JPG,
                        PosterExportActivity.this);
                f.show(getSupportFragmentManager(), "ExportTypeListDialogFragment");
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        if (view == tvBack) {
            Log.d(TAG, "tvBack: ");
            finish();
        } else if (view == btDownload) {
            Log.d(TAG, "btDownload: ");

            // Confirming the save dialog runs saveImage, which opens the export type list.
            DialogSave.newInstance(3)
                    .setOnPositiveClickListener(this::saveImage)
                    .show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void exportFinish(boolean success, String path) {
        Log.e(TAG, "exportFinish: success=" + success);
        if (success) {
            DialogSaveSuccess.newInstance(path, true, 3, "返回作品管理", "继续编辑")
                    .setOnPositiveClickListener(() -> {
                        RouteUtils.getRouter().openWorks(this,"dialog_save_success");
                        EventBus.getDefault().post(new EventFinishActivity());
                        finish();
                    })
                    .show(getSupportFragmentManager(), "DialogSaveSuccess");
        }else{
            ToastUtils.showShort("保存失败");
        }
    }
}
