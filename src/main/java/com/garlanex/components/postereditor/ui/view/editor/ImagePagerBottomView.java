/*
 * Hosts three image-source panels: phone folders, the user's own images and picture categories,
 * each with its own tab. Tapping a tab, or calling setIndex, highlights that tab and shows only
 * its panel, with the phone tab active at start. The listener setters forward to the matching
 * child panel, so callers never touch the panels directly. When the view becomes visible it checks
 * whether the selected element belongs to a group on the selected page.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;

public class ImagePagerBottomView extends ConstraintLayout {


    /**
     * The three tabs pair one-to-one with the three panels below.
     */
    private TabTextView mTabPhone;
    private TabTextView mTabMine;
    private TabTextView mTabCate;
    private MobileFolderGridBottomView mPhoneView;
    private MyImageBottomView mMineView;
    private PictureCateBottomView mCateView;


    public ImagePagerBottomView(Context context) {
        this(context, null);
    }

    public ImagePagerBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePagerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_image_pager_bottom,this);
        mTabPhone = findViewById(R.id.tv_phone);
        mTabMine = findViewById(R.id.tv_mine);
        mTabCate = findViewById(R.id.tv_cate);
        mPhoneView = findViewById(R.id.layout_phone_pager);
        mMineView = findViewById(R.id.layout_mine);
        mCateView = findViewById(R.id.layout_cate);

        mTabPhone.setOnClickListener(mOnClickListener);
        mTabMine.setOnClickListener(mOnClickListener);
        mTabCate.setOnClickListener(mOnClickListener);
        // All tabs share one highlight colour for their active state.
        int showColor = ContextCompat.getColor(getContext(), R.color.light_blue);
        mTabPhone.setOnShowColor(showColor);
        mTabMine.setOnShowColor(showColor);
        mTabCate.setOnShowColor(showColor);
        // Starts on the phone tab.
        setIndex(0);
    }


    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks from any view other than the three tabs are ignored.
            if (v == mTabPhone || v == mTabMine || v == mTabCate) {
                toggleView(v);
            }
        }
    };

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            showAlphaViews();
        }
    }

    public void setPhonePictureSelectedListener(MobileFolderGridBottomView.OnSelectImageListener listener) {
        mPhoneView.setOnSelectImageListener(listener);
    }

    public void setOnMyImageSelectedListener(MyImageBottomView.OnMyImageSelectedListener listener) {
        mMineView.setOnMyImageSelectedListener(listener);
    }

    public void setOnCatePictureSelectedListener(PictureCateInfoBottomView.OnCatePictureSelectedListener listener) {
        mCateView.setOnCatePictureSelectedListener(listener);
    }

    /**
     * 0 selects the phone tab, 1 the user's images and 2 the categories; any other value leaves
     * the current tab unchanged.
     */
    public void setIndex(int index) {
        switch (index) {
            case 0:
                toggleView(mTabPhone);
                break;
            case 1:
                toggleView(mTabMine);
                break;
            case 2:
                toggleView(mTabCate);
                break;
        }
    }

    /**
     * Each tab is compared with the passed view, so when that view is one of the tabs exactly one
     * tab is highlighted and only its panel is VISIBLE; the rest become GONE.
     */
    private void toggleView(View view) {
        boolean isShowPhone = (view == mTabPhone);
        mTabPhone.setIsShow(isShowPhone);
        mPhoneView.setVisibility(isShowPhone ? VISIBLE : GONE);
        boolean isShowMine = (view == mTabMine);
        mTabMine.setIsShow(isShowMine);
        mMineView.setVisibility(isShowMine ? VISIBLE : GONE);
        boolean isShowCate = (view == mTabCate);
        mTabCate.setIsShow(isShowCate);
        mCateView.setVisibility(isShowCate ? VISIBLE : GONE);
    }

    /**
     * Returns false only when there is a selected page and a selected element, and the element's
     * groupId resolves to a group on that page. It returns true in every other case, including
     * when nothing is selected.
     */
    private boolean showAlphaViews() {
        EditorController editorController = EditorHelper.get(getContext());
        PageData selectedPage = editorController.getSelectedPage();
        if (selectedPage != null) {
            ElementData selectedElement = editorController.getSelectedElement();
            if (selectedElement != null) {
                ElementGroup group = selectedPage.findGroupById(selectedElement.getAttrs().getInt("groupId"));
                if (group != null) {
                    return false;
                }
            }
        }
        return true;
    }

}
