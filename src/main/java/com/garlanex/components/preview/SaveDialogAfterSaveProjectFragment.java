/*
 * Runs a project export inside a bottom sheet. It starts and binds SavePosterImageService, passing
 * the project and target size as intent extras, and shows a timer-driven estimated percentage
 * while the service works. Control goes from onStart to startDownload, then to saveGif,
 * saveHighGif or saveHDPosterImage, then to a storage permission request, and finally to starting
 * and binding the service. onServiceConnected gives the service a reply Messenger, and
 * MessengerHandler turns the service's success or error message into finishDownload.
 * finishDownload stops the timer and, 200 ms later, sets SUCCEED or FAILED, which calls the
 * ExportResultListener, and then dismisses the sheet.
 */
package com.garlanex.components.preview;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.UriUtils;
import com.common.base.template.bean.MyProjectModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.data.SaveConstants;
import com.garlanex.components.model.createproject.PDFDownloadURLModel;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.permision.grant.PermissionsResultAction;
import com.garlanex.components.postereditor.share.PDFDownloader;
import com.garlanex.components.util.MainLooper;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpTransformerV5;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.ScreenUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 先保存项目后导出文件
 */
public class SaveDialogAfterSaveProjectFragment extends BottomSheetDialogFragment {
    // UI

    private TextView mTitleView;
    private TextView mTitleDescView;
    private ImageView mStateIconView;
    private TextView mProgressPercentView;
    private TextView mProgressDescView;
    private TextView mCancelDownload;
    private TextView mBackActionView;
    private TextView mContinueEditView;

    /**
     * Sent to the service as the "data" extra. If it is null when permission is granted, the sheet
     * just dismisses and the listener is never called.
     */
    private MyProjectModel mData;
    /**
     * Current UI state. DOWNLOADING is also what onStart and the retry button check before
     * starting an export.
     */
    private State mState;

    /**
     * Non-null from startDownload until finishDownload or onDetach. finishDownload does nothing
     * while it is null, so only the first finish after a start takes effect.
     */
    private Timer mDownloadingTimer;
    /**
     * The percentage shown to the user comes only from the timer task, not from the service. The
     * task changes it only inside a runnable posted through MainLooper.
     */
    private double mDownloadingProgress;
    /**
     * The continuation run after the save step. startDownload clears it again once it runs with
     * true, so after that only the timer guards against a second start.
     */
    private FinishHandler mSaveFinishHandler;

    private PDFDownloader mPdfDownloader;

    // 记录以什么方式导出的
    private ExportTypeItemView.ExportType mExportType;

    // binder
    private boolean mIsBind = false;
    /**
     * Sent to the service as msg.replyTo so the service can post results back. Its Handler uses
     * the looper of the thread that constructs the fragment.
     */
    private Messenger mClientMessenger = new Messenger(new MessengerHandler(this));
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This message registers mClientMessenger with the service. Replies arrive in
            // MessengerHandler.
            mIsBind = true;
            Messenger messenger = new Messenger(service);
            Message msg = Message.obtain(null, SaveConstants.MSG_CLIENT_MESSENGER);
            msg.replyTo = mClientMessenger;
            try {
                messenger.send(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsBind = false;
        }
    };
    /**
     * Receives exportFinish from setupUIByState: true with the saved file path on success, or
     * false with null on failure, cancel or permission denial.
     */
    private ExportResultListener importResultListener;

