/*
 * Shows a fixed preview image for an exam element in an image view kept at the element's full
 * size; the score preview is used when the data type is "examResult".
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.imageloader.ImageLoader;
import com.garlanex.components.postereditor.data.ElementData;

public class ExamRender extends ElementRender<ElementData> {

    private AppCompatImageView mImageView;


    public ExamRender(Context context) {
        super(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    protected View onCreateView(Context context) {
        mImageView = new AppCompatImageView(context);
        return mImageView;
    }

    @Override
    public void setWidth(int w) {
        super.setWidth(w);
        // Moves the image view's right edge at once instead of waiting for the next layout.
        mImageView.setRight(w);
        // Runs on every width change and on every measure pass, because the base onMeasure calls
        // this override.
        loadImage();

    }

    @Override
    public void setHeight(int h) {
        super.setHeight(h);
        mImageView.setBottom(h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mImageView.requestLayout();
        requestLayout();
        mImageView.layout(0,0,w,h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Keeps the image view filling the whole element after every layout.
        mImageView.layout(0,0,getWidth(),getHeight());
    }

    public void loadImage(){
        String url = "https://img1.assets.example/assets/exam/common/exam_preview.png";
        ElementData data = getData();
        String type = data.getType();
        if("examResult".equals(type)){
            url = "https://img1.assets.example/assets/exam/common/scores_preview.png";
        }
        ImageLoader.with(getContext()).load(url).into(mImageView);
    }
}
