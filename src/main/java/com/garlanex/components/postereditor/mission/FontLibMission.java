/*
 * Fetches the font store catalogue and turns it into maps from category name to font list for the
 * editor's font pickers. load and loadV2 fetch on an IO thread and parse with parseResponse or
 * parseResponseV2. They deliver the map on the Android main thread through a
 * BaseDataMission.Callback and report code 100 when the request fails. Both parsers write the raw
 * JSON to disk through FontManager.saveFonts. parseResponse also refills the static everyFonts map
 * that getFontById reads, so lookups return null until one load has parsed. loadTeamFont zips the
 * brand font list with a second catalogue fetch to swap each brand entry for its full catalogue
 * record.
 */
package com.garlanex.components.postereditor.mission;

import android.text.TextUtils;

import com.common.base.template.bean.Font;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.model.FontResultModel;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.model.BaseDataModelV5;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 字体库下载
 */
public class FontLibMission {

    /**
     * Relative path used by load, loadV2 and the second request in loadTeamFont.
     */
    protected String getUrl() {
        return "v5/api/v5/store/fonts";
    }

    //分类名列表的键
    public static String FONT_SORT_TAG = "font_sort_tag";
    /**
     * Key under which parseResponseV2 stores the purchased-font list when isMy is true; callers
     * read the result map with this key.
     */
    public static String FONT_OWN = "已购字体";
    //全部字体
    private static Map<String, Font> everyFonts = null;

    /**
     * Gson target type for the v5 envelope whose data is a FontResultModel; the anonymous
     * TypeToken subclass keeps the generic argument at runtime.
     */
    protected Type getDataType() {
        return new TypeToken<BaseDataModelV5<FontResultModel>>() {
        }.getType();
    }

    //通过id查询字体库中的字体
    public static Font getFontById(String fontId) {
        // everyFonts is static and shared by every instance, so this answers from whichever
        // parseResponse ran last; a null or empty id also returns null.
        if (everyFonts == null || TextUtils.isEmpty(fontId)) {
            return null;
        }
        return everyFonts.get(fontId);
    }

