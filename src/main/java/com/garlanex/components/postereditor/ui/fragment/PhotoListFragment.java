/*
 * Shows one folder's photos in a three-column grid and reports the picked photo to the host.
 * newInstance passes the photo list in the field and also stores a copy in the arguments bundle,
 * and initViews falls back to that copy when the field is empty. An item whose text is "camera"
 * opens the camera instead. openCamera checks the camera permission and runs again after a grant,
 * and it records the output file as mCameraOut. Saved instance state keeps mCameraOut across
 * recreation so onActivityResult can report the photo's path. Selections go to the Context when it
 * implements PhotoSelectCallback.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.garlanex.components.R;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.postereditor.ui.adapter.ImageListAdapter;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.view.MakaGridView;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加载系统相册图片列表页面
 */
public class PhotoListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "PhotoListFragment";
    /**
     * Pairs the camera launch with the check in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 3;

    @BindView(R.id.iv_photo_list_back)
    View mBackBtn;
    @BindView(R.id.tv_photo_list_title)
    TextView mTitleView;
    @BindView(R.id.photo_grid_view)
    MakaGridView mGridView;
    @BindView(R.id.photo_refresh_layout)
    MakaSwipeRefreshLayout mRefreshLayout;

    private ImageListAdapter<PhotoReader.ImageFile> mListAdapter;
    private List<PhotoReader.ImageFile> mPhotoList;
    /**
     * File Uri of the pending camera capture; null until openCamera gets that far.
     */
    private Uri mCameraOut;

    /**
     * The bundle carries the folder name and the photo list, so a recreated fragment still has
     * its photos.
     */
    public static PhotoListFragment newInstance(String folder, List<PhotoReader.ImageFile> photoList) {

        Bundle args = new Bundle();
        args.putString("folder", folder);
        // The list is copied into an ArrayList because the bundle needs one, so photoList must not
        // be null and ImageFile must be Parcelable.
        args.putParcelableArrayList("photoList", new ArrayList<>(photoList));

        PhotoListFragment fragment = new PhotoListFragment();
        // The field keeps the caller's own list and is used ahead of the bundle copy while this
        // instance lives.
        fragment.mPhotoList = photoList;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });
        }
        if (mGridView != null) {
            // Cell size example: a 1080 px screen with 12 px left and right padding gives colWidth
            // (1080 - 24) / 3 = 352. Since 12 * 2 / 3 is evaluated first, the adapter gets 352 - 8
            // = 344.
            int windowWidth = getResources().getDisplayMetrics().widthPixels;
            int padding = mGridView.getPaddingLeft() + mGridView.getPaddingRight();
            int colWidth = (windowWidth - padding) / 3;
            mListAdapter = new ImageListAdapter<>(getContext(), colWidth - mGridView.getPaddingLeft() * 2 / 3);
            // The bundle copy is read only when the field is empty, as it is after the fragment
            // has been recreated.
            if (mPhotoList == null && getArguments() != null) {
                mPhotoList = getArguments().getParcelableArrayList("photoList");
            }
            mListAdapter.setData(mPhotoList);
            mGridView.setAdapter(mListAdapter);
            mGridView.setOnItemClickListener(this);
        }
        if (mRefreshLayout != null) {
            // Pull-to-refresh is disabled; this grid never reloads its list.
            mRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString value chooses the action. The "camera" entry opens the camera and
        // any other value is passed on as the photo url.
        String url = parent.getAdapter().getItem(position).toString();
        if ("camera".equals(url)) {
            openCamera();
        } else {
            performSelectPhoto(position, url);
        }
    }

    private void openCamera() {
        // Runtime permission checks exist only from API 23 on. Only CAMERA is checked here, but
        // all three permissions are requested under code 10001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int nHas = getContext().checkSelfPermission(Manifest.permission.CAMERA);
            if (nHas != PackageManager.PERMISSION_GRANTED) {
                try {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            10001);
                } catch (Throwable throwable) {
                    // Request failures are printed and ignored. The method returns either way, and
                    // the camera opens again from onRequestPermissionsResult after a grant.
                    throwable.printStackTrace();
                }
                return;
            }
        }

        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to the app's own external DCIM folder. If the folder is missing and cannot be
        // created, a toast is shown and nothing starts.
        File cameraFolder = getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!cameraFolder.exists() && !cameraFolder.mkdirs()) {
            ToastUtil.showNormalMessage("文件异常");
            return;
        }
        // The file name is built from the local time down to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File destFile = new File(cameraFolder, "IMG_" + timeStamp + ".jpg");

        ContentValues contentValues = new ContentValues(1);
        // Registers the path in MediaStore. The returned content Uri is where the camera writes,
        // while mCameraOut keeps a file Uri for the same path.
        contentValues.put(MediaStore.Images.Media.DATA, destFile.getAbsolutePath());
        Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);


        mCameraOut = Uri.fromFile(destFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            // A failed launch, such as when no app handles the capture intent, is printed and
            // ignored.
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001) {
            // Only the first result is checked, which is CAMERA because it comes first in the
            // request. Other request codes are forwarded to PermissionsManager.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else {
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment may be recreated while the camera app is in front, so the pending
            // output Uri is restored here.
            mCameraOut = savedInstanceState.getParcelable("camera_out");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_out", mCameraOut);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            if (mCameraOut != null) {
                // Reports the file path with position 0. A null mCameraOut means no capture was
                // recorded, so a failure toast is shown instead.
                performSelectPhoto(0, mCameraOut.getPath());
            } else {
                ToastUtil.showFailMessage(R.string.msg_failed_get_image);
            }
        }
    }

    /**
     * Only url reaches the callback; pos is not used here.
     */
    protected void performSelectPhoto(int pos, String url) {
        if (getContext() instanceof PhotoSelectCallback) {
            ((PhotoSelectCallback) getContext()).onPhotoSelected(url);
        }
    }

    public interface PhotoSelectCallback {
        void onPhotoSelected(String url);
    }
}
