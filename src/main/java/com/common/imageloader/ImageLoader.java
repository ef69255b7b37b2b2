/*
 * A Builder records the source, result kind, cache flag, size, transformation and listener, and
 * into() then picks one of three paths. GIF requests always go to Glide through a GifTarget. A
 * plain drawable load of a String or Uri into an ImageView goes to the registered IImageLoader
 * when one is set and no Glide-only option was asked for. Everything else becomes a Glide
 * RequestBuilder. The shared options() step applies the cache flag, size and transformation the
 * same way on every Glide path. GifTarget keeps its GifCropDrawable wrapper so the listener and
 * the receiver get the same object.
 */
package com.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.imageloader.gif.GifCropDrawable;

/**
 * The app's image loading: {@code ImageLoader.with(context).load(source)...into(view or target)}.
 * A plain load of a url or uri into an ImageView goes through the loader given to {@link #init}
 * (as ImageLoaderOptions); bitmaps ({@link Builder#asBitmap()}, {@link Builder#download()}), GIFs
 * ({@link Builder#asGif()}, delivered as {@link GifCropDrawable}) and other sources are loaded by
 * Glide, which that loader is built on.
 */
public final class ImageLoader {
    /**
     * Volatile because init and loads may run on different threads; into copies it once into a
     * local.
     */
    private static volatile IImageLoader sLoader;

    private ImageLoader() {
    }

    /** Sets the loader that plain loads go through. */
    public static void init(IImageLoader loader) {
        // May be called again, or with null; null sends every plain load to Glide.
        sLoader = loader;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** One request, built step by step. */
    public static final class Builder {
        private enum As { DRAWABLE, BITMAP, GIF }

        private final Context mContext;
        private Object mModel;
        /**
         * DRAWABLE by default. asBitmap and asGif overwrite each other, so the last call wins.
         */
        private As mAs = As.DRAWABLE;
        private boolean mSkipMemoryCache;
        private int mWidth;
        private int mHeight;
        /**
         * Set only by override, so even override(0, 0) counts as a size and keeps the load off the
         * IImageLoader path.
         */
        private boolean mOverride;
        /**
         * Only one transformation is kept; a second apply replaces the first.
         */
        private Transformation<Bitmap> mTransformation;
        @SuppressWarnings("rawtypes")
        private RequestListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(Object model) {
            // Any model Glide accepts, but only a String or Uri can take the IImageLoader path.
            mModel = model;
            return this;
        }

        public Builder asBitmap() {
            mAs = As.BITMAP;
            return this;
        }

        /** The result is a {@link GifCropDrawable}. */
        public Builder asGif() {
            mAs = As.GIF;
            return this;
        }

        public Builder apply(Transformation<Bitmap> transformation) {
            mTransformation = transformation;
            return this;
        }

        public Builder skipMemoryCache(boolean skip) {
            mSkipMemoryCache = skip;
            return this;
        }

        public Builder override(int width, int height) {
            mWidth = width;
            mHeight = height;
            mOverride = true;
            return this;
        }

        /** A RequestListener of the result's type (GifCropDrawable after asGif). */
        public Builder listener(RequestListener<?> listener) {
            mListener = listener;
            return this;
        }

        public void into(ImageView view) {
            if (mAs == As.GIF) {
                // The view keeps its request where Glide's own view targets keep theirs, so the
                // next load into it clears this one.
                Glide.with(mContext).clear(view);
                // The GifTarget holds the view rather than a caller target, so it sets the
                // drawable itself; into returns that same target.
                GifTarget target = gif().into(new GifTarget(view, null));
                // Must follow into, because the target's request exists only once Glide has begun
                // it.
                view.setTag(com.bumptech.glide.R.id.glide_custom_view_target_tag, target.getRequest());
                return;
            }
            // Read once, so a concurrent init cannot change the loader between the check and the
            // call.
            IImageLoader loader = sLoader;
            // Example: load of a String url alone goes to the loader. Adding override(100, 100),
            // skipMemoryCache(true) or asBitmap() sends the same url to Glide, since
            // ImageLoaderOptions here carries only the source, listener and transformation.
            if (loader != null && mAs == As.DRAWABLE && !mSkipMemoryCache && !mOverride
                    && (mModel instanceof String || mModel instanceof Uri)) {
                ImageLoaderOptions options = new ImageLoaderOptions(mContext);
                if (mModel instanceof String) {
                    options.url = (String) mModel;
                } else {
                    options.uri = (Uri) mModel;
                }
                options.requestListener = mListener;
                options.transformation = mTransformation;
                loader.into(view, options);
                return;
            }
            // Any other model, such as a File or resource id, and any option the loader path
            // cannot carry, ends here.
            request().into(view);
        }

        /** Delivers the result to the target: a Bitmap, a GifCropDrawable or a Drawable. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void into(Target<?> target) {
            if (mAs == As.GIF) {
                // The caller's target must accept GifCropDrawable; a target typed for anything
                // else throws ClassCastException when the GIF is ready.
                gif().into(new GifTarget(null, (Target) target));
            } else {
                // Without asGif this target gets a Drawable, so a Bitmap target needs asBitmap
                // first.
                request().into((Target) target);
            }
        }

        /** Starts loading the picture as a bitmap at its own size; get() waits for it. */
        public FutureTarget<Bitmap> download() {
            // Ignores asGif and the listener: it always asks for a Bitmap, with only
            // skipMemoryCache, override and the transformation applied. Glide rejects a blocking
            // get() made on the main thread.
            return options(Glide.with(mContext).asBitmap().load(mModel)).submit();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private RequestBuilder request() {
            // request() is reached only when mAs is not GIF: BITMAP asks Glide for a Bitmap, and
            // DRAWABLE uses Glide's default Drawable request.
            RequestBuilder builder = mAs == As.BITMAP
                    ? Glide.with(mContext).asBitmap().load(mModel)
                    : Glide.with(mContext).load(mModel);
            builder = options(builder);
            if (mListener != null) {
                builder = builder.listener(mListener);
            }
            return builder;
        }

        private <T> RequestBuilder<T> options(RequestBuilder<T> builder) {
            // A fresh RequestOptions on every call, so one Builder can produce several requests
            // without sharing option state; skipMemoryCache is always set, false unless asked.
            RequestOptions options = new RequestOptions().skipMemoryCache(mSkipMemoryCache);
            if (mOverride) {
                options = options.override(mWidth, mHeight);
            }
            if (mTransformation != null) {
                // Glide registers a Bitmap transformation for Drawable and GIF results too, so it
                // applies on every path here.
                options = options.transform(mTransformation);
            }
            return builder.apply(options);
        }

        /** The GIF request; its listener hands the caller's listener the wrapped drawable. */
        @SuppressWarnings("unchecked")
        private RequestBuilder<GifDrawable> gif() {
            RequestBuilder<GifDrawable> builder = options(Glide.with(mContext).asGif().load(mModel));
            // The unchecked assignment assumes a listener given with asGif expects
            // GifCropDrawable.
            final RequestListener<GifCropDrawable> listener = mListener;
            if (listener != null) {
                builder = builder.listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // The caller's listener gets a null target, because Glide's GifDrawable
                        // target would not match its type.
                        return listener.onLoadFailed(e, model, null, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // When target is a GifTarget, wrap reuses its wrapper, so the listener
                        // sees the object the target then receives. If the listener returns true,
                        // Glide skips the target and the GIF is neither shown nor started.
                        return listener.onResourceReady(GifTarget.wrap(target, resource), model, null, dataSource, isFirstResource);
                    }
                });
            }
            return builder;
        }
    }

