/*
 * Draws a two-segment selector from a layout whose children are tagged with their index. A click
 * passes that index to selectItem, which restyles the old and new segments for the current mode
 * and tells the listener which side was picked. The pay mode swaps in its own labels, colors and
 * backgrounds.
 */
package com.garlanex.components.view.homepage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.components.R;

public class TemplateOptionView extends FrameLayout implements View.OnClickListener {

    /**
     * 模版
     */
    public static final int TYPE_TEMPLATE = 0;
    /**
     * 我的付费
     */
    public static final int TYPE_MINE_PAY = 1;

    private LinearLayout mParentView;
    private int mTYPE;

    private int mCurrentOption;
    private SelectListener mSelectListener;

    public TemplateOptionView(Context context) {
        super(context);
        initView();
    }

    public TemplateOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TemplateOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TemplateOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_template_option, this);
        // Expects the inflated root to be a LinearLayout of TextViews; the index tag is what
        // onClick reads back.
        mParentView = (LinearLayout) getChildAt(0);
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            mParentView.getChildAt(i).setOnClickListener(this);
            mParentView.getChildAt(i).setTag(i);
        }
    }

    public int getmTYPE() {
        return mTYPE;
    }

    /**
     * 设置模版类型
     * @param mTYPE
     */
    public void setmTYPE(int mTYPE) {
        this.mTYPE = mTYPE;
        // Only pay mode changes the look: it marks the left segment as selected, which matches
        // mCurrentOption starting at 0. Other types leave the current look as it is.
        if (mTYPE == TYPE_MINE_PAY) {
            TextView tvLeft = (TextView) mParentView.getChildAt(0);
            TextView tvRight = (TextView) mParentView.getChildAt(1);
            tvLeft.setTextColor(getResources().getColor(R.color.maka_font_color_depth_gray));
            tvLeft.setBackgroundResource(R.drawable.maka_pay_option_selected_left);
            tvRight.setTextColor(getResources().getColor(R.color.maka_font_color_white));
            tvLeft.setText("购买历史");
            tvRight.setText("充值历史");
            mParentView.setBackgroundResource(R.drawable.maka_bg_pay_option);
        }
    }

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        selectItem(tag);
    }

    public void selectItem(int select) {
        // Picking the current index again does nothing, not even a callback; since mCurrentOption
        // starts at 0, selectItem(0) at first is a no-op.
        if (mCurrentOption == select) {
            return;
        }
        TextView lastSelectView = (TextView) mParentView.getChildAt(mCurrentOption);
        lastSelectView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The old segment gets a clear background, with green text in template mode and white text
        // in pay mode; other types only lose the background.
        switch (mTYPE) {
            case TYPE_TEMPLATE:
                lastSelectView.setTextColor(getResources().getColor(R.color.maka_color_green));
                break;
            case TYPE_MINE_PAY:
                lastSelectView.setTextColor(getResources().getColor(R.color.maka_font_color_white));
                break;
        }
        mCurrentOption = select;
        TextView currentOption = (TextView) mParentView.getChildAt(mCurrentOption);

        switch (mTYPE) {
            case TYPE_TEMPLATE: {
                // Index 0 gets the left-rounded selected background and any other index the right
                // one. For example, in template mode going from 0 to 1 gives segment 0 green text
                // and segment 1 the right drawable with dark gray text.
                if (mCurrentOption == 0) {
                    currentOption.setBackgroundResource(R.drawable.maka_template_option_selected_left);
                } else {
                    currentOption.setBackgroundResource(R.drawable.maka_template_option_selected_right);
                }
            }
            break;
            case TYPE_MINE_PAY: {
                if (mCurrentOption == 0) {
                    currentOption.setBackgroundResource(R.drawable.maka_pay_option_selected_left);
                } else {
                    currentOption.setBackgroundResource(R.drawable.maka_pay_option_selected_right);
                }
            }
            break;
        }
        currentOption.setTextColor(getResources().getColor(R.color.maka_font_color_depth_gray));

        /**
         * 回调更多接口
         */
        if (mSelectListener == null) {
            return;
        }
        // Only indexes 0 and 1 map to a callback; any other index changes the look silently.
        switch (select) {
            case 0:
                mSelectListener.onSelectLeft();
                break;
            case 1:
                mSelectListener.onSelectRight();
                break;
        }
    }

    /**
     * 选则切换点击的时候回调
     */
    public interface SelectListener {
        /**
         * 点击左边
         */
        void onSelectLeft();

        /**
         * 点击右边
         */
        void onSelectRight();
    }
}
