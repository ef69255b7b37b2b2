/*
 * Drives the H5 editor's page-management panel: a horizontal, snapping strip of page thumbnails
 * where pages can be selected, reordered by long-press drag, added, copied, deleted and given a
 * duration. Adapter position 0 is never treated as a page, so page index equals adapter position
 * minus one throughout. mCurrentItem holds the page index of the snapped thumbnail and is
 * recomputed before each button action. Page changes go through EditorController; notifyData then
 * re-copies the project's pages into mDatas and refreshes the adapter and button states. show or
 * update must run first, because showView inflates the panel and builds the recycler, snap helper
 * and adapter that the other methods dereference.
 */
package com.garlanex.components.h5editor.editor.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.common.dialog.CustomTwoAlertDialog;
import com.garlanex.components.h5editor.editor.render.H5ProjectRender;
import com.garlanex.components.h5editor.interfaces.CallbackItemTouch;
import com.garlanex.components.h5editor.interfaces.ItemTouchHelperCallback;
import com.garlanex.components.h5editor.model.PageSnapEvent;
import com.garlanex.components.h5editor.ui.adapter.PageManageAdapter;
import com.garlanex.components.h5editor.ui.adapter.SafeLinearLayoutManagerWrapper;
import com.garlanex.components.h5editor.utils.TouchLinearSnapHelper;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the drag callback, the adapter's click listener and its image-failure listener, so the
 * adapter and the touch helper call back into this one object.
 */
public class PageManageConfigView implements EditorConfigView, CallbackItemTouch , PageManageAdapter.OnPageClickListener, PageManageAdapter.OnGetImageFailedListener {

    /**
     * Divisor between stored page durations and the whole numbers the duration dialog uses: a
     * stored 5000000 becomes 5, and the dialog's 5 is multiplied back to 5000000.
     */
    private final int SEC = 1000000;

    private View mView, mContentView;
    private EditorController mEditorController;

    private boolean mHideLastPage;

    private RecyclerView mImageRecycler;
    private LinearLayoutManager mLayoutManager;
    private PageManageAdapter mPageManageAdapter;
    private TouchLinearSnapHelper mSnapHelper;
    private ItemTouchHelper mTouchHelper;
    /**
     * Copy of the project's page list that backs the adapter; notifyData refills it, and
     * itemTouchOnMove reorders it in step with the project list.
     */
    private List<PageData> mDatas;

    private static final String TAG = "PageManageConfigView";
    private final ProjectData mProjectData;

    /**
     * Page limit from the project spec; updateButtonStates disables add and copy once the page
     * count reaches it.
     */
    private int maxPages;

    /**
     * Page index, not adapter position, of the thumbnail treated as current.
     */
    private int mCurrentItem;
    private View mDeleteView;
    private AppCompatActivity mActivity;

    public PageManageConfigView(View view, EditorController editorController, AppCompatActivity act) {
        mView = view;
        mEditorController = editorController;
        mProjectData = mEditorController.getProjectData();
        maxPages = mEditorController.getProject().getSpecDetail().getMaxPage();
        Log.d(TAG, "PageManageConfigView: maxPages = " +maxPages);
        // mListener is a field initializer, so it is already assigned when the constructor body
        // registers it here.
        mEditorController.listenEvent("EVENT_PAGE_SNAPSHOT", mListener);
        // Asks for a snapshot of page 0 after a 500 ms delay, once the view has had time to lay
        // out.
        view.postDelayed(() -> {
                    mEditorController.requestSnapshot(0);
        }, 500);
        mActivity = act;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void initRecycler() {
        mLayoutManager = new SafeLinearLayoutManagerWrapper(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPageManageAdapter = new PageManageAdapter(mActivity,mDatas,mEditorController.isVideoBg());
        mPageManageAdapter.setOnGetImageFailedListener(this);
        mImageRecycler.setLayoutManager(mLayoutManager);
        mImageRecycler.setAdapter(mPageManageAdapter);

        // Tells the snap helper when a drag begins and clears the flag on any other action state,
        // including the end of the drag.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(this) {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    mSnapHelper.setTouch(true);
                } else {
                    mSnapHelper.setTouch(false);
                }
            }
        };
        mTouchHelper = new ItemTouchHelper(callback);
        mTouchHelper.attachToRecyclerView(mImageRecycler);
        mSnapHelper = new TouchLinearSnapHelper();
        mSnapHelper.attachToRecyclerView(mImageRecycler);

