/*
 * Implements the ImageLoader operations on one Glide RequestManager per instance, created from a
 * context, an activity or a fragment. View loads go through the private load method, which turns a
 * Params object into RequestOptions (disk and memory cache, size override, scale-type transform,
 * decode format, placeholder, error image, fade, transformation). It then starts a bitmap, GIF,
 * drawable or default request. Other entry points load into custom targets, blocking futures or a
 * progress listener. Issued targets are kept in the inner Targets registry, by view or by url
 * object, so a later cancel by url can clear the matching request.
 */
package com.garlanex.components.common.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.garlanex.components.common.imageloader.ImageLoader;
import com.garlanex.components.common.imageloader.glide.okhttp.ProgressInterceptor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Glide图片加载
 */
public class GlideImageLoader extends ImageLoader {
    private static final String TAG = "GlideImageLoader";
    /**
     * Registry of issued targets: view loads register here by view, and progress-listener loads
     * register by url.
     */
    private Targets mTargets;
    /**
     * Shared by every request in this class except loadGifImage, which builds its request from the
     * context passed to it.
     */
    private final RequestManager mGlideRequests;

    public GlideImageLoader(Context context, File cacheDir) {
        super(context, cacheDir);
        // Glide.with picks a lifecycle scope from this context, which is app-wide when it is the
        // application context.
        mGlideRequests = Glide.with(context);
        mTargets = new Targets();
    }

    public GlideImageLoader(Activity activity) {
        super(activity);
        // Glide ties requests made through this manager to the activity's lifecycle, so they stop
        // and resume along with it.
        mGlideRequests = Glide.with(activity);
        mTargets = new Targets();
    }

    public GlideImageLoader(Fragment fragment) {
        super(fragment);
        mGlideRequests = Glide.with(fragment);
        mTargets = new Targets();
    }

    public GlideImageLoader(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        mGlideRequests = Glide.with(fragmentActivity);
        mTargets = new Targets();
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // A null view is dropped here, before the base class sees the call.
        if(imageView == null){ return; }
        super.loadImage(url,imageView);
    }

