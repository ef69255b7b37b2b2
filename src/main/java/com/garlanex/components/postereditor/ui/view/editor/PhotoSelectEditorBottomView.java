/*
 * Bottom panel with three tabs that switch between three picture sources: phone folders, the
 * user's images and picture categories. The tabs and their panels come from the inflated layout,
 * share one click listener and one highlight color, and the phone tab starts highlighted.
 * Selecting a tab highlights it and makes its panel VISIBLE while the other two become GONE. The
 * setter methods pass selection listeners straight through to the matching panel.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.garlanex.components.R;

public class PhotoSelectEditorBottomView extends ConstraintLayout {
    private TabTextView mTabPhone;
    private TabTextView mTabMine;
    private TabTextView mTabCate;

    private MobileFolderGridBottomView mPhoneView;
    private MyImageBottomView mMineView;
    private PictureCateBottomView mCateView;

    public PhotoSelectEditorBottomView(Context context) {
        this(context, null);
    }

    public PhotoSelectEditorBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSelectEditorBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_photo_select_editor_bottom, this);

        mTabPhone = findViewById(R.id.tv_phone);
        mTabMine = findViewById(R.id.tv_mine);
        mTabCate = findViewById(R.id.tv_cate);

        mPhoneView = findViewById(R.id.layout_phone_add);
        mMineView = findViewById(R.id.layout_mine);
        mCateView = findViewById(R.id.layout_cate);

        mTabPhone.setOnClickListener(mOnClickListener);
        mTabMine.setOnClickListener(mOnClickListener);
        mTabCate.setOnClickListener(mOnClickListener);

        // One highlight color goes to all tabs; setIsShow decides which tab shows it.
        int showColor = ContextCompat.getColor(getContext(), R.color.light_blue);
        mTabPhone.setOnShowColor(showColor);
        mTabMine.setOnShowColor(showColor);
        mTabCate.setOnShowColor(showColor);

        mTabPhone.setIsShow(true);
    }

    public void setPhonePictureSelectedListener(MobileFolderGridBottomView.OnSelectImageListener listener) {
        mPhoneView.setOnSelectImageListener(listener);
    }

    public void setMyImageSelectedListener(MyImageBottomView.OnMyImageSelectedListener listener) {
        mMineView.setOnMyImageSelectedListener(listener);
    }

    public void setCatePictureSelectedListener(PictureCateInfoBottomView.OnCatePictureSelectedListener listener) {
        mCateView.setOnCatePictureSelectedListener(listener);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the three tabs switch panels; any other view would match none of them and hide
            // all three.
            if (v == mTabPhone || v == mTabMine || v == mTabCate) {
                toggleView(v);
            }
        }
    };

    /**
     * Each tab is compared with the clicked view in turn, so exactly one tab is highlighted and
     * only its panel is VISIBLE. Making the others GONE also runs their own visibility handling,
     * such as MyImageBottomView hiding its return-top control and turning off nested scrolling.
     */
    private void toggleView(View v) {
        boolean isShow;

        isShow = v == mTabPhone;
        mTabPhone.setIsShow(isShow);
        mPhoneView.setVisibility(isShow ? VISIBLE : GONE);

        isShow = v == mTabMine;
        mTabMine.setIsShow(isShow);
        mMineView.setVisibility(isShow ? VISIBLE : GONE);

        isShow = v == mTabCate;
        mTabCate.setIsShow(isShow);
        mCateView.setVisibility(isShow ? VISIBLE : GONE);
    }
}
