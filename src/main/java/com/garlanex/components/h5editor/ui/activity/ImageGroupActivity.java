/*
 * Lets the user reorder, delete, re-crop and add the pictures of an image group, then hands the
 * edited group back to the caller. The caller passes a JSON array string under "list"; initData
 * turns each entry into an ElementData in mSlideList, which feeds the three-column grid adapter
 * and the drag helper. Taps go through onItemClick to selection updates in edit mode, to
 * ImageEditorActivity for re-cropping, or to PhotoSelectActivity for adding. onActivityResult
 * writes crop results into mSlideList by request code, and onBackPressed serializes mSlideList
 * back into the same JSON array format as the result.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.h5editor.interfaces.CallbackItemTouch;
import com.garlanex.components.h5editor.interfaces.ItemTouchHelperCallback;
import com.garlanex.components.h5editor.ui.adapter.ImageGroupAdapter;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.activity.ImageEditorActivity;
import com.garlanex.components.postereditor.ui.activity.PhotoSelectActivity;
import com.garlanex.components.store.ui.view.MakaToolbar;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.ResPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图集编辑器页面
 * <p>
 * 功能：编辑图集图片排序 删除
 */
public class ImageGroupActivity extends BaseActivity implements ImageGroupAdapter.OnItemClickListener, CallbackItemTouch {

    private static final String TAG = "ImageGroupActivity";

    /**
     * Request code for re-cropping an existing image; the result updates the element at
     * mClickPosition.
     */
    private static final int REQUEST_CODE_CLICK = 1;

    /**
     * Request code for picking a new photo; its result only starts a crop and adds nothing yet.
     */
    private static final int REQUEST_CODE_ADD = 2;

    /**
     * Request code for the crop of a newly picked photo; its result appends a new "pic" element.
     */
    private static final int REQUEST_CODE_CREATE_CROP = 3;

    /**
     * The animationData string must be a JSON array of element objects, since initData parses the
     * "list" extra that way.
     */
    public static void open(Activity from, String animationData, int requestCode) {
        Intent intent = new Intent(from, ImageGroupActivity.class);
        intent.putExtra("list", animationData);
        from.startActivityForResult(intent, requestCode);
    }

    @BindView(R2.id.toolbar)
    MakaToolbar mToolBar;
    @BindView(R2.id.rv_image_group)
    RecyclerView mRecyclerView;
    @BindView(R2.id.rl_delete_layout)
    RelativeLayout mDeleteLayout;
    @BindView(R2.id.tv_delete)
    TextView mDelete;
    @BindView(R2.id.tv_choose_num)
    TextView mChooseNum;