    @Override
    public void loadGifImage(Context context,Object url,ImageView imageView) {
        // The base class call runs first, even with a null view; only the Glide request is
        // skipped. DATA caches the source bytes on disk, not decoded frames.
        super.loadGifImage(context,url,imageView);
        if (imageView == null){ return; }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    @Override
    public void loadImage(String url, ImageView imageView, int width, int height) {
        // Only url, size and the ALL disk strategy are set; every other Params field keeps its
        // default value.
        Params params = new Params();
        params.url = url;
        params.width = width;
        params.height = height;
        params.cacheStrategy = DiskCacheStrategy.ALL;
        loadImage(imageView, params);
    }

    @Override
    public void loadImageClipHeight(String url, ImageView imageView, int width, int clipHeight) {

    }

    @Override
    public void loadImage(int res, ImageView imageView) {
        if(imageView == null){ return; }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Without layout params the call is dropped and the view is left unchanged.
        if(layoutParams == null){ return; }

        // A negative layout size (MATCH_PARENT or WRAP_CONTENT) falls back to the measured size,
        // which is 0 before the first layout pass. With both sides at 0, checkScaleType applies
        // neither an override nor a scale transform.
        int width = layoutParams.width < 0 ? imageView.getMeasuredWidth(): layoutParams.width;
        int height = layoutParams.height < 0 ? imageView.getMeasuredHeight() : layoutParams.height;
        if (imageView.getScaleType() == null){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        loadImage(res, imageView, width, height);
    }

    @Override
    public void loadImage(int res, ImageView imageView, int width, int height) {
        // The resource id is boxed and passed as the model, so load never takes its null-model
        // branch here, and Params.url stays unset.
        Params params = new Params();
        params.width = width;
        params.height = height;
        params.cacheStrategy = DiskCacheStrategy.ALL;
        load(res, imageView, params);
    }

    @Override
    public void loadImage(ImageView imageView, Params config) {
        // config must be non-null, because its url is read before load runs its own null checks.
        load(config.url, imageView, config);
    }

    @Override
    public Bitmap loadImageSync(String url, Params config) {
        RequestOptions requestOptions = new RequestOptions();
        // RESOURCE keeps only the transformed result on disk, not the source data.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The override applies when either side is positive. For example, width 300 with height 0
        // still passes both values to Glide.
        if (config.width > 0 || config.height > 0) {
            requestOptions.override(config.width, config.height);
        }
        if (config.transformation != null) {
            requestOptions.transform(config.transformation);
        }
        Bitmap bitmap = null;
        // For a GIF, only the first frame is returned as the bitmap.
        if (config.isGif) {
            FutureTarget<GifDrawable> target =
                    mGlideRequests
                            .asGif()
                            .apply(requestOptions)
                            .load(url)
                            .submit();
            try {
                // get() blocks the calling thread until the request ends. Any failure, including
                // interruption, is printed and leaves bitmap null, so callers must handle a null
                // return.
                bitmap = target.get().getFirstFrame();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            FutureTarget<Bitmap> target =
                    mGlideRequests
                            .asBitmap()
                            .apply(requestOptions)
                            .load(url)
                            .submit();
            try {
                bitmap = target.get();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    private void load(Object url, ImageView imageView, Params config) {
        if(url == null){
            // A null model clears any request and image on the view and stops there.
            mGlideRequests.clear(imageView);
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(config == null ? DiskCacheStrategy.ALL : config.cacheStrategy);
        if (config != null) {
            requestOptions.skipMemoryCache(config.skipMemoryCache);
            checkScaleType(imageView, config, requestOptions);
            checkPixelConfig(config, requestOptions);
            // A value of 0 means no placeholder; errorRes below follows the same rule.
            if (config.placeHolderRes != 0) {
                requestOptions.placeholder(config.placeHolderRes);
            }
            if (config.errorRes != 0) {
                requestOptions.error(config.errorRes);
            }
            // With fade off, dontAnimate removes the crossfade, so the image appears at once.
            if(!config.useFade){
                requestOptions.dontAnimate();
            }
            if (config.transformation != null) {
                requestOptions.transform(config.transformation);
            }
            Target target = null;
            // type chooses the decoded form. Any other value, including null, uses the default
            // load, which Glide runs as a Drawable request.
            if(config.type == TYPE.BITMAP){
                target = mGlideRequests.asBitmap().load(url).apply(requestOptions).into(imageView);
            }else if(config.type == TYPE.GIF){
                target = mGlideRequests.asGif().load(url).apply(requestOptions).into(imageView);
            }else if(config.type == TYPE.DRAWABLE){
                target = mGlideRequests.asDrawable().load(url).apply(requestOptions).into(imageView);
            }else{
                target = mGlideRequests.load(url).apply(requestOptions).into(imageView);
            }
            // The ImageView argument selects the View overload, so this replaces the view's
            // earlier target; cancel(String) never looks up these entries.
            mTargets.add(imageView, target);
        }
    }

    /**
     * Applies the size override and maps the view's scale type to a Glide transform, but only when
     * width or height is positive. Scale types other than the three listed, such as FIT_XY, get no
     * transform. For example, width 200, height 0 with CENTER_CROP gives override(200, 0) plus
     * centerCrop.
     */
    private void checkScaleType(ImageView imageView, Params config, RequestOptions requestOptions){
        if(config.width > 0 || config.height > 0){
            requestOptions.override(config.width, config.height);
            if(imageView.getScaleType() != null){
                switch (imageView.getScaleType()){
                    case CENTER_CROP:
                        requestOptions.centerCrop();
                        break;
                    case FIT_CENTER:
                        requestOptions.fitCenter();
                        break;
                    case CENTER_INSIDE:
                        requestOptions.centerInside();
                        break;
                }
            }
        }
    }

    private void checkPixelConfig(final Params config, RequestOptions requestOptions){
        // Any pixel config other than ARGB_8888 falls from default into the RGB_565 case, the
        // lower-memory format.
        switch (config.pixelConfig) {
            default:
            case RGB_565:
                requestOptions.format(DecodeFormat.PREFER_RGB_565);
                break;
            case ARGB_8888:
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                break;
        }
    }

    @Override
    public void loadImage(String url, int width, int height, Target<Bitmap> target) {
        // A null or empty url returns without touching the target, so the target gets no callback
        // at all.
        if(TextUtils.isEmpty(url)){ return; }
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        if (width > 0 || height > 0) {
            options.override(width, height);
        }
        mGlideRequests
                .asBitmap()
                .load(url)
                .apply(options)
                .into(target);
    }

    @Override
    public void loadImage(final Params config, final GlideProgressListener listener) {
        boolean isGif = config.isGif;

        if (config.url instanceof String) {
            // The listener is registered under the url text before the request starts; models that
            // are not Strings skip registration and get no progress tracking.
            ProgressInterceptor.addListener((String) config.url, listener);
        }
        Target<?> target = null;
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(config.width > 0 || config.height > 0){
            options.override(config.width, config.height);
        }
        if(config.transformation != null) {
            options.transform(config.transformation);
        }
        // For a GIF, onCompleted receives only the first frame.
        if (isGif) {
            target = mGlideRequests
                    .asGif()
                    .load(config.url)
                    .apply(options)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(
                                GifDrawable resource,
                                Transition<? super GifDrawable> transition) {
                            if (listener != null) {
                                // A null GIF resource is reported as a failure.
                                if (resource != null) {
                                    listener.onCompleted(resource.getFirstFrame());
                                } else {
                                    listener.onFailed();
                                }
                                // The registration is removed on both success and failure, but
                                // only inside the listener null check.
                                if (config.url instanceof String) {
                                    ProgressInterceptor.removeListener((String) config.url);
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (listener != null) {
                                listener.onFailed();
                                if (config.url instanceof String) {
                                    ProgressInterceptor.removeListener((String) config.url);
                                }
                            }
                        }
                    });
        } else {
            target = mGlideRequests
                    .asBitmap()
                    .load(config.url)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                Bitmap resource,
                                Transition<? super Bitmap> transition) {
                            if (listener != null) {
                                // The bitmap is passed on as is, with no null check.
                                listener.onCompleted(resource);
                                if (config.url instanceof String) {
                                    ProgressInterceptor.removeListener((String) config.url);
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (listener != null) {
                                listener.onFailed();
                                if (config.url instanceof String) {
                                    ProgressInterceptor.removeListener((String) config.url);
                                }
                            }
                        }
                    });
        }
        // The Object overload stores the target by url; this is the map cancel(String) reads.
        // WeakHashMap compares keys with equals, so an equal url string matches.
        mTargets.add(config.url, target);
    }


    @Override
    public void pauseRequest() {
        // Delegates to the RequestManager; requests paused here restart on resumeRequest.
        mGlideRequests.pauseRequests();
    }

    @Override
    public void resumeRequest() {
        mGlideRequests.resumeRequests();
    }

    @Override
    public void cancel(ImageView imageView) {
        // Clears the view's current request and image; the registry is not changed.
        mGlideRequests.clear(imageView);
    }

    @Override
    public void cancel(String url) {
        // mTargets.cancel reaches only targets registered by url, which come from
        // loadImage(Params, GlideProgressListener).
        super.cancel(url);
        mTargets.cancel(url);
    }

    @Override
    public void close() {
        // Only drops the base class's context reference; mGlideRequests and any pending requests
        // remain.
        mContext = null;
    }

    @Override
    public FutureTarget<Bitmap> downloadImage(Params params) {
        // Returns Glide's future without waiting; the caller decides whether to block on get() or
        // cancel it.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(params.width > 0 || params.height > 0){
            options.override(params.width, params.height);
        }
        return mGlideRequests
                .asBitmap()
                .load(params.url)
                .apply(options)
                .submit();
    }

    /**
     * All three maps use weak keys, so entries vanish once a view, target or url object is no
     * longer referenced elsewhere. Targets are held weakly as values too, since a target holds
     * its view, and its url through its config.
     */
    private class Targets{
        /**
         * Newest target per view.
         */
        private final Map<View, WeakReference<Target>> mViews;
        /**
         * Used as a weak set of targets; the value is only a marker.
         */
        private final Map<Target, Object> mTargets;
        private final Map<Object, WeakReference<Target>> mUrlTargets;
        public Targets(){
            mViews = new WeakHashMap<>();
            mTargets = new WeakHashMap<>();
            mUrlTargets = new WeakHashMap<>();
        }

        public void add(View view, Target target){
            // Re-adding a view removes its previous target from the set, so each view keeps only
            // its newest target there.
            WeakReference<Target> pre = mViews.put(view, new WeakReference<>(target));
            if(pre != null){
                mTargets.remove(pre.get());
            }
            mTargets.put(target, Target.class);
        }

        public void add(Object url, Target target){
            // A later load with an equal url replaces the earlier target reference.
            mUrlTargets.put(url, new WeakReference<>(target));
        }

        public void cancel(Object url){
            // Nothing happens if the url is unknown or its target has already been collected.
            WeakReference<Target> ref = mUrlTargets.get(url);
            Target target = ref == null ? null : ref.get();
            if(target != null){
                mGlideRequests.clear(target);
            }
        }

        /**
         * Forgets the view entries and clears every target still held in the weak set.
         */
        public void cancelAll(){
            mViews.clear();
            for (Target target: mTargets.keySet()) {
                if(target != null){
                    mGlideRequests.clear(target);
                }
            }
        }
    }
}
