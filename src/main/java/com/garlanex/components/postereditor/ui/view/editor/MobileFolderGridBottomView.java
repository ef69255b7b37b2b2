/*
 * Shows the phone's photos in a four-column grid in the editor's bottom drawer, with a camera cell
 * always first, and reports the chosen image path to a listener. Construction asks for storage
 * read permission, loads photos grouped by folder into a shared map, and fills the grid with the
 * first folder that has photos. A floating button added through the window manager shows the
 * current folder name and switches the drawer to a folder list; picks from that list come back as
 * bus events that setFolder applies. Tapping the camera cell checks camera and storage permissions
 * and launches a capture intent. The host must then call onActivityResult, which rotates the photo
 * if needed before reporting its path. Visibility and attach/detach callbacks keep the floating
 * button, nested scrolling and the bus subscription in step with this view.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.permision.grant.PermissionsResultAction;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewImageListAdapter;
import com.garlanex.components.postereditor.utils.BitmapUtils;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * mPhotoList is shared with the adapter, so it is always changed in place and followed by
 * notifyDataSetChanged, never replaced.
 */
public class MobileFolderGridBottomView extends FrameLayout{
    private LoadRecyclerView mRecyclerView;
    private RecyclerViewImageListAdapter mImagesAdapter;
    /**
     * Handed to the adapter at construction. Every fill in this class adds the camera placeholder
     * first, so position 0 is the camera and positions above 0 are photos.
     */
    private List<PhotoReader.ImageFile> mPhotoList = new ArrayList<>();

    /**
     * Maps a folder key to its photos. It is written inside the loading observable before it
     * emits, and read by onNext and setFolder; it is null until the first load has emitted.
     */
    private Map<String, List<PhotoReader.ImageFile>> mData;
    private Disposable mDisposable;
    private Disposable mFolderEvents;
    /**
     * Default no-op listener, so selections have a target before setOnSelectImageListener is
     * called.
     */
    private OnSelectImageListener mSelectImageListener=new OnSelectImageListener() {
        @Override
        public void onSelectImage(String path) {

        }
    };
    private LottieAnimationView mLoading;

    private WindowManager mWindowManager;
    private LinearLayout mFloatingLayout;
    private boolean mFloatingAdded; // whether mFloatingLayout is currently added to mWindowManager
    /**
     * Set by open just before the capture intent starts and read back by onActivityResult; it
     * stays null if the camera was never launched from here.
     */
    private Uri mCameraOut;
    private ReturnTopUtils returnTopUtils;



    /**
     * Request code passed to startActivityForResult for the capture; the host must match it and
     * then call onActivityResult.
     */
    private int mRequestCameraCode;

    public void setRequestCameraCode(int requestCameraCode) {
        this.mRequestCameraCode = requestCameraCode;
    }

    public MobileFolderGridBottomView(@NonNull Context context) {
        this(context,null);
    }

