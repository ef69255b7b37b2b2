/*
 * Builds every child in code, in the constructor, layered in one FrameLayout. The back text sits
 * at the start edge, the title and the title-button row share the centre, and the right container
 * sits at the end edge. The setters only switch texts and visibility, so the title or the button
 * row shows, and the right text or image shows, one at a time. The screen reads views through the
 * getters to attach listeners and to move the selection mark.
 */
package com.garlanex.components.util.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.components.R;

/**
 * The title bar of BaseActivity: a back button on the left, a title (or two title buttons, each
 * with a mark under it for the selected one) in the middle, and a text or image button on the
 * right. The views are made here; the screen listens to their clicks.
 */
public class NavigationBarView extends FrameLayout {
    private final TextView mLeftView;
    /**
     * Holds both right-hand views, so a listener set on it answers whichever one shows; with both
     * gone it still has its padding.
     */
    private final FrameLayout mRightView;
    private final TextView mRightText;
    private final ImageView mRightImage;
    private final TextView mTitle;
    /**
     * Starts hidden; the title shows first, with no text until setTitle is called.
     */
    private final LinearLayout mTitleButtons;
    private final TextView mTitleLeftButton;
    private final TextView mTitleRightButton;
    private final View mTitleLeftButtonTop;
    private final View mTitleRightButtonTop;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 12 dp of side padding widens the tap area of the back and right buttons beyond their
        // content.
        int pad = dp(12);

        mLeftView = text(context, context.getString(R.string.components_back), 15);
        mLeftView.setPadding(pad, 0, pad, 0);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = text(context, null, 17);
        // Gravity CENTER places the title in the middle of the whole bar, not between the side
        // views, so it stays centred whatever their widths.
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTitleButtons = new LinearLayout(context);
        mTitleButtons.setVisibility(GONE);
        mTitleLeftButton = text(context, null, 16);
        mTitleRightButton = text(context, null, 16);
        mTitleLeftButtonTop = mark(context);
        mTitleRightButtonTop = mark(context);
        // The left side starts selected: its mark shows, and the right mark is hidden.
        mTitleRightButtonTop.setVisibility(INVISIBLE);
        mTitleButtons.addView(titleButton(context, mTitleLeftButton, mTitleLeftButtonTop));
        mTitleButtons.addView(titleButton(context, mTitleRightButton, mTitleRightButtonTop));
        addView(mTitleButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mRightView = new FrameLayout(context);
        mRightView.setPadding(pad, 0, pad, 0);
        mRightText = text(context, null, 15);
        mRightText.setVisibility(GONE);
        mRightImage = new ImageView(context);
        mRightImage.setVisibility(GONE);
        mRightView.addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRightView.addView(mRightImage, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(float value) {
        // Converts with the view's own display metrics; for example, 12 dp at density 3 is 36 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private View mark(Context context) {
        View mark = new View(context);
        mark.setBackgroundColor(Color.BLACK);
        return mark;
    }

    private View titleButton(Context context, TextView button, View mark) {
        FrameLayout frame = new FrameLayout(context);
        button.setPadding(dp(12), 0, dp(12), 0);
        frame.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // A 2 dp bar along the bottom of the button's frame, as wide as the frame.
        frame.addView(mark, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));
        return frame;
    }

    public View getLeftView() {
        return mLeftView;
    }

    public View getRightView() {
        return mRightView;
    }

    public View getTitleLeftButton() {
        return mTitleLeftButton;
    }

    public View getTitleRightButton() {
        return mTitleRightButton;
    }

    /** The mark under the left title button: visible while that side is selected. */
    public View getTitleLeftButtonTop() {
        return mTitleLeftButtonTop;
    }

    public View getTitleRightButtonTop() {
        return mTitleRightButtonTop;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(VISIBLE);
        // The title and the title buttons share the centre, so showing one hides the other.
        mTitleButtons.setVisibility(GONE);
    }

    public void setTitleLeftButton(String text) {
        mTitleLeftButton.setText(text);
        mTitle.setVisibility(GONE);
        // Either title-button setter switches the bar to button mode; the other button keeps
        // whatever text it had, which is none at first.
        mTitleButtons.setVisibility(VISIBLE);
    }

    public void setTitleRightButton(String text) {
        mTitleRightButton.setText(text);
        mTitle.setVisibility(GONE);
        mTitleButtons.setVisibility(VISIBLE);
    }

    public void setRightTextView(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        // The text and the image replace each other; the last setter called decides which one
        // shows.
        mRightImage.setVisibility(GONE);
    }

    public void setRightImageButton(Drawable drawable) {
        mRightImage.setImageDrawable(drawable);
        mRightImage.setVisibility(VISIBLE);
        mRightText.setVisibility(GONE);
    }
}