        // Keeps up to 20 off-screen item views cached, so scrolling back over recent thumbnails
        // does not rebind them.
        mImageRecycler.setItemViewCacheSize(20);

        mCurrentItem = 0;
        mImageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only once scrolling has settled is the snapped view final, so the current page
                // and the adapter highlight are updated here and not while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                    mPageManageAdapter.setCurrent(mCurrentItem);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mPageManageAdapter.setOnPageClickListener(this);
    }

    /**
     * Works out the current page from whichever thumbnail the snap helper reports as snapped, then
     * moves the editor's view pager to that page. It returns early when no project render is
     * available, leaving mCurrentItem unchanged.
     */
    public void updateCurrentItem() {
        H5ProjectRender projectRender = (H5ProjectRender) mEditorController.getProjectRender();
        if (projectRender == null) {
            return;
        }
        View view = mSnapHelper.findSnapView(mLayoutManager);
        Log.d("mImageRecycler = ", "mCurrentItem = " + view);
        int temp = mCurrentItem;
        mCurrentItem = mImageRecycler.getChildAdapterPosition(view) - 1; // keep the previous item when the snap view has no adapter position
        if (mCurrentItem == -2) mCurrentItem = temp;
        projectRender.getViewPager().setCurrentItem(mCurrentItem);
        Log.d("mImageRecycler = ", "mCurrentItem = " + mCurrentItem);
    }

    @Override
    public void onItemLongClick(ViewHolder viewHolder) {
        mTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onChangeTimeClick(PageData pageData) {
        // The page's duration, or 5000000 when it has none, is divided by SEC to give whole units
        // for the dialog; any remainder is dropped.
        int time = (int) (pageData.getAttrs().getLong("page_duration", 5000000) / SEC);
        boolean showVideo = pageData.getVideoBg() == null;
        int suggestTime = -1;

        // A suggested time is computed only when the page has no video background, no content
        // children, and the project has more than one page. For example, a total duration of 20 ×
        // SEC across 5 pages suggests 20 / 4 = 5.
        if (showVideo && pageData.getContentChildren().size() == 0
                && mEditorController.getProjectData().getPages().size() > 1) {
            // Total duration is shared across pages minus one; with exactly one page no time is
            // suggested.
            suggestTime = (int) (mEditorController.getTotalDuration() / (mEditorController.getProjectData().getPages().size() - 1) / SEC);
        }
        PageDurationDialogFragment pageDurationDialogFragment = PageDurationDialogFragment.newInstance(time,showVideo,suggestTime);
        // The chosen value is scaled back by SEC and handed to the controller; this class passes
        // no page to it.
        pageDurationDialogFragment.setOnPageDurationChangeListener(duration -> {
            mEditorController.setPageDuration((long) duration * SEC);
        });
        pageDurationDialogFragment.show(mActivity.getSupportFragmentManager(),"");
    }

    /**
     * Inflates a fresh panel on each call and adds it to mView. notifyData must run after
     * mContentView is assigned, because updateButtonStates looks buttons up inside it.
     */
    private void showView() {

        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.view_h5_editor_page_manage, (ViewGroup) mView, false);
        // 屏蔽点击事件，防止穿透
        mContentView.setOnClickListener(v -> {
        });
        mDeleteView = mContentView.findViewById(R.id.delete_page);
        // Recomputes the current page first, so that the page deleted is the one now snapped, not
        // one from before the last scroll.
        mDeleteView.setOnClickListener(v -> {
            EditorTrackUtil.editorKeyOperation(EditorHelper.get(mActivity).getProject(), "操作页面管理");
            updateCurrentItem();
            PageData pageData = mProjectData.getPageAt(mCurrentItem);
            if (pageData == null) {
                return;
            }
            onItemDelete(pageData);
        });

        mContentView.findViewById(R.id.copy_page).setOnClickListener(v -> {
            EditorTrackUtil.editorKeyOperation(EditorHelper.get(mActivity).getProject(), "操作页面管理");
            updateCurrentItem();
            copyPageClick();
        });


        mContentView.findViewById(R.id.add_page).setOnClickListener(v -> {
            EditorTrackUtil.editorKeyOperation(EditorHelper.get(mActivity).getProject(), "操作页面管理");
            updateCurrentItem();
            onAddPageClick();
        });
        View closeLayer = mContentView.findViewById(R.id.close_layer);
        closeLayer.setOnClickListener(v -> mEditorController.getEditorView().hideElementConfigView());
        mImageRecycler = (RecyclerView) mContentView.findViewById(R.id.recycler);
        initRecycler();
        notifyData();

        // Refreshes the thumbnail at the event's position exactly as given, without the plus-one
        // offset that mListener applies.
        RxBus.getInstance().doOnMainThread(PageSnapEvent.class, new Consumer<PageSnapEvent>() {
            @Override
            public void accept(PageSnapEvent pageSnapEvent) throws Exception {
                mPageManageAdapter.notifyItemChanged(pageSnapEvent.position);
            }
        });
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) mView).addView(mContentView, lp);
        // Posted so that the close button's 200 ms rotation starts only after the panel has been
        // attached.
        mView.post(new Runnable() {
            @Override
            public void run() {
                closeLayer.animate().rotation(-180).setDuration(200).start();
            }
        });
    }

    /**
     * Rebuilds mDatas from the project's pages, then sets whether delete is enabled. An end page
     * can never be the only remaining ordinary page, so delete is disabled at one page without an
     * end page, or at two pages with one.
     */
    private void notifyData() {
        mDatas.clear();
        mDatas.addAll(mProjectData.getPages());



        // The project's last page decides whether an end page is present, which changes the
        // minimum page count below which delete is disabled.
        PageData last = mProjectData.getPageAt(mProjectData.getPageCount() - 1);
        if (mDeleteView != null) {
            if (!last.isLast()) { // 最后一页非结尾页
                if (mProjectData.getPages().size() == 1) {

                    mDeleteView.setEnabled(false); // 如果只有一页，删除按钮就置灰
                } else {
                    mDeleteView.setEnabled(true);
                }
            } else {
                if (mProjectData.getPages().size() == 2) {
                    mDeleteView.setEnabled(false); // 如果是结尾页就需要判断页面数是不是 2 ，是 2 页就不可以删除
                } else {
                    mDeleteView.setEnabled(true);
                }
            }
        }

        if (mPageManageAdapter != null) {
            mPageManageAdapter.notifyDataSetChanged();
        }

        updateButtonStates();
    }

    @Override
    public void ItemDragStop(int oldPosition, int newPosition) {

        if (oldPosition == 0 || newPosition == 0) {
            // 第 0 项不处理
            return;
        }

        if (oldPosition != 0 && newPosition != 0) {
            int newPosition2 = newPosition - 1;
            int oldPosition2 = oldPosition - 1;
            Lg.d(TAG, "stop old position(start position) : " + oldPosition2);
            Lg.d(TAG, "stop new position(end position) : " + newPosition2);

            int maxPage = mProjectData.getPageCount();
            if (oldPosition2 == newPosition2) {
                return;
            }
            // Clamps a drop past the end of the list. For example, with 3 pages, adapter position
            // 4 gives index 3, which is clamped to 2.
            if (newPosition2 >= maxPage) {
                newPosition2 = maxPage - 1;
            }

            {

                if (newPosition2 < maxPage && oldPosition2 < maxPage) {
                    // 通知 adapter 刷新
                    mPageManageAdapter.notifyItemChanged(oldPosition2 + 1);
                    mPageManageAdapter.notifyItemChanged(newPosition2 + 1);
                    // 改变模型
                    mEditorController.changePagePosition(oldPosition2, newPosition2);
                    EditorTrackUtil.editorKeyOperation(EditorHelper.get(mActivity).getProject(), "操作页面管理");
                }
            }

            ((IEditorView) mActivity).getTracker().sendEditorTrack("页面操作", "页面排序");
        }
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int newPosition) {
        if (oldPosition == 0 || newPosition == 0) {
            // 第 0 项不处理
            return;
        }
        if (oldPosition != 0 && newPosition != 0) {
            int newPosition2 = newPosition - 1;
            int oldPosition2 = oldPosition - 1;
            Lg.d(TAG, "move old position(start position) : " + oldPosition2);
            Lg.d(TAG, "move new position(end position) : " + newPosition2);

            if (oldPosition2 == newPosition2) {
                return;
            }
            int maxPage = mProjectData.getPageCount();
            if (newPosition2 < maxPage && oldPosition2 < maxPage) {
                List<PageData> pages = mProjectData.getPages();
                PageData pageData = pages.remove(oldPosition2);
                pages.add(newPosition2, pageData);
                pageData = mDatas.remove(oldPosition2);
                mDatas.add(newPosition2, pageData);
                mPageManageAdapter.notifyItemMoved(oldPosition2 + 1, newPosition2 + 1);
            }
        }
    }

    @Override
    public void onItemDelete(PageData pageData) {
        ((IEditorView) mActivity).getTracker().sendEditorTrack("页面操作", "删除页面");
        final CustomTwoAlertDialog customAlertDialog = new CustomTwoAlertDialog(mActivity);
        customAlertDialog.setTitle(R.string.maka_toast);
        customAlertDialog.setMessage(R.string.maka_is_delete);
        customAlertDialog.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mEditorController.removePage(pageData);
                notifyData();
            }
        });
        customAlertDialog.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customAlertDialog.show();
    }

    @Override
    public void onItemClick(View view, PageData pageData) {
        BaseProjectRender projectRender = mEditorController.getProjectRender();
        int position = mProjectData.getPages().indexOf(pageData);
        if (projectRender != null) {
            projectRender.selectPage(position);
        }
        if (position == mCurrentItem) {
            mEditorController.getEditorView().hideElementConfigView();
        } else {
            mCurrentItem = position;
            scrollByPosition(view);
            mPageManageAdapter.setCurrent(mCurrentItem);
        }
    }

    private void scrollByPosition(View view) {
        // Asks the snap helper how far the tapped view is from its snapped place; a distance of
        // zero in both axes means it is already snapped.
        int[] ints = mSnapHelper.calculateDistanceToFinalSnap(mImageRecycler.getLayoutManager(), view);
        if (ints[0] == 0 && ints[1] == 0) {
            return;
        }
        mImageRecycler.scrollBy(ints[0], ints[1]);
    }

    /**
     * Scrolls forward by one thumbnail width, measured from the layout manager's second visible
     * child rather than from an adapter position. It returns early if that child is missing or has
     * not been measured yet.
     */
    private void scrollByNext() {
        View view = mLayoutManager.getChildAt(1);
        if (view ==null) return;
        int measuredWidth = view.getMeasuredWidth();



        if (measuredWidth == 0) return;
        mImageRecycler.scrollBy(measuredWidth,0);
        // Moves the current page forward by one to match the scroll, so it points at the page that
        // was just inserted after it.
        mPageManageAdapter.setCurrent(++mCurrentItem);
        notifyData();
    }

    @Override
    public void onAddPageClick() {
        // Inserts a page directly after the current one, built from the current page's JSON with
        // its "content" removed. Any exception is printed and swallowed, leaving the list
        // unchanged if it is thrown before the insert.
        PageData pageData = mProjectData.getPageAt(mCurrentItem);
        if (pageData == null) {
            return;
        }
        try {
            JSONObject tempJSON = pageData.updateJSON(1.0f);
            tempJSON.remove("content");
            PageData firstPageData = DataFactory.createPage(tempJSON, pageData.getCanvasWidth(), mProjectData);

            mEditorController.insertPage(firstPageData,pageData.getIndex() + 1);

            notifyData();

            /*滚动到新页面*/
            mImageRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollByNext();
                }
            },300);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void copyPageClick() {
        PageData pagedata = mProjectData.getPageAt(mCurrentItem);
        if (pagedata == null) {
            return;
        }
        try {

            // A full copy of the current page, including its content, is inserted right after it.
            // Each content child is first passed through EditorHelper.changeSpecialElementId.
            JSONObject pageJson = pagedata.updateJSON(1.0f);

            PageData newPage = DataFactory.createPage(pageJson, pagedata.getCanvasWidth(), mProjectData);
            newPage.setProjectData(mProjectData);

            for (ElementData child : newPage.getContentChildren()) {
                EditorHelper.changeSpecialElementId(child);
            }

            mEditorController.insertPage(newPage,pagedata.getIndex() + 1);
            notifyData();

            mImageRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollByNext();
                }
            },300);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean show(boolean fromTiny) {

        ((IEditorView) mActivity).getTracker().sendEditorTrack("编辑文本", "页面");
        showView();
        return true;
    }

    private void displayPageManage() {
        // Refreshes the list, scrolls to the selected page's index in the project list, and slides
        // mView up from its measured height to 0 over 300 ms.
        notifyData();
        PageData selectedPage = mEditorController.getSelectedPage();
        int index = mProjectData.getPages().indexOf(selectedPage);
        Lg.d(TAG, "selected page index : " + index);
        mImageRecycler.scrollToPosition(index);

        mView.animate().cancel();
        mView.animate().translationY(0).setDuration(300).start();
        // The animation begins on a later frame, so this translation, set after start(), becomes
        // its starting value.
        mView.setTranslationY(mView.getMeasuredHeight());
        mView.setVisibility(View.VISIBLE);
    }

    public void selectPage(int pagePosition) {

    }

    @Override
    public void hide() {

        // Does nothing if the panel was never shown or has already been detached.
        if (mContentView == null) return;
        if (mContentView.getParent() == null) return;

        ViewGroup parent = (ViewGroup) mContentView.getParent();


        parent.removeView(mContentView);

        // Resets every page's shot path after the panel is removed.
        for (PageData pageData : mProjectData.getPages()) {
            pageData.setShotPath("");
        }


    }

    @Override
    public void update(boolean fromTiny) {
        ((IEditorView) mActivity).getTracker().sendEditorTrack("编辑文本", "页面");
        showView();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void showContentEdit() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onDestroy() {
        mActivity=null;
    }


    private final EditorController.EventListener mListener = new EditorController.EventListener() {
        // The event's "index" is a page index, so one is added to get the adapter position. A
        // Bundle with no "index" yields 0, which refreshes position 1.
        @Override
        public void onEvent(String event, Bundle args) {
            if (mPageManageAdapter != null) {
                int index = args.getInt("index");
                mPageManageAdapter.notifyItemChanged(index+1);
            }
        }
    };

    @Override
    public void onLoadImageFailed(int position) {
        // Converts the failing adapter position back to a page index before asking the controller
        // for a new snapshot.
        mEditorController.requestSnapshot(position - 1);
    }

    private void updateButtonStates() {
        // Add and copy share one limit. For example, with maxPages of 10, both are disabled as
        // soon as the project has 10 pages.
        boolean canAdd = mProjectData.getPageCount() < maxPages;
        mContentView.findViewById(R.id.add_page).setEnabled(canAdd);
        mContentView.findViewById(R.id.copy_page).setEnabled(canAdd);
    }
}
