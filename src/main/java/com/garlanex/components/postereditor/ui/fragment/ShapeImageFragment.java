/*
 * Lets the user crop an image with a chosen mask shape: a CropView shows the image and crop frame,
 * and a horizontal list offers the shapes. The shape list is loaded through Rx, and the remembered
 * mask id (or else the first shape) is applied to both the crop view and the list selection. A
 * caller hands in the image with setImageBitmap, then reads the result with getResultImage,
 * getOutMaskImage or getShapeCrop, which turns the frame into crop data relative to the image.
 * Each finished crop gesture refreshes the list's preview with a snapshot of the frame.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.common.imagecrop.CropView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.resource.model.MaskShapeData;
import com.garlanex.components.postereditor.ui.adapter.MaskShapeListAdapter;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.ScreenUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ShapeImageFragment extends BaseFragment {
    private static final String TAG = "ShapeImageFragment";

    private CropView mCropView;
    private RecyclerView mRecyclerView;
    private MaskShapeListAdapter mShapeListAdapter;
    private List<MaskShapeData> mShapeList;

    // data
    private String mMaskId;

    private int mImageWidth;
    private int mImageHeight;
    private View mView;
    private Disposable mLoadShapeDisposable;

    public ShapeImageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused. When the fragment's view is created again, the old
        // view goes through removeParent before it is returned.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_shape_image, null);
            initView();
        }else{
            removeParent(mView);
        }
        return mView;
    }

    @Override
    public int getLayoutId() {
        // No layout id is given because onCreateView inflates fragment_shape_image itself.
        return 0;
    }

    private void initView() {
        mCropView = (CropView) mView.findViewById(R.id.crop_view);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_shape_list);

        // initData runs right after the two views are found, since it uses both of them.
        initData();
    }

    @Override
    protected void initData() {
        ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();

        // Items are square, with a side equal to the list's layout height less its vertical
        // padding and margins. For example, 120 px with 10 px padding and 5 px margins top and
        // bottom gives 120 - 20 - 10 = 90 px. This needs a fixed pixel height in the layout.
        final int itemSize = llp.height - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom()
                -llp.bottomMargin-llp.topMargin;


        if (mShapeList == null) {
            mShapeList = new ArrayList<>();
        }
        // The adapter, layout manager, spacing and click handler are set up only once, so a
        // repeated call adds no second item decoration.
        if (mShapeListAdapter == null) {
            mShapeListAdapter = new MaskShapeListAdapter(getContext(), mShapeList,  itemSize, itemSize);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mShapeListAdapter);



            final int spacing = ScreenUtil.dpToPx(15f);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each item gets 15 dp of space on its right side only.
                    outRect.set(0, 0, spacing, 0);
                }
            });

            mShapeListAdapter.setOnItemClickListener(new MaskShapeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MaskShapeData maskShapeData) {
                    SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "切换裁剪形状");
                    setMaskData(maskShapeData);
                }
            });
        }

        loadShapeAssets();

        mCropView.setOnTransformListener(new CropView.OnTransformListener() {
            @Override
            public void onTransformBegin(int bound) {
            }

            @Override
            public void onTransform(int bound) {

            }

            @Override
            public void onTransformEnd(int bound) {
                // When a gesture ends, the framed area is snapshotted at the item size and becomes
                // the preview in the shape list. A null snapshot keeps the old preview.
                Bitmap targetBitmap = mCropView.snapshot(itemSize);
                if (targetBitmap != null) {
                    mShapeListAdapter.setPreviewBitmap(targetBitmap);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing the load first keeps onNext from touching the list after the view is gone.
        RxUtil.unSubscribe(mLoadShapeDisposable);
        super.onDestroyView();
    }

    private void loadShapeAssets() {
        // PublicResource.getMaskShapeList runs inside the emitter, and applyObservableAsync sets
        // the threads for the work and the result.
        Observable.create(new ObservableOnSubscribe<List<MaskShapeData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MaskShapeData>> emitter) throws Exception {
                List<MaskShapeData> list = PublicResource.getMaskShapeList(getContext());
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.<List<MaskShapeData>>applyObservableAsync())
                .subscribe(new Observer<List<MaskShapeData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mLoadShapeDisposable = d;
            }

            @Override
            public void onNext(List<MaskShapeData> maskShapeDatas) {
                // The result is dropped if the fragment is no longer attached.
                if (getContext() == null) return;

                // The list handed to the adapter is refilled in place, not replaced.
                mShapeList.clear();
                mShapeList.addAll(maskShapeDatas);
                mShapeListAdapter.notifyDataSetChanged();

                if (maskShapeDatas.size() > 0) {
                    MaskShapeData data = maskShapeDatas.get(0);
                    // A mask id set earlier, through setMaskId or a previous selection, is chosen
                    // again if a loaded shape has the same resource id. Otherwise the first shape
                    // is used, and an empty list selects nothing.
                    if(mMaskId != null){
                        for(int i=0; i<mShapeList.size(); i++){
                            boolean isMask = TextUtils.equals(mShapeList.get(i).getResId(), mMaskId);
                            if(isMask){
                                data = mShapeList.get(i);
                                break;
                            }
                        }
                    }
                    setMaskData(data);

                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed, leaving the list and selection as they were.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置图片及初始裁剪框
     */
    public void setImageBitmap(Uri uri, Bitmap bitmap, RectF inScreen, int orientation, RectF cropRectInScreen) {

        // The on-screen image size is kept for getCropData. The view must already exist here
        // because the crop view and adapter are used directly.
        mImageWidth = (int) inScreen.width();
        mImageHeight = (int) inScreen.height();
        // 初始化裁剪图
        mCropView.initialize(bitmap, inScreen, orientation);
        mShapeListAdapter.setPreviewBitmap(bitmap);

        // 设置初始裁剪框
        if (cropRectInScreen != null && !cropRectInScreen.isEmpty()) {
            // 设置初始裁剪ratio
            float ratio = cropRectInScreen.width() / cropRectInScreen.height();
            // The frame takes the aspect of the given rectangle; for example, 300 by 200 gives a
            // ratio of 1.5.
            mCropView.setCropRatio(ratio);

            // 设置初始裁剪框
            mCropView.setDefaultCropRect(cropRectInScreen);
        }
    }

    public Bitmap getResultImage(int shortSize) {
        return mCropView.getResultImage(shortSize);
    }

    public Bitmap getOutMaskImage() {
       return mCropView.getOutMaskImage();
    }

    public void setMaskData(MaskShapeData maskShapeData) {

        // The shape must not be null. Its id becomes the mask id that getMaskId, getShapeCrop and
        // later reloads use.
        mShapeListAdapter.setSelection(maskShapeData);
        mMaskId = maskShapeData.getResId();
        mCropView.setMaskPath(maskShapeData.getPath());
    }

    public CropView getCropView() {
        return mCropView;
    }

    public String getMaskId() {
        return mMaskId;
    }
    public void setMaskId(String maskId) {
        mMaskId = maskId;
    }


    /**
     * CropView 裁剪参数
     * */
    public static class ShapeCrop implements Parcelable {
        public String picId;
        public String shapeId;
        public int cropLeft;
        public int cropTop;
        public int cropHeight;
        public int cropWidth;

        public ShapeCrop() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them, with the height before the
         * width, so both orders must change together.
         */
        protected ShapeCrop(Parcel in) {
            picId = in.readString();
            shapeId = in.readString();
            cropLeft = in.readInt();
            cropTop = in.readInt();
            cropHeight = in.readInt();
            cropWidth = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(picId);
            dest.writeString(shapeId);
            dest.writeInt(cropLeft);
            dest.writeInt(cropTop);
            dest.writeInt(cropHeight);
            dest.writeInt(cropWidth);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShapeCrop> CREATOR = new Creator<ShapeCrop>() {
            @Override
            public ShapeCrop createFromParcel(Parcel in) {
                return new ShapeCrop(in);
            }

            @Override
            public ShapeCrop[] newArray(int size) {
                return new ShapeCrop[size];
            }
        };
    }

    public ShapeCrop getShapeCrop() {
        ShapeCrop shapeCrop = new ShapeCrop();
        RectF cropData = getCropData(mCropView);
        // The float crop data is truncated toward zero into whole numbers, and the shape id comes
        // from the current mask.
        shapeCrop.cropLeft = (int) cropData.left;
        shapeCrop.cropTop = (int) cropData.top;
        shapeCrop.cropWidth = (int) cropData.width();
        shapeCrop.cropHeight = (int) cropData.height();
        shapeCrop.shapeId = getMaskId();
        return shapeCrop;
    }

    private RectF getCropData(CropView cropView) {
        RectF imgRect = cropView.getImageDisplayRect();
        RectF cropRect = cropView.getCropInScreen();
        // Shifting the image rectangle by the frame's top-left corner puts it in the frame's
        // coordinates. For example, an image at left 50 and a frame at left 80 gives an image left
        // of -30.
        imgRect.offset(-cropRect.left, -cropRect.top);
        // EditorHelper.inRect2CropData gets the stored image size, the frame size and the shifted
        // image rectangle.
        return EditorHelper.inRect2CropData(mImageWidth, mImageHeight, cropRect.width(), cropRect.height(),
                imgRect.left, imgRect.top, imgRect.width(), imgRect.height());
    }
}
