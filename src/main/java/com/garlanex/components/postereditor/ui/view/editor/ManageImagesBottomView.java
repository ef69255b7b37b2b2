/*
 * Shows the user's images in a four-column grid and lets the user select some or all of them and
 * delete them on the server. A paged loader's callback fills a list shared with the inner adapter.
 * The adapter owns the selected set and reports each change, so the count label and the select-all
 * box stay in step. The count label and delete button sit in a bar added straight to the window
 * manager at the bottom of the screen, so its lifetime and visibility are kept in step by hand
 * through the attach, detach and visibility callbacks. A successful delete reloads the list,
 * notifies the update listener, clears the selection and goes back through the drawer controller.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.common.mission.PagedListMission;
import com.garlanex.components.common.mission.UserImageListMission;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import im.zebra.user.UserManager;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.color.MakaColor;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpTransformer;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManageImagesBottomView extends FrameLayout implements EditorDrawerBottomController.SettingPage {

    /**
     * Request parameter key under which deleteToServer sends the comma-joined image ids.
     */
    public final static String PARAM_DELETE_ID = "image_ids";

    /**
     * Root of the bar built in createSelectedView; it lives in its own window, not in this view's
     * hierarchy, so it does not follow this view's visibility or detach on its own.
     */
    private FrameLayout mLayoutSelected; // 删除的调出界面

    private WindowManager mWindowManager;

    private TextView mSelected; // 已选择多少项目

    private View mDelete;

    private CheckBox mCheckAll;

    private View mCancel;

    private boolean mSelectedAdded; // whether mLayoutSelected is currently added to mWindowManager

    private LoadRecyclerView mRecyclerView;

    private UserImageListMission mUserImageListMission;

    /**
     * Same list instance the adapter reads, so the load callback changes it in place and then only
     * needs to notify the recycler view.
     */
    private List<UserImageManager.UserImage> mImages = new ArrayList<>();

    private Adapter mAdapter;

    /**
     * No-op default so deleteToServer can call onUpdate without a null check; setUpdateListener
     * replaces it.
     */
    private OnUpdateListener mUpdateListener = () -> { };

    private ReturnTopUtils returnTopUtils;

    public static interface OnUpdateListener {
        void onUpdate();
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(Set<UserImageManager.UserImage> selected);
    }

    /**
     * Receives each loaded page: an offset of 0 replaces the list and any other offset appends to
     * it; the loading state is cleared on success and on error so the next load-more can fire.
     */
    private PagedListMission.ListLoadCallback<UserImageManager.UserImage> mLoadCallback = new PagedListMission.ListLoadCallback<UserImageManager.UserImage>() {

        @Override
        public void onDataLoaded(List<UserImageManager.UserImage> data, int offset, int pagesize) {
            if (offset == 0) {
                mImages.clear();
            }
            mImages.addAll(data);
            // With select-all on, images from the new page join the selection too, so the box
            // stays true after paging.
            if (mCheckAll.isChecked()) {
                mAdapter.checkAll(true);
            }
            mRecyclerView.notifyDataSetChanged();
            if (mRecyclerView.isLoading()) {
                mRecyclerView.setLoadComplete();
            }
        }

        @Override
        public void onLoadError(String errorMsg, int errorStatus) {
            if (mRecyclerView.isLoading())
                mRecyclerView.setLoadComplete();
        }

    };

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(changedView == this){
            // Nested scrolling is on only while this view is visible, so a hidden page takes no
            // part in the drawer's scrolling.
            mRecyclerView.setNestedScrollingEnabled(visibility == View.VISIBLE);
            mRecyclerView.requestLayout();
            // The bar is in a separate window, so its visibility is mirrored here by hand.
            mLayoutSelected.setVisibility(visibility);
            if (visibility == View.GONE) {
                returnTopUtils.hide();
            }
        }

        if (changedView == getParent()) {
            if (visibility == View.GONE) {
                returnTopUtils.hide();
                mRecyclerView.setNestedScrollingEnabled(false);
                mLayoutSelected.setVisibility(View.GONE);
            } else if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE) {
                mRecyclerView.setNestedScrollingEnabled(true);
                mLayoutSelected.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the bar's window so it does not stay on screen after this view leaves; the flag
        // prevents a second removal.
        if (mSelectedAdded) {
            mWindowManager.removeView(mLayoutSelected);
            mSelectedAdded = false;
        }
        returnTopUtils.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds the bar after an earlier detach, reusing the WindowManager.LayoutParams it was
        // first added with; the flag skips the add when createSelectedView has already added it,
        // since the same view cannot be added twice.
        if (!mSelectedAdded) {
            mWindowManager.addView(mLayoutSelected, mLayoutSelected.getLayoutParams());
            mSelectedAdded = true;
        }
    }

    public void setUpdateListener(OnUpdateListener l) {
        mUpdateListener = l;
    }

    public ManageImagesBottomView(@NonNull Context context) {
        this(context, null);
    }

    public ManageImagesBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManageImagesBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout, wires the cancel and select-all controls and the grid, starts the first
     * page load, then builds the bar and the return-to-top helper.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_manage_images_bottom, this);
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.new_editor_bottom_background));

        mCancel = findViewById(R.id.tv_cancel);
        // Cancel clears the selection and the select-all box before leaving the page, so a later
        // return starts with nothing selected.
        mCancel.setOnClickListener(v -> {
            mAdapter.checkAll(false);
            mCheckAll.setChecked(false);
            mRecyclerView.notifyDataSetChanged();
            EditorDrawerBottomController.get(getContext()).back();
        });

        mCheckAll = (CheckBox) findViewById(R.id.cb_check_all);
        // Reads the box's state after the click has toggled it and applies it to every loaded
        // image.
        mCheckAll.setOnClickListener(v -> {
            boolean checked = mCheckAll.isChecked();
            mAdapter.checkAll(checked);
            if(checked){
                EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(),"管理图片");
            }
            mRecyclerView.notifyDataSetChanged();
        });

        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, RecyclerView.VERTICAL));
        mAdapter = new Adapter(mImages);
        mRecyclerView.setAdapter(mAdapter);
        // The box is checked only when every loaded image is selected, e.g. 5 of 5 checks it and 4
        // of 5 clears it.
        mAdapter.setOnSelectedChangedListener(selected -> {
            setSelectedText(selected.size());
            mCheckAll.setChecked(selected.size() == mImages.size());
        });

        // Asks the mission for the page after its current page number.
        mRecyclerView.setLoadMoreListener(() -> mUserImageListMission.loadData(mUserImageListMission.getPageNumber() + 1, mLoadCallback));
        // Spacing for the four-column grid: column 0 gets only a right gap, column 3 only a left
        // gap and the middle columns both, while adapter positions 0 to 3 get no top gap; e.g.
        // position 6 in column 2 gets 3dp on all four sides.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                final int childPosition = parent.getChildAdapterPosition(view);
                final int column = params.getSpanIndex();
                final int spacing = ScreenUtil.dpToPx(3);
                if (column == 0) {
                    if (childPosition < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = spacing;
                    }
                    outRect.left = 0; // 不需要左边距
                    outRect.right = spacing; // 添加右边距
                    outRect.bottom = spacing; // 添加底部间距
                } else if (column == 3) {
                    if (childPosition < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = spacing;
                    }
                    outRect.left = spacing; // 添加左边距
                    outRect.right = 0; // 不需要右边距
                    outRect.bottom = spacing; // 添加底部间距

                } else {
                    if (childPosition < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = spacing;
                    }
                    outRect.left = spacing; // 添加左边距
                    outRect.right = spacing; // 添加右边距
                    outRect.bottom = spacing; // 添加底部间距
                }
            }
        });
        // Starts the first page load as soon as the view is built.
        mUserImageListMission = new UserImageListMission(0);
        mUserImageListMission.loadData(mLoadCallback);

        createSelectedView();
        returnTopUtils = new ReturnTopUtils(mRecyclerView);
    }

    /**
     * Builds the selected-count and delete bar and adds it to the window manager as a 40dp-high,
     * full-width window pinned to the bottom of the screen.
     */
    private void createSelectedView() {
        mLayoutSelected = new FrameLayout(getContext()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Activity) getContext()).onBackPressed();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        mLayoutSelected.addView(View.inflate(getContext(), R.layout.layout_manage_image_selected, null));
        mSelected = (TextView) mLayoutSelected.findViewById(R.id.tv_selected);
        setSelectedText(0);

        mDelete = mLayoutSelected.findViewById(R.id.tv_delete);
        mDelete.setOnClickListener(v -> {
            // The adapter returns its live set, so it is copied into an array before the request;
            // with nothing selected the click does nothing.
            Set<UserImageManager.UserImage> selecteds = mAdapter.getSelecteds();
            UserImageManager.UserImage[] rents = new UserImageManager.UserImage[selecteds.size()];
            rents = selecteds.toArray(rents);
            if (rents.length == 0) {
                return;
            }
            deleteToServer(rents);
            EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(),"管理图片");
        });

        WindowManager.LayoutParams windowParam = new WindowManager.LayoutParams();
        windowParam.format = PixelFormat.RGBA_8888;

        windowParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParam.height = ScreenUtil.dpToPx(40);

        windowParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the bar reach the windows behind it.
        windowParam.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParam.y = 0;

        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mLayoutSelected, windowParam);
        mSelectedAdded = true;
    }

    /**
     * Colours only the number: the prefix is three characters, so the span runs from 3 up to 3
     * plus the digit count, e.g. 12 gives "已选择12项" with characters 3 and 4 coloured.
     */
    private void setSelectedText(int size) {

        String sizeStr = String.valueOf(size);
        String text = "已选择" + sizeStr + "项";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.light_blue));
        builder.setSpan(colorSpan, 3, sizeStr.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSelected.setText(builder);
    }

    /**
     * Joins ids, or folder ids when isImage is false, with commas and no trailing comma, e.g. ids
     * 7, 9 and 15 give "7,9,15"; an empty array gives an empty string.
     */
    private String dealIdList(UserImageManager.UserImage[] rentArray, boolean isImage) {
        StringBuilder strBuilder = new StringBuilder();
        int size = rentArray.length;
        for (int i = 0; i < size; i++) {

            if (isImage) {
                strBuilder.append(rentArray[i].id);
            } else {
                strBuilder.append(rentArray[i].folderId);
            }

            if (i != size - 1) {
                strBuilder.append(",");
            }
        }
        return strBuilder.toString();
    }

    /**
     * Shows a progress dialog and posts the selected ids; next shows the success toast, and
     * completed refreshes the list, tells the update listener, resets the selection and closes the
     * page.
     */
    private void deleteToServer(UserImageManager.UserImage[] selectRentList) {
        DialogUtil dialogUtil =new  DialogUtil(getContext());
        dialogUtil.showProgressDialog(null);

        String imageListId = dealIdList(selectRentList, true);
        HashMap<String,String> params = new HashMap<>();
        params.put(PARAM_DELETE_ID, imageListId);

        MakaApplicationLike.getHttpApi().deleteUserImage(UserManager.getInstance().getUserId(), "0",params)
                .compose(new HttpTransformer<>())
                .subscribe(new HttpObserver<Object>() {

                    @Override
                    public void subscribe(Disposable d) {

                    }

                    // Runs only on success. The error path hides the progress dialog but does not
                    // clear the selection.
                    @Override
                    public void completed() {
                        // Reloads through the same callback so the grid reflects the deletion.
                        mUserImageListMission.loadData(mLoadCallback);
                        mUpdateListener.onUpdate();
                        setSelectedText(0);
                        dialogUtil.hideProgressDialog();
                        // checkAll(false) fires the selection listener, which sets the box from 0
                        // == mImages.size(); the next line then forces it unchecked even when the
                        // list is empty.
                        mAdapter.checkAll(false);
                        mCheckAll.setChecked(false);
                        EditorDrawerBottomController.get(getContext()).back();
                    }

                    @Override
                    public void next(Object object) {
                        ToastUtil.showNormalMessage(getContext().getString(R.string.text_delete_success));
                    }

                    @Override
                    public void error(Throwable e) {
                        dialogUtil.hideProgressDialog();
                        ToastUtil.showNormalMessage(getContext().getString(R.string.maka_delete_fail));
                    }
                });
    }

    /**
     * Binds the shared image list to square cells and owns the selection as a set of image
     * objects, toggled by tapping a cell and reported to the listener after every change.
     */
    private static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private List<UserImageManager.UserImage> mList;

        /**
         * Cell side in pixels, a quarter of the screen width, e.g. 1080 gives 270; also passed
         * when building the image URL.
         */
        private int mWidth;

        /**
         * No-op default so selection changes can be reported before a listener is set.
         */
        private OnSelectedChangeListener mSelectedChangeListenter = set -> {};

        private Set<UserImageManager.UserImage> mSelectedSet = new HashSet<>();

        public Set<UserImageManager.UserImage> getSelecteds() {
            return mSelectedSet;
        }

        public void setOnSelectedChangedListener(OnSelectedChangeListener l) {
            mSelectedChangeListenter = l;
        }

        private Adapter(List<UserImageManager.UserImage> list) {
            mList = list;
            mWidth = ScreenUtil.getWidthPixels() / 4;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_manage_image, parent, false);
            view.getLayoutParams().width = mWidth;
            view.getLayoutParams().height = mWidth;
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final UserImageManager.UserImage model = mList.get(position);
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A random background colour fills the cell behind the image.
            holder.mImageView.setBackgroundColor(MakaColor.getRandow());
            ImageLoaderManager.getImageLoader(holder.itemView.getContext()).loadImage
                    (ApiUrl.buildImageUrl(model.url, mWidth), holder.mImageView);

            // Set from the selection on every bind, because holders are reused for other
            // positions.
            if (mSelectedSet.contains(model)) {
                holder.mSelect.setVisibility(VISIBLE);
            } else {
                holder.mSelect.setVisibility(GONE);
            }

            // The listener captures this model, so a tap toggles the image bound at bind time and
            // updates the tick directly without a rebind.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedSet.contains(model)) {
                        mSelectedSet.remove(model);
                        holder.mSelect.setVisibility(GONE);
                    } else {
                        EditorTrackUtil.editorKeyOperation(EditorHelper.get(holder.itemView.getContext()).getProject(),"管理图片");
                        mSelectedSet.add(model);
                        holder.mSelect.setVisibility(VISIBLE);
                    }
                    mSelectedChangeListenter.onSelectedChanged(mSelectedSet);
                }
            });
        }

        /**
         * Selects every loaded image or clears the selection, then reports the set; callers
         * refresh the grid themselves.
         */
        public void checkAll(boolean check) {
            if (check) {
                mSelectedSet.addAll(mList);
            } else {
                mSelectedSet.clear();
            }
            mSelectedChangeListenter.onSelectedChanged(mSelectedSet);
        }


        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImageView;

            ImageView mSelect;

            public ViewHolder(View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
                mSelect = (ImageView) itemView.findViewById(R.id.iv_select);
                // The tick starts hidden; onBindViewHolder sets it from the selection.
                mSelect.setVisibility(View.GONE);
            }
        }

    }

}
