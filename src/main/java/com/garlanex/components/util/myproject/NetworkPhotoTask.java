package com.garlanex.components.util.myproject;

/**
 * One picture to load: from the network (url) or from a file on the device (fileName with
 * isGetImageFromSdCard), decoded to about width x height (0: as it is) and shrunk further by
 * scalingSize, turned upright from its EXIF orientation when isRightDirection. It is cached under
 * key (by default getPhotoKey()). onLoaderImageCallback, when set, makes the bitmap from the
 * loaded file itself; onLoadImageProgress hears the download's progress.
 */
public class NetworkPhotoTask {
    public String url;
    public String fileName;
    public int width;
    public int height;
    public int scalingSize = 1;
    public boolean isGetImageFromSdCard;
    public boolean isRightDirection;
    public String key;
    public OnLoadImageProgress onLoadImageProgress;
    public OnLoaderImageCallback onLoaderImageCallback;

    public static NetworkPhotoTask build() {
        return new NetworkPhotoTask();
    }

    /** The cache key of the picture at this size: its source and the size asked for. */
    public String getPhotoKey() {
        return (isGetImageFromSdCard ? fileName : url) + "_" + width + "x" + height;
    }

    String cacheKey() {
        return key != null ? key : getPhotoKey();
    }
}
