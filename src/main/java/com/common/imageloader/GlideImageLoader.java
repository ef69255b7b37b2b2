/*
 * Implements the image loader with Glide. The into method turns one ImageLoaderOptions object into
 * a single Glide request, applying source, placeholder, error image, listener, scaling, size and
 * transformation in that order, and then starts the request. The cache methods do not call Glide
 * directly but pass the work to executors from Executors: memory trimming and memory clearing go
 * to the main-thread executor, and disk clearing goes to a single-thread executor.
 */
package com.common.imageloader;

import android.content.Context;

import com.common.base.CheckUtils;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements IImageLoader {

    @Override
    public <Target> void into(Target target, ImageLoaderOptions options) {
        CheckUtils.checkNotNull(target, "target can not be null.");
        CheckUtils.checkNotNull(options, "options can not be null.");

        // The request is bound to the context in the options, so a null context fails here before
        // any request is built.
        RequestManager requestManager = Glide.with(CheckUtils.checkNotNull(options.context, "Context can not be null in GlideImageLoader."));
        RequestBuilder<Drawable> requestBuilder = null;
        // A non-empty url takes priority over uri, and having neither throws, so every later step
        // can rely on requestBuilder being non-null.
        if (!TextUtils.isEmpty(options.url)) {
            requestBuilder = requestManager.load(options.url);
        } else if (options.uri != null) {
            requestBuilder = requestManager.load(options.uri);
        } else {
            throw new NullPointerException("url and uri are null.");
        }


        // A resource id above zero takes priority over a drawable, and zero or a negative value
        // counts as no id. The error image below follows the same rule.
        if (options.placeholderId > 0) {
            requestBuilder = requestBuilder.placeholder(options.placeholderId);
        } else if (options.placeholderDrawable != null) {
            requestBuilder = requestBuilder.placeholder(options.placeholderDrawable);
        }
        if (options.errorId > 0) {
            requestBuilder = requestBuilder.error(options.errorId);
        } else if (options.errorDrawable != null) {
            requestBuilder = requestBuilder.error(options.errorDrawable);
        }

        if (options.requestListener != null) {
            requestBuilder = requestBuilder.listener(options.requestListener);
        }

        // Only the first true flag in this chain applies; for example, with centerCrop and
        // circleCrop both set, only centerCrop is used.
        if (options.centerCrop) {
            requestBuilder = requestBuilder.centerCrop();
        } else if (options.fitCenter) {
            requestBuilder = requestBuilder.fitCenter();
        } else if (options.centerInside) {
            requestBuilder = requestBuilder.centerInside();
        } else if (options.circleCrop) {
            requestBuilder = requestBuilder.circleCrop();
        }

        // Size gives a square override, but when width and height are both positive the later
        // override replaces it; for example, size 100 with 200x300 loads at 200x300.
        if (options.size > 0) {
            requestBuilder = requestBuilder.override(options.size);
        }

        if (options.width > 0 && options.height > 0) {
            requestBuilder = requestBuilder.override(options.width, options.height);
        }

        // The transformation field is applied as a bitmap transformation only when it is a Glide
        // Transformation, and any other value is ignored.
        if (options.transformation instanceof Transformation) {
            Transformation transformation = (Transformation) options.transformation;
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(transformation));
        }

        // The request is started only for ImageView targets, so for any other target type nothing
        // loads.
        if (target instanceof ImageView) {
            requestBuilder.into((ImageView) target);
        }
    }

    /**
     * 降低内存占用
     */
    @Override
    public void trimMemory(Context context, int level) {
        // Glide.trimMemory must be called on the main thread.
        Executors.mainThreadExecutor().execute(
                () -> Glide.get(CheckUtils.checkNotNull(context, "Context can not be null in GlideImageLoader").getApplicationContext())
                        .trimMemory(level));
    }

    @Override
    public void clearDiskCache(Context context) {
        // Glide's disk cache clearing must not run on the main thread, so it is sent to a
        // single-thread executor.
        Executors.singleThreadExecutor().execute(
                () -> Glide.get(CheckUtils.checkNotNull(context, "Context can not be null in GlideImageLoader").getApplicationContext())
                        .clearDiskCache());
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide's memory clearing must run on the main thread, just as trimMemory does.
        Executors.mainThreadExecutor().execute(
                () -> Glide.get(CheckUtils.checkNotNull(context, "Context can not be null in GlideImageLoader").getApplicationContext())
                        .clearMemory());
    }

    @Override
    public FutureTarget submit(ImageLoaderOptions imageLoaderOptions) {
        return null;
    }
}