    public MobileFolderGridBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MobileFolderGridBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Inflation must come before every findViewById. mNoPermissionLayout and the recycler are set
     * up before getLocalPictures because its permission callbacks toggle the panel and its result
     * fills the grid.
     */
    private void init(){
        inflate(getContext(), R.layout.layout_mobile_folder_grid,this);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.new_editor_bottom_background));
        mNoPermissionLayout = findViewById(R.id.layout_no_permission);
        initRecyclerView();
        mLoading = (LottieAnimationView) findViewById(R.id.lottie);

        getLocalPictures();

        createFloatingButton();
        // Tapping the no-permission panel opens system settings and sets mGotoSetting, so
        // onActivityResume retries the load once the user returns.
        mNoPermissionLayout.setOnClickListener(v -> {
            PermissionsManager.getInstance().goToSetting(getContext());
            mGotoSetting = true;
        });

        // Created last, once mRecyclerView exists.
        returnTopUtils = new ReturnTopUtils(mRecyclerView);
    }

    /**
     * Switches the grid to one folder of mData by key and puts name on the floating button. A key
     * that is not in mData is ignored and the grid stays as it was. It relies on mData having been
     * filled by loadLocalPhotos.
     */
    private void setFolder(String folder,String name){
        List<PhotoReader.ImageFile> photos = mData.get(folder);
        if (photos != null) {
            setFloatLayoutText(  name);
            mPhotoList.clear();
            mPhotoList.add(PhotoReader.CAMERA);
            mPhotoList.addAll(photos);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recyclerview);
        mImagesAdapter = new RecyclerViewImageListAdapter(getContext(), mPhotoList);
        // Four vertical columns with gap handling disabled; the decoration below assumes exactly
        // these four spans.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(mImagesAdapter);
        // Adds 3dp gaps between cells. Span 0 gets no left inset, span 3 no right inset, and
        // adapter positions 0 to 3 (the top row) no top inset. For example, position 5 in span 1
        // gets 3dp on all four sides.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int Position = parent.getChildAdapterPosition(view);
                int spanIndex = lp.getSpanIndex();
                int margin = ScreenUtil.dpToPx(3f);
                if (spanIndex == 0) {//最左边
                    if (Position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = margin;
                    }
                    outRect.left = 0;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }else if (spanIndex == 3)
                {
                    if (Position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = margin;
                    }
                    outRect.left = margin;
                    outRect.right = 0;
                    outRect.bottom = margin;
                }
                else {
                    if (Position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = margin;
                    }
                    outRect.left = margin;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }
            }
        });
        // 启动相机界面
        mImagesAdapter.setOnItemClickListener((position) -> {
            // Position 0 is the camera placeholder; any other position is a photo whose path goes
            // to the listener.
            if (position==0) {
                openCamera();
            }else {
                String path = mPhotoList.get(position).path;
                mSelectImageListener.onSelectImage(path);
            }

        });

    }
    /**
     * Builds a small pill with the folder name and a down arrow and adds it as its own window,
     * 90x32dp and 16dp above the bottom centre. FLAG_NOT_TOUCH_MODAL lets touches outside its
     * bounds reach the windows behind it.
     */
    private void createFloatingButton(){
        mFloatingLayout  = new LinearLayout(getContext()){
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // The added window can take key focus, so a back key release is forwarded to the
                // hosting activity's onBackPressed. The context must be an Activity.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ((Activity) getContext()).onBackPressed();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };
        mFloatingLayout.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_white_round));
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textView.setTextColor(Color.parseColor("#FF4A4F5C"));
        textView.setLines(1);
        textView.setSingleLine();
        // Added first so it is child 0, which setFloatLayoutText reads.
        mFloatingLayout.addView(textView);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_filter_down_arrow);
        mFloatingLayout.addView(imageView);
        mFloatingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the drawer controller to show the folder list and hides the button
                // meanwhile; the chosen folder comes back through ChangePhotoBookEvent.
                EditorDrawerBottomController.get(MobileFolderGridBottomView.this.getContext()).changeShowingLayout(MobileFolderListView.class);
                mFloatingLayout.setVisibility(GONE);
            }
        });
        mFloatingLayout.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams windowParam = new WindowManager.LayoutParams();
        windowParam.format = PixelFormat.RGBA_8888;
        windowParam.width = ScreenUtil.dpToPx(90);
        windowParam.height = ScreenUtil.dpToPx(32);
        windowParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowParam.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParam.y = ScreenUtil.dpToPx(16);
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Added at construction, removed in onDetachedFromWindow and added back in
        // onAttachedToWindow.
        mWindowManager.addView(mFloatingLayout,windowParam);
        mFloatingAdded = true;
    }

    /**
     * Runs for changes to this view and to its ancestors. The null guard skips calls made before
     * init has created both views.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mRecyclerView== null || mFloatingLayout==null){
            return ;
        }
        // When this view itself changes, nested scrolling and the floating button follow its
        // visibility. onActivityResume also retries the load if the user went to settings.
        if (changedView == MobileFolderGridBottomView.this){
            mRecyclerView.setNestedScrollingEnabled(visibility == VISIBLE);
            mRecyclerView.requestLayout();
            mFloatingLayout.setVisibility(visibility);
            onActivityResume();
            if (visibility==GONE){
                returnTopUtils.hide();
            }

        }
        // When the direct parent changes, the button is shown again only if this view is also
        // visible, so a hidden grid never shows it.
        if (changedView == getParent())
        {
            if (visibility == GONE){
                mRecyclerView.setNestedScrollingEnabled(false);
                mFloatingLayout.setVisibility(GONE);
                returnTopUtils.hide();
            }
            else if (visibility == VISIBLE && getVisibility()==VISIBLE ){
                mRecyclerView.setNestedScrollingEnabled(true);
                mFloatingLayout.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * The mFloatingAdded guard keeps the floating window from being removed twice. Detaching also
     * stops the folder-event subscription.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFloatingAdded) {
            mWindowManager.removeView(mFloatingLayout);
            mFloatingAdded = false;
        }
        returnTopUtils.release();
        mFolderEvents.dispose();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mFloatingAdded) {
            // Reuses the window layout params that the first addView stored on the view.
            mWindowManager.addView(mFloatingLayout, mFloatingLayout.getLayoutParams());
            mFloatingAdded = true;
        }
        // Folder picks from another view arrive on the main thread and swap the grid to that
        // folder, while this view is attached.
        mFolderEvents = RxBus.getInstance().doOnMainThread(ChangePhotoBookEvent.class, changePhotoBookEvent -> {
            String folder = changePhotoBookEvent.getFolder();
            String name = changePhotoBookEvent.getName();
            setFolder(folder,name);

        });
    }

    /**
     * Set when the user is sent to system settings; checked and cleared in onActivityResume.
     */
    private boolean mGotoSetting = false;
    /**
     * The host calls this on activity resume, and onVisibilityChanged calls it too. It reloads
     * photos only once after a trip to settings.
     */
    public void onActivityResume() {

        if (mGotoSetting) {
            getLocalPictures();
            mGotoSetting = false;
        }
    }
    private View mNoPermissionLayout;
    /**
     * On grant it hides the no-permission panel and loads photos; on denial it shows the panel and
     * hides the floating button.
     */
    private void getLocalPictures() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity)getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                mNoPermissionLayout.setVisibility(View.GONE);
                loadLocalPhotos();
            }

            @Override
            public void onDenied(String permission) {
                mNoPermissionLayout.setVisibility(View.VISIBLE);
                mFloatingLayout.setVisibility(GONE);
            }
        });
    }
    /**
     * Reads photos grouped by folder, stores the map in mData, then turns each non-empty folder
     * into a PhotoBook in map order. Threading comes from RxSchedulers.applyObservableDoSubscribe,
     * and the loading animation plays from subscription until completion or error.
     */
    private void loadLocalPhotos() {
        Observable.<LinkedHashMap<String, List<PhotoReader.ImageFile>>>create(subscriber -> {
            try {
                LinkedHashMap<String, List<PhotoReader.ImageFile>> photoes = PhotoReader.loadPhotoesByDir(MakaApplicationLike.getContext(), 2);
                mData = photoes;
                subscriber.onNext(photoes);
            } catch (Throwable t) {
                t.printStackTrace();
                // Once onError has ended the stream, the onComplete below has no effect.
                subscriber.onError(t);
            }
            subscriber.onComplete();
        }).map((Function<LinkedHashMap<String, List<PhotoReader.ImageFile>>, List<PhotoReader.PhotoBook>>) linkedHashMaplinkedHashMap -> {
            List<PhotoReader.PhotoBook> data = new ArrayList<>();
            Context context = MakaApplicationLike.getContext();
            for (String folder : linkedHashMaplinkedHashMap.keySet()) {
                PhotoReader.PhotoBook photoBook = new PhotoReader.PhotoBook();
                photoBook.folder = folder;
                // Display names use the last path segment. The key all gets the localized
                // all-images label, a segment equal to Camera in any case gets the camera label,
                // and others keep the segment. For example, a key ending in /Camera shows the
                // camera label, while photoBook.folder keeps the full key for the lookup below.
                if (folder.indexOf('/') >= 0) {
                    folder = folder.substring(folder.lastIndexOf('/') + 1);
                }
                if ("all".equals(folder)) {
                    photoBook.name = context.getString(R.string.text_image_all);
                } else if ("Camera".equalsIgnoreCase(folder)) {
                    photoBook.name = context.getString(R.string.text_camera);
                } else {
                    photoBook.name = folder;
                }
                List<PhotoReader.ImageFile> photoes = linkedHashMaplinkedHashMap.get(photoBook.folder);
                // Empty folders are left out, so the first book is the first folder that has
                // photos.
                if (photoes.size() == 0) {
                    continue;
                }
                // The folder's first photo serves as its thumbnail.
                photoBook.thumb = photoes.get(0).path;
                photoBook.itemCount = photoes.size();
                data.add(photoBook);
            }
            List<PhotoReader.ImageFile> imageFiles = linkedHashMaplinkedHashMap.get("all");
            return data;
        }).compose(RxSchedulers.applyObservableDoSubscribe()).doOnSubscribe(disposable -> {
            mLoading.playAnimation();
            mLoading.setVisibility(View.VISIBLE);
        }).subscribe(new Observer<List<PhotoReader.PhotoBook>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(List<PhotoReader.PhotoBook> photoBooks) {
                // With no non-empty folder only the camera cell is shown.
                if (photoBooks.isEmpty()) {
                    mPhotoList.clear();
                    mPhotoList.add(PhotoReader.CAMERA);
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
                // Shows the first listed folder and writes its display name on the floating
                // button.
                String folder = photoBooks.get(0).folder;
                if (mFloatingLayout != null){
                    setFloatLayoutText(photoBooks.get(0).name);
                }
                List<PhotoReader.ImageFile> imageFiles = mData.get(folder);
                mPhotoList.clear();
                mPhotoList.add(PhotoReader.CAMERA);
                mPhotoList.addAll(imageFiles);
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                mLoading.cancelAnimation();
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                mLoading.cancelAnimation();
                mLoading.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Assumes child 0 of the floating layout is the TextView added in createFloatingButton.
     */
    private void setFloatLayoutText(String text){
        ((TextView)mFloatingLayout.getChildAt(0)).setText(text);
    }
    /**
     * From API 23 on, camera and storage write permissions are checked at runtime and requested if
     * either is missing. open runs only once both are granted; a denial does nothing. Below API 23
     * it opens directly.
     */
    private void openCamera() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            //请求使用相机权限。
            int cameraPermission = getContext().checkSelfPermission(Manifest.permission.CAMERA);
            int storagePermission = getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED ||
                    storagePermission != PackageManager.PERMISSION_GRANTED) {
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity)getContext(), new String[]{ Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        open();
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
            } else {
                open();
            }
        } else {
            open();
        }
    }
    private Uri mParentCameraOut;

    /**
     * Prepares a capture file in the app's external DCIM folder, creating the folder if needed. It
     * registers the file's path with MediaStore and passes the returned content Uri as
     * EXTRA_OUTPUT. If the host supplied a Uri through setParentCameraOut, that path is used
     * instead of a new file named IMG_ plus a date-time stamp.
     */
    private void open() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File parentFile = getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                ToastUtil.showNormalMessage("文件异常");
                return;
            }
        }
        File output = null;
        if (this.mParentCameraOut == null){
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            output = new File(parentFile, "IMG_" + timeStamp + ".jpg");
            if (!output.exists()) {
                try {
                    output.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            output = new File(mParentCameraOut.getPath());
        }
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, output.getAbsolutePath());
        Uri outputUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // mCameraOut keeps a file-path Uri for onActivityResult, which reads its path, while the
        // camera writes through outputUri.
        if (mParentCameraOut!=null){
            mCameraOut = mParentCameraOut;
        }else {
            mCameraOut = Uri.fromFile(output);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // A failure to start the camera is only logged.
        try {
            ((Activity)getContext()).startActivityForResult(intent, mRequestCameraCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no captured Uri it shows a failure message. If the degree BitmapUtils reads is zero,
     * the path is reported at once. Otherwise the image is decoded, rotated and saved over the
     * same path as PNG on an IO thread, behind a progress dialog.
     */
    public void onActivityResult() {
        if (mCameraOut==null) {
            ToastUtil.showFailMessage(R.string.msg_failed_get_image);
            return;
        }
        String path = mCameraOut.getPath();
        int degree = BitmapUtils.readPictureDegree(path);
        if (path == null || degree == 0) {
            mSelectImageListener.onSelectImage(path);
            return;
        }

        DialogUtil util = new DialogUtil(getContext());
        Disposable ds = Observable.just(path)
                .subscribeOn(Schedulers.io())
                .doOnNext(s -> {

                    Bitmap bmp = BitmapFactory.decodeFile(path);


                    Bitmap rotatingBitmap = BitmapUtils.rotatingBitmap(degree, bmp);
                    BitmapUtils.saveBitmap(rotatingBitmap, path, Bitmap.CompressFormat.PNG,95);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    util.hideProgressDialog();
                    mSelectImageListener.onSelectImage(path);
                }, throwable -> {
                    util.hideProgressDialog();
                    mSelectImageListener.onSelectImage(path);
                });

        // Cancelling the dialog disposes the rotation task, so the listener is not called.
        util.showProgressDialog(dialog -> {
            if (!ds.isDisposed()) {
                ds.dispose();
            }
        });
    }

    /**
     * Replaces the default no-op listener.
     */
    public void setOnSelectImageListener(OnSelectImageListener selectImageListener) {
        this.mSelectImageListener = selectImageListener;
    }

    /**
     * Lets the host fix where captures go; when it is set, open and onActivityResult use this
     * Uri's path.
     */
    public void setParentCameraOut(Uri mParentCameraOut) {
        this.mParentCameraOut = mParentCameraOut;
    }

    public interface OnSelectImageListener{
        void onSelectImage(String path);
    }
    /**
     * Bus event carrying a folder key of mData and its display name; received in
     * onAttachedToWindow and applied by setFolder.
     */
    public static class ChangePhotoBookEvent {
        private String folder;
        private String name;

        public ChangePhotoBookEvent(String folder,String name) {
            this.folder= folder;
            this.name=name;
        }

        public String getFolder() {
            return folder;
        }

        public String getName() {
            return name;
        }
    }
}