    /**
     * The project, export type and listener are kept only in fields, and the arguments bundle
     * stays empty, so none of them go into the saved instance state.
     */
    public static SaveDialogAfterSaveProjectFragment newInstance(MyProjectModel data , ExportTypeItemView.ExportType exportType ,ExportResultListener listener) {
        SaveDialogAfterSaveProjectFragment fragment = new SaveDialogAfterSaveProjectFragment();
        fragment.mExportType = exportType;
        fragment.mData = data;
        fragment.importResultListener = listener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_export_bottom_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(0xFFFFFFFF);
        float r = ScreenUtil.dpToPx(12);
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two top corners are rounded by 12 dp.
        myGrad.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        view.setBackground(myGrad);

        mTitleView = view.findViewById(R.id.title);
        mTitleDescView = view.findViewById(R.id.text_titile_des);
        mStateIconView = view.findViewById(R.id.image);
        mProgressPercentView = view.findViewById(R.id.progress);
        mProgressDescView = view.findViewById(R.id.progress1);
        mCancelDownload = view.findViewById(R.id.cancel_action);
        mBackActionView = view.findViewById(R.id.back);
        mContinueEditView = view.findViewById(R.id.continue_edit);

        GradientDrawable cancelDrawable = new GradientDrawable();
        cancelDrawable.setColor(Color.parseColor("#EEF1F4"));
        cancelDrawable.setCornerRadius(ScreenUtil.dpToPx(22));
        mCancelDownload.setBackground(cancelDrawable);

        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setColor(Color.parseColor("#187CEA"));
        backDrawable.setCornerRadius(ScreenUtil.dpToPx(22));
        mBackActionView.setBackground(backDrawable);

        bindEvents();
        // Entering DOWNLOADING here, before onStart, is what makes onStart begin the export the
        // first time the sheet is shown.
        setupUIByState(mState = State.DOWNLOADING, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet container is made transparent so the rounded white background set on the
        // content view shows at the top corners.
        View bottomSheet = getDialog().getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // onStart runs on each return to the foreground. The in-flight guard in
        // startDownload keeps this from starting the export again.
        if (mState == State.DOWNLOADING) startDownload();
    }

    private void bindEvents() {
        // Unbinding first means no later service reply reaches MessengerHandler. Stopping the
        // service ends the work, and finishDownload(false) then reports failure and dismisses.
        mCancelDownload.setOnClickListener(v -> {
            unbindService();
            getActivity().stopService(new Intent(getActivity(), SavePosterImageService.class));
            finishDownload(false, null);
        });

        mContinueEditView.setOnClickListener(v -> {

        });

        // Acts only in FAILED. It resets the view to DOWNLOADING and starts again, which passes
        // the guard in startDownload because finishDownload has already cleared the timer.
        mBackActionView.setOnClickListener(v -> {
            if (mState == State.FAILED) {
                setupUIByState(mState = State.DOWNLOADING, null);
                startDownload();
            }

        });
    }

    /**
     * Returns without touching the views or the listener once the fragment has no context, for
     * example if it detached during finishDownload's 200 ms delay.
     */
    private void setupUIByState(State state, String message) {
        if (getContext() == null) {
            return;
        }

        mState = state;

        // In DOWNLOADING only the progress texts and the cancel button are visible. In SUCCEED and
        // FAILED, the description, retry and continue views take their place.
        mTitleDescView.setVisibility(state == State.DOWNLOADING ? View.GONE : View.VISIBLE);
        mBackActionView.setVisibility(state == State.DOWNLOADING ? View.GONE : View.VISIBLE);
        mContinueEditView.setVisibility(state == State.DOWNLOADING ? View.GONE : View.VISIBLE);

        mProgressPercentView.setVisibility(state == State.DOWNLOADING ? View.VISIBLE : View.GONE);
        mProgressDescView.setVisibility(state == State.DOWNLOADING ? View.VISIBLE : View.GONE);

        mCancelDownload.setVisibility(state == State.DOWNLOADING ? View.VISIBLE : View.GONE);

        if (state == State.DOWNLOADING) {
            mTitleView.setText("正在为您导出作品");
            mStateIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_share_export));
        } else if (state == State.SUCCEED) {
            // Success only forwards the path to the listener. The sheet is dismissed right after,
            // so no success text is set.
            importResultListener.exportFinish(true,message);
        } else if (state == State.FAILED) {
            importResultListener.exportFinish(false,message);
            mTitleView.setText("作品导出失败");
            mTitleDescView.setText("作品导出失败了，请重新导出");
            mStateIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_share_unsuccess));
            mBackActionView.setText("重新导出");
        }
    }

    /**
     * Resets the tracking timer on every call, even when an export is already in flight; a
     * non-null mSaveFinishHandler or a running timer means a run is still in flight,
     * so a second call returns without starting a second timer or service.
     */
    private void startDownload() {
        PathAndPerformanceTrack.getInstance().initTime();
        if (mSaveFinishHandler != null || mDownloadingTimer != null) {
            return;
        }
        mProgressPercentView.setText("0%");
        // 开启进度
        mDownloadingTimer = new Timer();
        mDownloadingProgress = 0;
        TimerTask downloadingTimerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the update is posted to the UI
                // thread before it touches the field and the label.
                MainLooper.runOnUiThread(()->{
                    // Each 100 ms tick adds 1 below 60, 0.5 below 90 and 0.1 below 99. So 60%
                    // arrives after 6 s, 90% after 6 s more, and 99% after about 9 s more. After
                    // that the value stops changing and the label holds at 99% until
                    // finishDownload writes 100%.
                    if (mDownloadingProgress < 60) {
                        mDownloadingProgress += 1;
                    } else if (mDownloadingProgress < 90) {
                        mDownloadingProgress += 0.5;
                    } else if (mDownloadingProgress < 99) {
                        mDownloadingProgress += 0.1;
                    }
                    mProgressPercentView.setText(String.format("%d%%", (int) Math.floor(mDownloadingProgress)));
                });
            }
        };
        // First tick after 100 ms, then one every 100 ms.
        mDownloadingTimer.schedule(downloadingTimerTask, 100, 100);

        // A false status would switch the view to FAILED and leave the handler set. True clears it
        // and chooses the output: GIF_HIGH and GIF go to the GIF path, and every other type goes
        // to the HD image.
        mSaveFinishHandler = (status) -> {
                if (!status) {
                    setupUIByState(State.FAILED, null);
                    return;
                }
                mSaveFinishHandler = null;
                if (mExportType == ExportTypeItemView.ExportType.GIF_HIGH) {
                    saveHighGif();
                } else if (mExportType == ExportTypeItemView.ExportType.GIF) {
                    saveGif();
                } else {
                    saveHDPosterImage();
                }
        };
        // Invoked at once with true, so the save step is treated as already done and the export
        // goes straight to the GIF of a GIF type, or else to the HD image.
        mSaveFinishHandler.finishedWithStatus(true);
    }

    private void saveGif() {
        // Uses the same 720×1280 size as saveHighGif; only the high-quality flag passed to
        // startSaveGifActivity differs.
        int width = 720;
        int height = 1280;
        startSaveGifActivity(width, height, false);
    }


    private void saveHighGif() {
        int width = 720;
        int height = 1280;
        startSaveGifActivity(width, height, true);
    }

    /**
     * Reached from the service reply, the cancel button or a permission denial. A null timer means
     * the run is already finished or the fragment has detached, so repeated calls are ignored.
     */
    private void finishDownload(boolean succ, String message) {
        if (mDownloadingTimer == null) {
            return;
        }
        mDownloadingTimer.cancel();
        mDownloadingTimer = null;

        if (succ) {
            mProgressPercentView.setText(String.format("%d%%", 100));
        }

        // The Handler uses the calling thread's looper. On success the 100% label stays visible
        // for 200 ms before the state change and the dismissal.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            setupUIByState(succ ? State.SUCCEED : State.FAILED,message);
            dismissAllowingStateLoss();
        }, 200);
    }

    /**
     * Uses 720×1280 with save_jpg true, which sends save_local false to the service.
     */
    private void saveMobilePosterImage() {
        int width = 720;
        int height = 1280;
        startSaveActivity(width, height, true);
    }

    private void saveHDPosterImage() {
        // Keeps the same 9:16 ratio as 720×1280 (4725/8400 = 720/1280 = 0.5625), about 6.56 times
        // each side. save_jpg false turns into save_local true.
        int width = 4725;
        int height = 8400;
        startSaveActivity(width, height, false);
    }

    private void startSaveActivity(int width, int height, boolean save_jpg) {
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The Activity is captured before the request, and the asynchronous grant callback later
        // uses it to start and bind the service.
        Activity context = getActivity();
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, mPermissionList, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (mData == null) {
                    dismissAllowingStateLoss();
                    return;
                }
                Intent intent = new Intent(getActivity(), SavePosterImageService.class);
                intent.putExtra("data", mData);
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                intent.putExtra("save_jpg", save_jpg);
                // save_local is always the inverse of save_jpg, so exactly one of the two flags is
                // true for each image export.
                intent.putExtra("save_local", !save_jpg);
                context.startService(intent);
                // The service is both started and bound. A started service keeps running after
                // unbindService, which is why cancel also calls stopService.
                context.bindService(intent, mConnection, Service.BIND_AUTO_CREATE);
                // Set immediately so unbindService works even before onServiceConnected has fired.
                mIsBind = true;
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.showFailMessage("保存失败！因为没有读写SD卡权限\n请在系统权限设置中找到MAKA开启存储权限");
                // A denial ends the run through finishDownload, which reports false to the
                // listener and dismisses.
                finishDownload(false, null);
            }
        });
    }

    private void startSaveGifActivity(int width, int height, boolean save_gif_high) {
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Activity context = getActivity();
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, mPermissionList, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (mData == null) {
                    dismissAllowingStateLoss();
                    return;
                }
                Intent intent = new Intent(getActivity(), SavePosterImageService.class);
                intent.putExtra("data", mData);
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                // GIF exports send extra_save_gif as true plus the quality flag, and neither
                // save_jpg nor save_local.
                intent.putExtra("extra_save_gif", true);
                intent.putExtra("extra_save_gif_high", save_gif_high);
                context.startService(intent);
                context.bindService(intent, mConnection, Service.BIND_AUTO_CREATE);
                mIsBind = true;
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.showFailMessage("保存失败！因为没有读写SD卡权限\n请在系统权限设置中找到MAKA开启存储权限");
                finishDownload(false, null);
            }
        });
    }

    /**
     * 下载PDF
     *
     * @param hasCymkBleed 出血
     */
    private void downloadAndSavePDF(int width, int height, boolean hasCymkBleed) {
        // Reads mData without a null check, so mData must be set before this is called.
        final String projectId = mData.getWorkId();
        final String title = mData.getTitle();
        final Context ctx = getContext();
        // The request runs on the IO scheduler and the observer runs on the main thread, so
        // finishDownload and the downloader are driven from the UI thread.
        MakaApplicationLike.getHttpApi().getPDFDownloadURL(projectId, width, height, hasCymkBleed).compose(new HttpTransformerV5<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PDFDownloadURLModel>() {
                    @Override
                    public void subscribe(Disposable d) {

                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void error(Throwable e) {
                        finishDownload(false, null);
                    }

                    @Override
                    public void next(PDFDownloadURLModel pdfDownloadURLModel) {
                        // A null model or URL ends the run as failed. Only a usable URL starts
                        // PDFDownloader with the project title.
                        if (pdfDownloadURLModel != null && pdfDownloadURLModel.getUrl() != null) {
                            String url = pdfDownloadURLModel.getUrl();
                            mPdfDownloader = new PDFDownloader(pdfDownloadURLModel.getUrl(), title, getContext());
                            // On success, the callback's message is passed to shareFile as the
                            // local file path. A failed download triggers nothing here.
                            mPdfDownloader.setCallback((succ, message) -> {
                                if (succ) {
                                    shareFile(ctx, message);
                                }
                            });
                            mPdfDownloader.download();
                        } else {
                            finishDownload(false, null);
                        }
                    }
                });
    }

    private void unbindService() {
        // mIsBind prevents unbinding a connection that is not bound. It is cleared here and in
        // onServiceDisconnected.
        if (mIsBind) {
            getActivity().unbindService(mConnection);
            mIsBind = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Clearing the timer here also turns any later finishDownload call into a no-op.
        if (mDownloadingTimer != null) {
            mDownloadingTimer.cancel();
            mDownloadingTimer = null;
        }

        if (mPdfDownloader != null) {
            mPdfDownloader.cancel();
            mPdfDownloader = null;
        }

        super.onDetach();

        unbindService();
    }

    /**
     * Reaches the fragment through a weak reference, and drops each message once the fragment is
     * gone.
     */
    private class MessengerHandler extends Handler {
        // 弱引用持有 Fragment
        private WeakReference<SaveDialogAfterSaveProjectFragment> mHandlerRefrence;

        public MessengerHandler(SaveDialogAfterSaveProjectFragment fragment) {
            mHandlerRefrence = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SaveDialogAfterSaveProjectFragment fragment = mHandlerRefrence.get();
            if (fragment == null) {
                return;
            }

            // Success carries the file path under "png_absolute_path"; the dialog message is
            // ignored. Both result cases unbind first, so no second result is received over this
            // connection.
            switch (msg.what) {
                case SaveConstants.MSG_SHOW_DIALOG:
                    break;
                case SaveConstants.MSG_SAVE_IMAGE_SUCCESS:
                    // 保存图片
                    fragment.unbindService();
                    String path = msg.getData().getString("png_absolute_path");
                    Log.d("TAG", "handleMessage: "+path);
                    // Both outcomes log the same "dev_editor_export" event, and the error case
                    // adds a reason text. Timing is measured from the initTime call in
                    // startDownload.
                    PathAndPerformanceTrack.getInstance().track("dev_editor_export", System.currentTimeMillis(), "");
                    fragment.finishDownload(true,path);
                    break;
                case SaveConstants.MSG_SAVE_IMAGE_ERROR:
                    fragment.unbindService();
                    PathAndPerformanceTrack.getInstance().track("dev_editor_export", System.currentTimeMillis(), "导出图片失败");
                    fragment.finishDownload(false,null);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * DOWNLOADING covers the whole run, including the permission request and the service work.
     */
    private enum State {
        DOWNLOADING,
        SUCCEED,
        FAILED
    }

    public interface ExportResultListener {
        /**
         * @param path 导出成功返回jpg路径，gif路径
         */
        void exportFinish(boolean success,String path);
    }

    /**
     * Called exactly once per startDownload, right after it is assigned.
     */
    private interface FinishHandler {
        void finishedWithStatus(boolean status);
    }


    /**
     * 分享文件
     * @param filePath 文件路径
     */
    public void shareFile(Context context, String filePath) {
        // Nothing is shared for a null context, an empty path or a file that does not exist.
        if (context == null || StringUtil.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent();
        //设置分享行为
        intent.setAction(Intent.ACTION_SEND);
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // The MIME type is fixed to PDF whatever the file is, and the Uri comes from
        // UriUtils.file2Uri.
        Uri uri = getFileContentUri(context, file);
        //设置分享内容的类型
        intent.setType("application/pdf");
        //添加分享内容
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            //创建分享的Dialog
            context.startActivity(Intent.createChooser(intent, file.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static Uri getFileContentUri(Context context, File file) {
        return UriUtils.file2Uri(file);
    }
}
