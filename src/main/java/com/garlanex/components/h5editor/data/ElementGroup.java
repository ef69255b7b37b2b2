/*
 * Groups several elements of a page. Member ids come from "elementIds" in the JSON and are
 * resolved lazily against the page's content children. The group's layer index is taken from its
 * members: reading it returns the lowest member index, and setting it shifts every member by the
 * same amount. Bounds are recomputed from the members by GroupHelper and stored as the group's
 * left, top, w and h. Whenever ids are written back, they are rebuilt from the resolved member
 * list, so that list is what gets saved.
 */
package com.garlanex.components.h5editor.data;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseArray;

import com.garlanex.components.h5editor.utils.GroupHelper;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ElementGroup extends ElementData {

    private static final String TAG = "ElementGroup";

    private static final String KEY_ELEMENT_IDS = "elementIds";
    private static final String KEY_TAG_IDS = "tagIds";

    private boolean mSelfTransform;
    /**
     * Holds ids parsed from JSON until members are resolved; writeJson and resetIds rebuild it
     * from mElements.
     */
    private List<Integer> mElementIds = new ArrayList<>();
    private List<Integer> mTagIds = new ArrayList<>();
    private List<ElementData> mElements = new ArrayList<>();

    public ElementGroup(JSONObject json) {
        super(json);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        JSONArray ids = getJSONObject().optJSONArray(KEY_ELEMENT_IDS);
        if(ids != null){
            for(int i = 0; i < ids.length(); i++){
                final int id = ids.optInt(i);
                // The group's own id is skipped, so the group never lists itself as a member.
                if(id != getId()) {
                    mElementIds.add(id);
                }
            }
        }
        ids = getJSONObject().optJSONArray(KEY_TAG_IDS);
        if(ids != null){
            for(int i = 0; i < ids.length(); i++){
                final int id = ids.optInt(i);
                if(id != getId()) {
                    mTagIds.add(id);
                }
            }
        }
        // Members are resolved at once when page data exists; otherwise this waits for the first
        // getElements call.
        PageData pageData = getPageData();
        if(pageData != null){
            getElements();
        }
    }

    public List<ElementData> getElements(){
        PageData pageData = getPageData();
        // Lookup runs only while the list is empty, so once any member is found the cached list is
        // returned; if no id matches a page child, the search repeats on every call. Members come
        // out in the page's child order, not in id order.
        if(mElements.size() == 0 && pageData != null){
            final Set<Integer> ids = new HashSet<>(mElementIds);
            final List<ElementData> children = pageData.getContentChildren();
            for(int i = 0; i < children.size(); i++){
                final ElementData data = children.get(i);
                int id = data.getId();
                if(ids.contains(id)){
                    addElement(data);
                }
            }
        }
        return mElements;
    }

    @Override
    protected void writeJson(JSONObject jsonObject, float scaleFactor) {
        // Ids are rebuilt from the resolved members, so elements added or removed since loading
        // are what get saved. The same list is written under both elementIds and tagIds.
        mElementIds.clear();
        for(int i = 0; i < mElements.size();i ++){
            ElementData elementData = mElements.get(i);
            mElementIds.add(elementData.getId());
        }
        try {
            jsonObject.put("elementIds", new JSONArray(mElementIds));
            jsonObject.put("tagIds", new JSONArray(mElementIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.writeJson(jsonObject, scaleFactor);
    }

    /**
     * The duplicate check uses List.contains, which compares with equals. Each accepted child is
     * tagged with this group's id under "groupId".
     */
    public void addElement(ElementData data) {
        if(mElements.contains(data)){
            return;
        }
        data.getAttrs().set("groupId", getId());
        mElements.add(data);
    }

    /**
     * Performs the same id sync as writeJson, but writes into the group's own JSON object instead
     * of an output object.
     */
    public void resetIds(){
        mElementIds.clear();
        for(int i = 0; i < mElements.size();i ++){
            ElementData elementData = mElements.get(i);
            mElementIds.add(elementData.getId());
        }
        try {
            getJSONObject().put(KEY_ELEMENT_IDS, new JSONArray(mElementIds));
            getJSONObject().put(KEY_TAG_IDS, new JSONArray(mElementIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int size() {
        return mElements.size();
    }

    /**
     * An empty group reports Integer.MAX_VALUE.
     */
    @Override
    public int getIndex() {
        return getMinIndex();
    }

    @Override
    public void setIndex(int index) {
        // Example: members at 3, 4 and 6 give a current index of 3, so setIndex(5) has a delta of
        // 2 and moves them to 5, 6 and 8 before the group's own index is set.
        int deltaIndex = index - getIndex();
        if(deltaIndex != 0){
            List<ElementData> elements = getElements();
            for(ElementData e : elements){
                e.setIndex(e.getIndex() + deltaIndex);
            }
        }
        super.setIndex(index);
    }

    public int getMinIndex(){
        int minIndex = Integer.MAX_VALUE;
        List<ElementData> elements = getElements();
        for(ElementData e : elements){
            if(e.getIndex() < minIndex){
                minIndex = e.getIndex();
            }
        }
        return minIndex;
    }

    /**
     * Returns Integer.MIN_VALUE when the group has no members.
     */
    public int getMaxIndex(){
        int maxIndex = Integer.MIN_VALUE;
        List<ElementData> elements = getElements();
        for(ElementData e : elements){
            if(e.getIndex() > maxIndex){
                maxIndex = e.getIndex();
            }
        }
        return maxIndex;
    }

    /**
     * Writes the members' combined box as the group's position and size; w and h are the RectF's
     * right minus left and bottom minus top.
     */
    public void resetBounds() {
        final RectF bounds = new RectF();
        GroupHelper.calcBounds(this, bounds);
        super.setAttribute("left", bounds.left);
        super.setAttribute("top", bounds.top);
        super.setAttribute("w", bounds.width());
        super.setAttribute("h", bounds.height());
    }

    public void resetBoundsAndRotate(){
        final RectF bounds = new RectF();
        GroupHelper.calcBounds(this, bounds);
        super.setAttribute("left", bounds.left);
        super.setAttribute("top", bounds.top);
        super.setAttribute("w", bounds.width());
        super.setAttribute("h", bounds.height());
        clearEditorData();
    }

    /**
     * Removes the "w" and "h" entries from each resolved member's editor bundle.
     */
    public void clearEditorData(){
        for(int i = 0; i < mElements.size(); i++){
            ElementData elementData = mElements.get(i);
            Bundle editorData = elementData.getEditorData();
            editorData.remove("w");
            editorData.remove("h");

        }
    }

    public void removeElement(ElementData child) {
        mElements.remove(child);
        // The cast to Integer selects remove(Object), which removes the id value rather than the
        // entry at that position. The bounds are then recomputed from the members that remain.
        mElementIds.remove((Integer)child.getId());
        resetBoundsAndRotate();
    }

    /**
     * Returns the highest member index strictly below index, or -1 when there is none. With
     * members at 2, 5 and 7, index 6 gives 5 and index 2 gives -1.
     */
    public int indexLessThen(int index) {
        int lessIndex = -1;
        for(ElementData d : mElements){
            int i = d.getIndex();
            if(i < index){
                if(i >= lessIndex){
                    lessIndex = i;
                }
            }
        }
        return lessIndex;
    }

    /**
     * Returns the lowest member index strictly above index, or Integer.MAX_VALUE when there is
     * none. With members at 2, 5 and 7, index 5 gives 7.
     */
    public int indexGreatThen(int index) {
        int lessIndex = Integer.MAX_VALUE;
        for(ElementData d : mElements){
            int i = d.getIndex();
            if(i > index){
                if(i <= lessIndex){
                    lessIndex = i;
                }
            }
        }
        return lessIndex;
    }

    public void buildChildrenIndexes(SparseArray<ElementData> indexedElements) {
        if(indexedElements == null){
            return;
        }
        // A sorted copy is used, so the group's own member order is kept. SparseArray.put keys on
        // index, so a later member with the same index replaces an earlier one. Only members
        // already resolved are included, because this reads mElements directly.
        List<ElementData> children = new ArrayList<>(mElements);
        Collections.sort(children, PageData.sElementIndexComparator);
        for(int i = 0 ; i < children.size();i++){
            ElementData e = children.get(i);
            indexedElements.put(e.getIndex(), e);
        }
    }
}
