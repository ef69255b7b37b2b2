package com.garlanex.components.util.myproject;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows the picture of a NetworkPhotoTask: at once from the cache, else when it
 * has loaded, unless the view has been given another task in the meantime.
 */
public class ImageViewNetwork extends AppCompatImageView {
    private final AccessNetwork mAccessNetwork = new AccessNetwork();
    private NetworkPhotoTask mTask;

    public ImageViewNetwork(Context context) {
        super(context);
    }

    public ImageViewNetwork(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewNetwork(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageParams(NetworkPhotoTask task) {
        mTask = task;
        Bitmap cached = task.onLoaderImageCallback == null ? BitmapCacheManager.BITMAP_CACHE_MANAGER.getNativeBitmap(task) : null;
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        mAccessNetwork.startLoadImage(task, (loaded, bitmap) -> {
            if (loaded == mTask && bitmap != null) {
                setImageBitmap(bitmap);
            }
        });
    }
}
