/*
 * Shows a bottom panel that lists background choices in a grid: remote library materials and, in
 * image mode, local phone photos grouped by folder. A DelegateAdapter stacks a tab header above
 * one grid adapter, and that adapter always renders the shared showItems list. Tab clicks, folder
 * picks and network pages refill showItems from one of the cached lists (materials, photos,
 * videos, mines) and then notify the adapter. setData must be called after construction to choose
 * image or video mode, set the tab titles, start the material search and begin loading local
 * photos. On the phone-photo tab a small floating folder button is added through the
 * WindowManager; it is hidden and shown as visibility changes and removed on detach.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.model.FolderImage;
import com.garlanex.components.h5editor.presenter.FolderSourcePresenter;
import com.garlanex.components.h5editor.presenter.MaterialLibBottomPresenter;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.ShowImageInterface;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.permision.grant.PermissionsResultAction;
import com.garlanex.components.postereditor.ui.adapter.BgImageAdapter;
import com.garlanex.components.postereditor.ui.adapter.TabHeaderAdapter;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Needs an Activity as its context, because permission requests and the floating button's back
 * handling cast getContext() to Activity.
 */
public class BgImageBottomView extends FrameLayout {

    /**
     * Bound by ButterKnife in init; onVisibilityChanged checks it for null before using it.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Made visible only when a tab that shows mines is selected and mines is empty; every tab
     * click hides it first.
     */
    @BindView(R2.id.empty)
    View empty;

    private boolean isVideoBg; // 是否是视频背景,true(视频背景),false(非视频背景)

    /**
     * The titles also act as tab identifiers: current holds one of these strings, and every branch
     * compares against it with equals. In image mode index 0 is the library and index 1 is phone
     * photos; in video mode index 0 is phone video and index 1 is the library.
     */
    final String[] imageTitle = {"背景库", "手机图"};
    final String[] videoTitle = {"手机视频", "视频库"};

    /**
     * This exact list instance is handed to BgImageAdapter, so it is only ever cleared and
     * refilled in place; assigning a new list would stop the grid from seeing changes.
     */
    private List<ShowImageInterface> showItems = new ArrayList<>();
    /**
     * Cache of remote library results: a search replaces it and each load-more page is appended to
     * it.
     */
    private List<ShowImageInterface> materials = new ArrayList<>();
    /**
     * Camera tile (a Material with a drawable) at index 0, followed by the images of the selected
     * folder.
     */
    private List<ShowImageInterface> photos = new ArrayList<>();
    private List<ShowImageInterface> videos = new ArrayList<>();
    /**
     * Folder images from FolderSourcePresenter, filled at construction and appended by folder
     * load-more pages.
     */
    List<ShowImageInterface> mines = new ArrayList<>();
    private List<ShowImageInterface> initial = new ArrayList<>();

    BgImageAdapter imageAdapter;
    private TabHeaderAdapter tabHeaderAdapter;
    private VirtualLayoutManager mLayoutManager;

    private DelegateAdapter mAdapter;
    private MaterialLibBottomPresenter mPresenter;
    /**
     * Subscription of the local photo loader, captured in onSubscribe.
     */
    private Disposable mDisposable;
    /**
     * RxBus subscription made in onAttachedToWindow and disposed in onDetachedFromWindow.
     */
    private Disposable mFolderEvents;
    private OnImageItemClickListener onImageItemClickListener;

    private LinearLayout mFloatingLayout;
    private WindowManager mWindowManager;

    /**
     * Starts empty and matches no title, so pages that arrive before setData or a tab click are
     * only cached.
     */
    private String current = "";
    private FolderSourcePresenter folderSourcePresenter;

    /**
     * Last folder label, kept so that a floating button created later starts with the right text.
     */
    private String mFloatName;

