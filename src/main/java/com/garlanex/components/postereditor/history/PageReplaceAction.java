/*
 * Swaps one page of a project for another at a fixed position. Redo removes the old page and
 * inserts the new one at index, and undo removes the new page and reinserts the old one at that
 * same index.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;

public class PageReplaceAction extends AbsChangeAction{

    private ProjectData mProjectData;
    private PageData mOldPage;
    private PageData mNewPage;
    private int index;

    public PageReplaceAction(ProjectData projectData, PageData oldPage, PageData newPage, int index){
        mProjectData = projectData;
        mOldPage = oldPage;
        mNewPage = newPage;
        this.index = index;
    }

    @Override
    protected void onRedo() {
        // The removal runs first, so the insert at index lands in the list after the outgoing page
        // has been taken out.
        mProjectData.removePage(mOldPage);
        mProjectData.insertPage(mNewPage, index);
    }

    @Override
    protected void onUndo() {
        mProjectData.removePage(mNewPage);
        mProjectData.insertPage(mOldPage, index);
    }

    @Override
    public String actionTargetName() {
        return "page";
    }

    @Override
    public String actionType() {
        return "replace";
    }
}
