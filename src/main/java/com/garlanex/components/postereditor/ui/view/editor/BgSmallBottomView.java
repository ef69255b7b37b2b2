/*
 * Shows a small bottom panel of background actions for the editor's selected page: replace, crop,
 * transparency and zoom. At construction it reads the page's bgpictype, bgpic and bgcolor
 * attributes once to pick the preview thumbnail and which buttons are visible. A click records a
 * tracking event, except for zoom, and then does one of three things. It swaps the drawer to
 * BgBottomView, asks the toolbar handler to crop the background, or swaps the drawer to a
 * ProgressBottomView whose slider writes opacity or bgpicsize straight back to the page.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.common.imageloader.glide.tranform.CropCornerTransformation;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

/**
 * 背景图编辑页面
 */
public class BgSmallBottomView extends ConstraintLayout {

    /**
     * Each action is a pair of an icon and a label, and both ids of a pair lead to the same branch
     * in onViewClicked.
     */
    @BindView(R2.id.replace_image)
    ImageView replaceImage;
    @BindView(R2.id.replace_text)
    TextView replaceText;
    @BindView(R2.id.crop_image)
    ImageView cropImage;
    @BindView(R2.id.corp_text)
    TextView corpText;
    @BindView(R2.id.alpha_image)
    ImageView alphaImage;
    @BindView(R2.id.alpha_text)
    TextView alphaText;
    @BindView(R2.id.zoom_image)
    ImageView zoomImage;
    @BindView(R2.id.zoom_text)
    TextView zoomText;

    public BgSmallBottomView(Context context) {
        this(context, null);
    }