    private HttpObserver<List<Material>> mSearchObserver = new HttpObserver<List<Material>>() {
        @Override
        public void subscribe(Disposable d) {

        }

        @Override
        public void next(List<Material> data) {
            // The whole cache is replaced by the search result, not appended to.
            materials.clear();
            materials.addAll(data);
            // Results reach the grid only if it is still empty and a library tab is current.
            // Example: in video mode current starts as videoTitle[0], so the results are only
            // cached until the user taps the library tab.
            if (showItems.size() == 0 && (imageTitle[0].equals(current) || videoTitle[1].equals(current))) {
                showItems.addAll(materials);
                imageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void completed() {

        }

        @Override
        public void error(Throwable e) {

        }
    };

    /**
     * Load-more pages always go into materials. They are pushed to the grid only when the library
     * tab is the current one. On other tabs the page is only cached.
     */
    private HttpObserver<List<Material>> mLoadMoreObserver = new HttpObserver<List<Material>>() {
        @Override
        public void subscribe(Disposable d) {

        }

        @Override
        public void next(List<Material> data) {
            // Image mode: only the library tab redraws; on any other tab the page is appended to
            // the cache and nothing is shown.
            if (!isVideoBg) {
                if (imageTitle[0].equals(current)) {
                    materials.addAll(data);
                    // The grid is rebuilt from the whole cache rather than by appending the page,
                    // so showItems stays an exact copy of materials.
                    showItems.clear();
                    showItems.addAll(materials);
                    imageAdapter.notifyDataSetChanged();
                } else if (imageTitle[1].equals(current)) {
                    materials.addAll(data);
                } else {
                    materials.addAll(data);
                }
            } else {
                // Video mode: the phone-video tab only caches; every other tab shows the library.
                if (videoTitle[0].equals(current)) {
                    materials.addAll(data);
                } else {
                    materials.addAll(data);
                    showItems.clear();
                    showItems.addAll(materials);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void completed() {

        }

        @Override
        public void error(Throwable e) {
        }
    };

    private ReturnTopUtils returnTopUtils;

    public BgImageBottomView(Context context) {
        this(context, null);
    }

    public BgImageBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both delegate here, so init runs exactly once per
     * instance.
     */
    public BgImageBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: the layout is inflated and bound before recyclerview is used, and showItems
     * is passed to the grid adapter before any listener can fill it.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_bg_image, this);
        ButterKnife.bind(this);
        mPresenter = new MaterialLibBottomPresenter();

        tabHeaderAdapter = new TabHeaderAdapter();
        imageAdapter = new BgImageAdapter(showItems);
        mLayoutManager = new VirtualLayoutManager(getContext());
        mAdapter = new DelegateAdapter(mLayoutManager);
        // Adapter order sets the layout: the tab header row comes first and the grid sits below
        // it.
        mAdapter.addAdapter(tabHeaderAdapter);
        mAdapter.addAdapter(imageAdapter);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(mAdapter);

        // Each tab click empties the grid and hides the empty view, then refills the grid from the
        // cache that belongs to the tab. The floating folder button is visible only on the
        // phone-photo tab.
        tabHeaderAdapter.setOnTabClickListener(title -> {
            current = title;
            showItems.clear();
            empty.setVisibility(GONE);
            if (!isVideoBg) {
                if (imageTitle[0].equals(current)) {
                    showItems.addAll(materials);
                    if (mFloatingLayout != null) {
                        mFloatingLayout.setVisibility(GONE);
                    }
                } else if (imageTitle[1].equals(current)) {
                    showItems.addAll(photos);
                    if (mFloatingLayout != null) {
                        mFloatingLayout.setVisibility(VISIBLE);
                    } else {
                        // The floating button is created lazily on the first visit to the
                        // phone-photo tab and takes its label from mFloatName.
                        createFloatingButton();
                    }
                } else {
                    // Any other title in image mode shows mines, with the empty view shown when
                    // there are none.
                    showItems.addAll(mines);
                    if (mines.size() == 0) {
                        empty.setVisibility(VISIBLE);
                    }
                    if (mFloatingLayout != null) {
                        mFloatingLayout.setVisibility(GONE);
                    }
                }
            } else {
                if (videoTitle[0].equals(current)) {
                    showItems.addAll(videos);
                    if (mFloatingLayout != null) {
                        mFloatingLayout.setVisibility(GONE);
                    }
                } else {
                    // Video library tab; the floating button is not touched on this path.
                    showItems.addAll(materials);
                }
            }
            // The header is told the new tab before both adapters are notified: the header redraws
            // its highlight and the grid redraws its new items.
            tabHeaderAdapter.setCurrent(title);
            tabHeaderAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
        });

        // Dispatch by runtime type, and a listener must already be set. Material sends its path as
        // non-local, a String item sends the literal "camera", PhotoReader.ImageFile sends its
        // file path with isLocal true, and FolderImage sends its image path as non-local.
        imageAdapter.setOnItemClickListener(data -> {
            if (data instanceof Material) {
                Material material = (Material) data;
                onImageItemClickListener.OnImageItemClick(material.getPath(), false);
            } else if (data instanceof String) {
                onImageItemClickListener.OnImageItemClick("camera", false);
            } else {
                if (data instanceof PhotoReader.ImageFile) {
                    PhotoReader.ImageFile imageFile = (PhotoReader.ImageFile) data;
                    onImageItemClickListener.OnImageItemClick(imageFile.path, true);
                } else {
                    if (data instanceof FolderImage) {
                        FolderImage imageFile = (FolderImage) data;
                        onImageItemClickListener.OnImageItemClick(imageFile.getImagePath(), false);
                    }
                }
            }
        });
        // Paging goes to the folder source when current equals a third image title; otherwise it
        // goes to the material presenter, whose pages land in mLoadMoreObserver.
        imageAdapter.setOnLoadMoreListener(() -> {
            if (imageTitle.length > 2 && current.equals(imageTitle[2])) {
                folderSourcePresenter.loadMoreBg(new BaseDataMission.Callback<List<FolderImage>>() {
                    @Override
                    public void onLoadSuccess(List<FolderImage> data) {
                        // Null or empty pages are ignored, so they cause no redraw.
                        if (data != null && data.size() > 0) {
                            mines.addAll(data);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onLoadError(int code, String message) {
                    }
                });
            } else {
                mPresenter.loadMore(mLoadMoreObserver);
            }
        });
        // Tied to recyclerview; hidden whenever this view or its parent goes GONE, and released on
        // detach.
        returnTopUtils = new ReturnTopUtils(recyclerview);
        // This runs inside the constructor, before setData, so isVideoBg still has its default
        // value false and the folder source is always created here.
        if (!isVideoBg) {
            folderSourcePresenter = new FolderSourcePresenter();
            folderSourcePresenter.getBgImage(new BaseDataMission.Callback<List<FolderImage>>() {
                @Override
                public void onLoadSuccess(List<FolderImage> data) {
                    // mines is filled silently; it reaches the grid only when a tab that shows
                    // mines is selected.
                    mines.addAll(data);
                }

                @Override
                public void onLoadError(int code, String message) {
                }
            });
        }
    }

    /**
     * Folder key mapped to its images. It is written by the background photo loader and read by
     * setFolder and by the loader's onNext.
     */
    private Map<String, List<PhotoReader.ImageFile>> localImages;

    /**
     * A folder key missing from localImages is ignored. Otherwise the label is updated, photos is
     * rebuilt with the camera tile first, and the grid shows the photos at once, whatever tab is
     * current.
     */
    private void setFolder(String folder, String name) {
        List<PhotoReader.ImageFile> newPhotos = localImages.get(folder);
        if (newPhotos != null) {
            setFloatLayoutText(name);
            photos.clear();
            Material material = new Material();
            material.setDrawableId(R.mipmap.ic_camera_bottom);
            material.setName("拍照");
            photos.add(material);
            photos.addAll(newPhotos);
            showItems.clear();
            showItems.addAll(photos);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Call once after construction: it picks the tab titles and starting tab for the mode and
     * starts the remote search, which reports to mSearchObserver.
     */
    public void setData(boolean isVideoBg) {
        this.isVideoBg = isVideoBg;
        if (!isVideoBg) {
            tabHeaderAdapter.setTitles(Arrays.asList(imageTitle));
            mPresenter.searchById("3", "33", mSearchObserver);
            current = imageTitle[0];
        } else {
            tabHeaderAdapter.setTitles(Arrays.asList(videoTitle));
            mPresenter.searchById("178", "", mSearchObserver);
            current = videoTitle[0];
        }
        // 使用前先检测权限
        if (!isVideoBg) {
            // Image mode goes through the permission check before reading the gallery.
            getLocalPictures();
        } else {
            getAllVideo();
        }
    }

    /**
     * Ordered teardown: the floating window is removed, the helpers are released and the RxBus
     * subscription is disposed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFloatingLayout != null) {
            // The floating button lives in its own window rather than as a child of this view, so
            // it has to be removed from the WindowManager explicitly. It is set to null so that a
            // later attach can recreate it.
            mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout = null;
        }
        returnTopUtils.release();
        if (folderSourcePresenter != null) {
            folderSourcePresenter.release();
        }
        mFolderEvents.dispose();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a reattach the button is rebuilt only in image mode while the phone-photo tab is
        // current.
        if (mFloatingLayout == null && !isVideoBg && imageTitle[1].equals(current)) {
            createFloatingButton();
        }
        // Folder picks come from the folder list view through RxBus and are handled on the main
        // thread, while this view is attached.
        mFolderEvents = RxBus.getInstance().doOnMainThread(MobileFolderGridBottomView.ChangePhotoBookEvent.class, event -> {
            String folder = event.getFolder();
            setFolder(folder, event.getName());
        });
    }

    private void getAllVideo() {
    }

    /**
     * 获取所有的图片
     */
    private void getLocalPictures() {
        // Asks for READ_EXTERNAL_STORAGE through the Activity. When granted it loads photos; when
        // denied it hides the floating button and shows a toast.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(((Activity) getContext()), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        loadLocalPhotos();
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (mFloatingLayout != null) {
                            mFloatingLayout.setVisibility(GONE);
                        }
                        Toast toast = Toast.makeText(getContext(), "浏览手机相册需相关权限，请在设置中打开", Toast.LENGTH_LONG);
                        toast.setText("浏览手机相册需相关权限，请在设置中打开");
                        toast.show();
                    }
                });
    }

    /**
     * 加载本地相册
     */
    private void loadLocalPhotos() {
        // The emitter runs the photo reader and stores its map in localImages as a side effect.
        // map then turns that map into a list of PhotoBook entries, and the compose step applies
        // the project's scheduling.
        Observable.create((ObservableEmitter<Map<String, List<PhotoReader.ImageFile>>> e) -> {
            try {
                this.localImages = PhotoReader.loadPhotoesByDir(MakaApplicationLike.getContext(), 2);
                e.onNext(localImages);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                e.onError(throwable);
            }
            e.onComplete();
        }).map(folderMap -> {
            List<PhotoReader.PhotoBook> books = new ArrayList<>();
            Context context = MakaApplicationLike.getContext();
            for (String folder : folderMap.keySet()) {
                PhotoReader.PhotoBook book = new PhotoReader.PhotoBook();
                book.folder = folder;
                // The full folder key stays in book.folder for lookups; only the last path segment
                // is used for the label. Example: "/x/DCIM/Camera" becomes "Camera" and gets the
                // localized camera string, "all" gets the all-images string, and any other segment
                // is kept as it is.
                if (folder.indexOf('/') >= 0) {
                    folder = folder.substring(folder.lastIndexOf('/') + 1);
                }
                if ("all".equals(folder)) {
                    book.name = context.getString(R.string.text_image_all);
                } else if ("Camera".equalsIgnoreCase(folder)) {
                    book.name = context.getString(R.string.text_camera);
                } else {
                    book.name = folder;
                }
                List<PhotoReader.ImageFile> images = folderMap.get(book.folder);
                // Empty folders are skipped, so images.get(0) below never fails.
                if (images.size() == 0) {
                    continue;
                }
                book.thumb = images.get(0).path;
                book.itemCount = images.size();
                books.add(book);
            }
            List<PhotoReader.ImageFile> loadImages = folderMap.get("all");
            return books;
        }).compose(RxSchedulers.applyObservableDoSubscribe())
                .subscribe(new Observer<List<PhotoReader.PhotoBook>>() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<PhotoReader.PhotoBook> photoBooks) {
                        // An empty book list returns early and leaves photos as it was.
                        if (photoBooks.isEmpty()) {
                            return;
                        }
                        // The first book, in the map's iteration order, becomes the selected
                        // folder.
                        String folder = photoBooks.get(0).folder;
                        // The label goes straight to the button if it exists; otherwise it is
                        // stored for when the button is created.
                        if (mFloatingLayout != null) {
                            setFloatLayoutText(photoBooks.get(0).name);
                        } else {
                            mFloatName = photoBooks.get(0).name;
                        }
                        // photos is rebuilt but not copied into showItems; the grid shows it on
                        // the next phone-photo tab click or folder pick.
                        List<PhotoReader.ImageFile> imageFiles = localImages.get(folder);
                        photos.clear();
                        Material material = new Material();
                        material.setDrawableId(R.mipmap.ic_camera_bottom);
                        material.setName("拍照");
                        photos.add(material);
                        photos.addAll(imageFiles);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * If mFloatingLayout exists, its child 0 must be the TextView added in
     * createFloatingButton.
     */
    private void setFloatLayoutText(String str) {
        // The name is stored even when there is no button yet, so createFloatingButton picks it up
        // later.
        this.mFloatName = str;
        if (mFloatingLayout == null) {
            return;
        }
        TextView child = (TextView) mFloatingLayout.getChildAt(0);
        child.setText(str);
    }

    /**
     * Builds a pill holding a one-line label and a down arrow, and adds it as a separate 90x32dp
     * window centred horizontally 16dp above the bottom of the screen. FLAG_NOT_TOUCH_MODAL lets
     * touches outside the pill pass to the windows behind it.
     */
    private void createFloatingButton() {
        mFloatingLayout = new LinearLayout(getContext()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Key events sent to this separate window are not delivered to the activity, so
                // BACK key-up is forwarded to the Activity's onBackPressed and consumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Activity) getContext()).onBackPressed();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        mFloatingLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_round));
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#FF4A4F5C"));
        textView.setLines(1);
        textView.setSingleLine();
        textView.setText(mFloatName);
        mFloatingLayout.addView(textView);
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.ic_filter_down_arrow);
        mFloatingLayout.addView(arrow);
        // A tap switches the drawer to MobileFolderListView and hides the button; the chosen
        // folder comes back through the RxBus event handled in onAttachedToWindow.
        mFloatingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorDrawerBottomController controller = EditorDrawerBottomController.get(getContext());
                controller.changeShowingLayout(MobileFolderListView.class);
                mFloatingLayout.setVisibility(View.GONE);
            }
        });
        mFloatingLayout.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams windowParam = new WindowManager.LayoutParams();
        windowParam.format = PixelFormat.RGBA_8888;
        windowParam.width = ScreenUtil.dpToPx(90f);
        windowParam.height = ScreenUtil.dpToPx(32f);
        windowParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowParam.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParam.y = ScreenUtil.dpToPx(16f);

        mWindowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        mWindowManager.addView(mFloatingLayout, windowParam);
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    /**
     * Reacts to visibility changes on this view and on its direct parent; the floating window must
     * follow both, because it is not part of the view tree.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (recyclerview == null) {
            return;
        }
        if (changedView == this) {
            // Nested scrolling is enabled only while this view is visible, and a relayout is
            // requested to apply the change.
            recyclerview.setNestedScrollingEnabled(visibility == VISIBLE);
            recyclerview.requestLayout();
            if (visibility == View.GONE) {
                returnTopUtils.hide();
                if (mFloatingLayout != null) {
                    mFloatingLayout.setVisibility(View.GONE);
                }
            }
            // The floating button is shown again only while the phone-photo tab is current. A
            // permission denial hides it again.
            if (mFloatingLayout != null && visibility == View.VISIBLE && !isVideoBg && imageTitle[1].equals(current)) {
                mFloatingLayout.setVisibility(View.VISIBLE);
            }
            // This runs on every visibility change of this view, whether it is shown or hidden and
            // in either mode, so the permission is rechecked and photos may be reloaded each time.
            getLocalPictures();
        }
        // Changes on the parent also hide or show the floating window. It is shown only while both
        // the parent and this view are visible, on the phone-photo tab.
        if (changedView == getParent()) {
            if (visibility == GONE) {
                recyclerview.setNestedScrollingEnabled(false);
                returnTopUtils.hide();
                if (mFloatingLayout != null) {
                    mFloatingLayout.setVisibility(GONE);
                }
            } else if (visibility == VISIBLE && getVisibility() == VISIBLE) {
                recyclerview.setNestedScrollingEnabled(true);
                if (mFloatingLayout != null && !isVideoBg && imageTitle[1].equals(current)) {
                    mFloatingLayout.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * imageUrl is a path or the literal "camera"; isLocal is true only for local phone images.
     */
    public interface OnImageItemClickListener {
        void OnImageItemClick(String imageUrl, boolean isLocal);
    }

    /**
     * Returns 0 when no folder source exists; otherwise it returns the folder source's id.
     */
    public int getBgFolderId() {
        if (folderSourcePresenter == null) return 0;
        return folderSourcePresenter.getBgFolderId();
    }

}
