/*
 * Holds one page element as JSON, reading its type from the top level and its id, index, box,
 * rotation and opacity from the attrs object, while the page, project, render view id and special
 * flag are plain fields set by the owner. The index is cached in mIndex and setIndex writes both
 * the cache and the JSON, so the two stay equal only while changes go through setIndex. The parent
 * group is looked up on the page at every call, so it needs setPageData first.
 */
package com.garlanex.components.postereditor.data;

import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.util.json.JSONObject;

/**
 * One element of a page (text, picture, shape, group...), kept as its JSON with the page, project
 * and render view it belongs to.
 */
public class ElementData extends JSONData {
    /**
     * Copy of the attribute under getIndexKey(), read once in the constructor; later writes to the
     * JSON by other means are not seen here.
     */
    protected int mIndex;
    private int mViewId;
    private PageData mPageData;
    private ProjectData mProjectData;
    private boolean mSpecial;

    public ElementData() {
        this(null);
    }

    public ElementData(JSONObject json) {
        super(json);
        // getIndexKey() is called from this constructor, so a subclass override runs before the
        // subclass's own fields are set and must not depend on them; a missing key gives index 0.
        mIndex = getAttrs().getInt(getIndexKey(), 0);
    }

    protected String getIndexKey() {
        return Attrs.INDEX;
    }

    public String getType() {
        return getJSONObject().optString("type", null);
    }

    public int getId() {
        return getAttrs().getInt(Attrs.ID);
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
        setAttribute(getIndexKey(), index);
    }

    public int getViewId() {
        return mViewId;
    }

    public void setViewId(int viewId) {
        mViewId = viewId;
    }

    public PageData getPageData() {
        return mPageData;
    }

    public void setPageData(PageData pageData) {
        mPageData = pageData;
    }

    public ProjectData getProjectData() {
        return mProjectData;
    }

    public void setProjectData(ProjectData projectData) {
        mProjectData = projectData;
    }

    /**
     * The group named by this element's groupId on its page, or null.
     */
    public ElementGroup getParentGroup() {
        int groupId = getAttrs().getInt(Attrs.GROUP_ID, 0);
        // Example: no groupId or groupId 0 gives null at once, a groupId equal to the element's
        // own id also gives null so an element is never its own parent, and so does a missing
        // page.
        if (groupId <= 0 || groupId == getId() || mPageData == null) {
            return null;
        }
        return mPageData.findGroupById(groupId);
    }

    public boolean isGrouped() {
        return getParentGroup() != null;
    }

    public boolean isSpecial() {
        return mSpecial;
    }

    public void setSpecial(boolean special) {
        mSpecial = special;
    }

    public boolean isNewVideo() {
        return "video".equals(getType());
    }

    public float getLeft() {
        return getAttrs().getDimen(Attrs.LEFT);
    }

    public float getTop() {
        return getAttrs().getDimen(Attrs.TOP);
    }

    public float getWidth() {
        return getAttrs().getDimen(Attrs.WIDTH);
    }

    public float getHeight() {
        return getAttrs().getDimen(Attrs.HEIGHT);
    }

    public float getRotate() {
        return getAttrs().getFloat(Attrs.ROTATE, 0);
    }

    public float getOpacity() {
        return getAttrs().getFloat(Attrs.OPACITY, 1);
    }

    /**
     * Position, size and the lengths drawn inside the element follow the scale.
     */
    @Override
    protected void onScaleAttribute(float scale) {
        super.onScaleAttribute(scale);
        scaleAttribute(getAttrs(), scale, Attrs.LEFT, Attrs.TOP, Attrs.WIDTH, Attrs.HEIGHT,
                Attrs.FTSIZE, Attrs.BORDER_WIDTH, Attrs.BORDER_RADIUS);
    }

    /**
     * Multiplies each named number present in attrs by scale; absent and non-numeric ("auto")
     * values are left as they are.
     */
    protected static void scaleAttribute(DataAttrs attrs, float scale, String... names) {
        for (String name : names) {
            Object value = attrs.getObj(name);
            if (value == null) {
                continue;
            }
            double number = JSONAttrSet.parseDouble(value, Double.NaN);
            if (Double.isNaN(number)) {
                continue;
            }
            // Example: a width of 120 with scale 1.5 is stored back as 180f; the result is always
            // written as a float, even if an integer was read.
            attrs.set(name, (float) (number * scale));
        }
    }
}
