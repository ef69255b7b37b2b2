/*
 * Records adding or removing one page; mIsAdd picks the direction and undo mirrors redo.
 * Reinsertion uses the page's own getIndex(), so the page must still carry its former position for
 * the undo of a deletion to restore it in place.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;

public class PagesChangeAction extends AbsChangeAction {
    private PageData mPageData;

    private ProjectData mProjectData;

    private boolean mIsAdd;

    public PagesChangeAction(ProjectData projectData, PageData pageData, boolean isAdd) {
        mProjectData = projectData;
        mPageData = pageData;
        mIsAdd = isAdd;
    }

    @Override
    protected void onRedo() {
        if (mIsAdd) {
            // The page's stored index sets the position: a page with index 2 that is deleted goes
            // back in at 2 on undo.
            mProjectData.insertPage(mPageData, mPageData.getIndex());
        } else {
            mProjectData.removePage(mPageData);
        }
    }

    @Override
    protected void onUndo() {
        if (mIsAdd) {
            mProjectData.removePage(mPageData);
        } else {
            mProjectData.insertPage(mPageData, mPageData.getIndex());
        }
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public PageData getPageData() {
        return mPageData;
    }

    @Override
    public String actionTargetName() {
        return "page";
    }

    @Override
    public String actionType() {
        return "change";
    }
}
