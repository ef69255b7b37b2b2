/*
 * Resolves where editor resources live on disk and turns font files and bundled mask SVGs into
 * usable objects, keeping the results in static caches. Paths are built under the resource
 * directory from EditorApi, and files are named either by a font id or by the MD5 hex digest of a
 * URL. Typefaces come from two separate caches: an LRU keyed by font id for the synchronous
 * lookup, and a weak map keyed by font URL for the callback lookup. The callback lookup falls back
 * to DownloadService when no local file loads.
 */
package com.garlanex.components.postereditor.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.common.base.template.bean.Font;
import com.garlanex.components.CrashReport;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.api.EditorApi;
import com.garlanex.components.postereditor.api.Task;
import com.garlanex.components.postereditor.resource.loader.FileResourceLoader;
import com.garlanex.components.postereditor.resource.loader.ImageResourceLoader;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.resource.loader.ResourceLoaderTask;
import com.garlanex.components.postereditor.resource.loader.TypefaceLoader;
import com.garlanex.components.postereditor.resource.model.MaskShapeData;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.postereditor.utils.Svg2Path;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.secret.MD5Util;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PublicResource {

    public static final String FILE_ANDROID_ASSET = "file:///android_asset/";

    private static final String TAG = "PublicResource";

    // 资源文件缓存周期
    public static final int CACHE_PERIOD = 1000 * 3600 * 24 * 3;

    private ImageResourceLoader mImageResourceLoader;

    private TypefaceLoader mTypefaceLoader;

    private FileResourceLoader mFileResourceLoader;

    private static PublicResource sInstance;

    /**
     * Created lazily by the synchronous getTypeface and keyed by font id; the callback variant
     * uses sTypefaceCache instead.
     */
    private static TypefaceCache sCache;

    /**
     * Keyed by font link URL. As a WeakHashMap it can drop an entry once the key string is no
     * longer strongly referenced elsewhere, so a miss here is normal.
     */
    private static final Map<String, Typeface> sTypefaceCache = new WeakHashMap<>();

    private static final Map<String, Path> sMaskShapeCache = new HashMap<>();

    /**
     * Sorted result of getMaskShapeList. It stays null after an IOException, so the next call
     * scans the assets again.
     */
    private static List<MaskShapeData> sMaskShapeListCache;

    private PublicResource() {
    }

    /**
     * The constructor is private, so the shared instance is created here on first use.
     */
    public static synchronized PublicResource getInstance() {
        if (sInstance == null) {
            sInstance = new PublicResource();
        }
        return sInstance;
    }

    public ImageResourceLoader getImageResourceLoader() {
        // When no loader is set, each call gets a new anonymous loader whose loadImage returns
        // null and never calls back, so callers must cope with a null task.
        if (mImageResourceLoader == null) {
            return new ImageResourceLoader() {
                @Override
                public ResourceLoaderTask loadImage(ResourceData resource, ResourceCallback<Bitmap> callback) {
                    return null;
                }
            };
        }
        return mImageResourceLoader;
    }

    public static File getFontDir() {
        return getResourceDir("fonts");

    }

    /**
     * The id wins over the link. A non-null id gives fonts/<id>, and only a null id falls back to
     * fonts/<MD5 hex of the link>. Returns null for a null font or when both id and link are
     * empty. The file is only named here; it is neither created nor checked.
     */
    public static File getFontFile(Font res) {
        if (res == null)
            return null;
        String resid = res.getFontIdNo();
        String url = res.getLink();
        if (TextUtils.isEmpty(resid) && TextUtils.isEmpty(url)) {
            return null;
        }
        File file = null;
        if (resid != null) {
            file = new File(getFontDir(), resid);
        }
        if (file != null) {
            return file;
        }
        if (!TextUtils.isEmpty(url))
            file = new File(getFontDir(), MD5Util.hexdigest(url));
        return file;
    }

    /**
     * Creates the clipFonts directory on demand and names the file by the MD5 hex of the URL, so
     * one URL always maps to one file. Returns null for an empty URL or when EditorApi has no
     * resource directory.
     */
    public static File getClipFontFile(String url) {
        File folder = EditorApi.getInstance().getResourceDir();
        if (TextUtils.isEmpty(url) || folder == null) {
            return null;
        }
        File dir1 = new File(folder, "clipFonts");
        if (!dir1.exists()) {
            dir1.mkdirs();
        }
        return new File(dir1, MD5Util.hexdigest(url));
    }

    public static File getJsonCacheFile(String url) {
        File folder = EditorApi.getInstance().getResourceDir();
        if (TextUtils.isEmpty(url) || folder == null) {
            return null;
        }
        File dir1 = new File(folder, "json_cache");
        if (!dir1.exists()) {
            dir1.mkdirs();
        }
        return new File(dir1, MD5Util.hexdigest(url));
    }


    /**
     * Returns a child named by type without creating it, or the root itself when type is empty.
     * Returns null when EditorApi has no resource directory.
     */
    public static File getResourceDir(String type) {
        File folder = EditorApi.getInstance().getResourceDir();
        if (folder == null) {
            return null;
        }
        if (!TextUtils.isEmpty(type)) {
            return new File(folder, type);
        }
        return folder;
    }

    public static String getPDFFileName(String url) {
        return MD5Util.hexdigest(url) + ".pdf";
    }

    /**
     * Scans assets/mask once and parses each SVG into a Path, filling sMaskShapeCache by file name
     * as a side effect. Later calls return the same list object, so a change made by one caller is
     * seen by all.
     */
    public static List<MaskShapeData> getMaskShapeList(Context context) {
        if (sMaskShapeListCache != null) {
            return sMaskShapeListCache;
        }
        try {
            List<MaskShapeData> maskShapeDatas = new ArrayList<>();
            AssetManager assetManager = context.getAssets();
            String[] shapeFiles = assetManager.list("mask");
            for (String path : shapeFiles) {
                Lg.d(TAG, "HighLightShape :" + path);
                MaskShapeData maskShapeData = new MaskShapeData();
                InputStream inputStream = assetManager.open("mask/" + path);
                String text = IOUtils.readAsString(inputStream);
                Path path1 = Svg2Path.parse(text);
                sMaskShapeCache.put(path, path1);

                maskShapeData.setPath(path1);
                maskShapeData.setResId(path);
                maskShapeData.setType("mask");
                maskShapeData.setThumb(text);
                maskShapeDatas.add(maskShapeData);
            }
            // Sorts by numeric id, so "2" comes before "10" where a string sort would put "10"
            // first. If either id is not an integer, the pair compares equal, and because
            // Collections.sort is stable the pair keeps its scan order.
            Collections.sort(maskShapeDatas, new Comparator<MaskShapeData>() {
                @Override
                public int compare(MaskShapeData o1, MaskShapeData o2) {
                    int id1, id2;

                    try {
                        id1 = Integer.parseInt(o1.getResId());
                        id2 = Integer.parseInt(o2.getResId());
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                    return id1 - id2;
                }
            });
            sMaskShapeListCache = maskShapeDatas;
            Lg.d(TAG, "getMaskShapeList:" + maskShapeDatas);
            return maskShapeDatas;
        } catch (IOException e) {
            e.printStackTrace();
            Lg.e(TAG, "getMaskShapeList failed", e);
        }
        return null;
    }

    /**
     * Synchronous lookup keyed by font id. A cache hit is returned directly; otherwise the
     * typeface is built from the getFontFile file and cached. A null id throws AssertionError. A
     * missing file or a failing createFromFile returns null without caching, so a later call
     * retries.
     */
    public static Typeface getTypeface(Font font) {
        if (sCache == null) {
            sCache = new TypefaceCache();
        }
        if (font.getFontIdNo() == null) {
            throw new AssertionError();
        }
        Typeface typeface = sCache.get(font.getFontIdNo());
        if (typeface == null) {
            File font1 = getFontFile(font);
            if (font1 == null || !font1.exists()) {
                return null;
            }
            try {
                typeface = Typeface.createFromFile(font1);
                sCache.put(font.getFontIdNo(), typeface);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                return null;
            }
        }
        return typeface;
    }

    /**
     * Returns null whenever it has already answered the callback (cache hit, local file loaded, or
     * error). Otherwise it returns the DownloadService task, so a null result does not mean
     * failure.
     */
    public static Task getTypeface(final Font fontRes, final ResourceCallback<Typeface> callback) {
        final String fontUrl = fontRes.getLink();
        Typeface typeface = sTypefaceCache.get(fontUrl);
        if (typeface != null) {
            callback.onComplete(typeface);
            return null;
        }
        File folder = getFontDir();
        Context context = MakaApplicationLike.getContext();
        if (folder == null) { // 创建字体保存目录失败
            // Error code -1 means no font directory; -2 below means there is neither a link nor an
            // id to fetch with.
            callback.onError(context.getString(R.string.msg_failed_create_font_folder), -1);
            return null;
        }
        String resId = fontRes.getFontIdNo();
        if (TextUtils.isEmpty(fontUrl) && TextUtils.isEmpty(resId)) {
            callback.onError(context.getString(R.string.msg_no_font_download_url), -2);
            return null;
        }
        File file = getFontFile(fontRes);
        // A file that exists but fails to load falls through to a download instead of reporting an
        // error.
        if (file != null && file.exists()) {
            try {
                typeface = Typeface.createFromFile(file);
                sTypefaceCache.put(fontUrl, typeface);
                callback.onComplete(typeface);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return DownloadService.getInstance().downloadTypeface(fontRes, new ResourceCallback<Typeface>() {
            @Override
            public void onComplete(Typeface res) {
                // Caches and marks the font downloaded before notifying, so the callback already
                // sees STATUS_DOWNLOADED.
                sTypefaceCache.put(fontUrl, res);
                fontRes.setStatus(ResourceData.STATUS_DOWNLOADED);
                callback.onComplete(res);
            }

            @Override
            public void onError(String msg, int code) {
                // The callback runs before the status becomes STATUS_ERROR, so it still sees the
                // previous status.
                callback.onError(msg, code);
                fontRes.setStatus(ResourceData.STATUS_ERROR);
            }
        });
    }

    /**
     * The filtering runs on each subscription, on the schedulers from applyObservableAsync. A null
     * collection yields null rather than an Observable.
     */
    public static Observable<List<Font>> getUndownloadFonts(final Collection<Font> fonts) {
        if (fonts == null) {
            return null;
        }
        return Observable.create(new ObservableOnSubscribe<List<Font>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Font>> emitter) throws Exception {
                // The HashSet drops duplicates by Font's equals and hashCode, so the emitted list
                // need not follow the input order.
                Set<Font> undlFonts = new HashSet<>();
                for (Font f : fonts) {
                    if (TextUtils.isEmpty(f.getFontIdNo())) {
                        continue;
                    }
                    // Only fonts with own greater than 0 are checked on disk. Any other font that
                    // has an id is listed even if its file already exists.
                    if (f.getOwn() > 0) {
                        File ff = getFontFile(f);
                        if (ff != null && ff.exists()) {
                            continue;
                        }
                    }
                    undlFonts.add(f);
                }

                emitter.onNext(new ArrayList<>(undlFonts));
                emitter.onComplete();
            }
        }).compose(RxSchedulers.<List<Font>>applyObservableAsync());
    }
}
