/*
 * Page indicator that keeps one small dot image per page in a horizontal LinearLayout and
 * highlights the current page. addPostions creates or hides children to match the page count.
 * setPageViewId moves the highlight from the index held in mSelectIndex to the new position.
 */
package com.garlanex.components.view.createproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlanex.components.R;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.view.createproject.util.MakaCreateView;

public class MakaPointsView extends LinearLayout {
    public MakaPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts at 0 because the dot created for position 0 gets the white drawable.
     */
    private int mSelectIndex = 0;
    public MakaPointsView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
    
    private void addPosition(int postion){
        int defaultPx = SystemUtil.dipToPx(7);
        int wight = 0;
        if(postion != 0)
            wight = SystemUtil.dipToPx(7);
        // Only position 0 starts white and passes 0 as the second layout argument; every later dot
        // is translucent and passes 7dp.
        int point = postion == 0 ? R.drawable.maka_postion_white_circle : R.drawable.maka_postion_circle_alpha;
        ImageView mImageView = MakaCreateView.createImageView(getContext());
        LinearLayout.LayoutParams param = MakaCreateView.createLinearLayoutLayoutParams(0, wight, defaultPx, defaultPx);
        mImageView.setImageResource(point);
        addView(mImageView, param);
    }
    
    /**
     * Extra children are hidden rather than removed, so shrinking from 5 to 3 hides dots 3 and 4,
     * and growing back shows them again.
     */
    public void addPostions(int num){
        int childCount = getChildCount();
        if (childCount > num){
            for (int i = num; i < childCount; i++){
                getChildAt(i).setVisibility(View.GONE);
            }
        }
        if (childCount < num){
            for (int i = childCount; i < num; i++){
                addPosition(i);
            }
        }
        
        for (int i = 0; i < num; i++){
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    public void setPageViewId(int position) {
        // Positions past the dots that exist are ignored.
        if(position >= getChildCount()) {
            return;
        }
        ImageView newCurrentView = (ImageView) getChildAt(position);
        newCurrentView.setImageResource(R.drawable.maka_postion_white_circle);

        ImageView oldCurrentView = (ImageView) getChildAt(mSelectIndex);
        oldCurrentView.setImageResource(R.drawable.maka_postion_circle_alpha);
        mSelectIndex = position;
    }
}
