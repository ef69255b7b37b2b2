/*
 * Base activity that sets up a screen along one of two paths. The plain path in onCreate(Bundle)
 * uses the content from getLayoutId and then runs init. The deprecated onCreate overloads wrap the
 * content in an inflated framework view that can hold a navigation bar, a load-failure view, an
 * empty-data view and a progress overlay. Lifecycle callbacks forward this activity to TaskQueue.
 * A reused RemindAlertDialog routes its button clicks back through onRemindItemClick to
 * overridable hooks, and the REMIND_EXCEPTION type restarts the app. getResources replaces any
 * non-1 font scale with a default Configuration.
 */
package com.garlanex.components.base;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.myproject.TaskQueue;
import com.garlanex.components.util.presenter.BasePresenter;
import com.garlanex.components.util.remind.RemindAlertDialog;
import com.garlanex.components.util.system.OnUnCaughtExceptionListener;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.util.view.MakaFrameWork;
import com.garlanex.components.util.view.NavigationBarView;

import maka.conponents.base.statusbar.StatusbarUtil;

public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener,
        RemindAlertDialog.OnClickListener,
        OnUnCaughtExceptionListener, RemindAlertDialog.OnKeyListener {

    /**
     * Set through setOnErrorReLoadListener and called by onReLoadDataFromNetwork after the failure
     * view is tapped; it may stay null.
     */
    private OnErrorReLoadListener mOnErrorReLoadListener;
    public static final String TAG = "BaseActivity";
    /**
     * Dialog type for the crash notice; onRemindItemClick and onKey compare against it to trigger
     * a restart.
     */
    public static final int REMIND_EXCEPTION = -100;

    /** 顶部的title条 */
    protected NavigationBarView mBarView = null;
    /** frameWap 基准view */
    protected MakaFrameWork mMakaFrameWork = null;
    /** 不带导航条界面显示区域 */
    protected View mShowView = null;
    /** 显示错误的文本 */
    protected TextView mDataFailTextView = null;
    /** 显示错误的view容器 */
    protected FrameLayout mDataFailFrameLayout = null;
    /** 显示数据为空的view容器 */
    protected View mLoadDataNullView = null;
    /** 进度条容器 */
    protected FrameLayout mProgress = null;
    /** 提示框 */
    protected RemindAlertDialog mRemindAlertDialog;
    /** 判断是否属于顶层页面 */
    private boolean mIsTopActivity = false;
    /** 是否产生崩溃 */
    private boolean mIsException = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs before any content view is set, even when the layout id check below then
        // returns early.
        doSomethingBeforeContentView();
        // With a non-positive id nothing below runs here: no content view, no ButterKnife binding
        // and no init, so TaskQueue registration, initView and initData are left to the deprecated
        // onCreate overloads.
        if (getLayoutId() <= 0) {
            return;
        }

        initActivityComponent();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is set.
        ButterKnife.bind(this);

        init(getLayoutId());
    }

     protected void doSomethingBeforeContentView() { }

    private void initActivityComponent() {

    }

    /**
     * 状态栏字体颜色是否为白色
     *
     */
    protected boolean statusBarWhiteFront() {
        return false;
    }

    /**
     * The order is status bar, remind position, exception listener hook, initInjector, initView,
     * initData, and TaskQueue registration last; layoutId is not read here.
     */
    private void init(int layoutId) {

       // StatusbarUtil.lightMode(this, true) is applied only when the subclass keeps the default
       // false, meaning no white status bar text.
       if(!statusBarWhiteFront()){
           StatusbarUtil.INSTANCE.lightMode(this, true);

       }

        // mDataFailTextView is assigned only in initFramework, so on the plain onCreate path it is
        // normally null and this step does nothing.
        setRemindLocation();
        addUnCaughtExceptionListener();
        initInjector();
        initView();
        initData();
        TaskQueue.TASK_QUEUE.onCreate(this);
        
    }

    /**
     * 初始化布局
     */
    protected void initView() {}

    /** 在initview 和 initdata之前加载  */
    protected void initInjector() {
    }

    protected void initData() {
    }



    /**
     * 设置提醒框的位置
     */
    private void setRemindLocation() {
        // The text sits at 39% of the screen height minus two 44dp bars. For example, a 2000px
        // screen gives 780, and if dipToPx(44) is 132 the top margin is 780 - 264 = 516.
        int height = (int) (ScreenUtil.getHeightPixels() * 0.39);
        if(mDataFailTextView != null){
            // The cast requires the text view's parent to be a FrameLayout; any other parent would
            // throw a ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDataFailTextView.getLayoutParams();
            params.topMargin = height - SystemUtil.dipToPx(44.0F) * 2;
            mDataFailTextView.setLayoutParams(params);
        }
    }

    /**
     * 判断是否为顶层页面
     *
     */
    public boolean isTopActivity() {
        return mIsTopActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Lg.d(TAG, "on resume = " + this.getClass().getName());
        // mIsTopActivity is true only between onResume and onPause; dispatchException uses it to
        // pick which exception path runs.
        mIsTopActivity = true;
        TaskQueue.TASK_QUEUE.resumeAllTask(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Lg.d(TAG, "on pause = " + this.getClass().getName());
        mIsTopActivity = false;
        TaskQueue.TASK_QUEUE.pauseAllTask(this);
        if (mRemindAlertDialog != null) {
            // The shared dialog is closed on pause, and showRemindBox reuses the same instance
            // later.
            mRemindAlertDialog.close();
        }
    }

    /**
     * 按键监听 获取到点击的按钮
     * @param view 点击按钮
     */
    @Override
    public void onClick(View view) {
        // Navigation bar clicks are matched by identity against the bar's child views; the
        // failure-view check at the end runs whether or not a bar exists.
        if (mBarView != null) {
            if (mBarView.getRightView() == view) {
                onRightButtonClick(view);
            }
            else if (mBarView.getLeftView() == view) {
                onLeftButtonClick(view);
            }
            else if (mBarView.getTitleLeftButton() == view || mBarView.getTitleRightButton() == view) {
                if (mBarView.getTitleLeftButton() == view) {
                    // The two title buttons act as a two-way toggle whose "Top" views mark the
                    // selected side. Tapping the side that is already selected returns early, so
                    // onTopLeftClick runs only on a change.
                    if (mBarView.getTitleLeftButtonTop().getVisibility() == View.VISIBLE) {
                        return;
                    }
                    onTopLeftClick(view);
                    // The indicators are swapped after the hook runs, whatever the hook did.
                    mBarView.getTitleLeftButtonTop().setVisibility(View.VISIBLE);
                    mBarView.getTitleRightButtonTop().setVisibility(View.INVISIBLE);
                } else {
                    if (mBarView.getTitleRightButtonTop().getVisibility() == View.VISIBLE) {
                        return;
                    }
                    onTopRightClick(view);
                    mBarView.getTitleRightButtonTop().setVisibility(View.VISIBLE);
                    mBarView.getTitleLeftButtonTop().setVisibility(View.INVISIBLE);
                }
            }
        }
        // Only the failure container starts a reload; the progress overlay also sends its clicks
        // here but matches nothing.
        if (mDataFailFrameLayout == view) onReLoadDataFromNetwork();
    }

    public void addUnCaughtExceptionListener() {
    }

    public void removeUnCaughtExceptionListener() {
    }

    @Override
    public void dispatchException() {
        // mIsException makes this run at most once per activity instance; later exceptions are
        // ignored.
        if (mIsException) return;
        mIsException = true;
        // A finishing activity only unregisters. A resumed one shows the crash dialog, and any
        // other activity defers to the onActivityNotRootException hook.
        if (isFinishing()) {
            removeUnCaughtExceptionListener();
        }
        else if (isTopActivity()) {
            onInterceptException();
        } else {
            onActivityNotRootException();
        }
    }

    /** 拦截异常 */
    public final boolean onInterceptException() {
        // The dialog is shown only when onExceptions returns false, which is the default. The
        // method itself always returns false.
        if (!onExceptions()) {
            new Thread() {
                @Override
                public void run() {
                    // The visibility check stops a second crash dialog from stacking over one that
                    // is already showing.
                    if (mRemindAlertDialog == null || !mRemindAlertDialog.isShowing()) {
                        // Looper.prepare gives the new thread a message queue, which building a
                        // dialog on it needs. Looper.loop then keeps that thread processing
                        // messages and does not return while the loop runs.
                        Looper.prepare();
                        showRemindBox(new int[]{R.string.maka_i_know}, R.string.maka_program_erro_resume, R.string.maka_toast, REMIND_EXCEPTION);
                        Looper.loop();
                    }
                };
            }.start();
        }
        return false;
    }

    /** 重写该方法以处理异常信息 */
    public boolean onExceptions() {
        return false;
    }

    /** 重写该方法以处理异常信息 */
    public boolean onActivityNotRootException() {
        return false;
    }



    @Deprecated
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, int type, KeyEvent event) {
        // Any key event on a crash-type dialog triggers the same restart as its left button; the
        // result is always false.
        if (type == REMIND_EXCEPTION) {
            onRemindBoxExceptionClick(type);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens here as well as in dispatchException, so both paths end with the
        // listener removed.
        removeUnCaughtExceptionListener();
        TaskQueue.TASK_QUEUE.destroyAllTask(this);
        // clearCalls takes no activity argument, so it acts on the shared OkHttpUtil instance
        // rather than on this activity's calls alone.
        OkHttpUtil.getInstance().clearCalls();

    }

    /**
     * 初始化 布局
     * @param saveInstanceState       savedInstanceState
     * @param layoutId        xml 里面layotid
     */
    @Deprecated
    protected void onCreate(Bundle saveInstanceState, int layoutId) {
        // Uses the framework layout without a navigation bar, so mBarView stays null.
        onCreates(saveInstanceState, layoutId, R.layout.activity_framework_not_with_bar_view);
    }

    @Deprecated
    protected void onCreate(Bundle saveInstanceState, int layoutId, int titleId) {
        String title = "";
        // A negative titleId means no title; the empty string then makes the String overload skip
        // setTitle.
        if(titleId >= 0) {
            title = getString(titleId);
        }
        onCreate(saveInstanceState, layoutId, title, "");
    }

    @Deprecated
    protected void onCreate(Bundle saveInstanceState, int layoutId, int titleId, int rightId) {
        // rightId is tried as a drawable first. If that lookup fails it is read as a string
        // resource and shown as right-hand text; if it succeeds, the bar is built without right
        // text and then given an image button.
        Drawable resource = getRightDrawable(rightId);
        if(resource == null) {
            String title = "";
            if(titleId >= 0) {
                title = getString(titleId);
            }
            onCreate(saveInstanceState, layoutId, title, getString(rightId));
        } else {
            // 设置右边键的样式
            onCreate(saveInstanceState, layoutId, titleId);
            mBarView.setRightImageButton(resource);
        }
    }

    @Deprecated
    protected void onCreate(Bundle saveInstanceState, int layoutId, String title, String right) {

        // After this call mBarView must be non-null; the listener lines below dereference it
        // without a check.
        onCreates(saveInstanceState, layoutId, R.layout.activity_framework_with_bar_view);

        if(title.length() != 0) {
            mBarView.setTitle(title);
        }

        if(right.length() != 0) {
            mBarView.setRightTextView(right);
        }
        mBarView.getLeftView().setOnClickListener(this);
        mBarView.getRightView().setOnClickListener(this);
    }

    @Deprecated
    protected void onCreate(Bundle saveInstanceState, int layoutId, int titleLeft, int titleRight, int rightId) {
        // -1 as titleId gives no centre title. The two segmented title buttons are then labelled
        // and wired to onClick.
        onCreate(saveInstanceState, layoutId, -1, rightId);
        mBarView.setTitleLeftButton(getString(titleLeft));
        mBarView.setTitleRightButton(getString(titleRight));
        mBarView.getTitleLeftButton().setOnClickListener(this);
        mBarView.getTitleRightButton().setOnClickListener(this);
    }

    /**
     * @param frameWrokId  默认使用原有模版 可用于特殊模块定制使用
     */
    private void onCreates(Bundle savedInstanceState, int layoutId, int frameWrokId) {
        // This calls AppCompatActivity.onCreate directly, so the overridable onCreate(Bundle),
        // doSomethingBeforeContentView and the getLayoutId check are all bypassed.
        super.onCreate(savedInstanceState);

        initActivityComponent();
        initFramework(layoutId, frameWrokId);

        // The window feature request has to come before setContentView; the platform rejects it
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mMakaFrameWork);
        ButterKnife.bind(this);

        if(mBarView != null) {
            // With a bar present, the content fills the parent but starts 44dp down so it sits
            // below the bar.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = SystemUtil.dipToPx(44.0F);
            mShowView.setLayoutParams(params);
        }

        init(layoutId);
    }

    /**
     * Each child lookup may return null, depending on which ids the given framework layout
     * contains; later code checks most of them before use.
     */
    private void initFramework(int layoutId, int layoutFrameworkId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        mMakaFrameWork = (MakaFrameWork) inflater.inflate(layoutFrameworkId, null);
        mBarView = (NavigationBarView) mMakaFrameWork.findViewById(R.id.barView);
        mDataFailTextView = (TextView) mMakaFrameWork.findViewById(R.id.failText);
        mDataFailFrameLayout = (FrameLayout) mMakaFrameWork.findViewById(R.id.fail);
        mProgress = (FrameLayout) mMakaFrameWork.findViewById(R.id.progress1);
        mLoadDataNullView = mMakaFrameWork.findViewById(R.id.upLoadNull);

        if(mProgress != null) {
            // The listener makes the overlay consume taps, so touches do not reach the content
            // under it; onClick ignores them.
            mProgress.setOnClickListener(this);
            mProgress.setSelected(false);
        }
        if(mDataFailFrameLayout != null) {
            mDataFailFrameLayout.setOnClickListener(this);
        }

        mShowView = inflater.inflate(layoutId, null);
        // The content goes at index 1 with a bar, else at index 0, so framework children after it
        // are drawn over it.
        mMakaFrameWork.addView(mShowView, mBarView != null ? 1 : 0);
    }

    /***
     * 得到全部显示的View
     * @return View
     */
    @Deprecated
    public View getShowView() {
        return mShowView;
    }

    @Deprecated
    protected void showRemindBox(int[] buttonId, int message,
                                 int title, int type) {
        showRemindBox(buttonId, message, title, type, false);
    }

    @Deprecated
    protected void showRemindBox(int[] buttonId, int message,
                                 int title, int type, boolean isOutSizeCancel) {
        // A message or title of -1 becomes an empty string; each button id is resolved in order,
        // and icon -1 is passed on.
        String[] button = new String[buttonId.length];
        String message2 = message == -1 ? "" : getString(message);
        String title2 = title == -1 ? "" : getString(title);
        for (int i = 0; i < button.length; i++) {
            button[i] = getString(buttonId[i]);
        }
        showRemindBox(button, message2, title2, -1, type, isOutSizeCancel);
    }

    @Deprecated
    private void showRemindBox(String[] button, String message,
                               String title, int icon, int type, boolean isOutSizeCancel) {

        //二者 创建可能是新 也可能在onpause 回收
        if(this.isFinishing()){
            return ;
        }

       // The dialog is created once and reused, and the key listener is attached only at creation.
       // The type set below is reported back through onRemindItemClick and onKey.
       if(mRemindAlertDialog == null) {
            mRemindAlertDialog = new RemindAlertDialog(this);
            mRemindAlertDialog.setOnKeyListener(this);
        }
        mRemindAlertDialog.setCanCeledOnTouchOutsize(isOutSizeCancel);
        mRemindAlertDialog.setType(type);
        // Exceptions from showing the dialog are printed and swallowed, so a failed show never
        // reaches the caller.
        try {
            mRemindAlertDialog.show(button, title, message, icon, this);
        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示加载内容无数据的view
     */
    @Deprecated
    public void showLoadDataNullView() {
        if(mLoadDataNullView != null) {
            mLoadDataNullView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭加载内容无数据的view
     */
    @Deprecated
    public void closeLoadDataNullView() {
        if(mLoadDataNullView != null) {
            mLoadDataNullView.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from the lookup, such as an id that is not a drawable, yields null, and the
     * caller then treats the id as a string.
     */
    private Drawable getRightDrawable(int rightId) {
        Drawable resource = null;
        try {
            resource = getResources().getDrawable(rightId);
        }catch (Exception e){

        }

        return resource;
    }

    /**
     * 网络加载失败 再次加载回调
     * @param l 回调
     */
    @Deprecated
    public void setOnErrorReLoadListener(OnErrorReLoadListener l) {
        this.mOnErrorReLoadListener = l;
    }

    /***
     * 展示网络加载失败对话框 FrameLayout
     */
    @Deprecated
    public void showLoadFailDialog() {
        // This requires a framework layout with the failure view; on other paths the field is null
        // and this call throws.
        mDataFailFrameLayout.setVisibility(View.VISIBLE);
    }

    /***
     * 关闭网络加载失败对话框
     */
    @Deprecated
    public void closeLoadFailDialog() {
        mDataFailFrameLayout.setVisibility(View.GONE);
    }

    /***
     * 展示加载进度条对话框
     */
    @Deprecated
    public  void showProgressDialog(String text) {
        if(this.isFinishing()){
            return;
        }
        // Does nothing without both framework views. Otherwise it hides the failure view, shows
        // the overlay and spins its first child, which must exist. setSelected(true) marks the
        // overlay as active.
        if (mDataFailFrameLayout == null || mProgress == null) return;
        mDataFailFrameLayout.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);

        View v = mProgress.getChildAt(0);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.maka_progress);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the spin at a constant speed instead of easing at each
        // cycle.
        anim.setInterpolator(lin);
        v.startAnimation(anim);
        mProgress.setSelected(true);
    }

    /***
     * 展示加载进度条对话框
     */
    @Deprecated
    public final void showProgressDialog() {
        showProgressDialog("");
    }

    /***
     * 关闭加载进度条对话框
     */
    @Deprecated
    public final void closeProgressDialog() {
        if(mProgress == null) return;
        mProgress.setVisibility(View.GONE);
        mProgress.setSelected(false);
    }

    /**
     * 取消对话框操作
     */
    @Deprecated
    public void cancelProgress(){
    }

    /**
     * mProgress must be non-null here; dispatchKeyEvent checks it before calling, but
     * isCloseProgress does not.
     */
    public final boolean isProgressShow() {
        return mProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * 防止画面穿透
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_UP is consumed while the overlay is visible. The first back
        // press therefore only closes the progress overlay and does not leave the activity.
        if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mProgress != null && isProgressShow()) {
            cancelProgress();
            closeProgressDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Deprecated
    public void onLeftButtonClick(View v) {
        // The first tap closes a visible overlay, and only a tap with no overlay showing finishes
        // the activity.
        if(isCloseProgress()) return;
        finish();
    }

    @Deprecated
    public void onRightButtonClick(View v) {
        // The result is ignored; the only effect is closing a visible overlay.
        isCloseProgress();
    }

    /**
     * 是否关闭进度条
     */
    @Deprecated
    private boolean isCloseProgress() {
        if(isProgressShow()) {
            closeProgressDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onRemindItemClick(int which, int type) {
        // The left button on a crash dialog restarts the app in place of the usual left-button
        // callback. The centre and right buttons go straight to their callbacks.
        if(which == RemindAlertDialog.LEFTBUTTON) {
            if(!onRemindBoxExceptionClick(type)) {
                onRemindBoxLeftButtonClick(type);
            }
        }
        else if(which == RemindAlertDialog.CENTERBUTTON) {
            onRemindBoxCenterButtonClick(type);
        }
        else if(which == RemindAlertDialog.RIGHTBUTTON) {
            onRemindBoxRightButtonClick(type);
        }
    }

    /**
     *  处理异常操作
     * @param type 标
     */
    private boolean onRemindBoxExceptionClick(int type) {
        // Returns true only for the crash type, after starting the activity in a new task, so
        // onRemindItemClick skips the normal left-button hook.
        if(type == REMIND_EXCEPTION) {
            SystemUtil.startNewTaskActivity(this);
            return true;
        }
        return false;
    }

    /**
     * 提示框的左按钮点击事件
     * @param type 提示框的type标志
     */
    @Deprecated
    protected void onRemindBoxLeftButtonClick(int type) {        
    }

    /**
     * 提示框的中间按钮点击事件
     * @param type 提示框的type标志
     */
    @Deprecated
    protected void onRemindBoxCenterButtonClick(int type) {
    }

    /**
     * 提示框的右按钮点击事件
     * @param type 提示框的type标志
     */
    @Deprecated
    protected void onRemindBoxRightButtonClick(int type) {
    }

    /**
     * 操作栏左边按钮点击事件
     * @param view 控件
     */
    @Deprecated
    protected void onTopLeftClick(View view) {
        // The early return has nothing left to skip, so the default only closes a visible overlay.
        if(isCloseProgress()) return;
    }

    /**
     * 操作栏右边按钮点击事件
     * @param view 控件
     */
    @Deprecated
    protected void onTopRightClick(View view) {
        // As with the left button, the default only closes a visible overlay.
        if(isCloseProgress()) return;
    }

    /**
     * 网络加载失败 再次加载的时间监听
     */
    @Deprecated
    protected void onReLoadDataFromNetwork() {
        // The failure view is hidden and progress shown before the optional listener runs, so the
        // listener starts with the overlay already visible.
        closeLoadFailDialog();
        showProgressDialog();

        if(mOnErrorReLoadListener != null) {
            mOnErrorReLoadListener.onErrorReLoad();
        }
    }

    /**
     * 网络加载失败 重新加载回调
     */
    public interface OnErrorReLoadListener {
        void onErrorReLoad();
    }


    @Deprecated
    public BasePresenter getPresenterView() {
        // Always returns null.
        return null;
    }

    /**
     * 防止切换 字体 而出现的问题
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the font-scale reset before the superclass handles the
        // new configuration.
        if (newConfig.fontScale != 1)//屏幕字体变化导致错乱，需要针对非默认（正常）字体比例调整
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any scale other than exactly 1, such as 1.15, is replaced with the default
        // Configuration, so text keeps scale 1 whatever the system font size is.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * A positive id selects the plain setup path in onCreate(Bundle).
     */
    protected abstract int getLayoutId();
}
