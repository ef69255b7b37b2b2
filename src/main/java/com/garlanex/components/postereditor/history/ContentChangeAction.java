/*
 * Records adding or removing one element on a page. isAdd sets the direction of redo, and undo
 * makes the opposite addChild or removeChild call on the same PageData with the same element.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;
import com.garlanex.components.postereditor.utils.history.ChangeAction;

public class ContentChangeAction extends AbsChangeAction implements ElementTargetChange {
    private final boolean isAdd;
    private int index;
    private ElementData mElement;
    private PageData mPageData;

    public ContentChangeAction(boolean isAdd, int index, ElementData element, PageData pageData) {
        this.isAdd = isAdd;
        this.index = index;
        mElement = element;
        mPageData = pageData;
    }

    @Override
    protected void onRedo() {
        if (isAdd) {
            addTo();
        } else {
            removeChild();
        }
    }

    private void removeChild() {
        mPageData.removeChild(mElement);
    }

    private void addTo() {
        mPageData.addChild(mElement);
    }

    @Override
    protected void onUndo() {
        if (isAdd) {
            removeChild();
        } else {
            addTo();
        }

    }

    public boolean isAdd() {
        return isAdd;
    }

    @Override
    public JSONData getTarget() {
        return mElement;
    }

    @Override
    public boolean merge(ChangeAction change) {
        // Never folds with another action. The base merge still sees the incoming change, but
        // returning false keeps every add or remove as its own history step.
        super.merge(change);
        return false;
    }

    @Override
    public String actionTargetName() {
        // Reads the type from the element itself, so mElement must be non-null here.
        return mElement.getType();
    }

    @Override
    public String actionType() {
        return "content";
    }

    public PageData getPageData() {
        return mPageData;
    }
}
