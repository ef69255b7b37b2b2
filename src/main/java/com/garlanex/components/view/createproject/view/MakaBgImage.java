/*
 * Shows a template background image that the inherited network loader downloads, cuts to the
 * template's visible region, scales and can round at the corners. Callers pass raw size strings, a
 * ToCutModel or an ElementData. Each path rewrites the image path with fitOldImage and
 * toHttpAbsolutePath, stores mLocation, and hands a NetworkPhotoTask to setImageParams; the task's
 * callback decodes the cached local file. The cache key is built from mLocation and mRoudio, so
 * both must be set before a task is built. setImageBitmap rounds any bitmap set on the view
 * according to mRoudio.
 */
package com.garlanex.components.view.createproject.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.garlanex.components.model.createproject.ToCutModel;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.file.ImageUtil;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.http.OkHttpStringCallBack;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.imagecache.ImageFetcher;
import com.garlanex.components.util.myproject.ImageViewNetwork;
import com.garlanex.components.util.myproject.NetworkPhotoTask;
import com.garlanex.components.util.myproject.OnLoaderImageCallback;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.ResPathUtil;
import com.garlanex.components.view.createproject.util.MakaUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/*
 * 背景图 View
 */
public class MakaBgImage extends ImageViewNetwork {
    /**
     * Holds left, top, width and height in template units. The string-based setImageViews stores
     * left and top negated from the picture offsets. getKey reads all four values, so this must be
     * non-null before any task is built.
     */
    private float[] mLocation;// 放置位置
    /**
     * Rounding percentage: setRoudioBitmap uses it as a percent of half the bitmap's shorter side,
     * and 0 or less turns rounding off.
     */
    private float mRoudio = 0;// 圆角弧度
    private String mUrl = "";// 背景图url
    private PaintFlagsDrawFilter mSetfil = null;
    /**
     * Kept as passed and returned by getPicHeight and getPicWidth; the five-argument setImageViews
     * overwrites both.
     */
    private  String  mPicHeight = "1008";
    private  String  mPicWidth = "640";
    public MakaBgImage(Context context) {
        super(context);
        mSetfil = new PaintFlagsDrawFilter(0 , 3);
    }
    public MakaBgImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSetfil = new PaintFlagsDrawFilter(0, 2);
    }

    public MakaBgImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSetfil = new PaintFlagsDrawFilter(0, 2);
    }

    /**
     * Maps null, empty, "auto" and unparsable text to 0, so "12.5" gives 12.5 while "auto" gives
     * 0.
     */
    private float getSize(String src) {
        if (src ==null ){
            return 0.0f;
        }
        if (src.equals("auto")){
            return 0.0f;
        }
        if (src.length() == 0){
            return 0.0f;
        }
        try {
            return Float.parseFloat(src);
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0.0f;
    }

    /*
     * @param view模板 的高 宽  背景图高 宽 top 以及left  路径  圆角
     */
    public void setImageView(String height, String width,String picHeight,String picWidth,String picT, String picL,String url , String order){
        setImageViews(height, width, picHeight, picWidth, picT, picL, url, order);
    }
    /*
     * 按裁剪模型加载背景图
     */
    public void setImageView(ToCutModel model){
        setImageViews(model.getHeight() , model.getWidth() , model.getUrl() , model.getLocation() , null);
    }
    /*
     * 按裁剪模型加载背景图, 加载完成后回调 loadImageOver
     */
    public void setImageView(ToCutModel model , ImageFetcher.LoadImageOver loadImageOver){
        setImageViews(model.getHeight() , model.getWidth() , model.getUrl() , model.getLocation() , loadImageOver);
    }



    /*
     * @param view模板 的高 宽  背景图高 宽 top 以及left  路径  圆角
     */
    public void setImageViews(String height, String width,String picHeight,String picWidth,String picT, String picL,String url , String order){
        // Offsets are negated, so picL "-30" becomes left 30, meaning the visible region starts 30
        // units into the image.
        float left = -getSize(picL);
        float top = -getSize(picT);
        float w = getSize(width);
        float h = getSize(height);
        float[] location = new float[]{left , top , w ,h};
        // order doubles as the rounding percentage that setRoudioBitmap reads.
        mRoudio = getSize(order);
        setImageViews(picHeight, picWidth, url , location , null);
    }
    /**
     * 将旧格式的图片路径转换为新的图片地址
     *
     * @param url  图片路径
     */
    
    private String fitOldImage(String url){
        // Because the id may be 0 to 40 uppercase letters or digits, any "id/" in the path starts
        // the rewrite; a path with "id/AB12" and a later ".png" becomes HttpUrl.PICTURE_URL +
        // "AB12" + ".png".
        String startRegex = "id\\/[A-Z0-9]{0,40}"; // 正则匹配 id/ 后的图片 id
        String endRegex = "\\.jpg|\\.png|\\.jpeg|\\.gif" ; // 正则截取图片后缀
        Pattern p = Pattern.compile(startRegex);
        Matcher m = p.matcher(url);
        String result = "";
        if (!m.find()){
            result = url;
        } else {
            result = m.group();
            // Cuts the leading "id/" off the match before joining it to HttpUrl.PICTURE_URL.
            result = result.substring(3, result.length());
            result = HttpUrl.PICTURE_URL + result;

            // The suffix is searched in the whole original path and the first match is appended;
            // without a match the result has no extension.
            p = Pattern.compile(endRegex);
            m = p.matcher(url);
            if (m.find()){
                result +=m.group();
            }
        }
        Log.i("MakaBgImage" , "-result=" + result);
       
        return result ; 
        
    }
    
    
    /**
     * Stores the location and picture size, then queues a download whose callback crops and scales
     * the cached file and also passes the bitmap to loadImageOver when one is given.
     */
    public  void setImageViews(final String H,final String W,String url, final float[] location , final ImageFetcher.LoadImageOver loadImageOver){
        System.out.println(" height =" + location[3] + " width = " + location[2] + " pich = " + H + "   picwidth  = " + W + "  picT = " + location[1] + "   picL = " + location[0] + "   url = " + url);
        url = fitOldImage(url);
        mUrl = toHttpAbsolutePath(url);
        mLocation = location;
        mPicHeight = H;
        mPicWidth = W;
        NetworkPhotoTask networkPhotoTask = NetworkPhotoTask.build();
        networkPhotoTask.url = mUrl;
        networkPhotoTask.scalingSize = 1;
        // getKey reads mLocation and mRoudio, so the assignments above must come first; the same
        // URL with a different placement or rounding gets a different key.
        networkPhotoTask.key = getKey(networkPhotoTask.getPhotoKey());
        networkPhotoTask.onLoaderImageCallback = new OnLoaderImageCallback() {
            @Override
            public Bitmap onCallback(String longfilePath) {
                // An empty W or H becomes "auto", and the decoder then falls back to the file's
                // own width.
                Bitmap bitmap = decodeSampledBitmapFromFileExtra(longfilePath, getHeightAndWidth(W), getHeightAndWidth(H) , location);
                if (loadImageOver!=null) loadImageOver.onLoadImageOver(bitmap);
                return bitmap;
            }
        };
        setImageParams(networkPhotoTask);
    }

   
    
    
    /**
     * 将相对 http路径转换为绝对http路径
     * @param url
     * @return
     */
    public static String toHttpAbsolutePath(String url) {
        // A null path stays null and an http or https URL is kept as is; anything else, such as
        // "a.jpg", gets ResPathUtil.getPictureUrl() in front.
        if (url == null) {
            return null;
        }
        // 网络
        if (url.matches("http[s]?://.*")) {
            return url;
            // 相对路径
        } else {
            return ResPathUtil.getPictureUrl() + url;
        }
    }

    public String getUrl(){
        return mUrl;
    }
    
    
    public String getPicHeight(){
        return mPicHeight;
    }
    public String getPicWidth(){
        return mPicWidth;
    }
    
    private  String getKey(String key) {
        // The key gains the location and radius, e.g. key + "l10.0t20.0w100.0h200.0r0.0".
        return key + "l" + mLocation[0] + "t" + mLocation[1] + "w" + mLocation[2] + "h" + mLocation[3] + "r" + mRoudio;
    }
    
    
   
    
    
    /**
     * 描述：decode bitmap 并根据屏幕尺寸拉伸.
     *
     * @param filePath  图片的路径
     * @param w 图片的宽
     * @param h 图片的高
     * @param location 图片在模板中的位置, 0 = left, 1 = top, 2 = width, 3 = height
     * @return Bitmap 特定的Bitmap
     */
    public static Bitmap decodeSampledBitmapFromFileExtra(String filePath, final String w, final String h, float[] location ) {
        // Bounds are decoded first, so the crop and the sample size are worked out without
        // allocating pixels.
        BitmapFactory.Options oldop = new BitmapFactory.Options();
        oldop.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, oldop);

        // oldWith is the width the image is shown at in the template; if w is "auto", empty,
        // unparsable or 0 it falls back to the file width, which gives a scale of 1.
        float oldWith = 0.0f;
        if (w != null && !"".equals(w) && !w.equals("auto")) {
            try {
                oldWith = Float.parseFloat(w);
            } catch (NumberFormatException er) {
            }
        } else {
            oldWith = oldop.outWidth;
        }

        if (oldWith == 0) {
            oldWith = oldop.outWidth;
        }

        int[] newloca = new int[4];
        // Maps the template region into file pixels; if the region clips to nothing, the whole
        // file is decoded uncropped.
        getNewLocation(newloca, location, oldop.outWidth, oldop.outHeight, oldWith);
        if (newloca[3] <= 0 || newloca[2] <= 0) {
            oldop.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(filePath, oldop);
        }
        // The sample size compares the source region with the target pixel size, which is location
        // width and height times MakaUtil.SIZE.
        int inSampleSize = calculateInSampleSize(newloca[2], newloca[3], (float) (location[2] * MakaUtil.SIZE), (float) (location[3] * MakaUtil.SIZE));
      
        oldop.inSampleSize = inSampleSize;
        oldop.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, oldop);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            // After an out-of-memory error the decode is tried once more at a fixed sample size of
            // 20.
            oldop.inSampleSize = 20;
            try {
                bitmap = BitmapFactory.decodeFile(filePath, oldop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // oldWith是原图展示的宽，bitmap.getWidth() 是图片的实际宽
        getNewLocation(newloca, location, oldop.outWidth, oldop.outHeight, oldWith);
        Bitmap newBitmap = null;
        try {
            // If cropping fails, the uncropped decoded bitmap is returned instead of null.
            newBitmap = Bitmap.createBitmap(bitmap, newloca[0], newloca[1], newloca[2], newloca[3]);
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
        if (newBitmap == null) {
            return null;
        }

        Matrix im = new Matrix();
        // Scales the crop to the target size; a crop 200 pixels wide with a target of 400 gives a
        // factor of 2.
        im.postScale((float) (location[2] * MakaUtil.SIZE / newloca[2]), (float) (location[3] * MakaUtil.SIZE / newloca[3]));
        try {
            if (newBitmap.getWidth() > 0 && newBitmap.getHeight() > 0) {
                newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), im, true);
            }
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
        return newBitmap;
    }
    // 1.获取原图展示宽度与原图宽度比例 scale
    // 2.location[1] / scale =   得到  原图需要展示的 top 值
    // 3.origHeight - newLocation[1]  =  剩下高度
    // 4.剩下高度是否大于location 的y ，  以此类推得到需要展示的高度
    public static void getNewLocation(int[] newlocation,float[] location, int width, int height , float wide){
        // scale is display width over file width: a file 640 wide shown at 320 gives 0.5, so
        // location {10, 20, 100, 200} becomes {20, 40, 200, 400}.
        float scale = wide / width;
        
        newlocation[0] = (int) (location[0] / scale);
        newlocation[1] = (int) (location[1] / scale);
        newlocation[2] = (int)  (location[2] / scale);
        newlocation[3] = (int)  (location[3] / scale);
        
        if (newlocation[0] < 0 ){
            newlocation[0] = 0;
        }
        if (newlocation[1] < 0){
            newlocation[1] = 0;
        }
        
        // Negative offsets are zeroed first; then width and height are clipped to what is left
        // after them. With a file 300 tall and top 40, a height of 400 becomes 260.
        if (newlocation[2] > width - newlocation[0]){
            newlocation[2] = width - newlocation[0];
        }
        if (newlocation[3] > height - newlocation[1]){
            newlocation[3] = height - newlocation[1];
        }

    }
    
    /**
     * 描述：获取抽稀到指定大小后的inSampleSize;
     *
     * @param w 原始图片的宽
     * @param h 原始图片的高度
     * @param newW 指定的宽
     * @param newH 指定的高度
     * @return int inSampleSize
     */
    public static int calculateInSampleSize(int w, int h, float newW, float newH) {
        float inSampleSize = 1;
        // Takes the larger ratio so that both sides fit: 800×600 toward 200×300 gives 4 and 2, so
        // 4; a ratio below 1 becomes 1, and fractions are truncated.
        if ((w / newW) > (h / newH)) {
            inSampleSize = w / newW;
        } else {
            inSampleSize = h / newH;
        }

        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        return (int) (inSampleSize);
    }


    private String getHeightAndWidth(String src){
        String auto = "auto";
        if (src == null || src.length() == 0){
            return auto;
        }
        return src;
    }

    @Override
    public void setImageBitmap(Bitmap resizeBmp)
    {
        // Rounding is applied before the parent receives the bitmap, and the background is cleared
        // even when the bitmap is null.
        super.setImageBitmap(setRoudioBitmap(resizeBmp));
        this.setBackgroundColor(Color.TRANSPARENT);
        if(resizeBmp == null) return;
        Log.i("TAG", "Bitmap   h = " + resizeBmp.getHeight() + "  w = " + resizeBmp.getWidth());
        Log.i("TAG", "View h = " + this.getHeight() + "   w = " + this.getWidth());
        Log.i("TAG", "View lur = " + mUrl);
    }

    
    
    private Bitmap setRoudioBitmap(Bitmap bmp){
        if (mRoudio <= 0){
            return bmp;
        }
        
        if (bmp == null){
            return  bmp;
        }

        float roundPx;
        float w = 0 , h = 0;
        // Takes r percent of half of each side and keeps the smaller: a 200×100 bitmap with
        // mRoudio 20 gives 20 and 10, so a radius of 10.
        w = bmp.getWidth()/2 * mRoudio /100;
        h = bmp.getHeight()/2 * mRoudio / 100 ;

        if (w < h){
            roundPx = w;
        }else  {
            roundPx = h;
        }

        return ImageUtil.toRoundCorner(bmp, roundPx);
    }




    public float[] getLocation(){
        // Returns the stored array itself when one is set, so callers share it; before any load it
        // returns a new zero array.
        return mLocation == null ? new float[]{0,0 ,0,0}  : mLocation;
    }

    
    /**
     * mLocation is set before any load because loadImage builds its cache key from it. If orgWidth
     * or orgHeight is missing (the default is -1) or at most 1, the server is asked for image info
     * first and the size is written back into the attrs before loading.
     */
    public void  setImageViewData(final ElementData elementData){
        DataAttrs attrs = elementData.getAttrs();
        // The decode width is 1.5 times the element's w dimension, capped at the screen width, so
        // a dimension of 300 gives 450 unless the screen is narrower.
        final int width = Math.min((int) (1.5f * attrs.getDimen("w")), ScreenUtil.getWidthPixels());// 不超过屏幕宽度
        float orgWidth = attrs.getFloat("orgWidth", -1);
        float orgHeight = attrs.getFloat("orgHeight", -1);
        final String picId = attrs.getStr("picid");// 资源id

        float[] location = new float[]{attrs.getFloat("inleft"), attrs.getFloat("intop"), attrs.getFloat("w"), attrs.getFloat("h")};
        mLocation = location;
        if (orgHeight<=1 || orgWidth<=1){
            String url = toHttpAbsolutePath(picId) + "?x-oss-process=image/info";
            OkHttpUtil.getInstance().getOriginString(url, new OkHttpStringCallBack() {
                @Override
                public void onLoadSuccess(String result) {
                     try{
                         JSONObject jsonObject = new JSONObject(result);
                         // The response is read as JSON holding ImageHeight.value and
                         // ImageWidth.value; a parse failure is printed and nothing is loaded.
                         int height = jsonObject.getJSONObject("ImageHeight").getInt("value");
                         int weight = jsonObject.getJSONObject("ImageWidth").getInt("value");
                         elementData.getAttrs().set("orgWidth" , weight);
                         elementData.getAttrs().set("orgHeight", height);
                         loadImage(picId , width ,elementData);
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                }
            });
            
        }else {
            loadImage(picId , width , elementData);
        }
    }

    
    private void loadImage(String picId  , final int width,ElementData elementData){
        final Rect cropRect = new Rect();
        // The element's crop data is rounded into whole-pixel bounds, which both decode branches
        // use.
        EditorHelper.getImageCropData(elementData).round(cropRect);// 裁剪数据
        picId = fitOldImage(picId);
        mUrl = toHttpAbsolutePath(picId);
        NetworkPhotoTask networkPhotoTask = NetworkPhotoTask.build();
        networkPhotoTask.url = mUrl;
        networkPhotoTask.scalingSize = 1;
        networkPhotoTask.key = getKey(networkPhotoTask.getPhotoKey());
        networkPhotoTask.onLoaderImageCallback = new OnLoaderImageCallback() {
            @Override
            public Bitmap onCallback(String longfilePath) {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                try {
                    File file = new File(longfilePath);
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // GIF paths decode the whole file with BitmapFactory and crop it in memory.
                    if (!TextUtils.isEmpty(mUrl) && mUrl.toLowerCase().endsWith(".gif")){// gif

                        Bitmap gifBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (width > 0 && width < gifBitmap.getWidth()){
                            options.inSampleSize = (int) Math.ceil(gifBitmap.getWidth()/width);
                        }
                        bitmap = cropBitmapToSquare(gifBitmap, cropRect);
                 
                    }else{
                        // Other formats decode only cropRect through BitmapRegionDecoder,
                        // subsampled when the file is wider than width; for example, 1600 and 750
                        // give the integer quotient 2.
                        BitmapRegionDecoder bitmapRegionDecoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(), false);
                        if (width > 0 && width < bitmapRegionDecoder.getWidth()){
                            options.inSampleSize = (int) Math.ceil(bitmapRegionDecoder.getWidth()/width);
                        }
                        // The decoded region is then trimmed to its centred square.
                        bitmap = cropBitmapToSquare(bitmapRegionDecoder.decodeRegion(cropRect, options));
                     
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
        };
        
        setImageParams(networkPhotoTask);
        
        
        
    }
    
    
    /**
     * Clips the crop to the bitmap, then takes the largest square centred along the crop's longer
     * side: left 10, width 300 and height 200 give a 200 square starting at x 60.
     */
    private Bitmap cropBitmapToSquare(Bitmap bitmap , Rect cropRect){
        if (bitmap == null || cropRect ==null){
            return null;
        }
        int cropRectWidth = cropRect.width();
        int cropRectHeight = cropRect.height();
        // Shrinks the crop when it runs past the bitmap, clipping it to the edge.
        if (cropRect.left + cropRectWidth > bitmap.getWidth()){
            cropRectWidth = bitmap.getWidth() - cropRect.left;
        }
        if (cropRect.top + cropRectHeight > bitmap.getHeight()){
            cropRectHeight = bitmap.getHeight() - cropRect.top;
        }

        if (cropRect.left == 0 && cropRectWidth > bitmap.getWidth()){
            cropRectWidth = bitmap.getWidth();
        }

        if (cropRect.top == 0 && cropRectHeight > bitmap.getHeight()){
            cropRectHeight = bitmap.getHeight();
        }
        Bitmap result = null;
        if (cropRectWidth >= cropRectHeight){
            // The square is centred within the crop, offset by cropRect.left.
            result = Bitmap.createBitmap(bitmap, cropRect.left + cropRectWidth/2-cropRectHeight/2 , cropRect.top , cropRectHeight , cropRectHeight);
        }else {
            result = Bitmap.createBitmap(bitmap,  cropRect.left , cropRect.top + cropRectHeight/2-cropRectWidth/2 , cropRectWidth , cropRectWidth);
        }
        return result;
    }
    private Bitmap cropBitmapToSquare(Bitmap bitmap){
        if (bitmap == null){
            return null;
        }
        Bitmap result = null;
        if (bitmap.getWidth() >= bitmap.getHeight()){
            // Takes the centred square: a 400×300 bitmap gives a 300 square starting at x 50.
            result = Bitmap.createBitmap(bitmap, bitmap.getWidth()/2-bitmap.getHeight()/2 , 0 , bitmap.getHeight() , bitmap.getHeight());
        }else {
            result = Bitmap.createBitmap(bitmap,  0 , bitmap.getHeight()/2-bitmap.getWidth()/2 , bitmap.getWidth() , bitmap.getWidth());
        }
        return result;
    }

}
