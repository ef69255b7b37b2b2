/*
 * Models one editor page as an element whose JSON holds three sub-containers, all built over the
 * page's own JSON object: a background video, a list of video children and a list of content
 * children. onInitialized must run before most methods because it creates these containers. Until
 * then the child getters return empty throwaway lists, and several methods dereference the
 * containers without null checks. Adding and removing children routes each element to the video or
 * content list by isNewVideo. It also keeps a map of live groups by id, and parks a group in a
 * removed map when one of its members is removed, so a later add can restore it. Scaling, change
 * notices, listeners and JSON writing fan out from the page to its containers and children. The
 * index helpers work on top-level items only, ordering groups before elements sorted by
 * sElementIndexComparator.
 */
package com.garlanex.components.postereditor.data;

import android.util.SparseArray;

import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Page layer element, children are groups or elements.
 */
public class PageData extends ElementData {

    public static final String KEY_CHILDREN = "content";
    public static final boolean BRUSH_ON_TOP = true;

    public static final String KEY_VIDEOS = "video_content";
    public static final String KEY_BRUSHES = "brushes";
    public static final String KEY_SHOT_PATH = "shotPath";

    /**
     * Orders content elements by index, with video elements pushed 1000 below their own index so
     * they sort before ordinary elements of a similar index. Two items whose adjusted index is -1
     * are ordered by id instead. Example: a video with index 5 compares as -995 and so sorts ahead
     * of a picture with index 0. Pages, which ProjectData.removePage sorts with it, have no type.
     */
    public static final Comparator<ElementData> sElementIndexComparator = new Comparator<ElementData>() {
        @Override
        public int compare(ElementData lhs, ElementData rhs) {
            int i1, i2;
            if ("video".equals(lhs.getType())) {
                i1 = lhs.getIndex() - 1000;
            } else {
                i1 = lhs.getIndex();
            }
            if ("video".equals(rhs.getType())) {
                i2 = rhs.getIndex() - 1000;
            } else {
                i2 = rhs.getIndex();
            }
            if (i1 == -1 && i2 == -1) {//都是画笔,按照id排序
                int id1 = lhs.getId();
                int id2 = rhs.getId();
                return id1 == id2 ? 0 : id1 <= id2 ? -1 : 1;
            }
            return i1 == i2 ? 0 : i1 <= i2 ? -1 : 1;
        }
    };
    /**
     * Holds the ordinary (non-video) children; like mVideosElement and mVideoBg it stays null
     * until onInitialized.
     */
    private GroupData mContentElement;

    private VideoBg mVideoBg;
    private VideoContent mVideosElement;
    /**
     * Groups currently on the page, keyed by group id; filled by emitChildAdded and pruned by
     * removeChild.
     */
    private HashMap<Integer, ElementGroup> mElementGroups = new HashMap<>();
    /**
     * Groups taken off the page because one of their members was removed, kept by id so
     * emitChildAdded can put an element carrying that groupId back into its group.
     */
    private HashMap<Integer, ElementGroup> mRemovedGroups = new HashMap<>();
    private float mBleedPrinting;
    private String mShotPath;
    private boolean mSpecial;

    private int mCanvasWidth;
    private static Set<String> sAttrSet;

    private boolean isLast;//是否是最后一页

