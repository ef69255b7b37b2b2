/*
 * Shows a "before" and an "after" image, each cropped from a stored picture, and lets the user
 * replace either one, then returns the edited picture data. The data arrives as a list of
 * attribute maps: index 1 is before and index 0 is after. initView asks EditorHelper for each
 * picture's original size, and loadImage uses getCropData to turn the map's frame (width, height)
 * and box (inw, inh, inleft, intop) into a crop rectangle in original pixels, then into an OSS
 * processing URL. Tapping a layout opens PhotoSelectActivity. onActivityResult turns the selection
 * into crop data, shows it, and writes the new attributes into the matching map through saveAsMap.
 * The toolbar's right button returns the list under "picdata".
 */
package com.garlanex.components.h5editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.ui.activity.PhotoSelectActivity;
import com.garlanex.components.store.ui.view.MakaToolbar;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 功能：图片对比
 */
public class CompareActivity extends BaseActivity {

    @BindView(R2.id.tool_bar)
    MakaToolbar mMakaToolbar;
    @BindView(R2.id.layout_before)
    RelativeLayout mLayoutBefore;//之前的图片
    @BindView(R2.id.layout_after)
    RelativeLayout mLayoutAfter;//之后的图片
    @BindView(R2.id.image_after)
    ImageView mImageAfter;//之后的图片控件
    @BindView(R2.id.image_before)
    ImageView mImageBefore;//之前的图片控件

