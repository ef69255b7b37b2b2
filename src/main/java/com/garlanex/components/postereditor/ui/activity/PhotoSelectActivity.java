/*
 * Hosts the poster editor's image picker: a three-page pager (device photos, the user's uploaded
 * images, a category picture library) plus a sub-fragment container where folder and category
 * lists are pushed onto the back stack. Each selection path in this class ends in onImageSelected.
 * That method downloads remote images to a local file, then hands the image back to the caller or
 * on to ImageEditorActivity, depending on whether a crop intent was passed in. Photos picked from
 * a device folder list arrive through onPhotoSelected and are uploaded first, so they also reach
 * onImageSelected as remote URLs. The activity also owns the edit mode of "My Images", keeping
 * mIsEditMode, the toggle text and the fragment's display in step.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlanex.components.R;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.fragment.ImageSelectCallback;
import com.garlanex.components.postereditor.ui.fragment.MobilePhotoFragment;
import com.garlanex.components.postereditor.ui.fragment.MyImageFragment;
import com.garlanex.components.postereditor.ui.fragment.PhotoListFragment;
import com.garlanex.components.postereditor.ui.fragment.PictureCateFragment;
import com.garlanex.components.postereditor.ui.fragment.PictureListFragment;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.createproject.view.MakaViewPager;

import im.zebra.user.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 海报编辑器的图片集合
 */

