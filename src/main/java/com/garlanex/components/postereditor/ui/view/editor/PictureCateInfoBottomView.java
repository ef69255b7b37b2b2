/*
 * Shows the pictures of one category in a four-column grid under a back button and a title. It
 * also declares the listener that both picture views use to report a picked picture URL. setData
 * sets the title and replaces the current PicMission with one for the given category; the first
 * page replaces the list, and later pages, requested by scrolling, are appended. The back button
 * asks the EditorDrawerBottomController for this context to go back, and the mission is cancelled
 * when the view is detached.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlanex.components.R;
import com.garlanex.components.mission.home.AbsListMission;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.postereditor.mission.PicMission;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewPictureCateAdapter;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.util.ArrayList;
import java.util.List;

public class PictureCateInfoBottomView extends ConstraintLayout implements EditorDrawerBottomController.SettingPage {

    /**
     * 返回按钮
     */
    private View mBack;
    /**
     * Title
     */
    private TextView mTitle;

    private LoadRecyclerView mRecyclerView;

    /**
     * 图片Adapter
     */
    private RecyclerViewPictureCateAdapter mAdapter;

    private OnCatePictureSelectedListener mListener;

    /**
     * The adapter's backing list. It is cleared and refilled in place, never replaced.
     */
    private List<PictureModel> mPictureModels = new ArrayList<>();

    private PicMission mPicMission;

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Nested scrolling follows only this view's own visibility; changes to its ancestors are
        // ignored here.
        if (changedView == this && mRecyclerView != null) {
            mRecyclerView.setNestedScrollingEnabled(visibility == VISIBLE);
        }
    }

    public void setOnCatePictureSelectedListener(OnCatePictureSelectedListener listener) {
        this.mListener = listener;
    }


    public PictureCateInfoBottomView(Context context) {
        this(context, null);
    }

    public PictureCateInfoBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureCateInfoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_loadrecyclerview_title, this);

        setBackgroundColor(Color.WHITE);
        mBack = findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recyclerview);

        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.new_editor_bottom_background));

        mBack.setOnClickListener((v) -> {
            // Back navigation is handled by the drawer controller for this context, not by this
            // view.
            EditorDrawerBottomController instance = EditorDrawerBottomController.get(getContext());
            instance.back();
        });

        // The title stays blank until setData supplies the category name.
        mTitle.setText("");

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new RecyclerViewPictureCateAdapter(mPictureModels);
        mRecyclerView.setAdapter(mAdapter);
        // mPicMission is assigned only in setData, so load-more relies on setData having run.
        mRecyclerView.setLoadMoreListener(() -> {
            mPicMission.loadMoreData();
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();//    获取父容器parent相对于被填充格子的展位位置
                int position = parent.getChildAdapterPosition(view);          //    获取当前子view 自增id
                int column = params.getSpanIndex();    //    获取当前view所在列
                // Same spacing as the category grid: four spans, outer columns without the outer
                // margin, 3dp gaps between cells and no top offset for the first four positions.
                int dx = ScreenUtil.dpToPx(3.0F);
                if (column == 0) {
                    //左边第一例  右边3dp
                    if (position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = dx;
                    }
                    outRect.left = 0;
                    outRect.right = dx;
                    outRect.bottom = dx;
                } else if (column == 3) {
                    if (position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = dx;
                    }
                    outRect.left = dx;
                    outRect.right = 0;
                    outRect.bottom = dx;
                } else {
                    if (position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = dx;
                    }
                    outRect.left = dx;
                    outRect.right = dx;
                    outRect.bottom = dx;
                }
            }
        });

        mAdapter.setOnItemClick((position) -> {
            // An id that is already a URL is passed on unchanged; any other id is appended to
            // HttpUrl.PICTURE_URL.
            PictureModel pictureModel = mPictureModels.get(position);
            String url;
            if (StringUtil.isURL(pictureModel.getmId())) {
                url = pictureModel.getmId();
            } else {
                url = HttpUrl.PICTURE_URL + pictureModel.getmId();
            }
            if (mListener != null) {
                mListener.onSelected(url);
            }
        });
    }

    /**
     * Starts a new mission for the given category and sets the title. The old list stays on screen
     * until the first page replaces it, and any earlier mission is cancelled first.
     */
    public void setData(PictureModel model) {
        mTitle.setText(model.getmName());
        if (mPicMission != null) {
            mPicMission.cancel();
        }
        mPicMission = new PicMission(new AbsListMission.Callback<PictureModel>() {
            @Override
            public void onLoadData(List<PictureModel> data) {
                if (data != null) {
                    mPictureModels.clear();
                    mPictureModels.addAll(data);
                    mRecyclerView.notifyDataSetChanged();
                }
                // Called even when data is null, so the loading state is reset on every response.
                mRecyclerView.setLoadComplete();

            }

            @Override
            public void onLoadMoreData(List<PictureModel> data) {
                if (data != null) {
                    mPictureModels.addAll(data);
                    mRecyclerView.notifyDataSetChanged();
                }
                mRecyclerView.setLoadComplete();
            }
        }, model.getmId());
        mPicMission.loadData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPicMission != null) {
            // The mission is cleared as well as cancelled, so a later setData starts a new one.
            mPicMission.cancel();
            mPicMission = null;
        }
    }

    /**
     * Receives the full picture URL built from the tapped item's id.
     */
    public interface OnCatePictureSelectedListener {
        void onSelected(String url);
    }
}
