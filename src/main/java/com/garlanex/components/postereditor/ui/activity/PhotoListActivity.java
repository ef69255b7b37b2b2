/*
 * Shows a three-column grid of device photos passed in by the caller. It uploads the photo the
 * user picks, or a new camera shot, through UserImageManager, and returns the uploaded image's URI
 * as EXTRA_SOURCE_URI with RESULT_OK. The photo list travels from open() to initData() through the
 * static sTempList, and initData copies it into the launch intent so a recreated activity can read
 * it from the extras. A grid tap either starts the camera flow or goes straight to
 * performSelectPhoto. The camera flow may detour through a runtime permission request, and it
 * needs mCameraOut to survive instance-state saving until onActivityResult reads it.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.garlanex.components.R;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.postereditor.ui.adapter.ImageListAdapter;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.view.MakaGridView;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 系统的图片选择
 */
public class PhotoListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    public static final String EXTRA_PHOTO_LIST = "photoList";
    public static final String EXTRA_SOURCE_URI = "sourceUri";

    private static final String TAG = "PhotoListActivity";
    public static final int CAMERA_REQUEST_CODE = 10001;
    private static final int REQUEST_CAMERA = 3;
    private static final String KEY_CAMERA_OUT = "cameraOut";

    /**
     * Static handoff buffer that open() fills and the next initData() empties; it holds the list
     * only between those two calls.
     */
    private static Collection<PhotoReader.ImageFile> sTempList;
    private MakaGridView mGridView;
    private DialogUtil mDialogUtil;
    private List<PhotoReader.ImageFile> mPhotoList;
    /**
     * File URI the camera app is told to write to; openCamera sets it and onActivityResult reads
     * it back.
     */
    private Uri mCameraOut;

    public static void open(Activity from, Collection<PhotoReader.ImageFile> list) {
        Intent intent = new Intent(from, PhotoListActivity.class);
        // The list is copied into the static field instead of the intent, and the caller receives
        // the result under request code 2.
        sTempList = new ArrayList<>(list);
        from.startActivityForResult(intent, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_photo_list_back).setOnClickListener(this);
        MakaSwipeRefreshLayout swipeRefreshLayout = (MakaSwipeRefreshLayout) findViewById(R.id.photo_refresh_layout);
        mGridView = (MakaGridView) findViewById(R.id.photo_grid_view);
        swipeRefreshLayout.setEnabled(false);

        mDialogUtil = new DialogUtil(this);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPhotoList = extras.getParcelableArrayList(EXTRA_PHOTO_LIST);
        }
        // A pending static list takes precedence over any list already in the extras. Writing it
        // back into the intent lets a later recreation, when sTempList is already null, rebuild
        // the same grid from the extras.
        if (sTempList != null) {
            mPhotoList = new ArrayList<>(sTempList);
            sTempList = null;
            getIntent().putParcelableArrayListExtra(EXTRA_PHOTO_LIST, new ArrayList<>(mPhotoList));
        }
        // Cell size example: with a 1080 px screen and 12 px padding on each side, (1080 - 24) / 3
        // = 352, and the adapter gets 352 - 12 * 2 / 3 = 352 - 8 = 344 px, because the
        // multiplication runs before the integer division.
        int width = (getResources().getDisplayMetrics().widthPixels
                - mGridView.getPaddingLeft()
                - mGridView.getPaddingRight()) / 3;
        ImageListAdapter adapter =
                new ImageListAdapter<PhotoReader.ImageFile>(this,
                        width - mGridView.getPaddingLeft() * 2 / 3);
        adapter.setData(mPhotoList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString() is the path that gets uploaded, and the literal "camera" marks the
        // camera tile.
        String item = parent.getAdapter().getItem(position).toString();
        if ("camera".equals(item)) {
            openCamera();
        } else {
            performSelectPhoto(position, item);
        }
    }

    private void openCamera() {
        // On API 23 and up, a missing CAMERA permission triggers a request and returns;
        // onRequestPermissionsResult calls this method again once the permission is granted.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                try {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Shots go to the app's own DCIM folder; if that folder cannot be created the method
        // returns silently without opening the camera.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (!result) {
                return;
            }
        }
        // File names are unique only to the second (IMG_yyyyMMdd_HHmmss.jpg), so two shots within
        // the same second target the same file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = dateFormat.format(new Date());
        File image = new File(dir, "IMG_" + date + ".jpg");
        mCameraOut = Uri.fromFile(image);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOut);
        try {
            // If no activity can handle the capture intent, the exception is only printed and the
            // user stays on the grid.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here; every other request code is forwarded to
        // PermissionsManager.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else {
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be recreated, so the output URI is kept in the
        // saved state and restored below before the result arrives.
        outState.putParcelable(KEY_CAMERA_OUT, mCameraOut);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraOut = savedInstanceState.getParcelable(KEY_CAMERA_OUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled; its file path is uploaded the same way as a
        // grid pick, with position 0.
        if (REQUEST_CAMERA == requestCode && Activity.RESULT_OK == resultCode) {
            Uri uri = mCameraOut;
            if (uri != null) {
                performSelectPhoto(0, uri.getPath());
            } else {
                ToastUtil.showFailMessage(R.string.msg_failed_get_image);
            }
            return;
        }
    }

    protected void performSelectPhoto(int position, String item) {
        // The progress dialog stays up until the upload callback fires. On success the activity
        // finishes with the uploaded image's URI; on failure it stays open and shows a toast.
        mDialogUtil.showProgressDialog(null);
        UserImageManager.getInstance()
                .addImageAsync(item,
                        0L,
                        new UserImageManager.ResultCallback<UserImageManager.UserImage>() {
                            @Override
                            public void onResult(UserImageManager.UserImage data) {
                                mDialogUtil.hideProgressDialog();
                                if (data != null && data.url != null) {
                                    // Relative server URLs are made absolute, so "a/b.jpg" becomes
                                    // HttpUrl.PICTURE_URL + "a/b.jpg"; URLs that already start
                                    // with "http" are kept as they are.
                                    if (!data.url.startsWith("http")) {
                                        data.url = HttpUrl.PICTURE_URL + data.url;
                                    }
                                    Uri sourceUri = Uri.parse(data.url);
                                    Intent intent = new Intent();
                                    intent.putExtra(EXTRA_SOURCE_URI, sourceUri);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.showFailMessage(R.string.maka_upload_file_error);
                                }
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back arrow closes the screen without setting a result.
        if (v.getId() == R.id.iv_photo_list_back) {
            finish();
        }
    }
}
