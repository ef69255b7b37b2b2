/*
 * Shows the device's photo folders as a vertical list and lets the user pick one. Construction
 * inflates the layout and asks for storage read permission; once it is granted, loadLocalPhotos
 * reads images grouped by directory off the calling path, turns each non-empty group into a
 * PhotoBook row and refills the shared mPhotoBooks list that the adapter renders. Tapping a row
 * posts a ChangePhotoBookEvent on the RxBus with the folder key and display name, then steps the
 * bottom drawer back. The scan's Disposable is kept so hiding the view can stop a running scan and
 * showing it again can restart it.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.permision.grant.PermissionsResultAction;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewPhotoBookAdapter;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.view.editor.EditorDrawerBottomController;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MobileFolderListView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private RecyclerViewPhotoBookAdapter mAdapter;
    private List<PhotoReader.PhotoBook> mPhotoBooks;
    /**
     * Handle of the latest folder scan, assigned in onSubscribe; it stays null until the first
     * scan subscribes.
     */
    private Disposable mDisposable;
    /**
     * Set only when a GONE transition disposed a running scan; it is what makes the next VISIBLE
     * transition reload.
     */
    private boolean mScanCancelled;
    private LottieAnimationView mLoading;
    private TextView mTitle;
    private ImageView mBack;
    public MobileFolderListView(Context context) {
        this(context, null);
    }

    public MobileFolderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileFolderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_mobile_folder_list, this, true);
        init();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Nested scrolling follows visibility: on for VISIBLE, off for both INVISIBLE and GONE.
        mRecyclerView.setNestedScrollingEnabled(visibility == View.VISIBLE);

        // Leaving GONE disposes a folder scan that is still running, so a late result cannot touch
        // a hidden list. INVISIBLE does not dispose it. A scan disposed this way is started again
        // once the view is VISIBLE.
        if (visibility == View.GONE) {
            returnTopUtils.hide();
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
                mScanCancelled = true;
            }
        } else if (visibility == View.VISIBLE && mScanCancelled) {
            mScanCancelled = false;
            loadLocalPhotos();
        }
    }
    /**
     * Built at the end of init, after the list has its layout manager and adapter, and released on
     * detach.
     */
    private ReturnTopUtils returnTopUtils;
    private void init() {
        mRecyclerView = findViewById(R.id.recyclerview);
        setBackgroundColor(Color.WHITE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mBack = findViewById(R.id.img_back);
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText("所有文件夹");
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorDrawerBottomController.get(getContext()).back();
            }
        });
        // The adapter holds this same list instance, so results must be copied into it in place;
        // assigning a new list to the field would leave the adapter showing the old rows.
        mPhotoBooks = new ArrayList<>();
        mAdapter = new RecyclerViewPhotoBookAdapter(mPhotoBooks);
        mRecyclerView.setAdapter(mAdapter);

        // The position indexes mPhotoBooks directly, which matches the adapter's rows because both
        // use the same list.
        mAdapter.setOnItemClickListener(position -> {
            String folder = mPhotoBooks.get(position).folder;
            String name = mPhotoBooks.get(position).name;
            RxBus.getInstance().post(new MobileFolderGridBottomView.ChangePhotoBookEvent(folder, name));
            EditorDrawerBottomController.get(getContext()).back();
        });


        mLoading = findViewById(R.id.lottie);
        // The scan itself starts only from the permission callback, and a denial leaves the list
        // empty.
        getLocalPictures();

        returnTopUtils = new ReturnTopUtils(mRecyclerView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        returnTopUtils.release();
    }


    private void getLocalPictures() {

        // The context is cast to Activity, so this view must be inflated with an Activity context
        // or construction throws ClassCastException.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) getContext(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        loadLocalPhotos();
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });

    }

    private void loadLocalPhotos() {
        // The directory scan runs inside the emitter with the argument 2 passed through as is; any
        // throwable is printed and forwarded as onError.
        Observable.<LinkedHashMap<String, List<PhotoReader.ImageFile>>>create(emitter -> {
            try {
                LinkedHashMap<String, List<PhotoReader.ImageFile>> photoBook = PhotoReader.loadPhotoesByDir(
                        MakaApplicationLike.getContext(), 2);
                emitter.onNext(photoBook);
            } catch (Throwable e) {
                e.printStackTrace();
                emitter.onError(e);
            }

            emitter.onComplete();
        }).map(photoBook -> {
            List<PhotoReader.PhotoBook> photoBooks = new ArrayList<>();

            Context context = MakaApplicationLike.getContext();
            for (String folder : photoBook.keySet()) {
                PhotoReader.PhotoBook o = new PhotoReader.PhotoBook();
                // The full key is kept in o.folder for lookups and events; only the display name
                // is cut to the last path segment, so a key "/x/DCIM/Camera" becomes "Camera" here
                // and then takes the camera label.
                o.folder = folder;
                if (folder.indexOf('/') >= 0) {
                    folder = folder.substring(folder.lastIndexOf('/') + 1);
                }

                // "all" is compared case-sensitively while "Camera" ignores case, so "camera" or
                // "CAMERA" also get the camera label.
                if ("all".equals(folder)) {
                    o.name = context.getString(R.string.text_image_all);
                } else if ("Camera".equalsIgnoreCase(folder)) {
                    o.name = context.getString(R.string.text_camera);
                } else {
                    o.name = folder;
                }

                // Looked up with o.folder, the untrimmed key, because the loop variable folder was
                // reassigned above.
                List<PhotoReader.ImageFile> fs = photoBook.get(o.folder);
                // Empty folders get no row; otherwise the thumbnail is the first file's path and
                // the count is the list size.
                if (fs.size() == 0) {
                    continue;
                }
                o.thumb = fs.get(0).path;
                o.itemCount = fs.size();

                photoBooks.add(o);
            }

            // CAMERA is put at the front of the "all" list in the map only after that folder's row
            // was built, so its thumbnail and count do not include it.
            List<PhotoReader.ImageFile> fs = photoBook.get("all");
            if (null != fs) {
                fs.add(0, PhotoReader.CAMERA);
            }

            return photoBooks;
        }).compose(RxSchedulers.applyObservableDoSubscribe())
                .doOnSubscribe(disposable -> {
                    // Shows the loading animation when the chain is subscribed; onError and
                    // onComplete both stop and hide it.
                    mLoading.playAnimation();
                    mLoading.setVisibility(View.VISIBLE);
                }).subscribe(new Observer<List<PhotoReader.PhotoBook>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onVisibilityChanged can dispose the scan when the view goes GONE.
                mDisposable = d;
            }

            @Override
            public void onNext(List<PhotoReader.PhotoBook> photoBooks) {
                // Replaces all rows at once, so a restarted scan does not add folders twice.
                mPhotoBooks.clear();
                mPhotoBooks.addAll(photoBooks);
                mAdapter.notifyDataSetChanged();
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
}