    public BgSmallBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgSmallBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because bind resolves the bound ids
     * among the inflated children. The selected page is read here without a null check, so the
     * editor from this context is expected to have a selected page.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_bg_small_bottom, this);
        ButterKnife.bind(this);

        EditorController editor = EditorHelper.get(getContext());
        PageData pageData = editor.getSelectedPage();
        DataAttrs attrs = pageData.getAttrs();
        // When bgpictype is absent it defaults to "picture", so a page without the attribute takes
        // the picture branch.
        String bgpictype = attrs.getStr("bgpictype", "picture");
        // 隐藏缩放的2个按钮
        zoomImage.setVisibility(GONE);
        zoomText.setVisibility(GONE);
        if ("picture".equals(bgpictype)) {
            String bgpic = attrs.getStr("bgpic", "");
            // An empty bgpic gets the placeholder icon, and crop is hidden because there is no
            // image to crop.
            if (TextUtils.isEmpty(bgpic)) {
                replaceImage.setImageResource(R.mipmap.ic_editor_bottom_img);
                cropImage.setVisibility(GONE);
                corpText.setVisibility(GONE);
            } else {
                bgpic = ApiUrl.buildImageUrl(bgpic, 0);
                ImageLoader.with(getContext())
                        .load(bgpic)
                        .apply(new CropCornerTransformation(4))
                        .into(replaceImage);
                cropImage.setVisibility(VISIBLE);
                corpText.setVisibility(VISIBLE);
            }
        } else if ("texture".equals(bgpictype)) {
            String bgpic = attrs.getStr("bgpic", "");
            if (TextUtils.isEmpty(bgpic)) {
                replaceImage.setImageResource(R.mipmap.ic_editor_bottom_img);
            } else {
                bgpic = ApiUrl.buildImageUrl(bgpic, 0);
                ImageLoader.with(getContext())
                        .load(bgpic)
                        .apply(new CropCornerTransformation(4))
                        .into(replaceImage);
                cropImage.setVisibility(GONE);
                corpText.setVisibility(GONE);
            }
        } else {
            cropImage.setVisibility(GONE);
            corpText.setVisibility(GONE);
            int color = attrs.getColor("bgcolor");
            // A colour of 0 counts as no colour: the transparency controls are hidden and the
            // placeholder icon is shown.
            if (color != 0) {
                // The swatch is a 28 dp square with 4 dp corners and a 1 px border. Its bounds are
                // set explicitly because setImageDrawable gets a bare GradientDrawable with no
                // intrinsic size.
                int size = ScreenUtil.dpToPx(28f);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(4f));
                gradientDrawable.setStroke(1, 0xFFEBECF1);
                gradientDrawable.setBounds(0, 0, size, size);
                replaceImage.setImageDrawable(gradientDrawable);
            } else {
                alphaImage.setVisibility(GONE);
                alphaText.setVisibility(GONE);
                replaceImage.setImageResource(R.mipmap.ic_editor_bottom_img);
            }
        }
    }

    /**
     * One handler serves all eight views and tells the actions apart by view id.
     */
    @OnClick({R2.id.replace_image, R2.id.replace_text, R2.id.crop_image, R2.id.corp_text,
            R2.id.alpha_image, R2.id.alpha_text, R2.id.zoom_image, R2.id.zoom_text})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.replace_image || id == R.id.replace_text) {
            EditorButtonTrackUtils.getInstance().setBackgroundReplace();
            EditorDrawerBottomController editor = EditorDrawerBottomController.get(getContext());
            // changeShowingLayout replaces the drawer's content with a view of the given class and
            // returns that view.
            BgBottomView bgBottomView = editor.changeShowingLayout(BgBottomView.class);
        } else if (id == R.id.crop_image || id == R.id.corp_text) {
            EditorButtonTrackUtils.getInstance().setBackgroundCut();
            EditorController editor = EditorHelper.get(getContext());
            // The page passed to cropBg is looked up at click time, not taken from the page read
            // during init.
            editor.getToolbarHandler().cropBg(editor.getSelectedPage());
        } else if (id == R.id.alpha_image || id == R.id.alpha_text) {
            EditorButtonTrackUtils.getInstance().setBackgroundTransparency();
            setAlpha();
        } else if (id == R.id.zoom_image || id == R.id.zoom_text) {
            setZoom();
        }
    }

    /**
     * Swaps the drawer to the slider view, seeds it with bgpicsize (0.5 when unset), and writes
     * every slider change back to the page. The listener captures the controller obtained at click
     * time.
     */
    private void setZoom() {
        EditorController editorController = EditorHelper.get(getContext());
        PageData pageData = editorController.getSelectedPage();
        EditorDrawerBottomController drawer = EditorDrawerBottomController.get(getContext());
        ProgressBottomView bgProgressBottomView = drawer.changeShowingLayout(ProgressBottomView.class);
        bgProgressBottomView.setName("缩放");
        float size = pageData.getAttrs().getFloat("bgpicsize", 0.5f);
        bgProgressBottomView.setValue(size);
        bgProgressBottomView.setProgressChangedListener(progress -> {
            String[] attrs = new String[]{"bgpicsize"};
            Object[] values = new Object[]{progress};
            // The keys and values arrays are parallel: index 0 of attrs names the attribute set to
            // index 0 of values. Each progress callback applies immediately.
            editorController.setPageAttributes(attrs, values);
        });
    }

    /**
     * Follows the same pattern as setZoom, but the slider starts at pageData.getOpacity() and
     * writes the "opacity" attribute.
     */
    private void setAlpha() {
        EditorController editorController = EditorHelper.get(getContext());
        PageData pageData = editorController.getSelectedPage();
        EditorDrawerBottomController drawer = EditorDrawerBottomController.get(getContext());
        ProgressBottomView bgProgressBottomView = drawer.changeShowingLayout(ProgressBottomView.class);
        bgProgressBottomView.setName("透明度");
        bgProgressBottomView.setValue(pageData.getOpacity());
        bgProgressBottomView.setProgressChangedListener(progress -> {
            String[] attrs = new String[]{"opacity"};
            Object[] values = new Object[]{progress};
            editorController.setPageAttributes(attrs, values);
        });
    }
}
