/*
 * Starts image loads built as NetworkPhotoTask objects. For a view, the task is handed to the view
 * itself. For a bitmap, the shared BitmapCacheManager is checked first; on a miss, the URL is
 * downloaded through an AccessNetwork and the cache is queried again. A download reports back
 * through an OnLoaderImageCallback that reads only the file's dimensions and forwards them to a
 * LoadDetailOver listener. The single mAccessNetwork field is replaced on each loadDetailImage
 * call, and stopImageLoad acts on whichever instance is current.
 */
package com.garlanex.components.util.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.garlanex.components.util.myproject.AccessNetwork;
import com.garlanex.components.util.myproject.BitmapCacheManager;
import com.garlanex.components.util.myproject.IAccessNetwork;
import com.garlanex.components.util.myproject.ImageViewNetwork;
import com.garlanex.components.util.myproject.NetworkPhotoTask;
import com.garlanex.components.util.myproject.OnLoadImageProgress;
import com.garlanex.components.util.myproject.OnLoaderImageCallback;
import com.garlanex.components.util.utils.log.Lg;

public class ImageLoader {
    private final static String TAG = "ImageLoader";
    /**
     * Null until the first loadDetailImage call; each call overwrites it, so only the latest
     * download can be stopped.
     */
    IAccessNetwork mAccessNetwork = null;

    public void loadImage(String url, int width, int height, ImageView imageView) {
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.url = url;
        task.width = width;
        task.height = height;
        // Clears the old bitmap before the view gets new parameters, so a reused view does not
        // keep showing the previous image while loading.
        imageView.setImageBitmap(null);
        // The cast throws ClassCastException unless the view really is an ImageViewNetwork.
        ImageViewNetwork imageViewNetwork = (ImageViewNetwork) imageView;
        imageViewNetwork.setImageParams(task);
    }

    /**
     * 先从缓存取图片，没有时下载后再从缓存取
     */
    public void loadImageBitmap(final String url, final int width, final int height, final ImageFetcher.LoadImageOver loadImageOver) {
        Lg.i(TAG,"loadImageBitmap, url = " + url);
        final NetworkPhotoTask task = NetworkPhotoTask.build();
        task.width = width;
        task.height = height;
        task.url = url;

        final BitmapCacheManager manager = BitmapCacheManager.BITMAP_CACHE_MANAGER;
        Bitmap bm = manager.getNativeBitmap(task);
        // On a cache hit the callback runs at once on the calling thread, and no network work
        // starts.
        if (bm != null) {
            if (loadImageOver != null) {
                loadImageOver.onLoadImageOver(bm);
            }
            return;
        }

        // The download request carries only the URL; once it finishes, the same sized task is
        // looked up again, and whatever that returns, null included, is forwarded unchecked.
        loadDetailImage(url, new LoadDetailOver() {
            @Override
            public void loadDetailOver(int originalWidth, int originalHeight, String fileName, boolean isStop) {
                Bitmap bm = manager.getNativeBitmap(task);
                if (loadImageOver != null) {
                    loadImageOver.onLoadImageOver(bm);
                }
            }
        });
    }

    public interface LoadDetailOver {
        void loadDetailOver(int originalWidth, int originalHeight, String fileName, boolean isStop);
    }

    public void loadDetailImage(final String url, final LoadDetailOver loadDetailOver) {
        Lg.i(TAG, "loadDetailImage, url = " + url);
        mAccessNetwork = new AccessNetwork();
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.url = url;
        task.onLoadImageProgress = new OnLoadImageProgress() {
            @Override
            public void onProgress(int progress, String fileName) {

            }
        };
        task.onLoaderImageCallback = new OnLoaderImageCallback() {
            @Override
            public Bitmap onCallback(String fileName) {
                Lg.i(TAG, "loadDetailImage callback, file name = " + fileName);
                if (loadDetailOver != null) {
                    if (fileName != null) {
                        // only read the image dimensions
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // With inJustDecodeBounds no pixels are allocated and decodeFile returns
                        // null; only outWidth and outHeight are filled, or set to -1 if decoding
                        // fails.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(fileName, opts);
                        loadDetailOver.loadDetailOver(opts.outWidth, opts.outHeight, fileName, false);
                    } else {
                        // No file means the load ended without a result; the -1 sizes mark this,
                        // and isStop tells the listener whether stopImageLoad caused it.
                        loadDetailOver.loadDetailOver(-1, -1, null, mAccessNetwork.isStop());
                    }
                }
                return null;
            }
        };
        mAccessNetwork.startLoadImage(task);
    }

    public void stopImageLoad() {
        if (mAccessNetwork != null) {
            mAccessNetwork.stop();
        }
    }

    /**
     * Same hand-off to the view as loadImage, but the task names a local file path instead of a
     * URL.
     */
    public void loadLocalImage(String local,int width,int height, ImageView mImage) {
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.fileName = local;
        task.width = width;
        task.height = height;
        task.isGetImageFromSdCard = true;
        task.isRightDirection = true;
        ImageViewNetwork imageViewNetwork = (ImageViewNetwork) mImage;
        imageViewNetwork.setImageParams(task);
    }
}
