/*
 * Shows a slide element through a SlideImageView that fills the render's bounds. When slide data
 * arrives, the slide's own w and h are copied onto every child element, and the first child is
 * handed to the image view with the project files and the slide data. The same hand-off runs again
 * when the view is attached to a window, and also when the "data" attribute is set up.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.view.View;

import com.garlanex.components.h5editor.data.SlideElementData;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.ElementRender;

import java.util.List;

public class SlideRender extends ElementRender<ElementData> {
    private SlideImageView mImageView;
    private SlideElementData mSlideElementData;
    /**
     * Children of the current slide data. It is filled by the private setData, and only its first
     * entry is ever bound.
     */
    private List<ElementData> mElementDatas;

    public SlideRender(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        mImageView = new SlideImageView(context);
        return mImageView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Child layout uses local coordinates, so right - left and bottom - top give the render's
        // size and the image view covers it fully.
        mImageView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();
        mImageView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds on attach so the image view shows the current first child even if data arrived
        // earlier. The binding needs at least one child.
        if (mImageView != null && mSlideElementData != null && mElementDatas.size() > 0) {
            mImageView.removeAllViews();
            mImageView.setData(getProjectFiles(), mElementDatas.get(0), mSlideElementData);
            mImageView.requestLayout();
        }
    }

    @Override
    protected void setupAttribute(String key, DataAttrs dataAttrs) {
        super.setupAttribute(key, dataAttrs);
        // A change to the "data" attribute re-applies the slide size to the children and rebinds
        // them.
        if ("data".equals(key)) {
            setData();
        }
    }

    @Override
    public void setData(ElementData elementData) {
        super.setData(elementData);
        // Other element types still reach the base class but leave the slide state unchanged.
        if (elementData instanceof SlideElementData) {
            mSlideElementData = (SlideElementData) elementData;
            setData();
        }
    }

    private void setData() {
        if (mSlideElementData == null) {
            return;
        }
        // Example: a slide with w=640 and h=1008 gives every child w=640 and h=1008, so the bound
        // child matches the slide's size.
        int w = mSlideElementData.getAttrs().getInt("w");
        int h = mSlideElementData.getAttrs().getInt("h");
        // The list is kept in the field so that onAttachedToWindow can rebind the same children
        // later.
        List<ElementData> elementDataList = mElementDatas = mSlideElementData.getChildren();
        for (ElementData elementData : elementDataList) {
            DataAttrs dataAttrs = elementData.getAttrs();
            dataAttrs.set("w", w);
            dataAttrs.set("h", h);
        }
        if (mImageView != null && mSlideElementData != null && mElementDatas.size() > 0) {
            mImageView.removeAllViews();
            mImageView.setData(getProjectFiles(), mElementDatas.get(0), mSlideElementData);
        }
    }
}
