/*
 * Serves as a ViewPager page transformer that shrinks the inner render of the last page as that
 * page moves away from the centre. Pages that are not H5PageRender, and H5PageRender pages that
 * are not last, are left unchanged.
 */
package com.garlanex.components.h5editor;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garlanex.components.h5editor.editor.render.H5PageRender;
import com.garlanex.components.h5editor.ui.adapter.H5EditorPageAdapter;
import com.garlanex.components.postereditor.render.PageRender;

public class AddNewPageTransformer implements ViewPager.PageTransformer {

    private H5EditorPageAdapter mPageAdapter;

    public AddNewPageTransformer(H5EditorPageAdapter adapter) {
        this.mPageAdapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {
        if (page instanceof H5PageRender) {
            H5PageRender pageRender = (H5PageRender) page;
            if (pageRender.isLast()) {
                PageRender render = pageRender.getPageRender();
                // Scale falls linearly with distance from the centre and has a floor of 0.1:
                // position 0 gives 1, position -0.5 gives 0.5, and a position of 0.95 or beyond
                // gives 0.1.
                float scale = Math.max(0.1f, 1 - Math.abs(position));
                Log.d("pageScale", "_" + scale);
                if (scale > 1) {
                    scale = 1;
                }
                render.setScaleX(scale);
                render.setScaleY(scale);
            }
        }
    }
}
