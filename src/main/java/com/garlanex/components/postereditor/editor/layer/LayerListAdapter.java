/*
 * Turns a page's elements into the flat row list behind the layer panel. Rows hold only top-level,
 * non-hidden elements, ordered by descending index with video elements after all others. Every
 * change to the page's children rebuilds the whole list. List swaps and refreshes are posted to
 * the `RecyclerView`, so they take effect on a later UI loop pass. Selection and per-group
 * expanded state live here: a click selects a row or toggles an already selected group, and a long
 * press expands a collapsed group before handing the holder to the drag starter.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.GroupData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayerListAdapter extends RecyclerView.Adapter<ElementViewHolder> implements GroupData.OnChildChangeListener, View.OnClickListener {
    private static final String TAG = "LayerListAdapter";

    /**
     * The video type has no branch of its own in `onCreateViewHolder`, so video rows, like type 0
     * rows, get an `OtherViewHolder`.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_GROUP = 3;
    private static final int TYPE_VIDEO = 4;
    
    private EditorController mController;
    private RecyclerView recyclerView;
    private LayoutInflater mLayoutInflater;

    private PageData mPageData;
    private List<ElementData> mElements;

    /**
     * Reverses the order given by `PageData`'s index comparator.
     */
    private static Comparator<ElementData> sComparator = (lhs, rhs) -> -PageData.sElementIndexComparator.compare(lhs, rhs);

    private ElementData mSelectedData;

    private OnLongClickListener mLongClickListener;
    /**
     * Keyed by element id. `buildData` replaces the map with every group set to expanded, so
     * collapsed groups reopen on each rebuild.
     */
    private Map<Integer, Boolean> mGroupExpandedMap = new HashMap<>(); //管理组的打开和关闭


    public void setLongClickListener(OnLongClickListener onLongClickListener) {
        mLongClickListener = onLongClickListener;
    }

    public interface OnLongClickListener {
        void onLongClick(RecyclerView.ViewHolder holder);

    }

    public LayerListAdapter(Context context, EditorController controller, RecyclerView recyclerView) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mController = controller;
        this.recyclerView = recyclerView;
    }

    @Override
    public ElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ElementViewHolder holder;
        if (viewType == TYPE_TEXT) {
            holder = new TextViewHolder(mLayoutInflater.inflate(R.layout.view_editor_layer_text_item, parent, false), mController);
        } else if (viewType == TYPE_IMAGE) {
            View view = mLayoutInflater.inflate(R.layout.view_editor_layer_item, parent, false);
            holder = new ImageViewHolder(view, mController);
        } else if (viewType == TYPE_GROUP) {
            View view = mLayoutInflater.inflate(R.layout.view_editor_layer_group_item, parent, false);
            holder = new GroupElementViewHolder(view, mController);
        } else {
            View view = mLayoutInflater.inflate(R.layout.view_editor_layer_item, parent, false);
            holder = new OtherViewHolder(view, mController);
        }
        // The tag lets the shared `onClick` recover the holder from the clicked view.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ElementViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams1 = holder.itemView.getLayoutParams();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layoutParams1;
        // The first row gets a 42dp top margin and every other row 6dp.
        if (position == 0) {
            layoutParams.topMargin = ScreenUtil.dpToPx(42);
        }else{
            layoutParams.topMargin = ScreenUtil.dpToPx(6);
        }
        holder.itemView.setLayoutParams(layoutParams);
        ElementData data = mElements.get(position);
        if (holder instanceof GroupElementViewHolder) {
            Boolean isExpanded = mGroupExpandedMap.get(data.getId());
            ((GroupElementViewHolder) holder).setExpanded(isExpanded);
        }
        holder.bindData(data);
        // Selection is checked by identity, not equality.
        holder.setSelected(data == mSelectedData);
        holder.itemView.setOnLongClickListener((View v) -> {
            // Grouped children and elements with `layer.isLock` cannot start a drag. Every path
            // returns false, so the long press is never consumed.
            if (data.isGrouped()) {
                return false;
            }
            if (data.getAttrs().getBool("layer.isLock", false)) {
                return false;
            }
            // 长按时将收起的组展开
            if (data instanceof ElementGroup) {
                if (!mGroupExpandedMap.get(data.getId())) {
                    setOpenGroup(data, holder);
                }
            }
            if (mLongClickListener != null) {
                mLongClickListener.onLongClick(holder);
            }
            return false;
        });
    }
    
    @Override
    public int getItemViewType(int position) {
        ElementData data = mElements.get(position);
        String type = data.getType();
        // Both `ptext` and `text` map to text rows, and unknown types map to 0.
        if ("ptext".equals(type) || "text".equals(type)) {
            return TYPE_TEXT;
        }
        if ("pic".equals(type)) {
            return TYPE_IMAGE;
        }
        if ("examGroup".equals(type)) {
            return TYPE_GROUP;
        }
        if ("video".equals(type)) {
            return TYPE_VIDEO;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they move when rows are reordered.
        return position;
    }

    public ElementData getElementAt(int position) {
        if (mElements == null) {
            return null;
        }
        return mElements.get(position);
    }

    @Override
    public int getItemCount() {
        return mElements == null ? 0 : mElements.size();
    }

    /**
     * Moves the child-change listener from the old page to the new one. A null page empties an
     * existing list, or else just posts a refresh.
     */
    public void setPageData(PageData pageData) {
        if (mPageData != null) {
            mPageData.removeOnChildChangeListener(this);
        }
        mPageData = pageData;
        if (pageData != null) {
            pageData.addOnChildChangeListener(this,false);
            buildData();
        } else {
            if (mElements != null) {
                swapData(new ArrayList<>(), new HashMap<>());
            } else {
                notifyData();
            }
        }
    }

    private void notifyData() {
        recyclerView.post(() -> notifyDataSetChanged());
    }

    /**
     * Assignment and refresh happen in one posted task, so the list and its notification change
     * together. Until that task runs, `getElements` still returns the old list.
     */
    private void swapData(List<ElementData> elements, Map<Integer, Boolean> groupExpandedMap) {
        recyclerView.post(() -> {
            mElements = elements;
            mGroupExpandedMap = groupExpandedMap;
            notifyDataSetChanged();
        });
    }

    /* 重新整理数据 */
    public void buildData() {
        // Assumes `mPageData` is non-null; `setPageData` calls this only after storing a page.
        List<ElementData> list = mPageData.getAllChildren();
        List<ElementData> elements = new ArrayList<>();
        Map<Integer, Boolean> groupExpandedMap = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            ElementData elementData = list.get(i);
            if (elementData instanceof ElementGroup) {
                groupExpandedMap.put(elementData.getId(), true);
            }
            // A group's children are left out and only the group row is shown.
            if (!elementData.isGrouped()) {
                /* 不加入不可见元素 */
                if (!elementData.getAttrs().getBool("layer.isHide", false)) {
                    elements.add(elementData); //只需要显示父组（和未加组的元素），不需要显示子组
                }
            }
        }
        // Non-video rows come first by descending index, then video rows by descending index. For
        // example, indices text 3, video 5, pic 7 and video 2 sort to pic 7, text 3, video 5,
        // video 2.
        Collections.sort(elements, new Comparator<ElementData>() {
            @Override
            public int compare(ElementData o1, ElementData o2) {
                // 优先级，视频元素>其它元素
                if (o1.getType().equals("video") && !o2.getType().equals("video")) {
                    return 1;
                } else if (!o1.getType().equals("video") && o2.getType().equals("video")) {
                    return -1;
                } else if (o1.getType().equals("video") && o2.getType().equals("video")) {
                    return (o1.getIndex() > o2.getIndex()) ? -1 : 1;
                } else {
                    return -PageData.sElementIndexComparator.compare(o1, o2);
                }
            }
        });
        swapData(elements, groupExpandedMap);
    }
    
    @Override
    public void onChildAdded(ElementData child) {
        // Any add, remove or order change triggers a full rebuild rather than an item-level
        // update.
        buildData();
    }

    @Override
    public void onChildRemoved(ElementData child) {
        buildData();
    }

    @Override
    public void onOrderChanged(ElementData child, int oldZIndex) {
        buildData();
    }

    public ElementData getSelectedData() {
        return mSelectedData;
    }

    public void setSelectedData(ElementData selectedData) {
        this.mSelectedData = selectedData;
        // Selection changes trigger a full posted refresh so the old and new selected rows both
        // rebind.
        notifyData();
    }

    /**
     * This is the live list, not a copy; `LayerConfigView` reorders it in place during drags.
     */
    public List<ElementData> getElements() {
        return mElements;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof ElementViewHolder) {
            ElementViewHolder holder = ((ElementViewHolder) tag);
            ElementData data = holder.getElementData();
            // 选中 group 时，再点击可以将组打开关闭
            if (data instanceof ElementGroup && data == mSelectedData) {
                setOpenGroup(data, holder);
            } else {
                mController.selectElement(data);
            }
        }
    }

    /**
     * Only holders for group rows toggle. The map entry and the holder's state flip together
     * without an adapter refresh.
     */
    private void setOpenGroup(ElementData data, ElementViewHolder holder) {
        if (holder instanceof GroupElementViewHolder) {
            boolean isExpanded = mGroupExpandedMap.get(data.getId());
            mGroupExpandedMap.put(data.getId(), !isExpanded);
            ((GroupElementViewHolder) holder).setExpanded(!isExpanded);
        }
    }
    
}
