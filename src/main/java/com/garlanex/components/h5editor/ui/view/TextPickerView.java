/*
 * A vertical panel with a title bar (cancel, title, done) over one non-cyclic wheel of strings.
 * setTexts copies the caller's strings into mTextList, builds a TextsAdapter over that same list
 * and reads the wheel's current value back into mText. After that, each wheel change updates
 * mText, and Done hands mText to the OnTextPickerListener. Cancel and Done both go through
 * onClick, and nothing happens if no listener is set. draw overlays two horizontal lines at the
 * wheel's value bounds, shifted down by the title bar height.
 */
package com.garlanex.components.h5editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.util.view.wheelview.OnWheelChangedListener;
import com.garlanex.components.util.view.wheelview.WheelAdapter;
import com.garlanex.components.util.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TextPickerView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "TextPickerView";

    private View mTitleButton;
    private TextView mTitle;
    private WheelView mTextPicker;
    /**
     * Holds the string that Done reports; it stays null until setTexts runs or the wheel reports a
     * valid index.
     */
    private String mText;
    /**
     * The adapter holds this same list instance, so the index check in the change listener and the
     * wheel always agree on the item count.
     */
    private List<String> mTextList;
    private OnTextPickerListener mPickerListener;
    /**
     * Split lines are drawn by default until setDrawSplitLine(false) is called.
     */
    private boolean mIsDrawSplitLine = true;
    /**
     * Created lazily on the first draw that needs it.
     */
    private Paint mSplitLinePaint;

    public TextPickerView(Context context) {
        this(context, null);
    }

    public TextPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the lookups below search its own subtree.
        View view = View.inflate(context, R.layout.view_text_picker, this);
        mTitleButton = view.findViewById(R.id.rl_title_button);
        View pickerCancel = view.findViewById(R.id.tv_picker_cancel);
        pickerCancel.setOnClickListener(this);
        View pickerDone = view.findViewById(R.id.tv_picker_done);
        pickerDone.setOnClickListener(this);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mTextPicker = (WheelView) view.findViewById(R.id.pv_text);
        mTextList = new ArrayList<>();
        mTextPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Ignores indices outside the current list, so get() cannot throw.
                if (newValue < 0 || newValue >= mTextList.size()) {
                    return;
                }
                mText = mTextList.get(newValue);
                Lg.d(TAG, "selected num is : " + mText);
            }
        });
    }

    /**
     * Replaces the items and selects currentItem; the strings are copied into mTextList, so later
     * changes to the caller's list do not reach the wheel.
     */
    public void setTexts(List<String> texts, int currentItem) {
        mTextList.clear();
        mTextList.addAll(texts);

        // The value -1 is stored as the maximum length and is returned unchanged by
        // getMaximumLength.
        TextsAdapter numsAdapter = new TextsAdapter(mTextList, -1);
        mTextPicker.setAdapter(numsAdapter);
        mTextPicker.setCyclic(false);
        mTextPicker.setVisibleItems(5);
        // After this call mText is read back from the wheel, so Done reports the chosen item
        // without waiting for a change event.
        mTextPicker.setCurrentItem(currentItem);

        // update current text
        mText = mTextPicker.getCurrentItemValue();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the click is dispatched by view id.
        int id = v.getId();
        if (id == R.id.tv_picker_cancel) {
            if (mPickerListener != null) {
                mPickerListener.onCancel();
            }
        } else if (id == R.id.tv_picker_done) {
            if (mPickerListener != null) {
                // Passes mText, which is still null if no items were ever set.
                mPickerListener.onDone(mText);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The lines are drawn after super.draw so they appear on top of the children.
        super.draw(canvas);
        if (mIsDrawSplitLine) {
            if (mSplitLinePaint == null) {
                mSplitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mSplitLinePaint.setColor(0xFFDDDDDD);
                mSplitLinePaint.setStrokeWidth(2);
            }
            Rect valueBounds = mTextPicker.getValueBounds();
            // Skips drawing while either the top or the bottom edge of the wheel's value bounds is
            // zero.
            if (valueBounds.top == 0 || valueBounds.bottom == 0) {
                return;
            }
            // The wheel's bounds are offset by the title bar height and raised by 20 px; for
            // example, top 80 with a 100 px title bar gives y = 80 + 100 - 20 = 160.
            float leftY = valueBounds.top + mTitleButton.getHeight() - 20;
            float rightY = valueBounds.bottom + mTitleButton.getHeight() - 20;
            canvas.drawLine(getLeft(), leftY, getRight(), leftY, mSplitLinePaint);
            canvas.drawLine(getLeft(), rightY, getRight(), rightY, mSplitLinePaint);
        }
    }

    public void setPickerListener(OnTextPickerListener pickerListener) {
        mPickerListener = pickerListener;
    }

    public void setDrawSplitLine(boolean drawSplitLine) {
        mIsDrawSplitLine = drawSplitLine;
        // Forces a redraw so the new flag takes effect.
        invalidate();
    }

    public void setTitleVisibility(boolean visibility) {
        if (mTitle != null) {
            mTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(String text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    /**
     * Exposes the shared list to the wheel; getItem and getCurrentId both return the string at the
     * given index.
     */
    private class TextsAdapter implements WheelAdapter {
        private List<String> mList;
        private int mMaxLength;

        public TextsAdapter(List<String> list, int maxLength) {
            mList = list;
            mMaxLength = maxLength;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public String getItem(int index) {
            return mList.get(index);
        }

        @Override
        public int getMaximumLength() {
            return mMaxLength;
        }

        @Override
        public String getCurrentId(int index) {
            return mList.get(index);
        }
    }

    public interface OnTextPickerListener {
        void onCancel();

        void onDone(String value);
    }
}
