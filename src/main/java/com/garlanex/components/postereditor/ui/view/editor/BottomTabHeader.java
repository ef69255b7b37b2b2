/*
 * Builds a horizontal strip of text tabs inside the inflated container and keeps a HashMap from
 * each title to its click listener. The title is both the map key and the view's tag. A tap reads
 * the tag and calls setShowTitle, which highlights the matching tab, runs its listener and
 * un-highlights every other tab. The header also exposes helpers that change its fixed close, hide
 * and divider views.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.HashMap;

public class BottomTabHeader extends FrameLayout implements View.OnClickListener {
    private HashMap<String, OnClickListener> mTitleAndListenerMap;
    private LinearLayout mContainer;

    public BottomTabHeader(Context context) {
        this(context, null);
    }

    public BottomTabHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The constructors call init, which creates the map and the container reference; addTitle and
     * setShowTitle depend on both.
     */
    public void init() {
        inflate(getContext(), R.layout.editor_header_taber, this);
        mTitleAndListenerMap = new HashMap<>();
        mContainer = (LinearLayout) findViewById(R.id.tab_container);
    }

    /**
     * A null title is ignored. Each tab gets 12 dp converted to pixels on both sides, a zero
     * indicator height, and its initial highlight state from isShow.
     */
    public void addTitle(String title, OnClickListener onClickListener,boolean isShow) {
        if (title == null) {
            return;
        }
        int margin = 12;
        margin = ScreenUtil.dpToPx(margin);
        // Putting a title that is already in the map replaces its earlier listener.
        this.mTitleAndListenerMap.put(title, onClickListener);
        TabTextView textView = new TabTextView(getContext());
         LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        textView.setText(title);
        textView.setOnClickListener(this);
        // The tag lets onClick and setShowTitle find a tab from its title.
        textView.setTag(title);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int showColor=ContextCompat.getColor(getContext(),R.color.light_blue);
        textView.setOnShowColor(showColor);
        textView.setIsShow(isShow);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setIndicatorHeight(0);
        mContainer.addView(textView,layoutParams);
    }

    /**
     * Removes the views and the map entries together so the two stay in step.
     */
    public void clear(){
        mContainer.removeAllViews();
        mTitleAndListenerMap.clear();
    }

    public void showConfirmText(){
        TextView textView =  (TextView)findViewById(R.id.hide);
        textView.setText("完成");
        textView.setCompoundDrawables(null,null,null,null);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String because this listener is only registered on tabs created by
        // addTitle, whose tag is their title.
        String title = (String) v.getTag();
        setShowTitle(title);
    }

    public void showClose(){
        findViewById(R.id.close).setVisibility(VISIBLE);
    }

    /**
     * Walks the map keys rather than the views. For tabs A and B, setShowTitle("B") turns A off,
     * turns B on and runs B's listener. If the matching title's listener is null, that tab keeps
     * its current state and nothing runs. An unknown title turns every tab off. The title must not
     * be null, since equals is called on it.
     */
    public void setShowTitle(String title) {
        for (String key : mTitleAndListenerMap.keySet()) {
            TabTextView tabTextView = mContainer.findViewWithTag(key);
            if (title.equals(key)) {
                OnClickListener onClick = mTitleAndListenerMap.get(key);
                if (onClick != null) {
                    tabTextView.setIsShow(true);
                    onClick.onClick(tabTextView);
                }
            } else {
                tabTextView.setIsShow(false);
            }
        }
    }

    public void hideDivider() {
        findViewById(R.id.divider).setVisibility(GONE);
    }

}
