/*
 * A vertical panel with cancel and done buttons over two PickerView columns: the first holds the
 * digits 0 to 5 and the second holds 0 to 9. Each column's select listener stores its text in
 * mFirstSelectedItem or mSecondSelectedItem. setSelectedItem sets both fields and both pickers
 * directly. Done reports the two values joined by a dot, so "3" and "7" give "3.7". draw can
 * overlay two lines around the first picker's center band, but this is off by default because
 * mIsDrawSplitLine starts false.
 */
package com.garlanex.components.h5editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garlanex.components.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerView extends LinearLayout implements View.OnClickListener {
    private PickerView mFirstPicker;
    private PickerView mSecondPicker;
    private OnPickerViewListener mOnPickerViewListener;

    /**
     * These stay null until setSelectedItem or a select event sets them; in that case Done would
     * report the string "null.null".
     */
    private String mFirstSelectedItem;
    private String mSecondSelectedItem;

    private boolean mIsDrawSplitLine;
    private Paint mSplitLinePaint;

    private View mTitleButton;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        View view = View.inflate(context, R.layout.view_time_picker, this);
        mTitleButton = view.findViewById(R.id.rl_title_button);
        View pickerCancel = view.findViewById(R.id.tv_picker_cancel);
        pickerCancel.setOnClickListener(this);
        View pickerDone = view.findViewById(R.id.tv_picker_done);
        pickerDone.setOnClickListener(this);
        mFirstPicker = (PickerView) view.findViewById(R.id.pv_first);
        mSecondPicker = (PickerView) view.findViewById(R.id.pv_second);
        initItems();
        mFirstPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                mFirstSelectedItem = text;
            }
        });

        mSecondPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                mSecondSelectedItem = text;
            }
        });
    }

    /**
     * Fills the first picker with the strings "0" to "5" and the second with "0" to "9", in
     * ascending order.
     */
    private void initItems() {
        List<String> firstItems = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            firstItems.add(i + "");
        }
        mFirstPicker.setData(firstItems);

        List<String> secondItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            secondItems.add(i + "");
        }
        mSecondPicker.setData(secondItems);
    }

    /**
     * Stores the values before handing them to the pickers, so the getters and Done return them
     * even if no select event fires.
     */
    public void setSelectedItem(String first, String second) {
        mFirstSelectedItem = first;
        mFirstPicker.setSelected(first);

        mSecondSelectedItem = second;
        mSecondPicker.setSelected(second);
    }

    public String getFirstSelectedItem() {
        return mFirstSelectedItem;
    }

    public String getSecondSelectedItem() {
        return mSecondSelectedItem;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mIsDrawSplitLine) {
            if (mSplitLinePaint == null) {
                mSplitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // No stroke width is set here, unlike TextPickerView, so the paint's default width
                // is used.
                mSplitLinePaint.setColor(0xFFDDDDDD);
            }
            float centerY = mFirstPicker.getCenterY();
            // Skips drawing while the first picker's center Y is zero or negative.
            if (centerY <= 0) {
                return;
            }
            // Each line sits half the center height plus 20 px away from the center, offset by the
            // title bar height; for example, title 100, centerY 150 and center height 60 give 100
            // + 150 - 30 - 20 = 200 and 100 + 150 + 30 + 20 = 300.
            float leftY = mTitleButton.getHeight() + centerY - mFirstPicker.getCenterHeight() / 2 - 20;
            float rightY = mTitleButton.getHeight() + centerY + mFirstPicker.getCenterHeight() / 2 + 20;
            // The right end of each line is shifted 10 px outward, up for the top line and down
            // for the bottom line, so both lines slant slightly.
            canvas.drawLine(getLeft(), leftY, getRight(), leftY - 10, mSplitLinePaint);
            canvas.drawLine(getLeft(), rightY, getRight(), rightY + 10, mSplitLinePaint);
        }
    }

    public void setDrawSplitLine(boolean drawSplitLine) {
        mIsDrawSplitLine = drawSplitLine;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_picker_cancel) {
            if (mOnPickerViewListener != null) {
                mOnPickerViewListener.onCancel();
            }
        } else if (id == R.id.tv_picker_done) {
            if (mOnPickerViewListener != null) {
                // String concatenation turns a null field into the text "null".
                mOnPickerViewListener.onDone(mFirstSelectedItem + "." + mSecondSelectedItem);
            }
        }
    }

    public void setOnPickerViewListener(OnPickerViewListener onPickerViewListener) {
        this.mOnPickerViewListener = onPickerViewListener;
    }

    public interface OnPickerViewListener {
        void onCancel();

        void onDone(String value);
    }
}