    /**
     * Returns an insertion-ordered map from category name to its usable fonts, or null when the
     * envelope or its data is missing or any exception is thrown during parsing.
     */
    protected Map<String, List<Font>> parseResponse(String data) {
        try {
            BaseDataModelV5<FontResultModel> v5 = GsonUtil.getDefault().fromJson(data, getDataType());
            if (v5 != null && v5.getData() != null) {
                // everyFonts is replaced, not merged, and holds every catalogue font, including
                // those with status 0 that the category lists below leave out.
                everyFonts = new LinkedHashMap<>();
                FontResultModel result = v5.getData();
                Map<String, List<Font>> resultFont = new LinkedHashMap<>();
                Map<String, Font> all_font = result.getAll();
                everyFonts.putAll(all_font);

                List<FontResultModel.FontSort> sorts = result.getSort();
                // Each category's ids are looked up in the full map; unknown ids and fonts with
                // status 0 or below are dropped, and an emptied category is omitted. Example: ids
                // [a, b] with b at status 0 gives a list holding only a.
                for (FontResultModel.FontSort sort : sorts) {
                    String name = sort.getName();
                    List<String> fontIds = sort.getFontIds();
                    List<Font> fontItems = new ArrayList<>();
                    for (String id : fontIds) {
                        Font font = all_font.get(id);
                        if (font != null && font.getStatus() > 0) {
                            fontItems.add(font);
                        }
                    }
                    if (fontItems.size() > 0) {
                        resultFont.put(name, fontItems);
                    }
                }
                // The raw string is cached only after a successful parse, so FontManager.getFonts
                // later reads the same catalogue back from disk.
                FontManager fontManager = new FontManager();
                fontManager.saveFonts(data);
                return resultFont;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void load(BaseDataMission.Callback<Map<String, List<Font>>> callback) {
        MakaApplicationLike.getHttpApi().getData(this.getUrl(), new HashMap<>())
                .flatMap(new Function<ResponseBody, ObservableSource<Map<String, List<Font>>>>() {
                    @Override
                    public Observable<Map<String, List<Font>>> apply(ResponseBody data) throws Exception {
                        // In RxJava 2 Observable.just throws on a null item, so a null parse
                        // result ends this stream with an error instead of an emission.
                        return Observable.just(parseResponse(data.string()));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Map<String, List<Font>>>() {
                    @Override
                    public void subscribe(Disposable disposable) {
                    }

                    @Override
                    public void next(Map<String, List<Font>> data) {
                        // A null callback is allowed; the result is then dropped.
                        if (callback != null) {
                            if (data != null) {
                                callback.onLoadSuccess(data);
                            } else {
                                // Parse and network failures share code 100 and the message "加载错误"
                                // (load error).
                                callback.onLoadError(100, "加载错误");
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        if (callback != null) {
                            callback.onLoadError(100, "加载错误");
                        }
                    }

                    @Override
                    public void completed() {
                    }
                });
    }


    /**
     * The map's value type is raw List because the FONT_SORT_TAG entry holds category names while
     * the others hold fonts. Unlike parseResponse, this leaves everyFonts untouched. With isMy
     * false it builds categories from getSortV2 plus front groups for the current and brand fonts;
     * with isMy true it returns only the FONT_OWN entry.
     */
    protected Map<String, List> parseResponseV2(String data, List<String> fonts, boolean isMy, List<String> brand_fonts) {
        try {
            BaseDataModelV5<FontResultModel> v5 = GsonUtil.getDefault().fromJson(data, getDataType());
            if (v5 != null && v5.getData() != null) {
                FontResultModel result = v5.getData();
                Map<String, List> resultFont = new LinkedHashMap<>();
                Map<String, Font> all_font = result.getAll();
                if (!isMy) {//非已购字体
                    List<String> sortList = new ArrayList<>();
                    List<FontResultModel.FontSort> sorts = result.getSortV2();
                    for (FontResultModel.FontSort sort : sorts) {
                        String name = sort.getName();
                        List<String> fontIds = sort.getFontIds();
                        List<Font> fontItems = new ArrayList<>();
                        for (String id : fontIds) {
                            Font font = all_font.get(id);
                            // A font enters a category only if it exists, has positive status and
                            // is not already in the current or brand group; a null brand_fonts
                            // means no brand filtering. Example: fonts=[x], brand_fonts=[y], ids
                            // [x, y, z] gives a category holding only z.
                            if (font != null && font.getStatus() > 0 && !fonts.contains(id)) {
                                if (brand_fonts != null) {
                                    if (!brand_fonts.contains(id)) {
                                        fontItems.add(font);
                                    }
                                } else {
                                    fontItems.add(font);
                                }
                            }
                        }
                        // The name is recorded even if the category ends up empty and is left out
                        // of the map, so callers walking sortList must allow for names without an
                        // entry.
                        sortList.add(name);
                        if (fontItems.size() > 0) {
                            resultFont.put(name, fontItems);
                        }
                    }
                    // The current group keeps the order of the fonts argument and skips unknown
                    // ids and fonts with status 0 or below.
                    List<Font> current = new ArrayList<>();
                    for (String fontId : fonts) {
                        Font family = all_font.get(fontId);
                        if (family != null && family.getStatus() > 0) {
                            current.add(family);
                        }
                    }
                    List<Font> brand = new ArrayList<>();
                    if (brand_fonts != null) {
                        for (String fontId : brand_fonts) {
                            Font family = all_font.get(fontId);
                            if (family != null && family.getStatus() > 0) {
                                brand.add(family);
                            }
                        }
                    }
                    // The same list object is stored before the front inserts below, so those
                    // inserts still appear in the map. Brand goes to index 0 first, then current;
                    // sortList [A, B] becomes [当前, 品牌, A, B] when both groups are non-empty.
                    resultFont.put(FONT_SORT_TAG, sortList);
                    if (brand.size() > 0) {
                        resultFont.put("品牌", brand);
                        sortList.add(0, "品牌");
                    }
                    if (current.size() > 0) {
                        resultFont.put("当前", current);
                        sortList.add(0, "当前");
                    }
                } else {
                    // Keeps every catalogue font with own > 0 in the catalogue map's order,
                    // ignoring status; the list is stored even when empty.
                    List<Font> fontItems = new ArrayList<>();
                    for (String key : all_font.keySet()) {
                        Font font = all_font.get(key);
                        if (font != null && font.getOwn() > 0) {
                            fontItems.add(font);
                        }
                    }
                    resultFont.put(FONT_OWN, fontItems);
                }
                // The raw response is cached on both branches, once parsing has succeeded.
                FontManager fontManager = new FontManager();
                fontManager.saveFonts(data);
                return resultFont;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes null brand fonts, so no brand group is built and categories are filtered only by
     * fonts.
     */
    public void loadV2(BaseDataMission.Callback<Map<String, List>> callback, List<String> fonts, boolean isMy) {
        loadV2(callback, fonts, isMy, null);
    }

    /**
     * fonts, isMy and brand_fonts are captured and read on the IO thread during parsing, so the
     * lists should stay unchanged until the callback fires.
     */
    public void loadV2(BaseDataMission.Callback<Map<String, List>> callback, List<String> fonts, boolean isMy, List<String> brand_fonts) {
        MakaApplicationLike.getHttpApi().getData(this.getUrl(), new HashMap<>())
                .flatMap(new Function<ResponseBody, ObservableSource<Map<String, List>>>() {
                    @Override
                    public Observable<Map<String, List>> apply(ResponseBody data) throws Exception {
                        return Observable.just(parseResponseV2(data.string(), fonts, isMy, brand_fonts));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Map<String, List>>() {
                    @Override
                    public void subscribe(Disposable disposable) {
                    }

                    @Override
                    public void next(Map<String, List> data) {
                        if (data != null) {
                            callback.onLoadSuccess(data);
                        } else {
                            callback.onLoadError(100, "加载错误");
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        callback.onLoadError(100, "加载错误");
                    }

                    @Override
                    public void completed() {
                    }
                });
    }

    /**
     * Two requests run together: the brand font list from the brand_fonts endpoint, then the full
     * catalogue; zipWith pairs one emission from each before combining.
     */
    public void loadTeamFont(BaseDataMission.Callback<List<Font>> callback) {
        MakaApplicationLike.getHttpApi().getData("v5/api/v5/brand_fonts", new HashMap<>())
                .flatMap(new Function<ResponseBody, ObservableSource<List<Font>>>() {
                    @Override
                    public Observable<List<Font>> apply(ResponseBody data) throws Exception {
                        return Observable.just(parseResponseTeam(data.string()));
                    }
                }).zipWith(MakaApplicationLike.getHttpApi().getData(this.getUrl(), new HashMap<>()), new BiFunction<List<Font>, ResponseBody, List<Font>>() {
            @Override
            public List<Font> apply(List<Font> familyList, ResponseBody response) throws Exception {
                // The result follows the brand list's order and size, one catalogue lookup per
                // brand entry by its id number; an id missing from the catalogue adds null, and a
                // catalogue without data yields an empty list.
                List<Font> result = new ArrayList<>();
                BaseDataModelV5<FontResultModel> v5 = GsonUtil.getDefault().fromJson(response.string(), getDataType());
                if (v5 != null && v5.getData() != null) {
                    FontResultModel r = v5.getData();
                    Map<String, Font> all_font = r.getAll();
                    for (Font family : familyList) {
                        Font font = all_font.get(family.getFontIdNo());
                        result.add(font);
                    }
                }
                return result;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<Font>>() {
                    @Override
                    public void subscribe(Disposable disposable) {
                    }

                    @Override
                    public void next(List<Font> data) {
                        if (data != null) {
                            callback.onLoadSuccess(data);
                        } else {
                            callback.onLoadError(100, "加载错误");
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        callback.onLoadError(100, "加载错误");
                    }

                    @Override
                    public void completed() {
                    }
                });
    }

    /**
     * Reads only the brand_fonts field of the response, using the same envelope type as the
     * catalogue.
     */
    protected List<Font> parseResponseTeam(String data) {
        BaseDataModelV5<FontResultModel> v5 = GsonUtil.getDefault().fromJson(data, getDataType());
        FontResultModel r = v5.getData();
        return r.getBrand_fonts();
    }
}
