/*
 * Builds the image settings panel in the editor's bottom drawer. It holds an opacity slider and,
 * for the "maka" and "video" edit types, a link entry. Dragging the slider maps its 0–100 progress
 * to a 0.0–1.0 alpha and passes it to the registered OnAlphaChangedListener, while setOpacity
 * pushes a value into the slider and label without notifying that listener. Tapping the link entry
 * swaps the drawer to LinkBottomView, seeds it with the selected element's LinkInfo and the page
 * count, and writes edits back to that element. The opacity row is hidden when the selected
 * element belongs to a group on the selected page, and this is rechecked each time the panel
 * becomes visible.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.model.LinkInfo;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.image.AddElementHelper;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.text.DecimalFormat;

public class ImageSettingBottomView extends LinearLayout {

    private SeekBar mAlphaProgress;
    private TextView mTvAlpha;
    /**
     * Defaults to a no-op, so the slider can call it before any listener is set.
     */
    private OnAlphaChangedListener mListener = alpha -> {
    };

    private View mLink;

    public ImageSettingBottomView(Context context) {
        this(context, null);
    }

    public ImageSettingBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSettingBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs once per instance, since the two shorter constructors chain to the three-argument one.
     * The layout is inflated into this view before any findViewById lookup.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_image_setting_bottom, this);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The edit type is read only here at construction, so the visibility and enabled state of
        // the link controls do not follow a later change of project.
        EditorController editorController = EditorHelper.get(getContext());
        String editType = editorController.getProject().getEditType();
        boolean isH5LinkOrAnimation = "maka".equals(editType) || "video".equals(editType);
        findViewById(R.id.layout_h5_only).setVisibility(isH5LinkOrAnimation ? VISIBLE : GONE);
        mLink = findViewById(R.id.link);
        // For "video" the link section stays visible, but the link entry is disabled.
        mLink.setEnabled(!"video".equals(editType));
        mLink.setOnClickListener(v -> {
            LinkBottomView linkBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(LinkBottomView.class);
            EditorController controller = EditorHelper.get(getContext());
            // The link view is seeded and hooked only when the selected element has link info;
            // otherwise the drawer still switches, but no listener is set on it here.
            LinkInfo linkInfo = AddElementHelper.getSelectedElementLinkInfo(getContext());
            if (null != linkInfo) {
                int pageCount = controller.getProjectData().getPageCount();
                linkBottomView.setLinkInfo(linkInfo, pageCount);
                // The listener is attached after setLinkInfo. Saves triggered while seeding the
                // radio state therefore reach whatever listener the link view held before.
                linkBottomView.setOnLinkInfoChangedListener(new LinkBottomView.OnLinkInfoChangedListener() {
                    @Override
                    public void onLinkInfoChanged(LinkInfo linkInfo) {
                        AddElementHelper.setSelectedElementLinkInfo(controller, linkInfo);
                    }
                });
            }
        });

        mTvAlpha = (TextView) findViewById(R.id.tv_alpha);
        mAlphaProgress = (SeekBar) findViewById(R.id.progress);

        // setMin exists only from API 26. On older levels the minimum is already 0, so the range
        // is 0..100 either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAlphaProgress.setMin(0);
        }
        mAlphaProgress.setMax(100);

        mAlphaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags are forwarded. The setProgress call in setOpacity arrives with
                // fromUser false and is ignored, so nothing echoes back to the listener. For
                // example, progress 45 shows "45" and sends alpha 0.45.
                if (fromUser) {
                    float alphaProgress = (float) progress / 100;
                    DecimalFormat df = new DecimalFormat("0.0");
                    mTvAlpha.setText(String.valueOf(progress));
                    mListener.onAlphaChanged(alphaProgress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Re-evaluated on each show, because the selected element can change while the panel is
     * hidden.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            updateAlphaViews();

        }
    }


    /**
     * Returns true unless three things hold: a page is selected, an element is selected, and that
     * element's "groupId" attribute matches a group found on that page.
     */
    private boolean showAlphaViews() {
        PageData page;
        EditorController editorController = EditorHelper.get(getContext());
        boolean show = true;
        if ((page = editorController.getSelectedPage()) != null) {
            ElementData selectedElementData = editorController.getSelectedElement();
            if (selectedElementData != null) {
                int groupId = selectedElementData.getAttrs().getInt("groupId");
                ElementGroup group = page.findGroupById(groupId);
                if (null != group) {
                    show = false;
                }
            }
        }
        return show;
    }

    private void updateAlphaViews() {
        boolean showAlphaViews = showAlphaViews();
        View alphaView = findViewById(R.id.layout_alpha);
        alphaView.setVisibility(showAlphaViews ? VISIBLE : GONE);
    }

    /**
     * Truncates rather than rounds, so 0.456 gives 45 for both the label and the slider.
     */
    public void setOpacity(float opacity) {
        DecimalFormat df = new DecimalFormat("0.0");
        mTvAlpha.setText(String.valueOf((int) (opacity * 100)));
        mAlphaProgress.setProgress((int) (opacity * 100));
    }

    public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
        mListener = listener;
    }

    public interface OnAlphaChangedListener {
        void onAlphaChanged(float alpha);
    }


}
