/*
 * Shows the selected page's elements as a reorderable layer list in a side panel that slides in
 * from the right, while the render layout scrolls left to keep the canvas in view. Controller
 * callbacks for selection, history and page changes refresh the adapter, and `mShowing` gates
 * every refresh and scroll. A drag reorders the adapter's own list row by row, then commits a
 * single move to the controller when the drag stops. `onCreate` must run before `show` or a close
 * click, because `mActivity` is used for tracking, screen metrics and image loading.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoader;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.interfaces.CallbackItemTouch;
import com.garlanex.components.h5editor.interfaces.ItemTouchHelperCallback;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LayerConfigView implements EditorConfigView, CallbackItemTouch {
    private static final String TAG = "LayerConfigView";

    private final View mView;
    private final EditorController mController;

    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private LayerListAdapter mAdapter;

    private ImageView mBgIv;
    private FrameLayout mBgLayout;
    /**
     * Read once from the container's layout params; used as the off-screen translation and in the
     * canvas shift computed by `show`.
     */
    private int mViewWidth;
    private View mRenderLayout;

    private ElementData mDragData;              //当前拖动的
    private List<ElementData> mOriginalList;    //移动前的opt数据
    /**
     * True from the first move callback of a drag until the drop is accepted, so each drag
     * snapshots the list only once.
     */
    private boolean mDragStarted;

    private boolean mShowing;

    private ObjectAnimator mRenderLayoutAnimator;

    private View mLayerToggleView;

    /**
     * Set by the page switch event and checked in `onElementSelect` before button state is
     * changed.
     */
    private boolean mOnLastPage;

    public LayerConfigView(View container, View renderLayout, View layerToggleView, EditorController controller) {
        mView = container;
        mRenderLayout = renderLayout;
        mLayerToggleView = layerToggleView;
        mController = controller;

        mRecyclerView = (RecyclerView) container.findViewById(R.id.rv_editor_layer_elements);
        mBgIv = (ImageView) container.findViewById(R.id.current_bg);
        mBgLayout = (FrameLayout) container.findViewById(R.id.page_bg);
        mAdapter = new LayerListAdapter(container.getContext(), controller, mRecyclerView);
        // The panel starts gone and pushed right by its own width, so `show` only has to animate
        // `translationX` to 0.
        container.setVisibility(View.GONE);
        mViewWidth = container.getLayoutParams().width;
        container.setTranslationX(mViewWidth);
        
        container.findViewById(R.id.close).setOnClickListener(view -> {
            // The cast assumes `onCreate` has stored an activity that implements `IEditorView`.
            IEditorView iEditorView = (IEditorView) mActivity;
            iEditorView.getTracker().sendEditorTrack("图层操作", "关闭图层");
            hide();
        });
        
        initRecyclerView();
        controller.addCallback(mCallbacks);
        controller.listenEvent("EVENT_PAGE_SWITCH", mListener);
    }

    /**
     * Scrolls only when the element's row lies outside the visible range. For example, with rows 2
     * to 8 visible, position 5 returns early and position 12 scrolls.
     */
    private void scrollToSelectedElement(ElementData element) {
        if (element == null) return;
        List<ElementData> elementList = mAdapter.getElements();
        if(mShowing && elementList != null && mLayoutManager != null){
            int position = elementList.indexOf(element);
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                return;
            }
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setLayerBtnEnabled(boolean enabled){
    }

    public boolean isShowing() {
        return mShowing;
    }

    private void initRecyclerView() {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets the parent's left and right padding at its sides and the parent's
                // top padding both above and below it.
                int hPaddings = parent.getPaddingLeft();
                int vPaddings = parent.getPaddingTop();
                outRect.set(hPaddings, vPaddings, parent.getPaddingRight(), vPaddings);
            }
        });

        mLayoutManager = new LinearLayoutManager(mView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);
        // A long press forwarded by the adapter starts an `ItemTouchHelper` drag on that holder.
        mAdapter.setLongClickListener(helper::startDrag);
    }


    private final EditorController.EventListener mListener = new EditorController.EventListener() {
        @Override
        public void onEvent(String evt, Bundle args) {
            int targetIndex = args.getInt("index");
            if (mController == null) return;
            ProjectData project = mController.getProjectData();
            if (project == null) return;
            // An index at or past the page count, such as index 5 with 5 pages, closes the panel
            // and marks the last page; any lower index clears the flag.
            if (targetIndex >= project.getPageCount()) {
                hide();
                setLayerBtnEnabled(false);
                mOnLastPage = true;
            } else {
                mOnLastPage = false;
            }
        }
    };

    private final RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // After any adapter refresh, the selected row is brought back into view.
            if (mShowing && mController != null) {
                scrollToSelectedElement(mController.getSelectedElement());
            }
            
        }
    };

    private final EditorController.Callbacks mCallbacks = new EditorController.Callbacks() {
        @Override
        public void onHistoryChanged(boolean redo, boolean undo) {
            update(false);
            
        }

        @Override
        public void onElementSelect(ElementData elementData) {
            // A null selection leaves the adapter's previous selection in place, while the
            // background frame is still deselected.
            if (elementData != null) {
                mAdapter.setSelectedData(elementData);
            }
            if (elementData instanceof PageData) {
                mBgLayout.setSelected(true);
            } else {
                mBgLayout.setSelected(false);
            }
            
            if (mRecyclerView != null) {
                // The 100 ms delay lets the adapter's posted refresh from `setSelectedData` run
                // first, so positions match the rebuilt list.
                mRecyclerView.postDelayed(() -> scrollToSelectedElement(elementData), 100);
            }
            PageData pageData = mController.getSelectedPage();
            if (pageData != null) {
                if (!mOnLastPage) {
                    setLayerBtnEnabled(pageData.getContentChildren().size() > 0);
                }
            }
        }
        
        @Override
        public void onRender() {
            
        }
        
        @Override
        public void onPageChange(PageData page) {
            update(false);
        }
    };

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;

        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        mActivity = null;
    }

    @Override
    public int getHeight() {
        return 0;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    
    }
    
    @Override
    public void showContentEdit() {
    
    }

    @Override
    public boolean show(boolean animated) {
        // Acts as a toggle: a call while the panel is showing hides it instead. It returns false
        // in both cases.
        if (!mShowing) {
            int layoutWidth = mRenderLayout.getWidth();

            // Since `layoutWidth - offset` equals `mViewWidth`, `canvasLeft` is half the panel
            // width, capped at the canvas's left margin. With a layout 1080 wide, a panel 400 wide
            // and a canvas 800 wide, 200 is capped to (1080-800)/2 = 140.
            int offset = layoutWidth - mViewWidth;
            int canvasLeft= (layoutWidth - offset) / 2;
            int contentLeft = (layoutWidth-mController.getCanvasWidth())/2;

            if(canvasLeft >  contentLeft){
                canvasLeft = contentLeft;
            }

            // A running show or hide scroll is cancelled so two animators never drive `scrollX` at
            // once.
            if (mRenderLayoutAnimator != null) {
                mRenderLayoutAnimator.cancel();
            }
            /* 将界面向左平移 */
            mRenderLayoutAnimator = ObjectAnimator.ofInt(mRenderLayout, "scrollX", canvasLeft);
            mRenderLayoutAnimator.setDuration(250).start();

            mView.animate().translationX(0f).setDuration(250).start();
            mView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
            // Inside the H5 editor the panel matches the render layout's height. Elsewhere it is
            // the screen height minus 225dp, 40dp and the status bar.
            if (mActivity instanceof H5EditorActivity) {
                layoutParams.height = mRenderLayout.getMeasuredHeight();
            } else {
                layoutParams.height = (int) (ScreenUtil.getHeightPixels() - ScreenUtil.getScreenDensity() * 225 - ScreenUtil.getScreenDensity() * 40  - ScreenUtil.getStateBarHeight(mActivity.getResources()));
            }
            mView.setLayoutParams(layoutParams);

            // This must be set before `update`, which does nothing while the panel is not showing.
            mShowing = true;
            update(animated);
        } else {
            hide();
        }

        return false;
    }

    @Override
    public void hide() {
        mShowing = false;
        // Clearing the page data and setting `GONE` wait for the slide-out to end. Clearing the
        // page data also detaches the adapter's child listener from the page.
        mView.animate().translationX(mView.getMeasuredWidth()).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                mAdapter.setPageData(null);
                mView.setVisibility(View.GONE);
            }
        }).start();

        if (mRenderLayoutAnimator != null) {
            mRenderLayoutAnimator.cancel();
        }
        mRenderLayoutAnimator = ObjectAnimator.ofInt(mRenderLayout, "scrollX", 0);
        mRenderLayoutAnimator.setDuration(250).start();
    }

    @Override
    public void update(boolean isAddNew) {
        // While hidden, the page, list and selection are left untouched.
        if (mShowing) {
            PageData pageData = mController.getSelectedPage();
            if (pageData != null) {
                // A non-empty `bgpic` takes priority and is drawn over white. Otherwise the page's
                // `bgcolor` fills the view and any earlier image is cleared.
                String bgPic = pageData.getAttrs().getStr("bgpic", "");
                if (!TextUtils.isEmpty(bgPic)) {
                    ImageLoader.Params params = new ImageLoader.Params();
                    params.url = ApiUrl.buildImageUrl(bgPic, 0);
                    ImageLoaderManager.getImageLoader(mActivity).loadImage(mBgIv, params);
                    mBgIv.setBackgroundColor(Color.WHITE);
                } else {
                    int bgColor = pageData.getAttrs().getColor("bgcolor");
                    mBgIv.setBackgroundColor(bgColor);
                    mBgIv.setImageDrawable(null);
                }
                /* 点击背景选中当前页 */
                mBgIv.setOnClickListener(v -> mController.selectElement(mController.getSelectedPage()));
            }
            // The list is hidden when the page is null or has no content children, though the
            // adapter still receives the page.
            if (pageData == null || pageData.getContentChildren().size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            mAdapter.setPageData(pageData);
            ElementData selectedElement = mController.getSelectedElement();
            if (selectedElement != null) {
                mAdapter.setSelectedData(selectedElement);
                // The adapter's selection is read when the delayed task runs, not at posting time.
                mRecyclerView.postDelayed(() -> scrollToSelectedElement(mAdapter.getSelectedData()), 100);
            }
        }
        setLayerBtnEnabled(true);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * 拖动
     */
    @Override
    public void itemTouchOnMove(int oldPosition, int targetPosition) {
        // `getElements` returns the adapter's live list, so the remove and add below reorder the
        // adapter data directly. The first move of a drag records the dragged element and a
        // snapshot of the order before it.
        List<ElementData> elementDatas = mAdapter.getElements();
        if(!mDragStarted){
            mDragStarted = true;
            mDragData = elementDatas.get(oldPosition);
            mOriginalList = new ArrayList<>(elementDatas);
        }
        // 更新数据
        ElementData elementData = elementDatas.remove(oldPosition);
        elementDatas.add(targetPosition,elementData);
        mRecyclerView.post(() -> mAdapter.notifyItemMoved(oldPosition, targetPosition));
    }

    /**
     * 拖动停止
     */
    @Override
    public void ItemDragStop(int oldPosition, int newPosition) {
        // Ignores a stop with no snapshot or with a drop position outside the snapshot.
        if(mOriginalList ==null || newPosition<0 || newPosition>mOriginalList.size()-1){
            return;
        }
        IEditorView iEditorView = (IEditorView) mActivity;
        iEditorView.getTracker().sendEditorTrack("图层操作", "调整图层");
        /* 更新Controller中数据*/
        mDragStarted = false;
        boolean mUpDrag;
        // The direction compares the dragged element's original row with the drop row, and
        // `target` is the element that held the drop row before the drag. For example, dragging
        // from row 4 to row 1 is upward, and the target is `snapshot[1]`.
        int dragOriginIndex = mOriginalList.indexOf(mDragData);
        if(dragOriginIndex > newPosition){
            mUpDrag = true;
        }else{
            mUpDrag = false;
        }
        ElementData target = mOriginalList.get(newPosition);
        boolean dragGroup = mDragData instanceof ElementGroup;
        int targetIndex = target.getIndex();
        // For a group target, an upward drag uses the group's maximum index and a downward drag
        // its minimum, so the move lands at the group's edge that faces the drag.
        if (target instanceof ElementGroup) {
            if(mUpDrag){
                targetIndex = ((ElementGroup) target).getMaxIndex();
            }else{
                targetIndex = ((ElementGroup) target).getMinIndex();
            }
        }
        // The dragged element is selected before the move call, which receives only the target
        // index.
        mController.selectElement(mDragData);
        mController.moveElementToIndex(targetIndex);

        mDragData = null;
    }

}
