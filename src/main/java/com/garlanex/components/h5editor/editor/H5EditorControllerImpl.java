/*
 * Process-wide editor controller for the H5 editor that extends the poster editor controller. It
 * snapshots pages only for the "poster" edit type; other edit types just save JSON. A page
 * snapshot requested before its render exists is queued in mSnapFailList. Selecting that page
 * later retries the snapshot and fires EVENT_PAGE_SNAPSHOT. Snapshot work is posted to the main
 * looper.
 */
package com.garlanex.components.h5editor.editor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garlanex.components.h5editor.utils.PageManageUtil;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.EditorControllerImpl;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.postereditor.render.PageRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class H5EditorControllerImpl extends EditorControllerImpl {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile H5EditorControllerImpl mInstance;
    /**
     * Pages whose snapshot was requested while no PageRender existed for them; selectPage drains
     * it.
     */
    private List<PageData> mSnapFailList = new ArrayList<>();

    public H5EditorControllerImpl(Context context, IEditorView editorView) {
        super(context, editorView);
    }

    /**
     * The context and view from the first call build the instance. Later non-null arguments
     * replace the weak context reference and the editor view on the shared instance, and null
     * arguments leave them unchanged.
     */
    public static EditorController getInstance(Context context, IEditorView editorView) {
        if (null == mInstance) {
            synchronized (H5EditorControllerImpl.class) {
                if (null == mInstance) {
                    mInstance = new H5EditorControllerImpl(context, editorView);
                }
            }
        }
        if (context != null) {
            mInstance.mContextRef = new WeakReference<>(context);
        }

        if (editorView != null) {
            mInstance.setEditorView(editorView);
        }

        return mInstance;
    }

    @Override
    public boolean saveSnapshot(List<String> pageUrls) {
        if ("poster".equals(getProject().getEditType())) {
            return super.saveSnapshot(pageUrls);
        } else {
            //h5Editor 保存时取消截图步骤
            return saveJsonData();
        }
    }

    @Override
    public void close() {
        super.close();
        // Clearing the singleton makes the next getInstance build a fresh controller, with a new
        // empty fail list.
        mInstance = null;
    }

    @Override
    public void requestSnapshot(final int pageIndex) {
        super.requestSnapshot(pageIndex);

        // Posting defers the work to the main thread even when the caller is already on it, so it
        // runs after the superclass request and current UI work.
        Handler handler =new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProjectData projectData = getProjectData();
                if (projectData == null) {
                    return;
                }
                final PageData pageData = projectData.getPageAt(pageIndex);
                if (pageData == null) {
                    return;
                }
                // The page is marked dirty before any render lookup, so it is flagged even when no
                // snapshot can be taken now.
                pageData.getEditorData().putBoolean("dirty", true);
                BaseProjectRender projectRender = getProjectRender();
                if (projectRender == null) {
                    return;
                }
                final PageRender pageRender = projectRender.findPageRender(pageData);

                if (pageRender == null) {
                    // contains keeps each page in the list at most once, however many times its
                    // snapshot is requested.
                    if (!mSnapFailList.contains(pageData)) {
                        mSnapFailList.add(pageData);
                    }
                    return;
                }
                // EVENT_PAGE_SNAPSHOT is fired only from the completion callback, with the
                // requested index.
                PageManageUtil.createBitmapForPage(pageData, pageRender, new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", pageIndex);
                        firEvent("EVENT_PAGE_SNAPSHOT", bundle);
                    }
                });
            }
        });

    }

    @Override
    public void selectPage(final PageRender pageRender) {
        super.selectPage(pageRender);
        // After a 500 ms delay, bitmaps are made only where missing for the selected page and the
        // page after it. With 3 pages and page 1 selected, maxIndex is 2, so page 2 is also
        // prepared; selecting page 2 prepares nothing more.
        pageRender.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The project may be gone by the time the delayed task runs.
                if (getProjectData() == null) return;
                PageManageUtil.createBitmapForPageIfNull((PageData) pageRender.getData(), pageRender, null);
                List<PageData> pages = getProjectData().getPages();
                int pageIndex = pages.indexOf(pageRender.getData());
                int maxIndex = pages.size() - 1;
                if (pageIndex < maxIndex) {
                    PageData nextPageData = pages.get(pageIndex + 1);
                    PageRender nestPageRender = getProjectRender().findPageRender(nextPageData);
                    PageManageUtil.createBitmapForPageIfNull(nextPageData, nestPageRender, null);
                }
            }
        }, 500);
        // Retries snapshots that failed earlier only for the page now selected, which has a
        // render; the page leaves the queue once its bitmap callback runs.
        for (final PageData p : mSnapFailList) {
            if (p == pageRender.getData()) {
                PageManageUtil.createBitmapForPage(p, pageRender, new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", pageRender.getIndex());
                        firEvent("EVENT_PAGE_SNAPSHOT", bundle);
                        mSnapFailList.remove(p);
                    }
                });
            }
        }
    }
}
