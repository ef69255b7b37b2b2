/*
 * A list footer that inflates one layout holding three child views: a loading view, a no-data view
 * and a load-error view. Each public method maps to a state constant that setState applies.
 * setState first hides all three and then shows the one the state asks for, so at most one is
 * visible at a time.
 */
package com.garlanex.components.store.ui.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garlanex.components.R;

public class LoadingMoreFooter extends LinearLayout {

    private View mLoadingView, mNoDataView, mLoadWrongView;

    //正在加载中状态标志
    private final int STATE_LOADING = 0;
    //加载完毕
    private final int STATE_COMPLETE = 1;
    //没有更多的状态标志
    private final int STATE_NO_MORE_WITH_TEXT = 2;
    //加载错误
    private final int STATE_LOAD_WRONG = 3;
    //没有更多的状态标志,但是无文字
    private final int STATE_NO_MORE_WITHOUT_TEXT = 4;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bucket_progress_bar, this);
        mLoadingView = findViewById(R.id.loadingview);
        mNoDataView = findViewById(R.id.no_data_view);
        mLoadWrongView = findViewById(R.id.load_wrong_view);
        // The footer fills the row's width and takes only the height its content needs.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setState(int state) {
        // Resetting first stops the previous state's view from staying visible next to the new
        // one.
        resetAllView();
        switch (state) {
            case STATE_LOADING:
                //显示加载中
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                // INVISIBLE keeps the footer's height even though nothing is drawn.
                mLoadingView.setVisibility(View.INVISIBLE);
                break;
            case STATE_NO_MORE_WITH_TEXT:
                mNoDataView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_WRONG:
                mLoadWrongView.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE_WITHOUT_TEXT:
                //全不显示
                mLoadingView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.GONE);
                mLoadWrongView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 设置加载中
     */
    public void setLoadingView(boolean isShow) {
        // true selects STATE_LOADING and false selects STATE_COMPLETE.
        int state = isShow == true ? STATE_LOADING : STATE_COMPLETE;
        setState(state);
    }

    /**
     * 显示没有数据文字
     */
    public void showNoDataView() {
        setState(STATE_NO_MORE_WITH_TEXT);
    }

    /**
     * 显示没有更多
     */
    public void showNoMore() {
        setState(STATE_NO_MORE_WITHOUT_TEXT);
    }

    /**
     * 显示加载失败，如网络错误
     */
    public void showLoadWrongView() {
        setState(STATE_LOAD_WRONG);
    }

    /**
     * 显示加载失败，如网络错误
     */
    public void showLoadWrongView(LoadWrongOnClickListener onClickListener) {
        setState(STATE_LOAD_WRONG);
        // A null listener leaves any click listener set by an earlier call in place on the error
        // view.
        if (onClickListener != null)
            mLoadWrongView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the tap to the callback without passing the view.
                    onClickListener.onClick();
                }
            });
    }

    /**
     * 重置所有的View
     */
    public void resetAllView() {
        // INVISIBLE rather than GONE, so the footer keeps its height between states.
        mLoadingView.setVisibility(View.INVISIBLE);
        mNoDataView.setVisibility(View.INVISIBLE);
        mLoadWrongView.setVisibility(View.INVISIBLE);
    }


    /**
     * 加载失败点击监听
     */
    public interface LoadWrongOnClickListener {
        void onClick();
    }
}
