/*
 * Runs an image cutout screen that offers a manual, stroke-driven mode and an automatic mode,
 * switched by a radio group. On creation the picked image is downscaled into a cache PNG whose
 * path replaces srcPath, and all later decoding reads that copy. In manual mode the user draws
 * foreground and background strokes on the GrabCutView, and the presenter turns the strokes plus
 * the region rectangle into a cut that comes back through setGrapCutResult. That cut opens a
 * preview screen, and accepting it loads the cut back into the drawing view for further passes.
 * Confirm either returns a path or URL to the calling activity or saves the chosen result locally.
 */
package com.garlanex.opencut.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.garlanex.opencut.R;
import com.garlanex.opencut.bean.Dot;
import com.garlanex.opencut.dialog.DialogGiveUp;
import com.garlanex.opencut.dialog.DialogGrabHelp;
import com.garlanex.opencut.dialog.DialogSave;
import com.garlanex.opencut.utils.BitmapUtils;
import com.garlanex.opencut.view.BottomSelectorItemView;
import com.garlanex.opencut.view.GrabCutView;

import java.util.List;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Rect;

/**
 * Description: 快速抠图
 */
public class GrabCutActivity extends AppCompatActivity implements GrabCutPresenter.IView {

    private static final String TAG = "CutoutActivity";
    /**
     * Intent keys shared by start and startForResult and read back in initCompress.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_IS_FROM_EDITOR = "extra_is_from_editor";

    /**
     * Request code for the preview screen, matched in onActivityResult to reload the accepted cut.
     */
    private static final int REQUEST_CODE_RESULT = 1001;

    private ImageView ivBg;
    private GrabCutView ivImage;
    private BottomSelectorItemView tvForeground;
    private BottomSelectorItemView tvBackground;
    private SeekBar seekBar;
    private TextView tvNumber;
    private LinearLayout lyGrabCut;
    private FrameLayout lyIntelligenceCut;
    private RadioGroup radioGroup;
    private FrameLayout flMain;
    private ImageView ivIntelligenceCut;
    /**
     * Cache path of the latest manual cut, written in setGrapCutResult and read on confirm and
     * after the preview returns.
     */
    private String result_opencv;
    /**
     * URL of the automatic cut, set only by setIntelligenceResult, so it stays null until that
     * callback arrives.
     */
    private String result_intell;
    private RadioButton radio_manual;
    private ImageView ivImageEnlarge;
    private String srcPath;
    /**
     * Set once an automatic cut has been requested; together with isIntelligenceSuccess it decides
     * whether selecting the second tab requests again.
     */
    private boolean isOpenIntelligenceMatting;
    private boolean isFormEditor = false;
    private boolean isIntelligenceSuccess = false;

    public static void start(Context context, String srcPath) {
        Intent intent = new Intent(context, GrabCutActivity.class);
        intent.putExtra(EXTRA_URL, srcPath);
        context.startActivity(intent);
    }

