/*
 * A child tile that shows an image member of a group. initView adds an ImageView that fills the
 * tile inside a 3dp margin. setData builds an image URL from the element's picid, crop rectangle,
 * width and corner radius, then hands it to the app's image loader. The appended x-oss-process
 * query crops GIFs and converts them to PNG, only resizes an uncropped image, and crops and then
 * resizes everything else.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlanex.components.common.imageloader.ImageLoader;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.common.imageloader.glide.tranform.RoundCornerTransformation;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.util.system.ScreenUtil;

public class ImageChildElementView extends AbsChildElementView {

    private ImageView mImageView;

    public ImageChildElementView(Context context) {
        this(context, null);
    }

    public ImageChildElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageChildElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        int margin = ScreenUtil.dpToPx(3);
        layoutParams.leftMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        addView(mImageView, layoutParams);
    }

    @Override
    public void setData(ElementData elementData) {
        super.setData(elementData);
        loadImage(elementData);
    }

    private void loadImage(ElementData data) {
        Rect srcRect = new Rect();
        RectF rectF = EditorHelper.getImageCropData(data);
        // Rounding the crop rectangle to whole pixels gives the integer x, y, w and h values used
        // in the query.
        rectF.round(srcRect);

        DataAttrs attrs = data.getAttrs();
        float w = attrs.getFloat("w");
        attrs.getFloat("h");
        String url = attrs.getStr("picid", "");
        url = ProjectFilesManager.toHttpAbsolutePath(url);
        // The requested width is the element's width dimension capped by the tile's layout width;
        // for example, a dimension of 500 on a 108px tile requests 108.
        int reqWidth = Math.min((int) attrs.getDimen("w"), getLayoutParams().width);
        float scale = reqWidth / w;
        float radius = attrs.getFloat("borderradius", 0);
        // The border radius is divided by 200 before it reaches the corner transformation, so 50
        // becomes 0.25.
        radius = radius / 200;
        // The -1 defaults never equal a crop size, so an image with no recorded original size
        // takes the crop-and-resize path.
        float orgWidth = attrs.getFloat("orgWidth", -1);
        float orgHeight = attrs.getFloat("orgHeight", -1);
        // Only the URL ending is checked, so a GIF URL with a query or without the extension is
        // treated as a still image.
        boolean isGif = url.toLowerCase().endsWith("gif");
        String param = "";
        if (isGif) {
            param = "?x-oss-process=image/crop,x_" + srcRect.left + ",y_" + srcRect.top + ",w_" + srcRect.width() + ",h_" + srcRect.height() + "/format,png";
        } else if (srcRect.left == 0 && srcRect.top == 0 && srcRect.width() == orgWidth && srcRect.height() == orgHeight) {
            param = "?x-oss-process=image/resize,w_" + reqWidth;
        } else {
            param = "?x-oss-process=image/crop,x_" + srcRect.left + ",y_" + srcRect.top + ",w_" + srcRect.width() + ",h_" + srcRect.height() + "/resize,w_" + reqWidth;
        }
        url += param;

        ImageLoader.Params configs = new ImageLoader.Params();
        configs.isGif = isGif;
        // Rounded corners are applied only for a positive radius.
        if (radius > 0) {
            configs.transformation = new RoundCornerTransformation(radius, 0);
        }
        configs.width = reqWidth;
        configs.url = url;
        ImageLoaderManager.getImageLoader(mImageView.getContext()).loadImage(mImageView, configs);
    }
}