    //之前图片的宽度 之前图片的高度 之后图片的宽度 之后图片的高度
    private float mBeforeWidth, mBeforeHeight, mAfterWidth, mAfterHeight;
    /**
     * Holds the maps taken from the intent; saveAsMap changes them in place, so the toolbar
     * returns the edited maps.
     */
    private ArrayList<HashMap<String, Object>> mList;//传递的picdata数据  picid  width height
    private static final String PIC_DATA = "picdata";
    /**
     * Both size lookups assign this field, so it holds whichever subscription started last, and
     * onDestroy disposes that one.
     */
    private Disposable mDisposable;
    //数组的索引
    public int BEFORE_INDEX = 1, AFTER_INDEX = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare;
    }

    @Override
    protected void initView() {
        super.initView();
        // The list must hold at least two maps, or get(BEFORE_INDEX) throws
        // IndexOutOfBoundsException.
        mList = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra(PIC_DATA);
        HashMap<String, Object> beforeMap = mList.get(BEFORE_INDEX);
        HashMap<String, Object> afterMap = mList.get(AFTER_INDEX);
        String mBeforePicId = (String) beforeMap.get("picid");
        String mAfterPicId = (String) afterMap.get("picid");
        // Casting an Object to float unboxes a Float, so width and height must be stored as Float;
        // a Double or Integer here throws ClassCastException.
        mBeforeWidth = (float) beforeMap.get("width");
        mBeforeHeight = (float) beforeMap.get("height");
        mAfterWidth = (float) afterMap.get("width");
        mAfterHeight = (float) afterMap.get("height");
        // The index picks the target view in loadImage: 1 goes to mImageBefore and any other value
        // to mImageAfter.
        loadImageSIze(beforeMap, mBeforePicId, 1);//1 ->BEFORE_INDEX
        loadImageSIze(afterMap, mAfterPicId, 0);//0 ->AFTER_INDEX

        // 保存改变
        mMakaToolbar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns mList together with any replacements saveAsMap has written into it.
                intent.putExtra(PIC_DATA, mList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadImageSIze(HashMap<String, Object> beforeMap, String picId, int index) {
        // The observable emits the stored picture's original pixel size, and loading waits for it
        // because the crop is computed in original pixels.
        Observable<Rect> observable = EditorHelper.getOssImageSize(picId);
        observable.subscribe(new Observer<Rect>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            /**
             * @param rect 返回图片未被放缩之前的宽高
             */
            @Override
            public void onNext(Rect rect) {
                // A null rect skips loading and leaves that view empty; errors are only printed.
                if (rect != null) {
                    loadImage(beforeMap, index, rect.width(), rect.height());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * @param attrs 比例尺寸的宽高
     * @param orgW  原图宽
     * @param orgH  原图高
     */
    private void loadImage(Map<String, Object> attrs, int index, int orgW, int orgH) {
        // Wraps the map in the project's JSONObject so getCropData can read numbers with
        // optDouble.
        JSONObject jsonObject = new JSONObject(attrs);
        Rect crop = this.getCropData(jsonObject, orgW, orgH);
        String picId = jsonObject.optString("picid");

        String httpPath = ProjectFilesManager.toHttpAbsolutePath(picId);
//      获得裁剪和缩放的方式.
        String format = "?x-oss-process=image/crop,x_%d,y_%d,w_%d,h_%d/resize,w_%d";
        // Both images are resized to the after view's layout width; for example, crop (10,20)
        // 300×200 with width 540 gives
        // "?x-oss-process=image/crop,x_10,y_20,w_300,h_200/resize,w_540".
        int srcw = mImageAfter.getLayoutParams().width;
        int width = crop.width();
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        String formatter = String.format(Locale.ENGLISH, format, crop.left, crop.top, width, crop.height(), srcw);
        String url = httpPath + formatter;

        ImageLoaderManager.getImageLoader(this).loadImage(ApiUrl.buildImageUrl(url, 0), index == 1 ? mImageBefore : mImageAfter);
    }

    /**
     * @param jsonObject 图片转换的map
     * @param orgW       原图的宽
     * @param orgH       原图的高
     * @return 返回原图上的裁剪区域
     */
    private Rect getCropData(JSONObject jsonObject, int orgW, int orgH) {
        // width and height give the frame size, and inw, inleft and intop place the picture box
        // inside it.
        float paperW = (float) jsonObject.optDouble("width");
        float paperH = (float) jsonObject.optDouble("height");
        float inW = (float) jsonObject.optDouble("inw");
        float inLeft = (float) jsonObject.optDouble("inleft");
        float inTop = (float) jsonObject.optDouble("intop");
        Object inH = null;
        // When inh is "auto", the box height follows the frame's aspect ratio: width 200, height
        // 100 and inw 300 give inh = 100/200×300 = 150. The value is written into jsonObject so
        // the next read finds it.
        if ("auto".equals(jsonObject.optString("inh")) || jsonObject.optString("inh") == null) {
            inH = paperH / paperW * inW;
            try {
                jsonObject.putOpt("inh", inH);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This read comes after the possible write, so an "auto" height is already a number here.
        float inHeight = (float) jsonObject.optDouble("inh");
        // Positive offsets are negated so inleft and intop are passed on as zero or less: 15
        // becomes -15, and -15 stays -15.
        if (inLeft > 0) {
            inLeft *= -1;
        }
        if (inTop > 0) {
            inTop *= -1;
        }
        RectF cropData = EditorHelper.inRect2CropData(orgW, orgH, paperW, paperH, inLeft, inTop, inW, inHeight);
        // Rebuilds the rectangle from left, top, width and height, and round then snaps each edge
        // to whole pixels.
        RectF rect = new RectF(cropData.left, cropData.top, cropData.width() + cropData.left, cropData.height() + cropData.top);
        Rect toIntRect = new Rect();
        rect.round(toIntRect);
        return toIntRect;
    }

    /**
     * The list passed in must put the after map at index 0 and the before map at index 1, matching
     * the indices initView reads.
     */
    public static void open(Activity activity, ArrayList<HashMap<String, Object>> map, int requestCode) {
        Intent intent = new Intent(activity, CompareActivity.class);
        intent.putExtra(PIC_DATA, map);
        activity.startActivityForResult(intent, requestCode);
        Log.i(BaseActivity.class.getSimpleName(), "open: " + map.toString());
    }

    @Override
    @OnClick({R2.id.layout_before, R2.id.layout_after})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_after) {
            // Both branches open the picker with crop ratio 1; request code 5802 marks the after
            // image and 5801 the before image, which onActivityResult tells apart.
            Intent intent = new Intent(this, PhotoSelectActivity.class);
            Intent crop = new Intent();
            crop.putExtra("cropRatio", 1f);
            intent.putExtra("crop-intent", crop);
            startActivityForResult(intent, 5802);
        } else if (i == R.id.layout_before) {
            Intent intent = new Intent(this, PhotoSelectActivity.class);
            Intent crop = new Intent();
            crop.putExtra("cropRatio", 1f);
            intent.putExtra("crop-intent", crop);
            startActivityForResult(intent, 5801);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data returns here, and nothing changes.
        if (data == null) {
            return;
        }
        if (requestCode == 5801) {
            // Missing size extras default to 0.
            int imageW = data.getIntExtra("imageWidth", 0);
            int imageH = data.getIntExtra("imageHeight", 0);
            String remotePath = data.getStringExtra("remote_path");
            RectF imageRect = data.getParcelableExtra("imageRect");
            RectF rect = data.getParcelableExtra("cropRect");
            Log.i(BaseActivity.class.getSimpleName(), "imageRect" + imageRect);
            Log.i(BaseActivity.class.getSimpleName(), "cropRect=" + rect);
            Log.i(BaseActivity.class.getSimpleName(), "imageWidth" + imageW);
            Log.i(BaseActivity.class.getSimpleName(), "imageHeight" + imageH);
            Log.i(BaseActivity.class.getSimpleName(), "onActivityResult: " + remotePath);
            // Turns the picker's image rectangle inside its crop frame into a crop rectangle in
            // the original picture's pixels; the (int) casts in the URL truncate the values.
            RectF cropData = EditorHelper.inRect2CropData(imageW, imageH, rect.width(), rect.height(), imageRect.left, imageRect.top, imageRect.width(), imageRect.height());
            Lg.i("BaseActivity", "cropData=" + cropData);
            String url = remotePath + "?x-oss-process=image/crop,x_" + (int) (cropData.left) + ",y_" + (int) (cropData.top) + ",w_" + (int) (cropData.width()) + ",h_" + (int) (cropData.height());
            ImageLoaderManager.getImageLoader(this).loadImage(url, mImageBefore);
            // Converts that crop back into a box measured against the before frame's width and
            // height read in initView, in the same keys that getCropData reads.
            RectF cropData1 = EditorHelper.cropData2InRect(imageW, imageH, mBeforeWidth, mBeforeHeight, cropData);
            // Names and values pair up by position: picid is the new path, w and h are the
            // original size, and the rest describe the box.
            String[] names = new String[]{"picid", "w", "h", "inh", "inw", "inleft", "intop"};
            Object[] values = new Object[]{remotePath, imageW, imageH, cropData1.height(), cropData1.width(), cropData1.left, cropData1.top};
            saveAsMap(true, names, values);
        } else if (requestCode == 5802) {
            int imageW = data.getIntExtra("imageWidth", 0);
            int imageH = data.getIntExtra("imageHeight", 0);
            String remotePath = data.getStringExtra("remote_path");
            RectF imageRect = data.getParcelableExtra("imageRect");
            RectF rect = data.getParcelableExtra("cropRect");
            RectF cropData;
            Log.i(BaseActivity.class.getSimpleName(), "imageRect" + imageRect);
            Log.i(BaseActivity.class.getSimpleName(), "cropRect=" + rect);
            Log.i(BaseActivity.class.getSimpleName(), "imageWidth" + imageW);
            Log.i(BaseActivity.class.getSimpleName(), "imageHeight" + imageH);
            Log.i(BaseActivity.class.getSimpleName(), "onActivityResult: " + remotePath);
            // Same steps as the 5801 branch, but this one shows the result in mImageAfter and
            // measures the box against the after frame's size.
            cropData = EditorHelper.inRect2CropData(imageW, imageH, rect.width(), rect.height(), imageRect.left, imageRect.top, imageRect.width(), imageRect.height());
            String url = remotePath + "?x-oss-process=image/crop,x_" + (int) (cropData.left) + ",y_" + (int) (cropData.top) + ",w_" + (int) (cropData.width()) + ",h_" + (int) (cropData.height());
            ImageLoaderManager.getImageLoader(this).loadImage(url, mImageAfter);
            RectF cropData1 = EditorHelper.cropData2InRect(imageW, imageH, mAfterWidth, mAfterHeight, cropData);
            String[] names = new String[]{"picid", "w", "h", "inh", "inw", "inleft", "intop"};
            Object[] values = new Object[]{remotePath, imageW, imageH, cropData1.height(), cropData1.width(), cropData1.left, cropData1.top};
            saveAsMap(false, names, values);
        }
    }


    /**
     * 保存修改
     */
    private void saveAsMap(boolean isBefore, String[] name, Object[] values) {
        // The map at the chosen index is changed in place; values must be at least as long as
        // name, or the loop throws ArrayIndexOutOfBoundsException.
        HashMap<String, Object> map;
        if (isBefore) {
            map = mList.get(BEFORE_INDEX);//当isBefore = true 对应数组的索引是BEFORE_INDEX = 1
        } else {
            map = mList.get(AFTER_INDEX); //当isBefore = false 对应数组的索引是AFTER_INDEX = 0
        }
        for (int i = 0; i < name.length; i++) {//按name[]中的key把values写入map
            map.put(name[i], values[i]);
        }
        mList.set(isBefore ? BEFORE_INDEX : AFTER_INDEX, map);//Object set(int index, Object o) : 用对象o替换索引index位置上之前的对象
        Log.i(BaseActivity.class.getSimpleName(), "saveAsMap: " + mList.toString());
    }


    @Override
    protected void onDestroy() {
        // Disposes the subscription that was stored last, so it cannot deliver into a destroyed
        // activity.
        RxUtil.unSubscribe(mDisposable);
        super.onDestroy();
    }
}