    /**
     * 启动 from editor 编辑抠图模块
     */
    public static void startForResult(Activity context, String srcPath, int requestCode) {
        Intent intent = new Intent(context, GrabCutActivity.class);
        intent.putExtra(EXTRA_URL, srcPath);
        intent.putExtra(EXTRA_IS_FROM_EDITOR, true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Created at field initialisation with this activity as its view, so callbacks can arrive any
     * time after creation until destroy() in onDestroy.
     */
    private GrabCutPresenter presenter = new GrabCutPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initCompress sets srcPath and isFormEditor before initView uses
        // isFormEditor for the confirm label, and initView must assign flMain before initData
        // attaches its layout listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencut_activity_cutout);
        initStatusBar();
        initOpenCV();
        initCompress();
        initView();
        initData();
    }

    private void initStatusBar() {
        // Sizes a placeholder view to the status bar height so content under the transparent bar
        // is not overlapped.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        View viewStatusBar = findViewById(R.id.view_status_bar);
        ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewStatusBar.setLayoutParams(layoutParams);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.transparentStatusBar(this);
    }

    /**
     * 大图片压缩
     */
    private void initCompress() {
        srcPath = getIntent().getStringExtra(EXTRA_URL);
        //从编辑器过来的
        isFormEditor = getIntent().getBooleanExtra(EXTRA_IS_FROM_EDITOR, false);
        Log.d(TAG, "initCompress: srcPath=" + srcPath);
        Bitmap bitmap;
        // A bounds-only decode fills outWidth without allocating pixels, which lets the sample
        // size be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //只读边,不读内容
        BitmapFactory.decodeFile(srcPath, options);
        int size = 1000;
        int width = options.outWidth;
        if (width > size) {
            // Integer maths gives an even sample size of at least 2 for any width above 1000: 1500
            // gives (1+1)/2*2 = 2, 2000 gives (2+1)/2*2 = 2, and 3000 gives (3+1)/2*2 = 4. The
            // decoder then reads every scale-th pixel in each direction.
            int scale = (width / size + 1) / 2 * 2;
            options.inSampleSize = scale;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(srcPath, options);
            Log.d(TAG, "onGlobalLayout: options.inSampleSize=" + options.inSampleSize);
        } else {
            // Images 1000 pixels wide or narrower, or ones whose bounds decode reported no width,
            // are decoded at full size.
            bitmap = BitmapFactory.decodeFile(srcPath);
        }
        // srcPath now points at this cache copy, so the reset action, initData and both cut modes
        // all work on the downscaled image, not the original file.
        srcPath = BitmapUtils.bitmap2Path(bitmap, getCacheDir().getAbsolutePath() + "/grab_cut_tmp_" + System.currentTimeMillis() + ".png");
        Log.d(TAG, "initCompress: srcPath=" + srcPath);
    }

    private void initOpenCV() {
        boolean debug = OpenCVLoader.initDebug();
        if (debug) {
            Log.d(TAG, "onCreate: OpenCV 初始化成功");
        } else {
            Log.e(TAG, "onCreate: OpenCV 初始化失败");
        }
        // The help dialog appears automatically only on the first launch; the flag is written
        // false before showing so later launches skip it.
        boolean isShowHelp = SPUtils.getInstance().getBoolean("isShowHelp", true);
        if (isShowHelp) {
            SPUtils.getInstance().put("isShowHelp", false);
            DialogGrabHelp.newInstance().show(getSupportFragmentManager(), "DialogGrabHelp");
        }
    }

    private void initData() {
        // Loading waits for the first layout pass, when the views have their sizes.
        flMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                ivImage.setImageBitmap(bitmap);
                ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
                Bitmap srcBitmap = ivImage.getSrcBitmap();
                // The backdrop is sized to the view's source bitmap, not to the decoded file, so
                // it matches whatever size the GrabCutView keeps.
                layoutParams.width = srcBitmap.getWidth();
                layoutParams.height = srcBitmap.getHeight();
                ivBg.setLayoutParams(layoutParams);
                // Removing the listener makes this load run once; without it every later layout
                // pass would decode and reset the image again.
                flMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initView() {
        ivImageEnlarge = findViewById(R.id.iv_image_enlarge);
        ivBg = findViewById(R.id.iv_bg);
        ivImage = findViewById(R.id.iv_image);
        ivImage.setOnMoveListener(new GrabCutView.OnMoveListener() {
            @Override
            public void move(Bitmap bitmap, boolean isLeft) {
                // The magnifier is moved to the side named by isLeft; a null bitmap clears it and
                // drops its white backing so nothing shows.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivImageEnlarge.getLayoutParams();
                if (isLeft) {
                    params.gravity = Gravity.LEFT;
                } else {
                    params.gravity = Gravity.RIGHT;
                }
                ivImageEnlarge.setLayoutParams(params);
                if (bitmap != null) {
                    ivImageEnlarge.setBackgroundColor(Color.WHITE);
                } else {
                    ivImageEnlarge.setBackgroundColor(Color.TRANSPARENT);
                }
                ivImageEnlarge.setImageBitmap(bitmap);
            }
        });
        tvForeground = findViewById(R.id.view_foreground);
        tvBackground = findViewById(R.id.view_background);
        // Foreground starts as the selected brush (blue) and background as unselected, matching
        // the blue seek bar style set when foreground is chosen.
        tvForeground.setStatus(BottomSelectorItemView.Type.NORMAL_1);
        tvForeground.setStatus(BottomSelectorItemView.Type.BLUE);
        tvBackground.setStatus(BottomSelectorItemView.Type.NORMAL_2);
        tvNumber = findViewById(R.id.tv_number);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 设置进度值
                tvNumber.setText(String.valueOf(progress));
                // The slider value is used directly as the brush radius and shown as the number
                // label.
                ivImage.setRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        lyGrabCut = findViewById(R.id.ly_grab_cut);
        lyIntelligenceCut = findViewById(R.id.ly_intelligence_cut);
        radioGroup = findViewById(R.id.radio_group);
        radioGroup.check(R.id.radio1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    lyGrabCut.setVisibility(View.VISIBLE);
                    lyIntelligenceCut.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio2) {
                    // An automatic cut is requested again only if none was requested yet or the
                    // last one did not succeed; setIntelligenceError leaves the success flag
                    // false, so a later switch to this tab retries.
                    if (isOpenIntelligenceMatting && isIntelligenceSuccess) {
                        Log.d(TAG, "onCheckedChanged: 智能扣过一次，不需要重复");
                    } else {
                        isOpenIntelligenceMatting = true;
                        // The third argument is true only when the screen was not opened from the
                        // editor.
                        presenter.grabCutIntelligence(GrabCutActivity.this, srcPath,!isFormEditor);
                    }
                    lyGrabCut.setVisibility(View.GONE);
                    lyIntelligenceCut.setVisibility(View.VISIBLE);
                }
            }
        });
        flMain = findViewById(R.id.fl_main);
        ivIntelligenceCut = findViewById(R.id.iv_intelligence_cut);
        radio_manual = findViewById(R.id.radio1);
        ImageView ivHelp = findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogGrabHelp.newInstance().show(getSupportFragmentManager(), "DialogGrabHelp");
            }
        });

        TextView tvConfirm = findViewById(R.id.tv_confirm);
        // The confirm label depends on whether a result is returned to the editor or saved
        // locally.
        tvConfirm.setText(isFormEditor ? "使用" : "下载");
    }

    public void onClick(View view) {
        RectF roiRect = ivImage.getRoiRect();
        // Converts the float region to an OpenCV Rect of x, y, width, height by truncating each
        // edge: left 10.7, top 20.2, right 110.9, bottom 220.5 gives (10, 20, 100, 200). Only the
        // interactive branch uses it.
        Rect rect = new Rect((int) roiRect.left, (int) roiRect.top, (int) roiRect.right - (int) roiRect.left, (int) roiRect.bottom - (int) roiRect.top);
        int id = view.getId();
        if (id == R.id.tv_reset) {
            // Reset re-decodes the cache copy, dropping any earlier manual cuts loaded into the
            // view.
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            ivImage.setImageBitmap(bitmap);
            ivImage.reset();
        } else if (id == R.id.tv_back) {
            clickBack();
        } else if (id == R.id.tv_confirm) {
            // When opened from the editor, a manual result goes back under the key "path" and an
            // automatic one under "url"; the value may be null if that mode produced nothing yet.
            if (isFormEditor) {
                Intent resultIntent = new Intent();
                if (radio_manual.isChecked()) {
                    resultIntent.putExtra("path", result_opencv);
                } else {
                    resultIntent.putExtra("url", result_intell);
                }
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                String finalResult = radio_manual.isChecked() ? result_opencv : result_intell;
                if (radio_manual.isChecked()) {
                    // Manual results are saved at once, while the automatic result first needs the
                    // user to accept a save dialog.
                    presenter.saveToLocal(this, finalResult, true);
                } else {
                    DialogSave.newInstance(1).setOnPositiveClickListener(() -> {
                        presenter.saveToLocal(this, finalResult, false);
                    }).showNow(getSupportFragmentManager(), "DialogSave");
                }
            }
        } else if (id == R.id.view_foreground) {
            tvForeground.setStatus(BottomSelectorItemView.Type.BLUE);
            tvBackground.setStatus(BottomSelectorItemView.Type.NORMAL_2);
            // The current progress drawable bounds are carried over to the new drawable, which
            // otherwise would have empty bounds and would not draw until the seek bar lays out
            // again.
            android.graphics.Rect bounds = seekBar.getProgressDrawable().getBounds();
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.opencut_sb_style_blue));
            seekBar.getProgressDrawable().setBounds(bounds);
            ivImage.setDrawType(GrabCutView.DrawType.FORE);
        } else if (id == R.id.view_background) {
            tvForeground.setStatus(BottomSelectorItemView.Type.NORMAL_1);
            tvBackground.setStatus(BottomSelectorItemView.Type.RED);
            android.graphics.Rect bounds = seekBar.getProgressDrawable().getBounds();
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.opencut_sb_style_red));
            seekBar.getProgressDrawable().setBounds(bounds);
            ivImage.setDrawType(GrabCutView.DrawType.BACK);
        } else if (id == R.id.tv_interactive) {
            List<Dot> fgdPointList = ivImage.getFgdPointList();
            List<Dot> bgdPointList = ivImage.getBgdPointList();
            // An interactive cut needs at least one foreground and one background stroke; if
            // either list is empty a toast is shown and no request is made.
            if (fgdPointList.size() == 0) {
                ToastUtils.showShort("还未画蓝线");
                return;
            }
            if (bgdPointList.size() == 0) {
                ToastUtils.showShort("还未画红线");
                return;
            }
            presenter.grabCutInteractive(this,ivImage.getSrcBitmap(),rect,fgdPointList,bgdPointList);
        }
    }

    private void clickBack() {
        DialogGiveUp dialogGiveUp = DialogGiveUp.newInstance();
        dialogGiveUp.setOnSelectedListener(() -> {
            finish();
        });
        dialogGiveUp.show(getSupportFragmentManager(),"DialogGiveUp");
    }

    @Override
    public void setGrapCutResult(Bitmap bitmap) {
        String parent = getCacheDir().getAbsolutePath();
        String subPath = "/grab_cut_" + System.currentTimeMillis() + ".png";
        result_opencv = parent + subPath;
        BitmapUtils.bitmap2Path(bitmap, result_opencv);
        GrabCutPreviewActivity.startForResult(GrabCutActivity.this, result_opencv, REQUEST_CODE_RESULT);
    }

    @Override
    public void setIntelligenceResult(String url) {
        // Marks success before loading, so returning to this tab later shows the existing image
        // without a new request.
        isIntelligenceSuccess = true;
        result_intell = url;
        Glide.with(this).load(result_intell).into(ivIntelligenceCut);
    }

    @Override
    public void setIntelligenceError() {
        // Checking the manual button fires the radio group listener, which switches the visible
        // panel back to manual mode.
        radio_manual.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted preview reloads the cut; the view is reset first, then given the cut so
        // the next strokes refine it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_RESULT) {
                Bitmap bitmap = BitmapFactory.decodeFile(result_opencv);
                ivImage.reset();
                ivImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the give-up dialog, so leaving always needs confirmation.
        clickBack();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes tearing down.
        presenter.destroy();
        super.onDestroy();
    }
}
