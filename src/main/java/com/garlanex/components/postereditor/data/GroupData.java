/*
 * Holds the child element data of a group, read from a JSON array, and tells registered listeners
 * when children are added, removed or reordered. onInitialized builds each child through
 * createChildElement, gives it the project data, then passes it to initAddChild, which hands it to
 * the page when one is set and otherwise keeps it here. The array is then dropped from the backing
 * JSON, and writeJson rebuilds it from the current children. Stacking order is kept in each
 * child's mIndex and "index" attribute, not in the list order. Listener callbacks run at once, in
 * registration order.
 */
package com.garlanex.components.postereditor.data;

import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.utils.log.Lg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupData extends ElementData {
    /**
     * 子元素的key
     */
    public static final String KEY_CHILDREN = "content";
    /**
     * 子节点
     */
    private List<ElementData> mChildren = new ArrayList<>();
    /**
     * 子元素监听事件
     */
    private List<OnChildChangeListener> mChildChangeListeners = new ArrayList<>();

    public GroupData(JSONObject json) {
        super(json);
        new JSONArray();
    }
    /**
     * Subclasses can override this to use another key; the same key is used for reading, removing
     * and writing the children.
     */
    protected String getChildrenKey() {
        return KEY_CHILDREN;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        JSONArray children = getJSONObject().optJSONArray(getChildrenKey());
        // A missing key gives null, so no children are added, but the key is still removed below.
        if (children != null) {
            // All children are built and given project data before the first one is added, so no
            // child is handed on without it.
            List<ElementData> elementDatas = new ArrayList<>();
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    ElementData elementData = createChildElement(child);
                    if (elementData != null) {
                        elementData.setProjectData(getProjectData());
                        elementDatas.add(elementData);
                    }
                }
            }
            for (ElementData element : elementDatas) {
                initAddChild(element);
            }
        }
        // Without this removal the stored JSON would keep the original child objects; writeJson
        // puts a fresh array back under the same key.
        getJSONObject().remove(getChildrenKey());
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    protected ElementData createChildElement(JSONObject file) {
        ElementData data = DataFactory.createElement(file);
        return data;
    }

    @Override
    protected void writeJson(JSONObject jsonObject, float scale) {
        super.writeJson(jsonObject, scale);

        JSONArray children = new JSONArray();
        // Each child serializes itself with the same scale.
        List<ElementData> sortedChildren = getSortedChildren();
        for (ElementData child : sortedChildren) {
            JSONObject value = child.updateJSON(scale);
            children.put(value);
        }
        // A JSONException from putOpt is swallowed, so the output then lacks the children key.
        try {
            jsonObject.putOpt(getChildrenKey(), children);
        } catch (JSONException e) {
        }
    }

    /**
     * Group children come first in list order, followed by the other children sorted by the page
     * comparator. For example, [A, G, B] with G an ElementGroup gives [G] followed by A and B in
     * comparator order.
     */
    protected List<ElementData> getSortedChildren() {
        List<ElementData> elementDataList = getChildren();
        List<ElementData> elementDataReturn = new ArrayList<>();
        List<ElementData> groupDataList = new ArrayList<>();
        for (int i = 0; i < elementDataList.size(); i++) {
            ElementData elementData = elementDataList.get(i);
            if (elementData instanceof ElementGroup) {
                groupDataList.add(elementData);
            } else {
                elementDataReturn.add(elementData);
            }
        }

        Collections.sort(elementDataReturn, PageData.sElementIndexComparator);
        groupDataList.addAll(elementDataReturn);
        return groupDataList;
    }

    /**
     * 将子节点add进去的方法
     */
    protected void initAddChild(ElementData child) {
        // With a page present, the page's addChild receives the child instead of this group's
        // list.
        if (getPageData() != null) {
            getPageData().addChild(child);
        } else {
            this.addChild(child);
        }
    }


    @Override
    protected void dispatchScale(float scale) {
        super.dispatchScale(scale);
        // Scales every list entry directly, including group members that were added as flat
        // entries.
        for (ElementData elementData : mChildren) {
            elementData.scale(scale);
        }
    }

    /**
     * Returns false for null or for a child already present. For an ElementGroup, each of its
     * elements not yet present is appended after it, so listeners get the group's added event
     * before those of its members.
     */
    public boolean addChild(ElementData child) {
        if (child == null) {
            return false;
        }

        if (mChildren.contains(child)) {
            return false;
        }

        mChildren.add(child);
        emitChildAdded(child);

        if (child instanceof ElementGroup) {
            ElementGroup childGroup = (ElementGroup) child;
            List<ElementData> childGroupChildren = childGroup.getElements();
            for (int i = 0; i < childGroupChildren.size(); i++) {
                ElementData data = childGroupChildren.get(i);
                if (!mChildren.contains(data)) {
                    mChildren.add(data);
                    emitChildAdded(data);
                }
            }

        }
        return true;
    }

    public boolean addChild(int index, ElementData child) {
        if (child == null) {
            return false;
        }

        if (mChildren.contains(child)) {
            return false;
        }
        // An index above the size is logged and treated as an append. Unlike
        // addChild(ElementData), group members are not added here.
        if (index > mChildren.size()) {
            Lg.d("GroupData", "addChild:index out bounds, i=" + index);
            index = mChildren.size();
        }

        mChildren.add(index, child);
        emitChildAdded(child);
        return true;
    }

    public boolean removeChild(ElementData child) {
        boolean isRemoved = mChildren.remove(child);
        if (isRemoved) {
            emitChildRemoved(child);
            if (child instanceof ElementGroup) {
                // Iterates over a copy of the group's elements, so the loop does not depend on
                // that list while callbacks run.
                List<ElementData> childGroupChildren = new ArrayList<ElementData>(
                        ((ElementGroup) child).getElements());
                for (int i = 0; i < childGroupChildren.size(); i++) {
                    ElementData data = childGroupChildren.get(i);
                    if (getChildren().remove(data)) {
                        emitChildRemoved(data);
                    }
                }
            }

            return true;
        }
        return false;
    }

    public List<ElementData> getChildren() {
        return mChildren;
    }

    public int indexOf(ElementData child) {
        return mChildren.indexOf(child);
    }

    /**
     * Sets the child one above the highest index and leaves the list order unchanged. With indices
     * 2 and 5 the child gets 6; with no children, or only negative indices, getTopIndex gives 0
     * and the child gets 1.
     */
    public boolean bringToFront(ElementData child) {
        int topIndex = getTopIndex();
        child.mIndex = (topIndex + 1);
        child.setAttribute("index", child.mIndex);
        emitOrderChanged(child, child.mIndex);
        return true;

    }

    /**
     * Sets the child one below the lowest index, which may be negative. If the lowest is 0 the
     * child gets -1; with no children getBottomIndex gives -1 and the child gets -2.
     */
    public boolean bringToBack(ElementData child) {
        int bottomIndex = getBottomIndex();
        child.mIndex = (bottomIndex - 1);
        child.setAttribute("index", child.mIndex);
        emitOrderChanged(child, child.mIndex);
        return true;
    }

    /**
     * 调整index值
     */
    @Deprecated
    public boolean reorderChild(ElementData child, int index) {
        // With fewer than two children there is nothing to reorder.
        if (mChildren.size() < 2) {
            return false;
        }
        int originIndex = mChildren.indexOf(child);
        if (originIndex == -1) {
            return false;
        }

        // The target is clamped to the list range; with four children, 9 becomes 3 and -2 becomes
        // 0.
        if (index > mChildren.size() - 1) {
            index = mChildren.size() - 1;
        }

        if (index < 0) {
            index = 0;
        }

        // Returns false if the child already sits at the target position.
        if (mChildren.get(index) == child) {
            return false;
        }

        mChildren.remove(child);
        mChildren.add(index, child);
        emitOrderChanged(child, index);
        return true;
    }

    protected void emitChildAdded(ElementData child) {
        for (OnChildChangeListener listener : mChildChangeListeners) {
            listener.onChildAdded(child);
        }
    }

    protected void emitChildRemoved(ElementData child) {
        for (OnChildChangeListener listener : mChildChangeListeners) {
            listener.onChildRemoved(child);
        }
    }

    protected void clearAll() {
        // Every entry, flat group members included, gets a removal event in list order before the
        // list is emptied.
        for (int i = 0; i < mChildren.size(); i++) {// 发送所有销毁消息
            emitChildRemoved(mChildren.get(i));
        }
        mChildren.clear();
    }

    public void emitOrderChanged(ElementData child, int index) {
        for (OnChildChangeListener listener : mChildChangeListeners) {
            listener.onOrderChanged(child, index);
        }
    }

    /**
     * With emitAddEvent set, only the new listener gets onChildAdded for each current child, so it
     * catches up on children added earlier.
     */
    public void addOnChildChangeListener(OnChildChangeListener listener,
                                         boolean emitAddEvent) {
        if (listener == null) {
            return;
        }

        mChildChangeListeners.add(listener);

        if (!emitAddEvent) {
            return;
        }

        for (ElementData data : mChildren) {
            listener.onChildAdded(data);
        }

    }

    public void removeOnChildChangeListener(OnChildChangeListener listener) {
        mChildChangeListeners.remove(listener);
    }

    public void clearOnChildChangeListeners() {
        mChildChangeListeners.clear();
    }

    public ElementData findChildById(int id) {
        // Returns the first child whose view id matches, or null if there is none.
        if (mChildren == null || mChildren.size()==0){
            return null;
        }
        for (int i = 0; i < mChildren.size(); i++) {
            ElementData child = mChildren.get(i);
            int new_id=child.getViewId();
            if (new_id  == id) {
                return child;
            }
        }
        return null;
    }

    public List<ElementData> findChildByGroupId(int groupId) {
        List<ElementData> ele=new ArrayList<>();

        if (mChildren == null || mChildren.size()==0){
            return  ele;

        }

        for (int i = 0; i < mChildren.size(); i++) {
            ElementData child = mChildren.get(i);
            // Compares each child's "groupId" attribute; the result is a new list, empty when
            // nothing matches.
            int new_groupId=child.getAttrs().getInt("groupId");
            if (new_groupId  == groupId) {
                ele.add(child);
            }
        }
        return ele;
    }

    /**
     * 获取最上面的元素
     */
    public ElementData findTopElement() {
        int oIndex = -1;
        ElementData top = null;
        List<ElementData> chidren = getChildren();
        for (int i = 0; i < chidren.size(); i++) {
            ElementData data = chidren.get(i);
            // Because the test is >=, the last child in list order wins on ties. Starting at -1
            // means a child with index -2 or lower is never picked, so if all children have such
            // indices the result is null.
            if (data.getIndex() >= oIndex) {
                top = data;
                oIndex = data.getIndex();
            }
        }
        return top;
    }

    /**
     * 获取最底部的元素
     */
    public ElementData findBottomElement() {
        int oIndex = Integer.MAX_VALUE;
        ElementData bottom = null;
        List<ElementData> chidren = getChildren();
        for (int i = 0; i < chidren.size(); i++) {
            ElementData data = chidren.get(i);
            // The strict < keeps the first of the tied lowest children; an empty list gives null.
            if (data.getIndex() < oIndex) {
                bottom = data;
                oIndex = data.getIndex();
            }
        }
        return bottom;
    }

    /**
     * 获取最顶部元素的index
     */
    public int getTopIndex() {
        ElementData top = findTopElement();
        int topIndex = top == null ? -1 : top.getIndex();

        // A missing top element or a negative top index both give 0.
        return topIndex >= 0 ? topIndex : 0;
    }

    /**
     * 获取最底部元素的index
     */
    public int getBottomIndex() {
        ElementData bottom = findBottomElement();
        int bottomIndex = bottom == null ? -1 : bottom.getIndex();

        // -1 means there are no children, but a real bottom child can also have index -1.
        return bottomIndex;
    }

    /**
     * 子元素数据变动事件
     */
    public interface OnChildChangeListener {
        /**
        * 添加某个元素
        * @param data 元素数据
        * */
        void onChildAdded(ElementData data);

        void onChildRemoved(ElementData data);

        /**
         * index is the new mIndex from bringToFront or bringToBack, but the list position from
         * reorderChild.
         */
        void onOrderChanged(ElementData data, int index);
    }

}