    /**
     * Receives Glide's GIF and passes it on wrapped, the same wrapper the listener saw: into an
     * ImageView (started there, as Glide starts GIFs) or to the caller's target.
     */
    private static final class GifTarget extends CustomTarget<GifDrawable> {
        /**
         * This class always builds a GifTarget with exactly one of mView and mTarget set; if both
         * were set, the view would win.
         */
        private final ImageView mView;
        private final Target<GifCropDrawable> mTarget;
        /**
         * The wrapper for the current GifDrawable, reused across wrap calls until the load is
         * cleared.
         */
        private GifCropDrawable mWrapped;

        GifTarget(ImageView view, Target<GifCropDrawable> target) {
            mView = view;
            mTarget = target;
        }

        /**
         * Example: the listener and then the target call wrap with the same GifDrawable. The first
         * call creates the wrapper; the second finds that getGif() is the same resource and
         * returns the stored one. A different GifDrawable, or a target that is not a GifTarget,
         * gets a new wrapper.
         */
        static GifCropDrawable wrap(Target<GifDrawable> target, GifDrawable resource) {
            if (target instanceof GifTarget) {
                GifTarget gifTarget = (GifTarget) target;
                if (gifTarget.mWrapped == null || gifTarget.mWrapped.getGif() != resource) {
                    gifTarget.mWrapped = new GifCropDrawable(resource);
                }
                return gifTarget.mWrapped;
            }
            return new GifCropDrawable(resource);
        }

        @Override
        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
            GifCropDrawable drawable = wrap(this, resource);
            if (mView != null) {
                mView.setImageDrawable(drawable);
                drawable.start();
            } else if (mTarget != null) {
                mTarget.onResourceReady(drawable, null);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (mView != null) {
                // errorDrawable may be null, which leaves the view without an image.
                mView.setImageDrawable(errorDrawable);
            } else if (mTarget != null) {
                mTarget.onLoadFailed(errorDrawable);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // Dropped first, so the next load builds a fresh wrapper and the old GifDrawable is no
            // longer held here.
            mWrapped = null;
            if (mView != null) {
                mView.setImageDrawable(placeholder);
            } else if (mTarget != null) {
                mTarget.onLoadCleared(placeholder);
            }
        }
    }
}
