/*
 * Panel that lists the interactive components the poster editor can insert, and adds the one the
 * user picks to the current project. The catalog is read once from the asset
 * editor/interactions.json into category objects. A category row and a two-lane staggered grid
 * share one DelegateAdapter inside the RecyclerView. Choosing a category refills the shared
 * contents list that the grid reads. Tapping a grid tile loads that item's own JSON asset, builds
 * an element from it, scales it to the canvas and hands it to the EditorController.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.common.imageloader.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.Interaction;
import com.garlanex.components.materialstore.model.GetNameInterface;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.adapter.MaterialCategoryAdapter;
import com.garlanex.components.postereditor.ui.view.editor.OnItemClickListener;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.system.TimeUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 互动组件选择
 */
public class InteractionBottomView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter adapter;
    /**
     * Categories parsed by getData. setContent casts each entry to Interaction, so every entry
     * must be an Interaction.
     */
    private List<GetNameInterface> list;
    private InteractionAdapter interactionAdapter;

    public InteractionBottomView(@NonNull Context context) {
        this(context, null);
    }

    public InteractionBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractionBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters here. getData must fill list before the category adapter is built from it.
     * interactionAdapter must exist before setContent(0), which notifies it. The category adapter
     * is added first, so the category row sits above the grid.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_recycler_bottom_header_layout, this);
        setBackgroundColor(Color.WHITE);
        mRecyclerView = findViewById(R.id.recyclerview);
        layoutManager = new VirtualLayoutManager(getContext());
        adapter = new DelegateAdapter(layoutManager);
        getData();
        MaterialCategoryAdapter mMaterialCategoryAdapter = new MaterialCategoryAdapter(list);
        adapter.addAdapter(mMaterialCategoryAdapter);
        interactionAdapter = new InteractionAdapter(contents);
        adapter.addAdapter(interactionAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mMaterialCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setContent(position);
            }
        });
        // Shows the first category's items before any click.
        setContent(0);
        // The id is looked up in contents at click time, so it follows whichever category is
        // currently shown.
        interactionAdapter.setOnItemClickListener(position -> {
            String id = contents.get(position).id;
            onInteractionActivityResult(id);
        });
    }

    /**
     * This same list instance is handed to InteractionAdapter, so setContent changes it in place
     * and only notifies. A new list assigned here would not reach the adapter.
     */
    private List<Interaction.InteractionId> contents = new ArrayList<>();

    /**
     * position indexes the category list. The previous category's items are dropped before the new
     * ones are added.
     */
    private void setContent(int position) {
        contents.clear();
        Interaction interaction = (Interaction) list.get(position);
        contents.addAll(interaction.getData());
        interactionAdapter.notifyDataSetChanged();
    }

    /**
     * Loads editor/interactions_json/<id>.json from assets, so id abc reads
     * editor/interactions_json/abc.json. Nothing is added when reading or parsing throws (the
     * exception is printed), when there is no controller, or when DataFactory returns null.
     */
    public void onInteractionActivityResult(String id) {
        String name = "editor/interactions_json/" + id + ".json";
        AssetManager assetManager = getContext().getAssets();
        try {
            InputStream open = assetManager.open(name);
            String jsonString = IOUtils.readAsString(open);
            JSONObject jsonObject = new JSONObject(jsonString);
            EditorController controller = EditorHelper.get(getContext());
            if (controller == null) {
                return;
            }
            String type = jsonObject.optString("type");
            // Vote elements get an end time one month after the current time, computed by TimeUtil
            // from System.currentTimeMillis(). It is written into voteSetting before the element
            // is built, so DataFactory sees it.
            if ("vote".equals(type)) {
                JSONObject voteSetting = jsonObject.optJSONObject("voteSetting");
                if (voteSetting != null) {
                    long endTime = TimeUtil.calcTimeByAddMonth(System.currentTimeMillis(), 1);
                    voteSetting.putOpt("endTime", endTime);
                }
            }
            ElementData elementData = DataFactory.createElement(jsonObject);
            if (elementData == null) {
                return;
            }
            // The scale factor maps page width to canvas width; for example, a 640-wide page on a
            // 320-pixel canvas gives 0.5.
            float pageWidth = controller.getProject().getPageWidth();
            float canvasWidth = controller.getCanvasWidth();
            // Count-down elements get font size 72 before scale(...) runs on the element.
            if ("countDown".equals(type)) {
                elementData.setAttribute("ftsize", 72);
            }
            elementData.scale(canvasWidth / pageWidth);
            controller.addElement(elementData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nested scrolling is on only while this panel is visible, so a hidden panel's list does not
     * join a parent's nested scroll. The null check covers calls that arrive before init has found
     * the RecyclerView.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setNestedScrollingEnabled(visibility == View.VISIBLE);
    }

    /**
     * Grid adapter for the current category's items. It reads the shared contents list and shows
     * each item as an image tile.
     */
    private class InteractionAdapter extends DelegateAdapter.Adapter<ViewHolder> {

        private List<Interaction.InteractionId> list;

        private int width;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private OnItemClickListener onItemClickListener;

        public InteractionAdapter(List<Interaction.InteractionId> list) {
            this.list = list;
            // Tile width is half of the screen width minus dpToPx(48). For example, on a
            // 1080-pixel screen where dpToPx(48) gives 144, each tile is 468 pixels wide.
            width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(48)) / 2;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Two lanes, with dpToPx(15) margins on the left, right and top and dpToPx(9) between
            // tiles.
            StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper();
            int spacing = ScreenUtil.dpToPx(9);
            int padding = ScreenUtil.dpToPx(15);
            staggeredGridLayoutHelper.setMarginLeft(padding);
            staggeredGridLayoutHelper.setMarginRight(padding);
            staggeredGridLayoutHelper.setMarginTop(padding);
            staggeredGridLayoutHelper.setGap(spacing);
            staggeredGridLayoutHelper.setLane(2);
            return staggeredGridLayoutHelper;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction, parent, false);
            // The fixed width is forced onto every tile's layout params, so both lanes get
            // equal-width items whatever the item layout declares.
            view.getLayoutParams().width = width;
            return new ViewHolder(parent.getContext(), view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (list != null) {
                Interaction.InteractionId interactionId = list.get(position);
                String id = interactionId.getId();
                // The icon drawable is found by name: ic_editor_ plus the item id. getIdentifier
                // returns 0 when no such drawable exists, so each id in the catalog needs a
                // matching drawable.
                String resName = "ic_editor_" + id;
                Context context = holder.getConvertView().getContext();
                int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                ImageLoader.with(context).load(resId).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into((ImageView) holder.getView(R.id.image_interaction));
                // The click passes the bind-time position to onItemClickListener, which must be
                // set before the first click, as init does.
                holder.setOnClickListener(R.id.image_interaction, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    /**
     * If reading or parsing fails, the empty list created here stays in place. On success it is
     * replaced by Gson's list of Interaction objects.
     */
    private void getData() {
        AssetManager assetManager = getContext().getAssets();
        list = new ArrayList<>();
        try {
            InputStream open = assetManager.open("editor/interactions.json");
            String jsonString = com.garlanex.components.util.utils.file.IOUtils.readAsString(open);
            Gson gson = GsonUtil.getDefault();
            list = gson.fromJson(jsonString, new TypeToken<List<Interaction>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
