/*
 * Element that holds a list of child elements stored under "video_content" in its JSON. On
 * initialization each array entry is built by DataFactory, linked to the project and handed to the
 * owning page; the key is then removed, and writeJson serializes mChildren back under it. Child
 * add, remove and reorder events reach GroupData.OnChildChangeListener instances through the emit
 * methods, and removeChild also removes the members of a removed ElementGroup.
 */
package com.garlanex.components.postereditor.data;

import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoContent extends ElementData {

    private static final String KEY_VIDEOS = "video_content";
    /**
     * The list writeJson serializes and scaling walks; getChildren returns it live, not a copy.
     */
    private List<ElementData> mChildren = new ArrayList<>();
    private List<GroupData.OnChildChangeListener> mChildChangeListeners = new ArrayList<>();

    public VideoContent(JSONObject data) {
        super(data);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // getPageData must be non-null here, since every parsed child is passed to the page's
        // addChild.
        JSONArray childrenArray = getJSONObject().optJSONArray(KEY_VIDEOS);
        if (childrenArray != null) {
            List<ElementData> elements = new ArrayList<>();
            for (int i = 0; i < childrenArray.length(); i++) {
                JSONObject object = childrenArray.optJSONObject(i);
                if (object != null) {
                    ElementData element = createChildElement(object);
                    if (element != null) {
                        element.setProjectData(getProjectData());
                        elements.add(element);
                    }
                }
            }
            // All entries are built first and only then added, so entries DataFactory cannot build
            // are simply dropped.
            for (ElementData child : elements) {
                initAddChild(child);
            }
        }
        // Removed so the raw array isn't kept alongside the parsed elements; writeJson rebuilds
        // it.
        getJSONObject().remove(KEY_VIDEOS);
    }

    @Override
    protected void writeJson(JSONObject jsonObject, float ratio) {
        super.writeJson(jsonObject, ratio);
        // An empty list still writes an empty array under the key.
        JSONArray childrenArray = new JSONArray();
        for (ElementData child : mChildren) {
            JSONObject object = child.updateJSON(ratio);
            childrenArray.put(object);
        }
        try {
            jsonObject.putOpt(KEY_VIDEOS, childrenArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchScale(float ratio) {
        super.dispatchScale(ratio);
        for (ElementData child : mChildren) {
            child.scale(ratio);
        }
    }

    private ElementData createChildElement(JSONObject data) {
        return DataFactory.createElement(data);
    }

    /**
     * Parsed children go to the owning page's addChild rather than directly into mChildren.
     */
    private void initAddChild(ElementData child) {
        getPageData().addChild(child);
    }

    public void emitChildAdded(ElementData child) {
        for (GroupData.OnChildChangeListener listener : mChildChangeListeners) {
            listener.onChildAdded(child);
        }
    }

    public void emitChildRemoved(ElementData child) {
        for (GroupData.OnChildChangeListener listener : mChildChangeListeners) {
            listener.onChildRemoved(child);
        }
    }

    public void emitOrderChanged(ElementData element, int delta) {
        for (GroupData.OnChildChangeListener listener : mChildChangeListeners) {
            listener.onOrderChanged(element, delta);
        }
    }

    public List<ElementData> getChildren() {
        return mChildren;
    }

    /**
     * A null listener is ignored; with initEvent true the listener is first sent onChildAdded for
     * each current child, in list order.
     */
    public void addOnChildChangeListener(GroupData.OnChildChangeListener listener, boolean initEvent) {
        if (listener == null)
            return;
        mChildChangeListeners.add(listener);
        if (!initEvent)
            return;
        for (ElementData child : mChildren) {
            listener.onChildAdded(child);
        }
    }

    public void removeOnChildChangeListener(GroupData.OnChildChangeListener listener) {
        mChildChangeListeners.remove(listener);
    }

    public void clearOnChildChangeListeners() {
        mChildChangeListeners.clear();
    }

    /**
     * Group members are only looked at when the group itself was removed, and each member is
     * reported only if it was actually in mChildren; the return value reflects the group alone.
     */
    public boolean removeChild(ElementData child) {
        boolean removed = mChildren.remove(child);
        if (removed) {
            emitChildRemoved(child);
            if (child instanceof ElementGroup) {
                // Iterates a copy of the group's elements, so listener reactions that change the
                // group's list don't disturb this loop.
                List<ElementData> childrenClone = new ArrayList<>(((ElementGroup) child).getElements());
                for (int i = 0; i < childrenClone.size(); i++) {
                    ElementData original = childrenClone.get(i);
                    if (mChildren.remove(original)) {
                        emitChildRemoved(original);
                    }
                }
            }
        }
        return removed;
    }
}