public class PhotoSelectActivity extends BaseActivity implements
        ImageSelectCallback,
        MobilePhotoFragment.FolderSelectCallback,
        PictureCateFragment.PictureCateClickCallback,
        PictureListFragment.OnPictureSelectCallback,
        MyImageFragment.OnUserImageSelectCallback,
        PhotoListFragment.PhotoSelectCallback, MyImageFragment.DeleteImageSuccessful {
    private final static String TAG = "PhotoSelectActivity";

    public static final String EXTRA_FILE = "file";
    public static final String EXTRA_CROP_INTENT = "crop-intent";
    public static final int REQUEST_CODE_NEXT_INTENT = 100;

    /**
     * Page indexes; they must match the order in which initData adds fragments, the order of
     * mTitles and the order of the indicator's children.
     */
    private static final int POSITION_MOBILE_PHOTO = 0;
    private static final int POSITION_MY_IMAGE = 1;
    private static final int POSITION_IMAGE_LIBRARY = 2;

    private String[] mTitles = {"手机照片", "我的图片", "图片库"};
    @BindView(R.id.view_pager)
    MakaViewPager mViewPager;
    @BindView(R.id.indicator)
    LinearLayout mIndicator;
    @BindView(R.id.tv_photo_select_editor)
    TextView mTvPhotoSelectEditor;
    @BindView(R.id.fl_photo_select_editor)
    View mFlPhotoSelectEditor;

    private PhotoPagerAdapter mPagerAdapter;
    //Fragment列表
    private List<Fragment> mFragments;
    //当前选择的图片url
    private Uri mSourceUri;
    /**
     * The pending download, kept so that cancelling the progress dialog can cancel it.
     */
    private AsyncTask mLoadImageTask;
    private DialogUtil mDialogUtil;

    /**
     * Whether "My Images" shows its edit mode. The toggle button flips it, and it is reset when
     * another page is shown or a delete finishes.
     */
    boolean mIsEditMode;    //判断	当前属于编辑模式还是非编辑模式；
    private MyImageFragment mMyImageFragment;

    public static void open(Activity from) {
        Intent starter = new Intent(from, PhotoSelectActivity.class);
        from.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    protected void initData() {
        // An existing list is reused if present; the three pages are then appended in page-index
        // order.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }

        mDialogUtil = new DialogUtil(this);
        MobilePhotoFragment mobilePhotoFragment = MobilePhotoFragment.newInstance();
        mMyImageFragment = MyImageFragment.newInstance();
        mFragments.add(mobilePhotoFragment);
        mFragments.add(mMyImageFragment);
        mFragments.add(PictureCateFragment.newInstance());
        mMyImageFragment.setDeleteImageSuccessListener(this);
        mPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // With the limit set to the page count, all three pages stay attached while swiping, so
        // their state is not rebuilt when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        setTabStatus(POSITION_MOBILE_PHOTO);
        mViewPager.setCurrentItem(POSITION_MOBILE_PHOTO);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabStatus(position);
                // The edit toggle is visible only on "My Images". Leaving that page also turns its
                // edit mode off, so it never stays on out of sight.
                if (position == POSITION_MY_IMAGE) {
                    mFlPhotoSelectEditor.setVisibility(View.VISIBLE);
                } else {
                    mFlPhotoSelectEditor.setVisibility(View.INVISIBLE);
                    mMyImageFragment.setShowEditMode(false);
                    mIsEditMode = false;
                    mTvPhotoSelectEditor.setText("编辑");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTabStatus(int position) {
        // Assumes every indicator child is a TextView whose index equals its page index; exactly
        // one of them is marked selected.
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            TextView textView = (TextView) mIndicator.getChildAt(i);
            textView.setSelected(position == i);
        }
    }


    @Override
    public void onImageSelected(Uri uri) {
        Lg.i(TAG, "image uri : " + uri);
        mSourceUri = uri;
        // Remote images are downloaded first, so the caller receives a local file; a local URI is
        // turned into a File from its path without copying.
        if (EditorHelper.isRemoteUri(uri)) {
            DialogInterface.OnCancelListener listener =
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog cancels the pending download and drops the
                            // reference to it.
                            if (mLoadImageTask != null) {
                                mLoadImageTask.cancel(true);
                                mLoadImageTask = null;
                            }
                        }
                    };
            mDialogUtil.showProgressDialog(listener);
            mLoadImageTask = ProjectFilesManager.loadFile(uri.toString(),
                    new ResourceCallback<File>() {
                        @Override
                        public void onComplete(File data) {
                            // Reads mSourceUri when the download completes, so it reports
                            // whichever URI was selected last.
                            performSelectedImage(mSourceUri, data);
                            mDialogUtil.hideProgressDialog();
                        }

                        @Override
                        public void onError(String message, int status) {
                            mDialogUtil.hideProgressDialog();
                            ToastUtil.showFailMessage(R.string.text_image_donwload_failed);
                        }
                    });
        } else {
            performSelectedImage(uri, new File(uri.getPath()));
        }
    }

    public void performSelectedImage(Uri uri, File file) {
        // If the caller passed a crop intent, the image goes to ImageEditorActivity and its result
        // is relayed in onActivityResult. Without one, a copy of the launch intent carrying the
        // image is returned directly.
        Intent intent = getIntent().getParcelableExtra(EXTRA_CROP_INTENT);
        if (intent != null) {
            intent.putExtra("remote_path", uri.toString());
            if (file != null) {
                // In this branch "sourceUri" is the local file's URI. In the direct-return branch
                // it is the selected URI itself, and the file path goes in EXTRA_FILE instead.
                intent.putExtra("sourceUri", Uri.fromFile(file));
            }
            ImageEditorActivity.open(this, intent, REQUEST_CODE_NEXT_INTENT);
        } else {
            intent = new Intent(getIntent());
            intent.putExtra("sourceUri", uri);
            intent.putExtra("remote_path", uri.toString());
            if (file != null) {
                intent.putExtra(EXTRA_FILE, file.getAbsolutePath());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    @OnClick({R.id.iv_photo_select_back,  R.id.tv_photo_mobile,
            R.id.tv_photo_user, R.id.tv_photo_library, R.id.fl_photo_select_editor})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_photo_select_back) {
            onBackPressed();
        } else if (id == R.id.tv_photo_mobile || id == R.id.tv_photo_user || id == R.id.tv_photo_library) {
            // Each tab view's tag must hold its page index as a decimal string, or parseInt
            // throws.
            int position = Integer.parseInt((String) v.getTag());
            mViewPager.setCurrentItem(position);
        } else if (id == R.id.fl_photo_select_editor) {//切换"我的图片"的编辑模式
            if (!mIsEditMode) {
                mTvPhotoSelectEditor.setText("取消");
                mMyImageFragment.setShowEditMode(true);
                mIsEditMode = true;
            } else {
                mTvPhotoSelectEditor.setText("编辑");
                mMyImageFragment.setShowEditMode(false);
                mIsEditMode = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Pushed folder or category lists are popped before the activity itself is closed.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (mViewPager.getCurrentItem() == 3) {
            mViewPager.setCurrentItem(POSITION_MOBILE_PHOTO);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful editor result with data is passed back to the caller; a cancelled
        // editor leaves the picker open.
        if (RESULT_OK == resultCode && REQUEST_CODE_NEXT_INTENT == requestCode && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onFolderSelect(String title, List<PhotoReader.ImageFile> folderList) {
        Fragment fragment = PhotoListFragment.newInstance(title, folderList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sub_fragment_container, fragment);
        // The back-stack entry lets onBackPressed pop this list and show the pager again.
        // commitAllowingStateLoss avoids an exception when state is already saved, but the
        // transaction can then be lost on recreation.
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPictureCateClick(PictureModel model) {
        Fragment fragment = PictureListFragment.newInstance(model);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sub_fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPictureSelect(PictureModel model) {
        // Guest users get nothing for pictures that have no name but do have a thumbnail.
        if (!UserManager.INSTANCE.isLogin() && model.getmName() == null && (model.getmThumbNail() != null || model.getmThumb() != null
        )) {
            return;
        }
        // Only unnamed pictures are selected here. mId is used as the image URL, prefixed with
        // HttpUrl.PICTURE_URL unless it is already a URL.
        if (TextUtils.isEmpty(model.getmName())) {
            String imgPath;
            if (StringUtil.isURL(model.getmId())) {
                imgPath = model.getmId();
            } else {
                imgPath = HttpUrl.PICTURE_URL + model.getmId();
            }
            onImageSelected(Uri.parse(imgPath));
        }
    }

    @Override
    public void onUserImageSelect(UserImageManager.UserImage image) {
        onImageSelected(Uri.parse(ApiUrl.buildImageUrl(image.url, 0)));
    }

    @Override
    public void onPhotoSelected(String url) {
        // Without a logged-in user ID the selection is ignored, because the photo must be uploaded
        // first.
        if (im.zebra.user.UserManager.getInstance().getUserId() == null) {
            return;
        }
        // After the photo is uploaded, its URL is made absolute if relative and passed to
        // onImageSelected, which downloads it again as a remote image.
        final AsyncTask<String, Integer, BaseDataModel<UserImageManager.UserImage>> task =
                UserImageManager.getInstance().addImageAsync(url, 0L,
                        new UserImageManager.ResultCallback<UserImageManager.UserImage>() {
                            @Override
                            public void onResult(UserImageManager.UserImage data) {
                                mDialogUtil.hideProgressDialog();
                                if (data != null && data.url != null) {
                                    if (!data.url.startsWith("http")) {
                                        data.url = HttpUrl.PICTURE_URL + data.url;
                                    }
                                    Uri sourceUri = Uri.parse(data.url);
                                    onImageSelected(sourceUri);
                                } else {
                                    ToastUtil.showFailMessage(R.string.maka_upload_file_error);
                                }
                            }
                        });

        // The dialog is shown after the task has started, so cancelling the dialog cancels the
        // upload itself.
        mDialogUtil.showProgressDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                task.cancel(true);
            }
        });
    }

    /**
     * The isSuccessful flag is not checked; edit mode ends and paging is restored either way.
     */
    @Override
    public void deleteImageSuccessful(boolean isSuccessful) {
        //删除图片后退出编辑模式
        mTvPhotoSelectEditor.setText("编辑");
        mMyImageFragment.setShowEditMode(false);
        //恢复滑动
        mViewPager.setNoScroll(false);
        mIsEditMode = false;
    }

    /**
     * Pages come from mFragments rather than being created on demand.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the state adapter may return a restored fragment instead of the one
            // in mFragments. So the list entry is replaced, and a restored MyImageFragment becomes
            // mMyImageFragment again with the delete listener reattached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            if (fragment instanceof MyImageFragment) {
                mMyImageFragment = (MyImageFragment) fragment;
                mMyImageFragment.setDeleteImageSuccessListener(PhotoSelectActivity.this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitles has three entries, matching the three fragments added in initData.
            return mTitles[position];
        }
    }
}