    private ImageGroupAdapter mAdapter;
    private List<ElementData> mSlideList;
    //编辑状态
    private boolean mIsEdit;
    /**
     * Index saved when an image is tapped outside edit mode, so the REQUEST_CODE_CLICK result
     * knows which element to update.
     */
    private int mClickPosition;
    /**
     * Taken from the first element in initData and passed to ImageEditorActivity for every crop,
     * so all images are cropped to the same shape.
     */
    private float mRatio = 1F; // 宽高比
    private DialogUtil mDialogUtil;
    /**
     * Holds the running download so a new download or a cancelled progress dialog can cancel it;
     * the callbacks reset it to null when the task ends.
     */
    private AsyncTask mLoadRemoteFile; // 远程加载文件任务

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_group;
    }

    @Override
    protected void initView() {
        initToolbar();
    }

    private void initToolbar() {
        mToolBar.setTitle(getString(R.string.text_edit_image_group));
        mToolBar.setRightText(getString(R.string.maka_edit)); //编辑
        mToolBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lg.i(TAG, "edit click");
                // The flag is flipped before the branch, so setOnEdit runs on the first tap and
                // setEditDone on the next.
                mIsEdit = !mIsEdit;
                if (mIsEdit) {
                    setOnEdit();
                } else {
                    setEditDone();
                }
            }
        });
    }

    private void setOnEdit() {
        mAdapter.setEdit(true);
        // Entering edit mode resets the summary to "none chosen" and greys the delete button until
        // onItemClick reports a selection.
        mChooseNum.setText(getString(R.string.text_no_choose));
        mDelete.setBackgroundResource(R.drawable.uikit_btn_gray_bg);
        mToolBar.setRightText(getString(R.string.text_cancel));
        mDeleteLayout.setVisibility(View.VISIBLE);
    }

    private void setEditDone() {
        // Sets the flag itself as well, because the delete handler calls this directly without
        // going through the toolbar toggle.
        mIsEdit = false;
        mAdapter.setEdit(false);
        mToolBar.setRightText(getString(R.string.maka_edit));
        mDeleteLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mSlideList = new ArrayList<>();
        // Elements are added one at a time, so if parsing fails partway the exception is only
        // printed and the entries parsed before it stay in the list.
        try {
            String list = getIntent().getStringExtra("list");
            JSONArray jsonArray = new JSONArray(list);
            ElementData element;
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = new JSONObject(jsonArray.getString(i));
                element = DataFactory.createElement(object);
                mSlideList.add(element);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 根据第一个元素计算宽高比
        if (mSlideList.size() > 0) {
            ElementData element = mSlideList.get(0);
            DataAttrs attrs = element.getAttrs();
            // Example: a first element with w 600 and h 400 gives a ratio of 1.5; with an empty
            // list the ratio stays at 1.
            mRatio = attrs.getFloat("w") / attrs.getFloat("h");
        }

        // Three columns laid out vertically; the same list object is handed to the adapter below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        mAdapter = new ImageGroupAdapter(this, mSlideList);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mDialogUtil = new DialogUtil(this);
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int newPosition) {
        Lg.i(TAG, "old position(start position) : " + oldPosition);
        Lg.i(TAG, "new position(end position) : " + newPosition);
        int size = mSlideList.size();
        // Positions past the end of the list are ignored, so a move onto a cell beyond the last
        // image changes nothing.
        if (newPosition >= size || oldPosition >= size)
            return;
        // Removing first and inserting at the new index shifts the items between them; for [A, B,
        // C, D] a move from 0 to 2 gives [B, C, A, D].
        mSlideList.add(newPosition, mSlideList.remove(oldPosition));
        mAdapter.notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void ItemDragStop(int oldPosition, int newPosition) {

    }

    @Override
    public void onItemClick(int type, int position, int selectedCount) {
        // In edit mode a tap on an image cell only updates the selection summary. Outside edit
        // mode it opens the image for re-cropping.
        if (type == ImageGroupAdapter.VIEW_TYPE_NORMAL) { // 图片项
            if (mIsEdit) {
                // selectedCount comes from the adapter; any count above zero turns the delete
                // button red and shows the count.
                boolean isChoose = selectedCount > 0;
                // 编辑
                mChooseNum.setText(isChoose ? "已选择" + selectedCount + "项" : getString(R.string.text_no_choose));
                mDelete.setBackgroundResource(isChoose ? R.drawable.maka_bg_radius_3_red : R.drawable.uikit_btn_gray_bg);
            } else { // 更换图片
                mClickPosition = position;
                ElementData data = mSlideList.get(position);
                String url = data.getAttrs().getStr("picid");
                // Stored picids may be relative, so they are made absolute before being parsed as
                // a URI for the editor.
                url = toHttpAbsolutePath(url);
                Uri uri = Uri.parse(url);
                ImageEditorActivity.open(this, uri, url, mRatio, REQUEST_CODE_CLICK);
            }
        } else if (type == ImageGroupAdapter.VIEW_TYPE_ADD) { // 添加项
            // The add cell refuses to open the picker once the group holds 12 images.
            if (mSlideList.size() >= 12) {
                ToastUtil.showNormalMessage("最多选择12张图片");
                return;
            }
            Intent intent = new Intent(this, PhotoSelectActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADD);
        }
    }

    @OnClick(R2.id.tv_delete)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            List<ElementData> selectList = mAdapter.getSelectList();
            Lg.i(TAG, "selected list size : " + selectList.size());
            int total = mSlideList.size();
            // At least one image must remain: with 3 images and all 3 selected, the delete is
            // refused with a toast.
            if (selectList.size() >= total) {
                ToastUtil.showNormalMessage("至少保留一张图片");
                return;
            }
            if (selectList.size() > 0) {
                // Elements are removed by equality with the adapter's selected elements, then edit
                // mode is left.
                mSlideList.removeAll(selectList);
                setEditDone();
                ToastUtil.showNormalMessage(getString(R.string.text_delete_success));
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; every extra is read up front, and the image
        // size defaults to 0 when it is absent.
        if (resultCode == RESULT_OK) {
            RectF imageRect = data.getParcelableExtra("imageRect");
            RectF cropRect = data.getParcelableExtra("cropRect");
            String picid = data.getStringExtra("remote_path");
            int imageWidth = data.getIntExtra("imageWidth",0);
            int imageHeight = data.getIntExtra("imageHeight",0);
            switch (requestCode) {
                case REQUEST_CODE_CLICK: {
                    // A re-crop without both rectangles leaves the element unchanged.
                    if (imageRect == null ||
                            cropRect == null) {
                        return;
                    }
                    ElementData data1 = mSlideList.get(mClickPosition);
                    DataAttrs attrs = data1.getAttrs();
                    // 保留宽
                    float w = attrs.getFloat("w", cropRect.width());
                    // 保持裁切比例不变
                    float h = attrs.getFloat("h", cropRect.height());
                    // A missing or non-positive size from the editor falls back to the element's
                    // stored original size.
                    imageWidth = imageWidth<=0?(int)attrs.getFloat("orgWidth"):imageWidth;
                    imageHeight = imageHeight<=0?(int)attrs.getFloat("orgHeight"):imageHeight;

                    float cr1 = cropRect.width()/cropRect.height();
                    float cr2 = w/h;

                    // When the crop shape differs from the stored one, the width is kept and the
                    // height follows the crop: stored 300 by 300 with a 400 by 200 crop gives cr1
                    // 2, cr2 1, so h becomes 300 * 200 / 400 = 150.
                    if (Math.abs(cr2-cr1)>0.00001){
                        h = w * cropRect.height()/cropRect.width();
                    }

                    // Converts the placed image rectangle inside the crop frame into the crop data
                    // stored on the element.
                    RectF cropData = EditorHelper.inRect2CropData(imageWidth, imageHeight, cropRect.width(), cropRect.height(), imageRect.left, imageRect.top, imageRect.width(), imageRect.height());
                    // keys and values are paired by index, so both arrays must keep the same order
                    // and length.
                    String[] keys = new String[] {
                            "w",
                            "h",
                            "inleft",
                            "intop",
                            "inw",
                            "inh",
                            "orgWidth",
                            "orgHeight",
                            "cropData.left",
                            "cropData.top",
                            "cropData.width",
                            "cropData.height",
                            "picid"
                    };
                    Object[] values = new Object[] {
                            w,
                            h,
                            imageRect.left,
                            imageRect.top,
                            imageRect.width(),
                            imageRect.height(),
                            imageWidth,
                            imageHeight,
                            cropData.left,
                            cropData.top,
                            cropData.width(),
                            cropData.height(),
                            picid
                    };

                    for (int i = 0;i< keys.length;i++){
                        data1.setAttribute(keys[i],values[i]);
                    }

                    mAdapter.notifyDataSetChanged();

                } break;

                // http and https URIs are cropped from their own URL; file URIs are first added
                // through UserImageManager, whose returned url becomes the stored path; other
                // schemes and a null result are ignored.
                case REQUEST_CODE_ADD: {
                    Uri uri = data.getParcelableExtra("sourceUri");
                    if (isRemoteUri(uri)) {
                        cropImage(uri, uri.toString());
                    } else if ("file".equals(uri.getScheme())) {
                        UserImageManager userImageManager = UserImageManager.getInstance();
                        userImageManager.addImageAsync(uri.getPath(), 0, new UserImageManager.ResultCallback<UserImageManager.UserImage>() {
                            @Override
                            public void onResult(UserImageManager.UserImage  bean) {
                                if (null != bean) {
                                    cropImage(uri, bean.url);
                                }
                            }
                        });
                    }
                } break;

                // Unlike the re-crop case, w and h come straight from the crop size, and the new
                // element is appended at the end of the group.
                case REQUEST_CODE_CREATE_CROP: {
                    if (imageRect == null ||
                            cropRect == null) {
                        return;
                    }
                    float w = cropRect.width();
                    float h = cropRect.height();
                    RectF cropData = EditorHelper.inRect2CropData(imageWidth, imageHeight, cropRect.width(), cropRect.height(), imageRect.left, imageRect.top, imageRect.width(), imageRect.height());
                    ElementData element = DataFactory.createElement("pic");
                    // picid is the "remote_path" extra returned by the editor, which cropImage
                    // passes in as the redirect URI.
                    element.setAttribute("picid",picid);
                    element.setAttribute("inleft",imageRect.left);
                    element.setAttribute("intop",imageRect.top);
                    element.setAttribute("inw",imageRect.width());
                    element.setAttribute("inh",imageRect.height());
                    element.setAttribute("orgWidth",imageWidth);
                    element.setAttribute("orgHeight",imageHeight);
                    element.setAttribute("w",w);
                    element.setAttribute("h",h);
                    element.setAttribute("cropData.left",cropData.left);
                    element.setAttribute("cropData.top",cropData.top);
                    element.setAttribute("cropData.width",cropData.width());
                    element.setAttribute("cropData.height",cropData.height());

                    mSlideList.add(element);
                    mAdapter.notifyDataSetChanged();
                } break;
            }

        }
    }

    private void cropImage(final Uri uri, final String redirectUri) {
        // A remote image is downloaded first so the editor gets a local file, while redirectUri
        // keeps the remote path for the result.
        if (isRemoteUri(uri)) {
            if (mLoadRemoteFile != null) {
                // Only one download runs at a time; starting another cancels the previous task.
                mLoadRemoteFile.cancel(true);
            }
            mLoadRemoteFile = ProjectFilesManager.loadFile(uri.toString(), new ResourceCallback<File>() {
                @Override
                public void onComplete(File file) {
                    mLoadRemoteFile = null;
                    mDialogUtil.hideProgressDialog();
                    if (null == file) {
                        ToastUtil.showFailMessage(R.string.text_image_donwload_failed);
                    } else {
                        ImageEditorActivity.open(ImageGroupActivity.this,Uri.fromFile(file), redirectUri, mRatio, REQUEST_CODE_CREATE_CROP);
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    mLoadRemoteFile = null;
                    mDialogUtil.hideProgressDialog();
                    ToastUtil.showFailMessage(error);
                }
            });
            // Cancelling the progress dialog cancels the download, so neither callback opens the
            // editor.
            mDialogUtil.showProgressDialog(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mLoadRemoteFile != null) {
                        mLoadRemoteFile.cancel(true);
                    }
                }
            });

        } else {
            ImageEditorActivity.open(this,uri, redirectUri, mRatio, REQUEST_CODE_CREATE_CROP);
        }

    }

    private boolean isRemoteUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * 相对路径转为绝对路径
     *
     * @param path 相对路径
     * @return 绝对路径
     */
    private String toHttpAbsolutePath(String path) {
        if (path == null)
            return null;
        if (path.matches("http[s]?://.*"))
            return path;
        // Example: a relative path "a/b.jpg" becomes the picture base URL followed by "a/b.jpg".
        return ResPathUtil.getPictureUrl() + path;
    }

    /**
     * Going back always returns RESULT_OK with the current list, so every change made here is kept
     * by the caller.
     */
    @Override
    public void onBackPressed() {
        JSONArray jsonArray =new JSONArray();
        for (ElementData element:mSlideList) {
            JSONObject json = element.getJSONObject();
            jsonArray.put(json);
        }
        Intent intent = new Intent();
        // Uses the same "list" key and JSON array format that open and initData use.
        intent.putExtra("list",jsonArray.toString());
        setResult(RESULT_OK,intent);

        finish();
    }
}
