/*
 * Crop screen for an image: a CropView holds the bitmap and the crop box, an OverlayView draws the
 * frame on top, and a row of ratio buttons switches the box's aspect ratio. initViews styles the
 * overlay and wires the buttons by index to mRatioList, so the nth child of ll_ratio_text_layout
 * maps to the nth ratio. Each setImageBitmap overload loads the image, sets an initial ratio on
 * both views, then calls initRatio to highlight the matching button. The getters read the final
 * image, the image rect and the crop rect back from the CropView.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.common.imagecrop.CropView;
import com.garlanex.components.postereditor.resource.model.CutoutRatioData;
import com.garlanex.components.postereditor.ui.view.OverlayView;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CutoutImageFragment extends BaseFragment {
    private static final String TAG = "CutoutImageFragment";

    private float mDefWidth;
    private float mDefHeight;
    private Uri mDestUri;

    @BindView(R2.id.crop_view)
    CropView mCropView;
    @BindView(R2.id.overlay_view)
    OverlayView mOverlayView;
    @BindView(R2.id.horizontal_scroll_view)
    View mBottomRatioLayout;

    private List<View> mRatioTextViewParents = new ArrayList<>();
    private List<CutoutRatioData> mRatioList;

    public CutoutImageFragment() {
    }

    /**
     * The arguments are kept in the Bundle so they survive fragment recreation, and they are read
     * back in onCreate.
     */
    public static CutoutImageFragment newInstance(float defWidth, float defHeight, Uri destUri) {
        CutoutImageFragment fragment = new CutoutImageFragment();
        Bundle args = new Bundle();
        args.putFloat("defWidth", defWidth);
        args.putFloat("defHeight", defHeight);
        args.putParcelable("destUri", destUri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: 0 for the sizes and null for the Uri.
        if (args != null) {
            mDefWidth = args.getFloat("defWidth");
            mDefHeight = args.getFloat("defHeight");
            mDestUri = args.getParcelable("destUri");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_edit_image;
    }

    @Override
    protected void initViews() {
        initOverlayViewOptions();
        initRatioTextViews();
    }

    private void initOverlayViewOptions() {
        mOverlayView.setFreestyleCropEnabled(false);
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(Color.WHITE);
        mOverlayView.setCropFrameStrokeWidth(ScreenUtil.dpToPx(1.0F));
        mOverlayView.setShowCropGrid(false);
    }

    private void initRatioTextViews() {
        // The ratio list is built once and reused when the view is recreated. Entry 0 is the
        // default button with -1 and 1; the other entries are fixed ratios from 1:1 to 16:9.
        if (mRatioList == null) {
            mRatioList = new ArrayList<>();
            mRatioList.add(new CutoutRatioData(getResources().getString(R.string.text_cutout_default), -1, 1, true));
            mRatioList.add(new CutoutRatioData(null, 1, 1, false));
            mRatioList.add(new CutoutRatioData(null, 2, 3, false));
            mRatioList.add(new CutoutRatioData(null, 3, 2, false));
            mRatioList.add(new CutoutRatioData(null, 3, 4, false));
            mRatioList.add(new CutoutRatioData(null, 4, 3, false));
            mRatioList.add(new CutoutRatioData(null, 16, 9, false));
        }

        LinearLayout ratioTextLayout = mView.findViewById(R.id.ll_ratio_text_layout);
        // Cleared first so that a recreated view does not keep buttons from the old layout.
        mRatioTextViewParents.clear();
        for (int i = 0; i < ratioTextLayout.getChildCount(); i++) {
            FrameLayout ratioTextViewParent = (FrameLayout) ratioTextLayout.getChildAt(i);
            mRatioTextViewParents.add(ratioTextViewParent);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index i links a button to mRatioList.get(i), so the layout must not have more
                // children than the list holds.
                for (int i = 0; i < mRatioTextViewParents.size(); i++) {
                    boolean isSelected = v == mRatioTextViewParents.get(i);
                    mRatioTextViewParents.get(i).setSelected(isSelected);
                    if (isSelected) {
                        CutoutRatioData cutoutRatioData = mRatioList.get(i);
                        // The crop view's ratio is set first and then copied to the overlay, which
                        // keeps both views in step.
                        mCropView.setCropRatio(cutoutRatioData.getRatioX() / cutoutRatioData.getRatioY());
                        mOverlayView.setTargetAspectRatio(mCropView.getCropRatio());
                    }
                }
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "切换裁剪比例");
            }
        };
        for (View ratioViewParent : mRatioTextViewParents) {
            ratioViewParent.setOnClickListener(clickListener);
        }
    }

    public void setImageBitmap(Uri imageUri, Bitmap bitmap, RectF imageHeightRect, int orientation, RectF cropRect) {
        // Does nothing until view binding has filled mCropView.
        if (mCropView == null) {
            return;
        }
        mCropView.initialize(bitmap, imageHeightRect, orientation);

        if (cropRect != null) {
            // An explicit crop rect fixes the ratio, so a 300 by 200 rect gives 1.5. The rect also
            // becomes the starting crop box.
            float width = cropRect.right - cropRect.left;
            float height = cropRect.bottom - cropRect.top;

            mOverlayView.setTargetAspectRatio(width / height);
            mCropView.setCropRatio(width / height);
            mCropView.setDefaultCropRect(cropRect);
        } else {
            // Without a crop rect, the box takes the image rect's own ratio.
            mOverlayView.setTargetAspectRatio(imageHeightRect.width() / imageHeightRect.height());
            mCropView.setCropRatio(imageHeightRect.width() / imageHeightRect.height());
        }

        initRatio();
    }

    public void setImageBitmap(Uri imageUri, Bitmap bitmap, RectF imageHeightRect, int orientation, float firstShowCropRatio) {
        if (mCropView == null) {
            return;
        }
        mCropView.initialize(bitmap, imageHeightRect, orientation);
        // 指定了比例时锁定裁剪框
        if (firstShowCropRatio > 0) {
            // 隐藏比例选择layout
            mBottomRatioLayout.setVisibility(View.GONE);
            // Both views take the given ratio, and with the ratio bar hidden the user cannot
            // change it.
            mOverlayView.setTargetAspectRatio(firstShowCropRatio);
            mCropView.setCropRatio(firstShowCropRatio);
        } else {
            // A ratio of 0 or less falls back to the image rect's ratio and shows the bar again.
            mOverlayView.setTargetAspectRatio(imageHeightRect.width() / imageHeightRect.height());
            mCropView.setCropRatio(imageHeightRect.width() / imageHeightRect.height());
            mBottomRatioLayout.setVisibility(View.VISIBLE);
        }

        // A layout pass is requested 100 ms later. The null check covers the fragment being
        // unbound in the meantime, since unbind clears mOverlayView.
        mOverlayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOverlayView != null) {
                    mOverlayView.requestLayout();
                }
            }
        }, 100);

        initRatio();
    }

    private void initRatio() {
        if (mRatioTextViewParents == null) {
            return;
        }

        if (mCropView == null) {
            return;
        }
        // The default button starts selected and is cleared only if a fixed ratio matches the
        // current crop ratio.
        View defBtn = mRatioTextViewParents.get(0);
        defBtn.setSelected(true);

        float ratio = mCropView.getCropRatio();
        for (int i = 1; i < mRatioList.size(); i++) {
            CutoutRatioData cutoutRatioData = mRatioList.get(i);
            float tempRatio = cutoutRatioData.getRatioX() / cutoutRatioData.getRatioY();
            // Ratios within 0.0001 of each other count as equal, to absorb float rounding. For
            // example, a square image gives 1.0 and selects the 1:1 button.
            boolean isSame = Math.abs(tempRatio - ratio) < 0.0001f;
            mRatioTextViewParents.get(i).setSelected(isSame);
            if (isSame) {
                defBtn.setSelected(false);
            }
        }
    }

    public Bitmap getResultBitmap(int relativeOrientation) {
        // Delegates to CropView, so it is valid only after binding, since mCropView is null before
        // that.
        return mCropView.getResultImage(relativeOrientation);
    }

    public RectF getImageRect() {
        return mCropView.getImageDisplayRect();
    }

    public RectF getCropRect() {
        return mCropView.getCropInScreen();
    }
}