    static {
        //静态属性设置
        sAttrSet = new HashSet<>();
        // Collects the value of every public static final String field of PageAttr, which
        // checkName then accepts as an attribute name; a field that cannot be read is logged and
        // skipped.
        Field[] fields = PageAttr.class.getFields();
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            if (Modifier.isFinal(modifiers) && Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && field.getType() == String.class) {
                try {
                    sAttrSet.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public PageData(JSONObject json, int canvasWidth) {
        super(json);
        mCanvasWidth = canvasWidth;
    }

    /**
     * Accepts a name known to the base class, listed in PageAttr, or accepted by any of the three
     * sub-containers; the containers are used without null checks, so this must only run after
     * onInitialized.
     */
    @Override
    protected boolean checkName(String name) {
        return super.checkName(name) ||
                sAttrSet.contains(name) ||
                mContentElement.checkName(name)
                || mVideosElement.checkName(name)
                || mVideoBg.checkName(name);
    }

    public float getPageWidth() {
        return getAttrs().getFloat("size.width");
    }

    public float getPageHeight() {
        return getAttrs().getFloat("size.height");
    }


    /**
     * Builds the background, video and content wrappers over this page's own JSON object, links
     * them to this page and project, and initialises them before the base class finishes; then
     * every non-group child in both lists gets a fresh id. A duration change on the background is
     * written back as the page_duration attribute.
     */
    @Override
    protected void onInitialized() {
        mVideoBg = new VideoBg(getJSONObject()) {
            @Override
            protected void onDurationChange(long duration) {
                PageData.this.setPageDuration(duration);
            }
        };
        mVideoBg.setPageData(this);
        mVideosElement = new VideoContent(getJSONObject());
        mVideosElement.setPageData(this);
        mVideosElement.setProjectData(getProjectData());
        mContentElement = new GroupData(getJSONObject());
        mContentElement.setPageData(this);
        mContentElement.setProjectData(getProjectData());
        mVideosElement.init();
        mVideoBg.init();
        mContentElement.init();

        super.onInitialized();

        List<ElementData> childrenc = getContentChildren();
        setElementId(childrenc);
        List<ElementData> childrenv = getVideoChildren();
        setElementId(childrenv);
    }

    private void setPageDuration(long duration) {
        getAttrs().set("page_duration", duration);
    }

    /**
     * For each non-group child, replaces the id with one from EditorHelper.genElementId unless it
     * is a new video, and clears a positive groupId that has no group registered in
     * mElementGroups; a groupId of 0 or below, including the -1 default when absent, is left as
     * is.
     */
    private void setElementId(List<ElementData> children) {
        for (int i = 0; i < children.size(); i++) {
            ElementData elementData = children.get(i);
            if (elementData instanceof ElementGroup) {
                ((ElementGroup) elementData).getElements();
            } else {
                DataAttrs attrs = elementData.getAttrs();
                if (!elementData.isNewVideo()) {
                    attrs.set("id", EditorHelper.genElementId());
                }
                int gid = attrs.getInt("groupId", -1);
                if (gid > 0 && !mElementGroups.containsKey(gid)) {
                    attrs.set("groupId", null);
                }
            }
        }
    }

    /**
     * Passes the scale to the background, content and video containers before the base class,
     * skipping any that is still null.
     */
    @Override
    protected void dispatchScale(float scale) {
        if (mVideoBg != null) {
            mVideoBg.dispatchScale(scale);
        }
        if (mContentElement != null) {
            mContentElement.dispatchScale(scale);
        }
        if (mVideosElement != null) {
            mVideosElement.dispatchScale(scale);
        }
        super.dispatchScale(scale);
    }

    /**
     * Scales the content and video children, then this page's own attributes. Page size is rounded
     * up: a width of 375 at scale 2.5 gives 937.5 and is stored as 938. The background picture
     * rectangle is scaled without rounding, and a missing value counts as 0.
     */
    @Override
    protected void onScaleAttribute(float scale) {
        if (mContentElement != null) {
            mContentElement.onScaleAttribute(scale);
        }
        if (mVideosElement != null) {
            mVideosElement.onScaleAttribute(scale);
        }
        super.onScaleAttribute(scale);
        DataAttrs attrs = getAttrs();

        float w = attrs.getFloat("size.width", 0);
        float h = attrs.getFloat("size.height");

        attrs.set("size.width", Math.ceil(w * scale));
        attrs.set("size.height", Math.ceil(h * scale));

        float bgpicLeft = attrs.getFloat("bgpicleft", 0) * scale;
        float bgpicTop = attrs.getFloat("bgpictop", 0) * scale;
        float bgpicWidth = attrs.getFloat("bgpicwidth", 0) * scale;
        float bgpicHeight = attrs.getFloat("bgpicheight", 0) * scale;

        attrs.set("bgpicleft", bgpicLeft);
        attrs.set("bgpictop", bgpicTop);
        attrs.set("bgpicwidth", bgpicWidth);
        attrs.set("bgpicheight", bgpicHeight);
    }

    public int indexOf(ElementData child, boolean includeBrush) {
        if (includeBrush) {
            return getContentChildren().indexOf(child);
        }
        return getContentChildren().indexOf(child);
    }

    /**
     * Returns the content child with the highest index, with ties going to the later one in list
     * order; e.g. indices 2, 5, 5 pick the second 5. An empty list gives null, and a child whose
     * index is below -1 is never picked.
     */
    public ElementData findTopElement() {
        int lowestIndex = -1;
        ElementData topElement = null;

        List<ElementData> children = mContentElement.getChildren();
        for (int i = 0; i < children.size(); i++) {
            ElementData elementData = children.get(i);
            if (elementData.getIndex() >= lowestIndex) {
                lowestIndex = elementData.getIndex();
                topElement = elementData;
            }
        }
        return topElement;
    }

    public String getThumbnail() {
        return getAttrs().getStr("thumbnail", "");
    }

    public void setThumbnail(String thumbnail) {
        getAttrs().set("thumbnail", thumbnail);
    }

    public String getShotPath() {
        return mShotPath;
    }

    /**
     * Stores the path in both the field and the KEY_SHOT_PATH attribute, so the attribute stays in
     * step with the field.
     */
    public void setShotPath(String shotPath) {
        mShotPath = shotPath;
        getAttrs().set(KEY_SHOT_PATH, mShotPath);
    }

    @Override
    public boolean isSpecial() {
        return mSpecial;
    }

    @Override
    public void setSpecial(boolean special) {
        mSpecial = special;
    }

    public int getCanvasWidth() {
        return mCanvasWidth;
    }

    /**
     * Returns a new list with every group first, in its original order, followed by the non-group
     * children sorted by sElementIndexComparator; the page's own list is not reordered.
     */
    protected List<ElementData> getSortedChildren() {
        List<ElementData> children = getContentChildren();
        ArrayList<ElementData> elementDatas = new ArrayList<>();
        List<ElementData> groups = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            ElementData data = children.get(i);
            if (data instanceof ElementGroup) {
                groups.add(data);
            } else {
                elementDatas.add(data);
            }
        }
        Collections.sort(elementDatas, sElementIndexComparator);
        groups.addAll(elementDatas);
        return groups;
    }

    public void buildChildrenIndexes() {
        buildChildrenIndexes(null);
    }

    /**
     * Fills the given array with top-level items keyed by index: every group and every element
     * whose groupId is 0 or absent. A null array returns at once. Because groups are put first, an
     * ungrouped element sharing a group's index replaces that group's entry.
     */
    public void buildChildrenIndexes(SparseArray<ElementData> indexedElements) {
        if (indexedElements == null) {
            return;
        }

        List<ElementData> children = getSortedChildren();

        for (int i = 0; i < children.size(); i++) {
            ElementData e = children.get(i);
            if (e instanceof ElementGroup) {
                indexedElements.put(e.getIndex(), e);
            } else if (e.getAttrs().getInt("groupId", 0) == 0) { //不属于任何组的元素
                indexedElements.put(e.getIndex(), e);
            }
        }
    }

    /**
     * 在当前图层中大于 index 但最接近 index的值
     */
    public int indexGreatThen(int index) {
        // Only top-level items count: groups, measured by getMaxIndex, and elements whose groupId
        // is 0 or absent. Returns Integer.MAX_VALUE when nothing is larger. Example: ungrouped
        // indices 1, 4, 9 and a group whose getMaxIndex is 6 give 6 for index 4.
        List<ElementData> children = getSortedChildren();
        int result = Integer.MAX_VALUE;

        for (int i = 0; i < children.size(); i++) {
            ElementData e = children.get(i);
            int eIndex = e.getIndex();
            if (e instanceof ElementGroup) {
                eIndex = ((ElementGroup) e).getMaxIndex();
            }
            if (e instanceof ElementGroup || e.getAttrs().getInt("groupId", 0) == 0) {
                if (eIndex > index && eIndex < result) {
                    result = eIndex;
                }
            }
        }

        return result;
    }

    /**
     * 在当前图层中小于 index 但最接近 index的值
     */
    public int indexLessThen(int index) {
        // Uses the same filter as indexGreatThen, but a group is measured by its own index rather
        // than getMaxIndex; returns Integer.MIN_VALUE when nothing is smaller. Example: ungrouped
        // indices 1, 4, 7 give 1 for index 4.
        List<ElementData> children = getSortedChildren();
        int result = Integer.MIN_VALUE;

        for (int i = 0; i < children.size(); i++) {
            ElementData e = children.get(i);
            int eIndex = e.getIndex();
            if (e instanceof ElementGroup || e.getAttrs().getInt("groupId", 0) == 0) {
                if (eIndex < index && eIndex > result) {
                    result = eIndex;
                }
            }
        }

        return result;
    }

    /**
     * 0 - x serial index for elements in page , element in group has same index
     */
    public void initChildrenIndexes() {
        int index = 0;

        // Walks a copy of the content list. Non-group children are numbered 0, 1, 2 in list order,
        // and groups take no number from the counter.
        List<ElementData> elementes = new ArrayList<>(mContentElement.getChildren());
        List<ElementGroup> groups = new ArrayList<>();

        for (ElementData el : elementes) {
            if (el instanceof ElementGroup) {
                groups.add((ElementGroup) el);
            } else {
                el.setIndex(index++);
            }
        }

        for (ElementGroup group : groups) {
            group.setIndex(group.getIndex());
        }
    }

    /**
     * The page's position is stored under the pageIndex attribute.
     */
    @Override
    protected String getIndexKey() {
        return "pageIndex";
    }

    /**
     * Sets the page only when the element has none, then sends new videos to the video list and
     * everything else to the content list.
     */
    public void addChild(ElementData data) {
        if (data.getPageData() == null) data.setPageData(this);
        if (data.isNewVideo()) {
            addVideoChild(data);
        } else {
            addContentChild(data);
        }
    }

    /**
     * Returns false for null or for a child already in the video list. A group's members are
     * appended after it, skipping any already present, and every new entry goes through
     * emitChildAdded.
     */
    public boolean addVideoChild(ElementData child) {
        if (child == null) return false;
        if (getVideoChildren().contains(child)) return false;
        getVideoChildren().add(child);
        emitChildAdded(child);
        if (child instanceof ElementGroup) {
            ElementGroup group = (ElementGroup) child;
            List<ElementData> elements = group.getElements();
            for (int i = 0; i < elements.size(); i++) {
                ElementData e = elements.get(i);
                if (!getVideoChildren().contains(e)) {
                    getVideoChildren().add(e);
                    emitChildAdded(e);
                }
            }
        }
        return true;
    }

    /**
     * Works like addVideoChild, but on the content list.
     */
    public boolean addContentChild(ElementData child) {
        if (child == null) return false;
        if (getContentChildren().contains(child)) return false;
        getContentChildren().add(child);
        emitChildAdded(child);
        if (child instanceof ElementGroup) {
            ElementGroup group = (ElementGroup) child;
            List<ElementData> elements = group.getElements();
            for (int i = 0; i < elements.size(); i++) {
                ElementData e = elements.get(i);
                if (!getContentChildren().contains(e)) {
                    getContentChildren().add(e);
                    emitChildAdded(e);
                }
            }
        }
        return true;
    }

    /**
     * Besides notifying the matching container, this keeps the group bookkeeping. A group is
     * registered by id, and an element with a parent group is added to it and the group's bounds
     * are recomputed. An element with no parent whose groupId matches a removed group is put back
     * into that group. The group is then re-added to the same list and passed through this method
     * again, which registers it in mElementGroups once more.
     */
    protected void emitChildAdded(ElementData child) {
        child.setPageData(this);
        boolean isVideo = child.isNewVideo();
        if (isVideo) {
            if (mVideosElement != null) {
                mVideosElement.emitChildAdded(child);
            }
        }
        if (!isVideo) {
            if (mContentElement != null) {
                mContentElement.emitChildAdded(child);
            }
        }
        if (child instanceof ElementGroup) {
            mElementGroups.put(child.getId(), (ElementGroup) child);
        } else {
            if (child.getParentGroup() != null) {
                ElementGroup parentGroup = child.getParentGroup();
                parentGroup.addElement(child);
                parentGroup.resetBoundsAndRotate();
            } else {//导致 element 可以直接添加到 page ，gid 存在
                int gid = child.getAttrs().getInt("groupId");
                if (mRemovedGroups.containsKey(gid)) {//有 group 直接加入该 group
                    ElementGroup parentGroup = mRemovedGroups.get(gid);
                    if (parentGroup != null) {
                        parentGroup.addElement(child);
                        parentGroup.resetBoundsAndRotate();
                        List<ElementData> children;
                        if (isVideo) {
                            children = getVideoChildren();
                        } else {
                            children = getContentChildren();
                        }
                        if (!children.contains(parentGroup)) {
                            children.add(parentGroup);
                            emitChildAdded(parentGroup);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires a non-null child and initialised containers. On success, a removed group is dropped
     * from mElementGroups. A removed member takes its parent group off the same list with a
     * removal notice and moves the group into mRemovedGroups, so the group can be restored when an
     * element with its groupId is added again.
     */
    public boolean removeChild(ElementData child) {
        boolean isVideo = child.isNewVideo();
        boolean removeChild;
        if (isVideo) {
            removeChild = mVideosElement.removeChild(child);
        } else {
            removeChild = mContentElement.removeChild(child);
        }
        if (removeChild) {
            if (child instanceof ElementGroup) {
                mElementGroups.remove(child.getId());
            } else {
                ElementGroup parentGroup = child.getParentGroup();
                if (parentGroup != null) {
                    if (isVideo) {
                        getVideoChildren().remove(parentGroup);
                        mVideosElement.emitChildRemoved(parentGroup);
                    } else {
                        getContentChildren().remove(parentGroup);
                        mContentElement.emitChildRemoved(parentGroup);
                    }
                    mRemovedGroups.put(parentGroup.getId(), parentGroup);
                    mElementGroups.remove(parentGroup.getId());
                }
            }
        }
        return removeChild;
    }

    /**
     * Finds only groups currently on the page; a group moved to mRemovedGroups gives null.
     */
    public ElementGroup findGroupById(int groupId) {
        return mElementGroups.get(groupId);
    }

    public void setCanvasWidth(int mCanvasWidth) {
        this.mCanvasWidth = mCanvasWidth;
    }

    /**
     * Notifies the page first, then each content child, then each video child; notifyDataChange
     * follows the same order.
     */
    @Override
    public void notifyAttributeChanged(String... name) {
        super.notifyAttributeChanged(name);
        for (ElementData e : getContentChildren()) {
            e.notifyAttributeChanged(name);
        }
        for (ElementData e : getVideoChildren()) {
            e.notifyAttributeChanged(name);
        }
    }

    @Override
    public void notifyDataChange() {
        super.notifyDataChange();
        for (ElementData e : getContentChildren()) {
            e.notifyDataChange();
        }
        for (ElementData e : getVideoChildren()) {
            e.notifyDataChange();
        }
    }

    /**
     * Before onInitialized this returns a new empty list on each call, so anything added to it is
     * not kept; getVideoChildren behaves the same.
     */
    public List<ElementData> getContentChildren() {
        if (mContentElement == null) return new ArrayList<>();
        return mContentElement.getChildren();
    }

    public List<ElementData> getVideoChildren() {
        if (mVideosElement == null) return new ArrayList<>();
        return mVideosElement.getChildren();
    }

    /**
     * Returns a new list with the video children before the content children.
     */
    public List<ElementData> getAllChildren() {
        List<ElementData> result = new ArrayList<>();
        if (mVideosElement != null)
            result.addAll(mVideosElement.getChildren());
        if (mContentElement != null)
            result.addAll(mContentElement.getChildren());
        return result;
    }

    /**
     * The background, content and video containers write into the same JSON object before the
     * page's own attributes are written.
     */
    @Override
    public void writeJson(JSONObject jsonObject, float scale) {
        if (mVideoBg != null) {
            mVideoBg.writeJson(jsonObject, scale);
        }
        if (mContentElement != null) {
            mContentElement.writeJson(jsonObject, scale);
        }
        if (mVideosElement != null) {
            mVideosElement.writeJson(jsonObject, scale);
        }
        super.writeJson(jsonObject, scale);
    }

    public void setBleedPrinting(float bleedPrinting) {
        mBleedPrinting = bleedPrinting;
    }

    public float getBleedPrinting() {
        return getProjectData().getBleedPrinting();
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public void clearOnChildChangeListeners() {
        if (mContentElement != null) {
            mContentElement.clearOnChildChangeListeners();
        }
        if (mVideosElement != null) {
            mVideosElement.clearOnChildChangeListeners();
        }
    }

    /**
     * Returns 0 before onInitialized.
     */
    public int getTopIndex() {
        if (mContentElement == null)
            return 0;
        return mContentElement.getTopIndex();
    }

    /**
     * Searches the content list only, and needs onInitialized to have run.
     */
    public List<ElementData> findChildByGroupId(int groupId) {
        List<ElementData> list = mContentElement.findChildByGroupId(groupId);
        return list;
    }

    /**
     * Registers the listener on both containers, so it hears about changes to video and content
     * children alike.
     */
    public void addOnChildChangeListener(GroupData.OnChildChangeListener listener, boolean notify) {
        if (mContentElement != null) {
            mContentElement.addOnChildChangeListener(listener, notify);
        }
        if (mVideosElement != null) {
            mVideosElement.addOnChildChangeListener(listener, notify);
        }
    }

    public void removeOnChildChangeListener(GroupData.OnChildChangeListener listener) {
        if (mContentElement != null) {
            mContentElement.removeOnChildChangeListener(listener);
        }
        if (mVideosElement != null) {
            mVideosElement.removeOnChildChangeListener(listener);
        }
    }

    /**
     * Sends the order change to both containers, whichever list the child is in.
     */
    public void emitOrderChanged(ElementData child, int index) {
        if (mContentElement != null) {
            mContentElement.emitOrderChanged(child, index);
        }
        if (mVideosElement != null) {
            mVideosElement.emitOrderChanged(child, index);
        }
    }

    public ElementData getVideoBg() {
        if (mVideoBg == null) return null;
        return mVideoBg.getData();
    }

    /**
     * The listener is called even when there is no background container to clear; setVideoBg
     * behaves the same way.
     */
    public void clearVideoBg() {
        if (mVideoBg != null) {
            mVideoBg.setData(null);
        }
        if (onVideoBgChangeListener != null) {
            onVideoBgChangeListener.onVideoBgChange();
        }
    }

    public void setVideoBg(ElementData elementData) {
        if (mVideoBg != null) {
            mVideoBg.setData(elementData);
        }
        if (onVideoBgChangeListener != null) {
            onVideoBgChangeListener.onVideoBgChange();
        }
    }

    private OnVideoBgChangeListener onVideoBgChangeListener;

    public void setOnVideoBgChangeListener(OnVideoBgChangeListener onVideoBgChangeListener) {
        this.onVideoBgChangeListener = onVideoBgChangeListener;
    }

    public interface OnVideoBgChangeListener {
        void onVideoBgChange();
    }
}
