/*
 * Replaces the project's whole page list at once: redo installs mNewPages and undo restores
 * mOldPages. Each direction clears the list returned by getPages() and adds the stored pages one
 * by one without notification. It then fires a single page-change notice with the first page, so
 * listeners get one event rather than one per page.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;

import java.util.List;

public class PageReplaceAllAction extends AbsChangeAction{

    private List<PageData> mOldPages;
    private List<PageData> mNewPages;
    private ProjectData mProjectData;

    public PageReplaceAllAction(ProjectData projectData, List<PageData> oldPages, List<PageData> newPages){
        mProjectData = projectData;
        mOldPages = oldPages;
        mNewPages = newPages;
    }

    @Override
    protected void onRedo() {
        mProjectData.getPages().clear();
        for (int i = 0, num = mNewPages.size(); i < num; i++) {
            mProjectData.addPageNotNotification(mNewPages.get(i));
        }
        // An empty stored list leaves the project with no pages and sends no notification at all.
        if (mNewPages.size() > 0) {
            mProjectData.notificationPageChange(mNewPages.get(0));
        }
    }

    @Override
    protected void onUndo() {
        mProjectData.getPages().clear();
        for (int i = 0, num = mOldPages.size(); i < num; i++) {
            mProjectData.addPageNotNotification(mOldPages.get(i));
        }
        // Mirrors redo: the first old page is the one announced once the list is rebuilt.
        if (mOldPages.size() > 0) {
            mProjectData.notificationPageChange(mOldPages.get(0));
        }
    }

    @Override
    public String actionTargetName() {
        return "page";
    }

    @Override
    public String actionType() {
        return "replace_all";
    }
}
