/*
 * Extends the single-page swap so the editor's extra data follows the page. Redo installs the new
 * page and then mNewExtraData, and undo restores the old page and then mOldExtraData. In both
 * directions the page swap runs first, so setExtraData is called once the project already holds
 * the matching page.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.model.EditorModel;

import java.io.Serializable;
import java.util.HashMap;

public class PosterPageReplaceAction extends PageReplaceAction {

    /**
     * The constructor stores these map references as given, so any later change to the maps shows
     * up on replay.
     */
    private HashMap<String, Serializable> mOldExtraData;
    private HashMap<String, Serializable> mNewExtraData;
    private EditorModel mEditorModel;


    public PosterPageReplaceAction(EditorModel editorModel, HashMap<String, Serializable> oldExtraData, HashMap<String, Serializable> newExtraData, ProjectData projectData, PageData oldPage, PageData newPage, int index) {
        super(projectData, oldPage, newPage, index);

        mEditorModel = editorModel;
        mOldExtraData = oldExtraData;
        mNewExtraData = newExtraData;
    }

    @Override
    protected void onRedo() {
        super.onRedo();
        mEditorModel.setExtraData(mNewExtraData);
    }

    @Override
    protected void onUndo() {
        super.onUndo();
        mEditorModel.setExtraData(mOldExtraData);
    }
}
