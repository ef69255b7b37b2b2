/*
 * Bottom panel listing the user's saved folders and images in one RecyclerView, with a manage mode
 * for deleting images. A DelegateAdapter stacks four sections in order: a folders header, the
 * folder list, an images header and the image list. Folders come once from FolderSourcePresenter;
 * images are paged through UserImageListMission, which answers through onDataLoaded or
 * onLoadError. Tapping an image in normal mode hands its URL to the OnMyImageSelectedListener. The
 * images header's manage toggle slides the list up to reveal a bar with a selection count and a
 * delete button; delete sends the selected ids to the server, then reloads the images and leaves
 * manage mode.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.common.mission.PagedListMission;
import com.garlanex.components.common.mission.UserImageListMission;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.h5editor.model.FolderModel;
import com.garlanex.components.h5editor.presenter.FolderSourcePresenter;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.adapter.FolderAdapter;
import com.garlanex.components.postereditor.ui.adapter.ImageBottomRecyclerAdapter;
import im.zebra.user.UserManager;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpTransformer;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyImageBottomView extends FrameLayout implements View.OnClickListener, PagedListMission.ListLoadCallback<UserImageManager.UserImage> {
    /**
     * Form field key under which deleteToServer sends the comma-joined image ids.
     */
    public static final String PARAM_DELETE_ID = "image_ids";
    private static final String TAG = "MyImageBottomView";
    public static String LOGO = "品牌LOGO";
    private List<UserImageManager.UserImage> mList = new ArrayList<>();
    private List<FolderModel>folders=new ArrayList<>();
    private ImageBottomRecyclerAdapter imageAdapter;
    private DelegateAdapter mAdapter;
    private int mLastScrollState;
    /**
     * Set when a loaded page comes back empty; it blocks load-more requests until a later
     * non-empty page clears it.
     */
    private boolean isNoMore;
    /**
     * Created with 0L; onDetachedFromWindow cancels it and sets it to null, and the delete
     * callback checks for that null.
     */
    private UserImageListMission mUserImageListMission = new UserImageListMission(0L);
    private OnMyImageSelectedListener mListener;
    private LottieAnimationView mLoading;
    private View mLayoutEmpty;
    private RecyclerView mRecyclerView;
    private ReturnTopUtils returnTopUtils;
    private FolderSourcePresenter folderSourcePresenter;
    /**
     * Filled from the folders list once the presenter answers.
     */
    FolderAdapter folderAdapter;

    public MyImageBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnMyImageSelectedListener(OnMyImageSelectedListener listener) {
        mListener = listener;
    }

    public MyImageBottomView(Context context) {
        this(context, null);
    }

    public MyImageBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Views are looked up before initRecyclerView and loadMyImage because the load shows
        // mLoading and the manage callbacks use managerLayout and selectNum.
        inflate(getContext(), R.layout.layout_my_image_bottom, this);
        mLoading = findViewById(R.id.lottie);
        folderSourcePresenter=new FolderSourcePresenter();
        mLayoutEmpty = findViewById(R.id.layout_empty);
        managerLayout=findViewById(R.id.manager_layout);
        selectNum=findViewById(R.id.select_num);
        delete=findViewById(R.id.delete);
        initRecyclerView();

        // The callbacks this load leads to do not touch returnTopUtils, so it can be created
        // afterwards.
        loadMyImage();
        // managerHeight starts as 40 dp and is converted to pixels here once; from then on it is
        // the pixel distance the list slides in showManager.
        managerHeight= ScreenUtil.dpToPx(managerHeight);
        returnTopUtils = new ReturnTopUtils(mRecyclerView);
        // Folders are requested once here; a success appends to folders and hands that list to
        // folderAdapter, and an error leaves the section empty.
        folderSourcePresenter.getAllFolderNoRoot(new BaseDataMission.Callback<List<FolderModel>>() {
            @Override
            public void onLoadSuccess(List<FolderModel> data) {
                folders.addAll(data);
                folderAdapter.setList(folders);
            }

            @Override
            public void onLoadError(int code, String message) {

            }
        });
        // Copies the adapter's selected set into an array; with nothing selected the tap does
        // nothing, otherwise the delete request starts and the operation is tracked.
        delete.setOnClickListener(view -> {
            Set<UserImageManager.UserImage> selecteds = imageAdapter.getSelecteds();
            UserImageManager.UserImage[] userImages = new UserImageManager.UserImage[selecteds.size()];
            userImages = selecteds.toArray(userImages);
            if (userImages.length == 0) {
                return;
            }
            deleteToServer(userImages);
            EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(), "管理图片");
        });
    }
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_image_library_list);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        // imageAdapter is given mList, so onDataLoaded edits that list in place and then notifies
        // it.
        imageAdapter = new ImageBottomRecyclerAdapter(getContext(), mList);

        // A negative selectedCount means normal mode, and the tap picks an image. A value of zero
        // or more is the selected count in manage mode.
        imageAdapter.setOnItemClickListener((position,selectedCount) -> {
            if (selectedCount<0){
                // Drops a position that no longer fits mList.
                if (position < 0 || position >= mList.size()) {
                    return;
                }

                UserImageManager.UserImage userImage = mList.get(position);

                if (null != mListener) {
                    mListener.onSelected(userImage.url);
                }
            }else {
                setSelectedText(selectedCount);
            }

        });
        // Sections are added in display order, so the folders header and folders always sit above
        // the images header and images.
        mAdapter = new DelegateAdapter(virtualLayoutManager);
        mAdapter.addAdapter(new TextCombinationBottomView.HeadAdapter("文件夹",17,15));
        folderAdapter = new FolderAdapter();
        mAdapter.addAdapter(folderAdapter);
        imageHeaderAdapter=new TextCombinationBottomView.HeadAdapter("图片",26,15);
        mAdapter.addAdapter(imageHeaderAdapter);
        imageHeaderAdapter.setShowManager(true);
        mAdapter.addAdapter(imageAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // The image adapter asks for more through loadMoreMyImage, which sends nothing once
        // isNoMore is set.
        imageAdapter.setmOnLoadMoreListener(() -> loadMoreMyImage());
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        // The header reports the new manage state, which is copied into isManager and the image
        // adapter before the slide runs.
        imageHeaderAdapter.setOnManagerClickListener(isManager -> {
            this.isManager=isManager;
            imageAdapter.setManager(this.isManager);
            showManager();
        });

    }
    private TextCombinationBottomView.HeadAdapter imageHeaderAdapter;
    private int managerHeight=40;
    private View managerLayout;
    private boolean isManager;
    /**
     * Slides the RecyclerView up by managerHeight pixels over 200 ms when entering manage mode and
     * back to 0 when leaving. Entering shows the bar, resets the count to 0 and hides the
     * return-top control only when the slide ends; leaving hides the bar and shows the control
     * when its slide ends.
     */
    private void showManager(){
        if (isManager){
            ObjectAnimator animator =ObjectAnimator .ofFloat(mRecyclerView, "translationY",0.0f,-managerHeight).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    managerLayout.setVisibility(VISIBLE);
                    setSelectedText(0);
                    returnTopUtils.hide();
                }
            });
            animator.start();
        }else{
            ObjectAnimator animator =ObjectAnimator .ofFloat(mRecyclerView, "translationY",-managerHeight,0f).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    managerLayout.setVisibility(GONE);
                    returnTopUtils.show();
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Covers visibility calls that arrive before init has set mRecyclerView.
        if (null == mRecyclerView) {
            return;
        }

        // Changes to this view itself set nested scrolling directly, and requestLayout asks for a
        // fresh layout pass of the list.
        if (changedView == this) {
            mRecyclerView.setNestedScrollingEnabled(visibility == View.VISIBLE);
            mRecyclerView.requestLayout();

            if (visibility == View.GONE) {
                returnTopUtils.hide();
            }
        }

        // When the parent is shown again, nested scrolling comes back only if this view is itself
        // VISIBLE, so a hidden tab stays out of nested scrolling.
        if (changedView == getParent()) {
            if (visibility == View.GONE) {
                returnTopUtils.hide();
                mRecyclerView.setNestedScrollingEnabled(false);
            } else if (visibility == View.VISIBLE) {
                if (getVisibility() == View.VISIBLE) {
                    mRecyclerView.setNestedScrollingEnabled(true);
                }
            }
        }
    }

    /**
     * Starts a load with the mission's default arguments; onDataLoaded or onLoadError stops the
     * animation again.
     */
    private void loadMyImage() {
        mLoading.playAnimation();
        mLoading.setVisibility(View.VISIBLE);

        mUserImageListMission.loadData(this);
    }

    private void loadMoreMyImage() {
        if (!isNoMore) {
            // Asks for the page after the mission's current page number.
            mUserImageListMission.loadData(mUserImageListMission.getPageNumber() + 1, this);
        }
    }

    @Override
    public void onDataLoaded(List<UserImageManager.UserImage> data, int pageNumber, int pageSize) {
        if (null != data) {
            if (pageNumber == 0) {
                mList.clear();
            }
            int startPosition = mList.size();
            mList.addAll(data);
            if (pageNumber == 0) {
                imageAdapter.notifyDataSetChanged();
            } else {
                imageAdapter.notifyItemRangeInserted(startPosition, data.size());
            }

            // The images header is hidden whenever the list ends up empty.
            if (mList.isEmpty()) {
                imageHeaderAdapter.setShow(false);
            } else {
                imageHeaderAdapter.setShow(true);
            }

            // Only an empty page marks the end; a short page still allows another request.
            if (data.size() == 0){
                isNoMore = true;
            }else{
                isNoMore = false;
            }
        }
        mLoading.cancelAnimation();
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(String message, int errorCode) {
        mLoading.cancelAnimation();
        mLoading.setVisibility(View.GONE);

        ToastUtil.showNormalMessage(message);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mUserImageListMission) {
            mUserImageListMission.cancel();
        }
        // After detach the mission is null, so a later loadMoreMyImage would fail on it. The view
        // is not meant to be reused after detaching.
        mUserImageListMission = null;
        returnTopUtils.release();
    }

    TextView selectNum;
    TextView delete;

    /**
     * Shows a progress dialog, joins the selected image ids under PARAM_DELETE_ID and sends them
     * with the current user id and the literal "0" as the second argument.
     */
    private void deleteToServer(UserImageManager.UserImage[] selectRentList) {
        DialogUtil dialogUtil = new DialogUtil(getContext());
        dialogUtil.showProgressDialog(null);
        String imageListId = dealIdList(selectRentList, true);
        HashMap<String, String> map = new HashMap<>();
        map.put(PARAM_DELETE_ID, imageListId);
        MakaApplicationLike
                .getHttpApi()
                .deleteUserImage(UserManager.getInstance().getUserId(), "0", map)
                .compose(new HttpTransformer<Object>())
                .subscribe(new HttpObserver<Object>() {
                    @Override
                    public void subscribe(Disposable d) {
                    }

                    @Override
                    public void completed() {
                        // After a delete, page 0 is reloaded and manage mode is closed. The
                        // progress dialog is hidden here and on error.
                        if (null != mUserImageListMission) {
                            mUserImageListMission.loadData(MyImageBottomView.this);
                        }
                        setSelectedText(0);
                        isManager=false;
                        imageAdapter.setManager(isManager);
                        // With isManager now false, this slides the list back down and hides the
                        // bar when the slide ends.
                        showManager();
                        imageHeaderAdapter.setManager(isManager);
                        imageAdapter.notifyDataSetChanged();
                        dialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void error(Throwable e) {
                        dialogUtil.hideProgressDialog();
                        ToastUtil.showNormalMessage(getContext().getString(R.string.maka_delete_fail));
                    }

                    @Override
                    public void next(Object o) {
                        // Runs for each emitted item, so the success message appears before
                        // completed reloads the list.
                        ToastUtil.showNormalMessage(getContext().getString(R.string.text_delete_success));
                    }
                });
    }
    /**
     * Builds an HTML string in which num gets its own font color between two fixed labels, and
     * renders it into selectNum through Html.fromHtml.
     */
    private void setSelectedText(int num){
        String s = "<span><font color=\"#222222\">已选择</font><font color=\"#187cea\">"
                + num
                +"</font></span>"+"<font color=\"#222222\">项</font>";
        selectNum.setText(Html.fromHtml(s));
    }

    /**
     * Joins ids, or folder ids when isImageId is false, with commas between them and none at the
     * end; ids 5, 8 and 13 give "5,8,13".
     */
    private String dealIdList(UserImageManager.UserImage[] selectRentList, boolean isImageId) {
        StringBuilder imageListId = new StringBuilder();
        for (int i = 0, len = selectRentList.length, last = len - 1; i < len; i++) {
            if (isImageId) {
                imageListId.append(selectRentList[i].id);
            } else {
                imageListId.append(selectRentList[i].folderId);
            }
            if (i != last) {
                imageListId.append(",");
            }
        }
        return imageListId.toString();
    }

    /**
     * Receives the URL of an image tapped in normal mode.
     */
    public interface OnMyImageSelectedListener {
        void onSelected(String url);
    }
}
