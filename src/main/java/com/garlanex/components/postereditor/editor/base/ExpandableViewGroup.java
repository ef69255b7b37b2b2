/*
 * Runs a floating menu inside a FrameLayout: the child tagged btn is the toggle, and every other
 * child starts invisible, pinned bottom-centre on top of it. Tapping the toggle calls expand,
 * which slides the visible items up into a column and rotates the toggle, or collapse, which
 * slides them back and hides them. Items tagged btn4 are extras that appear only while the extend
 * flag is on; hideExtendItems and showExtendItems change that flag and, when expanded, animate
 * just those items.
 */
package com.garlanex.components.postereditor.editor.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.garlanex.components.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableViewGroup extends FrameLayout  implements View.OnClickListener {

    private boolean mExpanded;

    private List<View> mChildList = new ArrayList<View>();

    private View mCloseView;

    private int mItemSpace;
    // 是否显示拓展项
    private boolean mShowExtendItems;
    // 不需要直接展开的view，菜单4
    private List<View> mHideList = new ArrayList<View>();

    public ExpandableViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arrays = context.obtainStyledAttributes(attrs,R.styleable.ExpandableViewGroup,defStyleAttr,0);
        // The default gap is 15dp converted to pixels, e.g. 45 px at density 3; an itemSpace
        // attribute replaces it.
        mItemSpace =(int) ( 15 * getResources().getDisplayMetrics().density);
        mItemSpace = arrays.getDimensionPixelOffset(R.styleable.ExpandableViewGroup_itemSpace, mItemSpace);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    public ExpandableViewGroup(Context context) {
        this(context,null);
    }

    public ExpandableViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Bottom gravity makes every item start over the toggle, so expand only has to move
            // items upward.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            String tag = (String) view.getTag();

            if (TextUtils.equals(tag, "btn")) {
                mCloseView = view;
                mCloseView.setOnClickListener(this);
            } else {
                mChildList.add(view);
                view.setVisibility(INVISIBLE);
                if (TextUtils.equals(tag, "btn4")) {
                    mHideList.add(view);
                }
            }
        }
    }

    public void expand() {
        expand(mShowExtendItems);
    }

    /**
     * Needs a btn child, because the toggle's height is read for each shown item. It walks from
     * the last child back, so the last child ends up nearest the toggle. Example with a 50 px
     * toggle, three 40 px items and a 15 px gap: offsets are -65, -120 and -185, and durations are
     * 366, 300 and 233 ms as index falls from 3 to 1.
     */
    public void expand(boolean showExtendItems) {
        mShowExtendItems = showExtendItems;
        onExpand();
        if (null != mChildList && mChildList.size() > 0) {

            int valid = 0;
            int translateY = 0;
            int size = mChildList.size();
            for (int i = size - 1; i >= 0; i--) {
                View view = mChildList.get(i);
                if (view.getVisibility() == GONE) {
                    continue;
                }
                int index = size - valid;
                // When extras are off, a btn4 item stays invisible but still counts in valid;
                // translateY does not grow for it, so no slot is left for it.
                if(!showExtendItems && TextUtils.equals((String)view.getTag(), "btn4")) {
                    view.setVisibility(INVISIBLE);
                    valid++;
                    continue;
                }

                // Both views are bottom-aligned, so subtracting dentY (10 in the example) leaves
                // the item's bottom 15 px above the toggle's top.
                int dentY = mCloseView.getHeight() - view.getHeight();

                // y轴变换距离
                translateY -= view.getHeight() + mItemSpace;

                view.setVisibility(View.VISIBLE);
                long duration = (long) (200 * (((float) (index + 1)) / size) + 100);

                view.animate().translationY(translateY - dentY).setDuration(duration).start();
                valid++;
            }
        }
        mExpanded = true;
    }

    /**
     * Only while expanded: each btn4 item slides back to zero and turns invisible when its
     * animation ends, while other items keep their offsets. When collapsed, only the flag changes.
     */
    public void hideExtendItems() {
        mShowExtendItems = false;

        // 收起
        if (mExpanded) {
            if (null != mHideList && mHideList.size() > 0) {
                int sum = mHideList.size();
                for(int i = 0; i < sum; i++) {
                    View view = mHideList.get(i);
                    // Two items give 400 and 300 ms.
                    long duration = (long) (200 * (((float) (sum - i + 1)) / sum) + 100);
                    view.animate().translationY(0).setDuration(duration).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * While expanded, this reruns the full expand with extras on, so every visible item, btn4
     * included, is repositioned.
     */
    public void showExtendItems() {
        mShowExtendItems = true;
        // 展开
        if (mExpanded) {
            if (null != mHideList && mHideList.size() > 0) {
                expand(true);
            }
        }
    }

    protected void onExpand() {
        if (null != mCloseView) {
            mCloseView.animate().rotation(225).setDuration(300).start();
        }
    }

    /**
     * With an AT_MOST or unspecified height, the result is the sum of all child heights plus the
     * gaps; an exact height is kept as given. The expanded layout is reserved even while collapsed.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        // Four 40 px children with a 15 px gap measure 3*15 + 160 = 205; the toggle counts as a
        // child.
        int heightSpace = mItemSpace * (count - 1);

        if (heightMode != MeasureSpec.EXACTLY) {
            for(int i = 0; i < count; i++) {
                View view = getChildAt(i);
                heightSpace += view.getMeasuredHeight();
            }
        }

        setMeasuredDimension(getMeasuredWidth(), heightMode == MeasureSpec.EXACTLY ? getMeasuredHeight() : heightSpace);
    }


    /**
     * Each non-GONE item returns to zero offset and hides only after its animation ends. The first
     * item gets the longest duration, and the toggle stays visible.
     */
    public void collapse() {
        onCollapse();
        if (null != mChildList && mChildList.size() > 0) {

            int valid = 0;
            int translateY = 0;
            int size = mChildList.size();
            for (int i = 0; i < size; i++) {
                final View view = mChildList.get(i);
                if (view.getVisibility() == GONE) {
                    continue;
                }
                int index = size - valid;

                translateY = 0;

                long duration = (long) (200 * (((float) (index + 1)) / size) + 100);
                view.animate().translationY(translateY).setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.INVISIBLE);
                    }
                }).start();
                valid++;
            }
        }
        mExpanded = false;
    }

    protected void onCollapse() {

        if (null != mCloseView) {
            mCloseView.animate().rotation(0).setDuration(300).start();
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void onClick(View v) {
        if (v == mCloseView) {
            if (!mExpanded) {
                // The no-argument expand reuses the current extend flag.
                expand();
            }else {
                collapse();
            }
        }
    }

    public View getCloseView() {
        return mCloseView;
    }
}
