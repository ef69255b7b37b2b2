/*
 * Records a stacking-order change for a group of elements through three parallel arrays:
 * mElements[i] moves between mOldIndexes[i] and mNewIndexes[i]. Redo and undo set each element's
 * index. Then, only when a page was supplied, they send one order-changed notice for the last
 * element. The array constructor leaves mPageData null, so actions built that way change the
 * indexes without notifying.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;

import java.util.List;

public class IndexChangeAction extends AbsChangeAction {

    private ElementData[] mElements;
    private int[] mOldIndexes;
    private int[] mNewIndexes;
    private PageData mPageData;

    public IndexChangeAction(ElementData[] elements, int[] oldIndexes, int[] newIndexes) {
        mElements = elements;
        mOldIndexes = oldIndexes;
        mNewIndexes = newIndexes;
    }

    /**
     * Copies the lists into arrays sized by elements.size(). Both index lists must be at least
     * that long, or get(i) throws. Each Integer is unboxed, so a null entry fails here.
     */
    public IndexChangeAction(PageData pageData, List<ElementData> elements, List<Integer> oldIndexes, List<Integer> newIndexes){
        mPageData = pageData;
        mElements = new ElementData[elements.size()];
        mOldIndexes = new int[oldIndexes.size()];
        mNewIndexes = new int[newIndexes.size()];
        for (int i = 0; i < elements.size(); i++) {
            mElements[i] = elements.get(i);
            mOldIndexes[i] = oldIndexes.get(i);
            mNewIndexes[i] = newIndexes.get(i);
        }
    }

    @Override
    protected void onRedo() {
        for (int i = 0; i < mElements.length; i++) {
            ElementData element = mElements[i];
            element.setIndex(mNewIndexes[i]);
        }
        if (mPageData != null) {
            // Only the last element is reported, with the index just assigned to it. With a page
            // set, the array must hold at least one element, or index length-1 is -1.
            ElementData element = mElements[mElements.length - 1];
            mPageData.emitOrderChanged(element, element.getIndex());
        }
    }

    @Override
    protected void onUndo() {
        for (int i = 0; i < mElements.length; i++) {
            ElementData element = mElements[i];
            element.setIndex(mOldIndexes[i]);
        }
        if (mPageData != null) {
            ElementData element = mElements[mElements.length - 1];
            mPageData.emitOrderChanged(element, element.getIndex());
        }
    }

    public ElementData[] getElements() {
        return mElements;
    }


    @Override
    public String actionTargetName() {
        return "index";
    }

    @Override
    public String actionType() {
        return "index";
    }

}
