/*
 * Defines the image-loading contract that screens call: static factories return a Glide-backed
 * subclass bound to an application context, activity or fragment, and callers then load paths,
 * resource ids or a Params bundle into ImageViews. The size-free path overload works out a target
 * size from the view's layout and forwards it to the abstract sized overload. Optional operations
 * such as GIF loading, synchronous fetch, pausing and cancelling do nothing (or return null)
 * unless a subclass overrides them.
 */
package com.garlanex.components.common.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.garlanex.components.common.imageloader.glide.GlideImageLoader;
import com.garlanex.components.common.imageloader.glide.GlideProgressListener;

import java.io.File;

public abstract class ImageLoader {
    protected Context mContext;

    protected static final int NO_ID = 0;

    public static enum TYPE {
        GIF,
        BITMAP,
        DRAWABLE,
        NONE
    }

    public ImageLoader(Context context, File cacheDir) {
        // Keeps the application context rather than the caller's, so a loader made here is not
        // tied to one screen.
        mContext = context.getApplicationContext();
    }

    public ImageLoader(Activity activity) {
        mContext = activity;
    }

    public ImageLoader(Fragment fragment) {
        mContext = fragment.getContext();
    }

    public ImageLoader(FragmentActivity activity) {
        mContext = activity;
    }

    /**
     * Each factory overload builds a GlideImageLoader and passes its argument straight to the
     * matching constructor.
     */
    public static ImageLoader newInstance(Context context, File cacheDir) {
        return new GlideImageLoader(context, cacheDir);
    }

    public static ImageLoader newInstance(Activity activity) {
        return new GlideImageLoader(activity);
    }

    public static ImageLoader newInstance(Fragment fragment) {
        return new GlideImageLoader(fragment);
    }

    public static ImageLoader newInstance(FragmentActivity activity) {
        return new GlideImageLoader(activity);
    }

    /**
     * This static helper and the next one use no loader instance; they hand the string directly to
     * Glide with animation turned off.
     */
    public static void loadVideo(Context context, String resource, ImageView target) {
        Glide.with(context).load(resource).dontAnimate().into(target);
    }


    public static void loadImage(Context context, String ResId, ImageView target) {
        Glide.with(context).load(ResId).dontAnimate().into(target);
    }


    public abstract void loadImage(String path, ImageView imageView, int width, int height);

    public abstract void loadImageClipHeight(String path, ImageView imageView, int width, int height);

    public abstract void loadImage(int id, ImageView imageView);

    public abstract void loadImage(int id, ImageView imageView, int width, int height);

    public void loadImage(String path, ImageView imageView) {

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // With no layout params no size can be worked out, so nothing is loaded.
        if (params == null) {
            return;
        }

        // 布局参数为 MATCH_PARENT / WRAP_CONTENT 时取测量尺寸
        int width = 0, height = 0;
        // For example, a width of -1 with a measured width of 480 gives 480, while a fixed height
        // of 200 is used as is; if the view has not been measured yet, the measured value is 0.
        if (params.width < 0) {
            width = imageView.getMeasuredWidth();
        } else {
            width = params.width;
        }

        if (params.height < 0) {
            height = imageView.getMeasuredHeight();
        } else {
            height = params.height;
        }
        this.loadImage(path, imageView, width, height);
    }

    public void loadGifImage(Context context, Object object, ImageView imageView) {
    }

    public void loadImage(String path, int width, int height, Target<Bitmap> targetBitmap) {

    }

    public void resumeRequest() {
    }

    public void pauseRequest() {

    }

    /**
     * Options for the Params-based loads; the defaults cache everything on disk, decode as RGB_565
     * and treat the source as a plain bitmap, with 0 meaning no size, placeholder or error
     * resource.
     */
    public static class Params {
        public boolean skipMemoryCache = false;
        public Object url;
        public DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        public Bitmap.Config pixelConfig = Bitmap.Config.RGB_565;
        public boolean isGif = false;
        public int cornerRadius;
        public int width = 0;
        public int height = 0;
        public int placeHolderRes = 0;
        public int errorRes = 0;
        public boolean useFade = false;
        public TYPE type = TYPE.BITMAP;
        public Transformation transformation = null;
    }

    /**
     * One shared instance whose only change from the defaults is skipping the memory cache; its
     * fields are public, so a write by any caller affects every later user.
     */
    public static final Params NO_CACHE_CONFIG = new Params();

    static {
        NO_CACHE_CONFIG.skipMemoryCache = true;
    }

    public abstract void loadImage(ImageView view, Params params);

    public abstract FutureTarget<Bitmap> downloadImage(Params params);

    public void loadImage(Params params, GlideProgressListener listener) {

    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a null bitmap.
     */
    public Bitmap loadImageSync(String url, Params params) {
        return null;
    }

    public void cancel(ImageView playerHeaderIcon) {

    }

    public void cancel(String url) {

    }

    public void close() {

    }
}
