/*
 * Gathers static helpers shared by the poster and H5 editors: it keeps one EditorController per
 * Context in a static map, converts between scaled rectangles and image crop data, reads and
 * writes element geometry under either plain keys (left, top, w, h) or the style.* keys used by
 * "new-form" elements, and copies elements with fresh ids. The opening flows run as a chain:
 * openEditorFromBlank, the openEditorFromTemplate variants and openEditorFromMyProject fetch data
 * over HTTP, setSpecData resolves a SpecDetail from a spec id, a size id or the pdata page size,
 * and the *WithSpec methods choose PosterEditorActivity or H5EditorActivity. Static state (the
 * element id counter, the from-template flag, tracking extras and the shared vote setting) is
 * shared by every caller, and release clears only part of it.
 */
package com.garlanex.components.postereditor.editor.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;

import com.common.base.template.bean.Font;
import com.common.base.template.bean.MyProjectModel;
import com.common.base.template.bean.TemplateModel;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.CrashReport;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.TemplateDataMission;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.data.Spec;
import com.garlanex.components.h5editor.data.SpecDetail;
import com.garlanex.components.h5editor.editor.H5EditorControllerImpl;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.h5editor.utils.GroupHelper;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.EditorControllerImpl;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.mission.FontMission;
import com.garlanex.components.postereditor.mission.MyProjectDataMission;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.HttpAction;
import com.garlanex.components.util.http.HttpApi;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.http.OkHttpStringCallBack;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.http.WebUtil;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpTransformerV5;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.model.BaseDataModelV5;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.createproject.util.MakaUtil;

import im.zebra.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class EditorHelper {
    private static final String TAG = "EditorHelper";
    /**
     * Next id handed out by genElementId; it starts at 1 and is shared by every editor in the
     * process, because it is static and only clearElementId resets it.
     */
    private static int sLastElementId = 1;
    /**
     * Transform attribute keys for ordinary elements, in the order rotate, left, top, width,
     * height; mFormNames lists the same five for "new-form" elements under their style.* keys,
     * position for position, so the two arrays line up by index.
     */
    public static final String[] mNames = new String[]{"rotate", "left", "top", "w", "h"};
    public static final String[] mFormNames = new String[]{"rotate", "style.left", "style.top", "style.width", "style.height"};
    /**
     * Key list used for text ("ptext") elements: ftsize followed by the same five keys as mNames;
     * getElementTransformAttrs picks it for text.
     */
    public static final String[] sTextNames = new String[]{"ftsize", "rotate", "left", "top", "w", "h"};
    /**
     * Editor controllers keyed by the decimal string of the owning Context's hashCode();
     * createEditorController fills a slot, get reads it and release empties it. Two contexts with
     * the same hash code would share one slot.
     */
    private static HashMap<String, EditorController> sEditorControllerMap = new HashMap<>();
    /**
     * Set by callers through setFromTemplate and put back to false by release, so the flag lasts
     * for one editor session.
     */
    private static boolean sFromTemplate = false;
    /**
     * Extra analytics values created lazily by addTrackExtraParam or getTrackExtraParams;
     * openEditorFromBlank reads topic and forward-event entries from it, and release clears and
     * drops it.
     */
    private static Map<String, Object> sTrackExtraParams;
    /**
     * Vote setting shared by all vote elements: parseEditJson stores the first one it sees in
     * loaded pdata, changeSpecialElementId either applies it to a vote element or adopts that
     * element's setting when none is stored, and replaceVoteElementSetting pushes it into every
     * vote element of a page list. release does not reset it.
     */
    public static JSONObject sVoteSettingObject;

    public static boolean isFromTemplate() {
        return sFromTemplate;
    }

    public static void setFromTemplate(boolean fromTemplate) {
        sFromTemplate = fromTemplate;
    }

    /**
     * Post-increment: returns the current counter and then advances it, so from startup the calls
     * yield 1, 2, 3 and so on.
     */
    public static int genElementId() {
        return sLastElementId++;
    }

    /**
     * Resets the counter to 0, so the next genElementId call returns 0 and the one after that 1.
     */
    public static void clearElementId() {
        sLastElementId = 0;
    }

    /**
     * Picks the key set for an element type: only "new-form" gets the style.* keys; any other
     * type, null included, gets the plain keys.
     */
    public static String[] getElementTransfomNames(String type) {
        return "new-form".equals(type) ? mFormNames : mNames;
    }

    /**
     * Returns the controller stored by createEditorController for this same Context, or null if
     * none was created or release has already run.
     */
    public static EditorController get(Context context) {
        EditorController editorController = sEditorControllerMap.get(String.valueOf(context.hashCode()));
        return editorController;
    }

    /**
     * Ends an editor session for this Context: drops its controller so it no longer answers get,
     * empties and discards the tracking extras, and clears the from-template flag. The element id
     * counter and sVoteSettingObject are left as they are.
     */
    public static void release(Context context) {
        sEditorControllerMap.remove(String.valueOf(context.hashCode()));
        if (sTrackExtraParams != null) {
            sTrackExtraParams.clear();
            sTrackExtraParams = null;
        }
        sFromTemplate = false;
    }

    /**
     * Builds the controller for the page type and registers it for get(context): "poster" gets
     * EditorControllerImpl, any other value, null included, gets H5EditorControllerImpl. A second
     * call for the same Context replaces the earlier controller in the map.
     */
    public static EditorController createEditorController(String pageType, Context context, IEditorView editorView) {
        EditorController editorController;
        if ("poster".equals(pageType)) {
            editorController = new EditorControllerImpl(context, editorView);
        } else {
            editorController = new H5EditorControllerImpl(context, editorView);
        }
        sEditorControllerMap.put(String.valueOf(context.hashCode()), editorController);
        return editorController;
    }

    /**
     * 缩放 rect
     *
     * @param rect    原 rect
     * @param ratio   缩放比例
     * @param outRect 保存结果的 rect
     */
    public static void scaleRect(RectF rect, float ratio, RectF outRect) {
        // Scales about the center: all four inputs are read before outRect is written, so outRect
        // may be the same object as rect. Example: rect (0, 0, 100, 50) with ratio 2 keeps center
        // (50, 25) and gives (-50, -25, 150, 75).
        float width = rect.width();
        float height = rect.height();
        float centerX = rect.centerX();
        float centerY = rect.centerY();

        float scaleWidth = width * ratio;
        float scaleHeight = height * ratio;

        float scaleLeft = centerX - scaleWidth / 2;
        float scaleTop = centerY - scaleHeight / 2;

        outRect.set(scaleLeft, scaleTop, scaleLeft + scaleWidth, scaleTop + scaleHeight);
    }

    /**
     * Same center-preserving scale with a separate factor per axis. Example: rect (0, 0, 100, 50),
     * ratioX 2, ratioY 0.5 gives width 200, height 25 and outRect (-50, 12.5, 150, 37.5).
     */
    public static void scaleRect(RectF rect, float ratioX, float ratioY, RectF outRect) {
        float width = rect.width();
        float height = rect.height();
        float centerX = rect.centerX();
        float centerY = rect.centerY();

        float scaleWidth = width * ratioX;
        float scaleHeight = height * ratioY;

        float scaleLeft = centerX - scaleWidth / 2;
        float scaleTop = centerY - scaleHeight / 2;

        outRect.set(scaleLeft, scaleTop, scaleLeft + scaleWidth, scaleTop + scaleHeight);
    }


    /**
     * 经过缩放裁减的原图中得到边框相对于图片缩放后的位置;
     *
     * @param orgWidth  图片原宽度;
     * @param orgHeight 图片原高度;
     * @param newWidth  图片元素宽度;
     * @param newHeight 图片元素高度;
     * @param cropData  图片在裁减缩放之后的图片裁减区域
     */
    public static RectF cropData2InRect(float orgWidth, float orgHeight, float newWidth, float newHeight, RectF cropData) {
        // Converts a crop rectangle given in original-image pixels into where the whole image sits
        // inside the element frame. The crop region is stretched to fill newWidth by newHeight, so
        // each axis has its own scale and the image offset is the negative crop origin times that
        // scale. Example: original 1000x800, element 200x100, crop (100, 200, 500, 450): scaleX
        // 0.5, scaleY 0.4, giving (-50, -80, 450, 240). A crop of zero width or height divides by
        // zero, which in float yields infinity or NaN instead of throwing.
        float cropLeft = cropData.left;
        float cropTop = cropData.top;
        float cropWidth = cropData.width();
        float cropHeight = cropData.height();

        float scaleX = newWidth / cropWidth;
        float scaleY = newHeight / cropHeight;

        float inLeft = -cropLeft * scaleX;
        float inTop = -cropTop * scaleY;

        float inWidth = orgWidth * scaleX;
        float inHeight = orgHeight * scaleY;
        return new RectF(inLeft, inTop, inLeft + inWidth, inTop + inHeight);
    }

    /**
     * Inverse direction for the legacy fields: the scale comes from inWidth / orgWidth only and is
     * reused for the vertical axis, so inHeight does not affect the result. Example: original
     * 1000x800, element 200x100, inLeft -50, inTop -40, inWidth 500: scale 0.5, crop origin (100,
     * 80), crop size 400x200, result (100, 80, 500, 280).
     */
    public static RectF inRect2CropData(float orgWidth, float orgHeight, float eleWidth, float eleHeight, float inLeft, float inTop, float inWidth, float inHeight) {
        float scaleX = inWidth / orgWidth;
        float scaleY = scaleX;

        float cropLeft = -inLeft / scaleX;
        float cropTop = -inTop / scaleY;

        float cropWidth = eleWidth / scaleX;
        float cropHeight = eleHeight / scaleY;

        return new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
    }

    /**
     * Image elements have type "pic"; null data gives false, while the String overloads below
     * compare the type alone.
     */
    public static boolean isImage(ElementData data) {
        return data != null && "pic".equals(data.getType());
    }

    /**
     * Text elements have type "ptext"; null data gives false.
     */
    public static boolean isText(ElementData data) {
        return data != null && "ptext".equals(data.getType());
    }

    public static boolean isText(String type) {
        return "ptext".equals(type);
    }

    public static boolean isImage(String type) {
        return "pic".equals(type);
    }

    /**
     * Returns the element's crop rectangle in original-image pixels. When all four cropData.*
     * values are zero or absent, the rectangle is derived from the legacy inw, inh, inleft and
     * intop fields and written back into cropData.*, so later calls take the direct path. The
     * attribute set is therefore modified as a side effect.
     */
    public static RectF getImageCropData(ElementData data) {
        DataAttrs attrSet = data.getAttrs();
        float left = attrSet.getFloat("cropData.left", 0);
        float top = attrSet.getFloat("cropData.top", 0);
        float width = attrSet.getFloat("cropData.width", 0);
        float height = attrSet.getFloat("cropData.height", 0);
        // 兼容旧的字段
        if (left == 0f && top == 0f && width == 0f && height == 0f) {
            float orgWidth = attrSet.getFloat("orgWidth");
            float orgHeight = attrSet.getFloat("orgHeight");

            float eleWidth = attrSet.getFloat("w");
            float eleHeight = attrSet.getFloat("h");
            // A missing or "auto" inner height is replaced by orgHeight and stored, so the
            // getFloat below reads a number; inw gets the same treatment with orgWidth.
            if ("auto".equals(attrSet.getStr("inh")) || attrSet.getStr("inh") == null) {
                attrSet.set("inh", orgHeight);
            }
            if ("auto".equals(attrSet.getStr("inw")) || attrSet.getStr("inw") == null) {
                attrSet.set("inw", orgWidth);
            }
            float inWidth = attrSet.getFloat("inw");
            float inHeight = attrSet.getFloat("inh");

            float inLeft = attrSet.getFloat("inleft");
            float inTop = attrSet.getFloat("intop");

            // Offsets are forced to be non-positive so the derived crop origin, -inLeft / scale,
            // is never negative: a stored 30 becomes -30 and gives a crop left of 30 / scale.
            if (inLeft > 0) {
                inLeft *= -1;
            }
            if (inTop > 0) {
                inTop *= -1;
            }

            RectF cropData = EditorHelper.inRect2CropData(orgWidth, orgHeight, eleWidth, eleHeight, inLeft, inTop, inWidth, inHeight);
            left = cropData.left;
            top = cropData.top;
            width = cropData.width();
            height = cropData.height();
            attrSet.set("cropData.left", left);
            attrSet.set("cropData.top", top);
            attrSet.set("cropData.width", width);
            attrSet.set("cropData.height", height);
        }

        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Reads cropData.* as stored, without the legacy fallback or any write-back; absent values
     * give an empty rectangle at (0, 0).
     */
    public static RectF getImageCropData(DataAttrs attrSet) {
        float left = attrSet.getFloat("cropData.left", 0);
        float top = attrSet.getFloat("cropData.top", 0);
        float width = attrSet.getFloat("cropData.width", 0);
        float height = attrSet.getFloat("cropData.height", 0);
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Collects the fonts used by text elements, loading each through FontMission.loadDataSync, a
     * synchronous load, which is why a call on the main thread throws IllegalStateException. Only
     * "ptext" elements with a non-empty fontTag other than "default" and a non-empty fontUrl
     * count; a null project gives an empty list.
     */
    public static List<Font> findFonts(ProjectData projectData, boolean isOnlyOnePage) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("请在子线程调用！");
        }

        if (projectData == null) {
            return new ArrayList<>();
        }
        int pageCount = projectData.getPageCount();
        List<Font> projectFonts = new ArrayList<>();
        if (pageCount > 0) {
            FontMission fontMission = new FontMission(null);
            Map<String, Font> projectFontMap = new HashMap<>();
            int index = 0;
            // 只检查最后一页
            if (isOnlyOnePage) {
                index = pageCount - 1;
            }
            // The bound also re-reads getPageCount, so the loop stops early if the page list has
            // shrunk since pageCount was taken.
            for (int i = index; i < pageCount && i < projectData.getPageCount(); i++) {
                PageData pageData = projectData.getPageAt(i);
                List<ElementData> tmp = pageData.getContentChildren();
                // Iterates a copy, so changes to the page's child list during this pass cannot
                // disturb the loop.
                List<ElementData> elements = new ArrayList<>(tmp);
                for (ElementData element : elements) {
                    if ("ptext".equals(element.getType())) {
                        DataAttrs attrs = element.getAttrs();
                        String fontTag = attrs.getStr("fontTag");
                        String fontUrl = attrs.getStr("fontUrl");
                        if (TextUtils.isEmpty(fontTag) || "default".equals(fontTag) || TextUtils.isEmpty(fontUrl)) {
                            continue;
                        }
                        // A successfully loaded font is cached by tag, so later elements with the
                        // same tag add nothing. A failed load adds a Font holding only the tag and
                        // is not cached, so another element with that tag loads again and adds a
                        // second such entry.
                        if (!projectFontMap.containsKey(fontTag)) {
                            fontMission.setFontIdNo(fontTag);
                            BaseDataModel<Font> fontModel = fontMission.loadDataSync();
                            Font font = new Font();
                            font.setFontIdNo(fontTag);
                            if (fontModel != null && fontModel.getData() != null) {
                                font = fontModel.getData();
                                projectFontMap.put(fontTag, font);
                            }
                            projectFonts.add(font);
                        }
                    }
                }
            }
        }
        return projectFonts;
    }

    public static CharSequence getTextContent(String textContent) {
        if (textContent == null) {
            return "";
        }
        // Flattens stored HTML into plain editor text. div and span tags are stripped, br becomes
        // a newline, and entities are decoded. &amp; is decoded last so that a literal "&amp;lt;"
        // ends up as "&lt;" and not "<".
        return MakaUtil.getHtml(textContent)
                .replaceAll("</?div>", "")
                .replaceAll("<span[^<>]*>", "")
                .replaceAll("</span>", "")
                .replaceAll("</br>", "")
                .replaceAll("<br/?>", "\n")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&amp;", "&");
    }

    /**
     * Turns edited text back into the stored HTML form that getTextContent reads. & is escaped
     * first so the &lt; and &gt; produced next are not escaped again, and newlines become <br>.
     * Example: "a<b", newline, "c&d" becomes "a&lt;b<br>c&amp;d". Spaces are left as they are, not
     * turned into &nbsp;.
     */
    public static String toTextContent(Editable text) {
        String textContent = text.toString();
        textContent = textContent.replaceAll("&", "&amp;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;")
                .replaceAll("\\n", "<br>");
        return textContent;
    }

    /**
     * Walks every text element with a fontTag: records the tag as templateOriginFont when none is
     * stored yet, and for tags found in fontList clears fontTag through the element's setAttribute
     * and fontUrl in the raw attribute set. Matching uses Font.equals against a Font holding only
     * the tag id. projectData must be non-null, while a null fontList just means nothing is
     * cleared. The list handed in is the one returned.
     */
    public static List<Font> removeTextFonts(ProjectData projectData, List<Font> fontList) {
        int pageCount = projectData.getPageCount();
        List<Font> projectFonts = new ArrayList<>();
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                PageData pageData = projectData.getPageAt(i);
                List<ElementData> elementList = pageData.getContentChildren();
                for (ElementData element : elementList) {
                    if ("ptext".equals(element.getType())) {
                        DataAttrs attrs = element.getAttrs();
                        String fontTag = attrs.getStr("fontTag");
                        if (TextUtils.isEmpty(fontTag)) {
                            continue;
                        }
                        Font font = new Font();
                        font.setFontIdNo(fontTag);
                        String templateOriginFont = attrs.getStr("templateOriginFont");
                        if (TextUtils.isEmpty(templateOriginFont)) {
                            attrs.set("templateOriginFont", fontTag);
                        }
                        if (fontList != null && fontList.contains(font)) {
                            element.setAttribute("fontTag", null);
                            attrs.set("fontUrl", null);
                        } else {
                            projectFonts.add(font);
                        }
                    }
                }
            }
        }
        return fontList;
    }

    /**
     * Re-applies fontTag through the element's setAttribute for every text element whose tag is in
     * fontList, and, like removeTextFonts, stores templateOriginFont when it is missing. Here
     * fontList must be non-null, since contains is called on it directly.
     */
    public static void updateTextFonts(ProjectData projectData, List<Font> fontList) {
        int pageCount = projectData.getPageCount();
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                PageData pageData = projectData.getPageAt(i);
                List<ElementData> elementList = pageData.getContentChildren();
                for (ElementData element : elementList) {
                    if ("ptext".equals(element.getType())) {
                        DataAttrs attrs = element.getAttrs();
                        String fontTag = attrs.getStr("fontTag");
                        if (TextUtils.isEmpty(fontTag)) {
                            continue;
                        }
                        Font font = new Font();
                        font.setFontIdNo(fontTag);
                        String templateOriginFont = attrs.getStr("templateOriginFont");
                        if (TextUtils.isEmpty(templateOriginFont)) {
                            attrs.set("templateOriginFont", fontTag);
                        }
                        if (fontList.contains(font)) {
                            element.setAttribute("fontTag", fontTag);
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the set's values with commas in its iteration order and trims the trailing comma:
     * {"a", "b"} gives "a,b"; the empty-set check returns "" instead of reaching substring(0, -1).
     */
    private static String joinToString(Set<String> elementType) {
        if (elementType.isEmpty()) {
            return "";
        }
        Iterator<String> iterator = elementType.iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            sb.append(iterator.next()).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Creates a new blank work on the server and opens it: request parameters come from the
     * tracking extras plus the spec and category ids, the POST runs on an io thread, and the
     * parsed MyProjectModel is handed to openEditorFromMyProject on the main thread. A failure is
     * only logged.
     */
    public static void openEditorFromBlank(final Activity context, String from, int specId, int storeCategoryId, int categoryId) {
        //创建作品
        HashMap<String, String> params = new HashMap<>();
        Object eventId = getTrackExtraParams().get(EditorTrackUtil.TRACK_FORWARD_EVENT_ID);
        getTrackExtraParams().get("forward_page_name");
        // Topic id and name are cast to String inside try, so a non-String value throws
        // ClassCastException here and leaves the rest out; absent ones go in as null and are
        // dropped below.
        try {
            String topicId = (String) getTrackExtraParams().get(EditorTrackUtil.TRACK_TOPIC_ID);
            String topicName = (String) getTrackExtraParams().get(EditorTrackUtil.TRACK_TOPIC_NAME);
            params.put("topic_id", topicId);
            params.put("topic_name", topicName);
        } catch (Exception e) {
        }
        // The forward event id is only sent when it is a String.
        if (eventId instanceof String) {
            params.put(EditorTrackUtil.TRACK_FORWARD_EVENT_ID, (String) eventId);
        }

        params.put("spec_id", String.valueOf(specId));
        params.put("store_category_id", String.valueOf(storeCategoryId));
        params.put("category", String.valueOf(categoryId));
        String url = HttpAction.API_ADD_WORK;
        Set<String> keySet = params.keySet();
        Iterator<String> keys = keySet.iterator();
        // Empty keys are gathered first and removed afterwards, because removing from the map
        // while iterating its keySet would throw ConcurrentModificationException. A null or empty
        // value, such as a missing topic id, is therefore never posted.
        List<String> emptyKeys = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            String s = params.get(key);
            if (TextUtils.isEmpty(s)) {
                emptyKeys.add(key);
            }
        }
        for (String emptyKey : emptyKeys) {
            params.remove(emptyKey);
        }
        MakaApplicationLike.getHttpApi()
                .postData(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // The raw body is parsed with Gson into the V5 envelope, and the
                        // envelope's data is passed on as the project to open, which shows its own
                        // progress dialog.
                        String s = responseBody.string();
                        Type type = new TypeToken<BaseDataModelV5<MyProjectModel>>() {
                        }.getType();
                        BaseDataModelV5<MyProjectModel> projectModel = GsonUtil.getDefault().fromJson(s, type);
                        MyProjectModel data = projectModel.getData();
                        openEditorFromMyProject(context, data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "创建作品失败", throwable);
                    }
                });
    }

    /**
     * Opens a template without a source and silently returns for a null model or a logged-out
     * user. "poster" goes straight to getTemplateConfigData; every other type, listed or not,
     * first fetches page captures. The type must be non-null, since a switch on a null String
     * throws NullPointerException.
     */
    public static void openEditorFromTemplate(Context context, TemplateModel templateModel) {
        if (templateModel == null) {
            return;
        }
        if (!UserManager.INSTANCE.isLogin()) {
            return;
        }
        String templateType = templateModel.getType();
        switch (templateType) {
            case "maka":
            case "video":
                getCapturesForEditor(context, templateModel, "");
                break;
            case "poster":
                getTemplateConfigData(context, templateModel, "");
                break;
            default:
                getCapturesForEditor(context, templateModel, "");
                break;
        }
    }

    /**
     * 用模版ID打开编辑器
     */
    public static void openEditorFromTemplateId(final Activity activity, String tid) {
        // Loads the template by id through TemplateDataMission and, on success, detaches this
        // callback and opens it with an empty source, which selects FROM_MY_TEMPLATE. An empty id
        // or a load error is only logged.
        if (TextUtils.isEmpty(tid)) {
            Log.e(TAG, "openEditorFromTemplateId: 为空");
            return;
        }
        TemplateDataMission templateDataMission = new TemplateDataMission(tid);
        templateDataMission.load(new BaseDataMission.Callback<TemplateModel>() {
            @Override
            public void onLoadSuccess(TemplateModel data) {
                Log.d(TAG, "获取pdata成功");
                templateDataMission.removeCallback(this);
                openEditorFromTemplate(activity, data, "");
            }

            @Override
            public void onLoadError(int code, String msg) {
                Log.e(TAG, "获取pdata失败");
            }
        });
    }

    /**
     * The source string only chooses the tracking origin: empty or null maps to FROM_MY_TEMPLATE,
     * anything else to FROM_STORE_USE, and the chosen constant, not the source, is passed on.
     * Routing by type matches the Context overload above.
     */
    public static void openEditorFromTemplate(final Activity context, TemplateModel templateModel, String source) {
        String from;
        if (TextUtils.isEmpty(source)) {
            from = SensorsTrackUtil.FROM_MY_TEMPLATE;
        } else {
            from = SensorsTrackUtil.FROM_STORE_USE;
        }
        if (templateModel == null) {
            return;
        }
        if (!UserManager.INSTANCE.isLogin()) {
            Log.e(TAG, "未登录");
            return;
        }
        String templateType = templateModel.getType();
        switch (templateType) {
            case "maka":
            case "video":
                getCapturesForEditor(context, templateModel, from);
                break;
            case "poster":
                getTemplateConfigData(context, templateModel, from);
                break;
            default:
                getCapturesForEditor(context, templateModel, from);
                break;
        }
    }

    /**
     * Fetches the full work detail for a list item and opens it. A progress dialog, whose cancel
     * listener does nothing, covers the request; MyProjectDataMission's consumer processes the
     * detail on an io thread before it reaches the main thread, and the dialog is hidden on
     * success, error and completion.
     */
    public static void openEditorFromMyProject(final Context context, final MyProjectModel myProjectModel) {
        if (myProjectModel == null) {
            return;
        }
        final DialogUtil dialogUtil = new DialogUtil(context);
        dialogUtil.showProgressDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        MakaApplicationLike
                .getHttpApi()
                .getWorkDetail(new HttpApi.GetWorkDetailParam(myProjectModel.getUid(), myProjectModel.getWorkId()))
                .compose(new HttpTransformerV5<MyProjectModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(MyProjectDataMission.getMyProjectJsonDataConsumer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<MyProjectModel>() {
                    @Override
                    public void next(MyProjectModel detail) {
                        // Fields taken from the list item are copied onto the fetched detail; the
                        // lease flag is derived, "1" when isVipFree() returns "vip" and "0"
                        // otherwise.
                        detail.setEnable_edit(myProjectModel.getEnable_edit());
                        detail.setEnableLease("vip".equals(detail.isVipFree()) ? "1" : "0");
                        detail.setSecondaryCategoryId(myProjectModel.getSecondaryCategoryId());
                        myProjectModel.getType();
                        com.garlanex.components.util.utils.log.Lg.i("EditorHelper", "打开作品，作品 id = " + myProjectModel.getWorkId());
                        // Resolving the spec is a further network step; the editor opens from its
                        // callback, not here.
                        setSpecData(context, detail);
                        dialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void error(Throwable throwable) {
                        ToastUtil.showFailMessage(com.garlanex.components.R.string.maka_get_pdata_fail);
                        dialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void completed() {
                        dialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                    }
                });
    }

    /**
     * Finds the SpecDetail for a project in a fixed order: a non-zero spec id is looked up
     * directly; otherwise a size id (getSize, falling back to getSizeId) is looked up; otherwise
     * the first page's size is read from pdata and looked up by width and height. Every successful
     * lookup opens the editor on the main thread through openEditorFromMyProjectWithSpec, and
     * every failed request is reported and shown as a toast.
     */
    private static void setSpecData(final Context context, final MyProjectModel data) {
        int spec = data.getSpec();
        int sizeId = data.getSize();
        if (sizeId == 0) {
            sizeId = data.getSizeId();
        }
        if (spec == 0) {
            if (sizeId != 0) {
                MakaApplicationLike.getHttpApi()
                        .getSpecDetailFromSizeId(sizeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<BaseDataModelV5<SpecDetail>>() {
                            @Override
                            public void subscribe(Disposable d) {
                            }

                            @Override
                            public void completed() {
                            }

                            @Override
                            public void error(Throwable throwable) {
                                throwable.printStackTrace();
                                CrashReport.postCatchedException(throwable);
                                Lg.w(TAG, "打开编辑器失败", throwable);
                                ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
                            }

                            @Override
                            public void next(BaseDataModelV5<SpecDetail> specDetailBaseDataModelV5) {
                                openEditorFromMyProjectWithSpec(context, data, specDetailBaseDataModelV5.getData());
                            }
                        });
            } else {
                try {
                    // Expects pdata shaped as {json: [{size: {width, height}}, ...]}; the sizes
                    // are truncated to int, so 640.7 x 1008 is looked up as 640 x 1008. A parse
                    // failure only prints the stack trace, so the editor does not open and no
                    // toast appears.
                    org.json.JSONObject contentObject = new org.json.JSONObject(data.getPdata());
                    JSONArray contentArray = contentObject.getJSONArray("json");
                    org.json.JSONObject pdataObject = contentArray.getJSONObject(0);
                    org.json.JSONObject size = pdataObject.getJSONObject("size");
                    int width = (int) size.getDouble("width");
                    int height = (int) size.getDouble("height");
                    MakaApplicationLike.getHttpApi()
                            .getSpecDetailFromSize(width, height)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HttpObserver<BaseDataModelV5<SpecDetail>>() {
                                @Override
                                public void subscribe(Disposable d) {
                                }

                                @Override
                                public void completed() {
                                }

                                @Override
                                public void error(Throwable throwable) {
                                    throwable.printStackTrace();
                                    CrashReport.postCatchedException(throwable);
                                    Lg.w(TAG, "打开编辑器失败", throwable);
                                    ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
                                }

                                @Override
                                public void next(BaseDataModelV5<SpecDetail> specDetailBaseDataModelV5) {
                                    openEditorFromMyProjectWithSpec(context, data, specDetailBaseDataModelV5.getData());
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A non-zero spec id takes priority over any size information.
            MakaApplicationLike.getHttpApi()
                    .getSpecDetailFromSpecId(spec)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<BaseDataModelV5<SpecDetail>>() {
                        @Override
                        public void subscribe(Disposable d) {
                        }

                        @Override
                        public void completed() {
                        }

                        @Override
                        public void error(Throwable throwable) {
                            throwable.printStackTrace();
                            CrashReport.postCatchedException(throwable);
                            Lg.w(TAG, "打开编辑器失败", throwable);
                            ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
                        }

                        @Override
                        public void next(BaseDataModelV5<SpecDetail> specDetailBaseDataModelV5) {
                            openEditorFromMyProjectWithSpec(context, data, specDetailBaseDataModelV5.getData());
                        }
                    });
        }
    }

    /**
     * Fetches page screenshots for a template before opening it. With a template id, the response
     * must carry code 200 for data.imgUrls to be stored as the template's captures, and the
     * finally block opens the editor whether or not that parse succeeded. Without an id, the
     * editor opens at once.
     */
    private static void getCapturesForEditor(final Context context, final TemplateModel templateModel, final String from) {
        String templateType = templateModel.getType();
        String topModelId = templateModel.getTemplateId();
        if (!TextUtils.isEmpty(topModelId)) {//先获取模板页面截图
            String url = HttpUrl.TOPIC_MODEL + topModelId;
            OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {
                @Override
                public void onLoadSuccess(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                org.json.JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray imgUrls = data.getJSONArray("imgUrls");
                                ArrayList<String> captures = GsonUtil.getDefault().fromJson(imgUrls.toString(), new TypeToken<ArrayList<String>>() {
                                }.getType());
                                templateModel.setCaptures(captures);
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        Lg.w(TAG, "获取模版页面截图数据失败", throwable);
                        CrashReport.postCatchedException(throwable);
                    } finally {
                        openH5OrVideoEditorFromTemplate(templateType, context, templateModel, from);
                    }
                }
            });
        } else {
            openH5OrVideoEditorFromTemplate(templateType, context, templateModel, from);
        }
    }

    /**
     * Continues the template path into getTemplateConfigData, the step the poster type reaches
     * directly.
     */
    private static void openH5OrVideoEditorFromTemplate(String type, Context context, TemplateModel templateModel, String from) {
        getTemplateConfigData(context, templateModel, from);
    }

    /**
     * Template counterpart of the project version above with the same lookup order, except that
     * the size id comes from getSize only. Successful lookups go to
     * openEditorFromTemplateWithSpec.
     */
    private static void setSpecData(final Context context, final TemplateModel templateModel, final String from) {
        int spec = templateModel.getSpec();
        int sizeId = templateModel.getSize();
        if (spec == 0) {
            if (sizeId != 0) {
                MakaApplicationLike.getHttpApi()
                        .getSpecDetailFromSizeId(sizeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<BaseDataModelV5<SpecDetail>>() {
                            @Override
                            public void subscribe(Disposable d) {
                            }

                            @Override
                            public void completed() {
                            }

                            @Override
                            public void error(Throwable throwable) {
                                throwable.printStackTrace();
                                CrashReport.postCatchedException(throwable);
                                Lg.w(TAG, "打开编辑器失败", throwable);
                                ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
                            }

                            @Override
                            public void next(BaseDataModelV5<SpecDetail> specDetailBaseDataModelV5) {
                                openEditorFromTemplateWithSpec(specDetailBaseDataModelV5.getData(), context, templateModel, from);
                            }
                        });
            } else {
                try {
                    // Same pdata size fallback as for projects: width and height of the first json
                    // entry, truncated to int; a JSON failure only prints the stack trace.
                    org.json.JSONObject contentObject = new org.json.JSONObject(templateModel.getPdata());
                    JSONArray contentArray = contentObject.getJSONArray("json");
                    org.json.JSONObject pdataObject = contentArray.getJSONObject(0);
                    org.json.JSONObject size = pdataObject.getJSONObject("size");
                    int width = (int) size.getDouble("width");
                    int height = (int) size.getDouble("height");
                    MakaApplicationLike.getHttpApi()
                            .getSpecDetailFromSize(width, height)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HttpObserver<BaseDataModelV5<SpecDetail>>() {
                                @Override
                                public void subscribe(Disposable d) {
                                }

                                @Override
                                public void completed() {
                                }

                                @Override
                                public void error(Throwable throwable) {
                                    throwable.printStackTrace();
                                    CrashReport.postCatchedException(throwable);
                                    Lg.w(TAG, "打开编辑器失败", throwable);
                                    ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
                                }

                                @Override
                                public void next(BaseDataModelV5<SpecDetail> specDetailBaseDataModelV5) {
                                    openEditorFromTemplateWithSpec(specDetailBaseDataModelV5.getData(), context, templateModel, from);
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            MakaApplicationLike.getHttpApi()
                    .getSpecDetailFromSpecId(spec)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<BaseDataModelV5<SpecDetail>>() {
                        @Override
                        public void subscribe(Disposable d) {
                        }

                        @Override
                        public void completed() {
                        }

                        @Override
                        public void error(Throwable throwable) {
                            throwable.printStackTrace();
                            CrashReport.postCatchedException(throwable);
                            Lg.w(TAG, "打开编辑器失败", throwable);
                            ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
                        }

                        @Override
                        public void next(BaseDataModelV5<SpecDetail> specDetailBaseDataModelV5) {
                            openEditorFromTemplateWithSpec(specDetailBaseDataModelV5.getData(), context, templateModel, from);
                        }
                    });
        }
    }

    /**
     * Adjusts the spec for the fixed-format ids listed below and picks the editor. A null
     * SpecDetail shows a toast and stops. For a listed id the max page count and canvas size
     * replace the server values, e.g. id 3005 becomes 20 pages of 1280x720; for any other id the
     * -1 defaults are skipped, so the server values stay.
     */
    private static void openEditorFromTemplateWithSpec(SpecDetail data, Context context, TemplateModel templateModel, String from) {
        int maxPage = -1;
        int width = -1;
        int height = -1;
        if (data == null) {
            Lg.w(TAG, "打开编辑器失败, Spec = null");
            ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
            return;
        }
        int mSpec = data.getSpec().getId();
        if (mSpec == 3000) {//视频16比9横版
            maxPage = 1;
            width = 1280;
            height = 720;
        } else if (mSpec == 3001) {//视频16比9竖版
            maxPage = 1;
            width = 720;
            height = 1280;
        } else if (mSpec == 3004) { //其他和快闪1比1
            maxPage = 20;
            width = 800;
            height = 800;
        } else if (mSpec == 3005) {//快闪16比9横板
            maxPage = 20;
            width = 1280;
            height = 720;
        } else if (mSpec == 3006) {//快闪9比16竖版
            maxPage = 20;
            width = 720;
            height = 1280;
        } else if (mSpec == 3100) {//快闪16比9横板
            maxPage = 20;
            width = 1280;
            height = 720;
        } else if (mSpec == 3101) {//快闪9比16竖版
            maxPage = 20;
            width = 720;
            height = 1280;
        } else if (mSpec == 3102) {//其他和快闪1比1
            maxPage = 20;
            width = 800;
            height = 800;
        }
        if (maxPage > 0) {
            data.getSpec().setMaxPage(maxPage);
        }
        if (width > 0) {
            data.getSpec().setWidth(width);
        }
        if (height > 0) {
            data.getSpec().setHeight(height);
        }
        String type = templateModel.getType();
        // Only a poster whose spec has adaptive height opens the poster editor; a poster with a
        // fixed-height spec, and every other type, opens the H5 editor.
        if (data.getSpec().isAdaptiveHeight() && "poster".equals(type)) {
            PosterEditorActivity.openFromTemplate(context, templateModel, from, data);
        } else {
            H5EditorActivity.openFromTemplate(context, templateModel, from, data);
        }
    }

    /**
     * Opens a saved work with its resolved spec, falling back to the "spec" object stored in the
     * work's pdata. If pdata has no readable spec, the exception is printed and spec stays null.
     */
    public static void openEditorFromMyProjectWithSpec(Context context, MyProjectModel data,
                                                       SpecDetail specDetail) {
        org.json.JSONObject spec = null;
        try {
            org.json.JSONObject contentObject = new org.json.JSONObject(data.getPdata());
            spec = contentObject.getJSONObject("spec");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (specDetail == null) {
            if (spec == null) {
                Lg.w(TAG, "打开编辑器失败, Spec = null");
                ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
            }
        }
        // A missing SpecDetail is replaced by one holding an empty Spec, so the getSpec() calls
        // below have an object to work on.
        if (specDetail == null) {
            specDetail = new SpecDetail();
            Spec s = new Spec();
            specDetail.setSpec(s);
        }
        // The pdata spec fills id, dpi, width, height and unit only when the resolved spec has
        // neither width nor height; a missing key throws partway, leaving the fields set before it
        // in place.
        if (specDetail.getSpec().getWidth() == 0 && specDetail.getSpec().getHeight() == 0 && spec != null) {
            try {
                specDetail.getSpec().setId(spec.getInt("id"));
                specDetail.getSpec().setDpi(spec.getInt("dpi"));
                specDetail.getSpec().setWidth(spec.getInt("width"));
                specDetail.getSpec().setHeight(spec.getInt("height"));
                specDetail.getSpec().setUnit(spec.getString("unit"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String type = data.getType();
        // Same editor choice as for templates; the work's type must be non-null because equals is
        // called on it.
        if (specDetail.getSpec().isAdaptiveHeight() && type.equals("poster")) {
            PosterEditorActivity.openFromMyProject(context, data, specDetail);
        } else {
            H5EditorActivity.openFromMyProject(context, data, specDetail);
        }
    }

    /**
     * Shows the progress dialog and then resolves the template's spec, after marking the template
     * to hide the logo. doOnSubscribe sits below subscribeOn(AndroidSchedulers.mainThread()), so
     * the dialog is shown on the main thread while just() is subscribed on an io thread, and
     * observeOn delivers next on the main thread. Because just() emits once and completes, the
     * dialog is hidden as soon as setSpecData has started its request.
     */
    private static void getTemplateConfigData(final Context context, TemplateModel templateModel, final String from) {
        final DialogUtil dialogUtil = new DialogUtil(context);
        templateModel.setHideLogo(true);
        Observable.just(templateModel)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        dialogUtil.showProgressDialog(null);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<TemplateModel>() {
                    @Override
                    public void next(TemplateModel o) {
                        setSpecData(context, o, from);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        throwable.printStackTrace();
                        CrashReport.postCatchedException(throwable);
                        Lg.w(TAG, "打开编辑器失败", throwable);
                        ToastUtil.showNormalMessage(com.garlanex.components.R.string.maka_exception_data_please_try);
                        dialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void completed() {
                        dialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                    }
                });
    }

    /**
     * 处理新旧 H5 Pdata 格式
     */
    public static org.json.JSONObject parseEditJson(TemplateModel templateModel, MyProjectModel projectModel, String json) {
        // Normalises loaded H5 pdata in place and mirrors parts of it into the model. It expects
        // {data: {pdata: {json: [{content: [...]}], music, barrage}}}; a missing level throws
        // inside the try and the method returns null, as it does for an empty string.
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            org.json.JSONObject data = jsonObject.optJSONObject("data");
            org.json.JSONObject pData = data.optJSONObject("pdata");
            JSONArray pdataArray = pData.optJSONArray("json");
            for (int i = 0; i < pdataArray.length(); i++) {
                org.json.JSONObject jsonItem = pdataArray.getJSONObject(i);
                JSONArray contentArray = jsonItem.optJSONArray("content");
                for (int j = 0; j < contentArray.length(); j++) {
                    org.json.JSONObject contentItem = contentArray.getJSONObject(j);
                    String elType = contentItem.optString("type");
                    // cropData is removed from pic elements, including pic items inside slide and
                    // newSlide elements, so models built from this pdata carry no stored crop
                    // rectangle.
                    if ("pic".equals(elType)) {
                        contentItem.remove("cropData");
                    }
                    if ("slide".equals(elType) || "newSlide".equals(elType)) {
                        JSONArray slideArray = contentItem.optJSONArray("data");
                        for (int k = 0; k < slideArray.length(); k++) {
                            org.json.JSONObject slideItem = slideArray.optJSONObject(k);
                            if ("pic".equals(slideItem.optString("type"))) {
                                slideItem.remove("cropData");
                            }
                        }
                    }
                    // 记录首个投票组件的 voteSetting
                    if ("vote".equals(elType) && sVoteSettingObject == null) {
                        // The setting is copied through its string form into the editor's own
                        // JSONObject type; a setting already stored is kept, so the first vote
                        // found across loads stays in place until something else replaces it.
                        org.json.JSONObject voteSettingObject = contentItem.optJSONObject("voteSetting");
                        if (voteSettingObject != null) {
                            sVoteSettingObject = new JSONObject(voteSettingObject.toString());
                        }
                    }
                }
            }

            // Music and barrage settings are copied to templateModel when it is given, else to
            // projectModel; the music id is stored through setMusicUrl. A missing music or barrage
            // object is added as an empty one, so the pdata written back holds both keys.
            org.json.JSONObject music = pData.optJSONObject("music");
            if (music != null) {
                String musicName = music.optString("name");
                String musicId = music.optString("id");
                String musicType = music.optString("type");
                String musicReportData = music.optString("reportData");
                if (templateModel != null) {
                    templateModel.setMusicName(musicName);
                    templateModel.setMusicUrl(musicId);
                    templateModel.setMusicType(musicType);
                    templateModel.setMusicReportData(musicReportData);
                } else if (projectModel != null) {
                    projectModel.setMusicName(musicName);
                    projectModel.setMusicUrl(musicId);
                    projectModel.setMusicType(musicType);
                    projectModel.setMusicReportData(musicReportData);
                }
            } else {
                music = new org.json.JSONObject();
                pData.putOpt("music", music);
            }
            org.json.JSONObject barrage = pData.optJSONObject("barrage");
            if (barrage != null) {
                boolean isUseBarrage = barrage.optBoolean("isUseBarrage");
                boolean canUserSend = barrage.optBoolean("canUserSend");
                if (templateModel != null) {
                    templateModel.setUseBarrage(isUseBarrage);
                    templateModel.setCanUserSend(canUserSend);
                } else if (projectModel != null) {
                    projectModel.setUseBarrage(isUseBarrage);
                    projectModel.setCanUserSend(canUserSend);
                }
            } else {
                barrage = new org.json.JSONObject();
                pData.putOpt("barrage", barrage);
            }
            // The modified pdata, not the full response, is stored back as the model's pdata
            // string.
            String replace = pData.toString();
            if (templateModel != null) {
                templateModel.setPdata(replace);
            } else if (projectModel != null) {
                projectModel.setPdata(replace);
            }
            return pData;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Lg.w(TAG, "解析Json数据失败", throwable);
            CrashReport.postCatchedException(throwable);
        }
        return null;
    }

    /**
     * True only for the exact lowercase schemes http and https; a null scheme gives false.
     */
    public static boolean isRemoteUri(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    public static boolean isForm(JSONData currentData) {
        DataAttrs attrs = currentData.getAttrs();
        return isForm(attrs);
    }

    /**
     * Only the "new-form" type counts; the "newForm" and "eleform" types that
     * changeSpecialElementId and copyElement treat as forms are not matched here, so geometry for
     * them uses the plain keys.
     */
    public static boolean isForm(DataAttrs attrs) {
        String type = attrs.getStr("type");
        return "new-form".equals(type);
    }

    /**
     * Writes the rectangle's origin and size under the key set that matches the element: style.*
     * for forms, left/top/w/h otherwise.
     */
    public static void layoutElement(JSONData currentData, RectF rectF) {
        if (isForm(currentData)) {
            currentData.setAttribute("style.left", rectF.left);
            currentData.setAttribute("style.top", rectF.top);
            currentData.setAttribute("style.width", rectF.width());
            currentData.setAttribute("style.height", rectF.height());
        } else {
            currentData.setAttribute("left", rectF.left);
            currentData.setAttribute("top", rectF.top);
            currentData.setAttribute("w", rectF.width());
            currentData.setAttribute("h", rectF.height());
        }
    }

    /**
     * Moves to an absolute position. A group moves as a whole through GroupHelper.moveGroupTo; a
     * form writes its style.* keys; a plain element or other data writes left and top.
     */
    public static void moveElement(JSONData currentData, float left, float top) {
        if (currentData instanceof ElementGroup) {
            ElementGroup group = (ElementGroup) currentData;
            GroupHelper.moveGroupTo(group, left, top);
        } else if (isForm(currentData)) {
            currentData.setAttribute("style.top", top);
            currentData.setAttribute("style.left", left);
        } else if (currentData instanceof ElementData) {
            ElementData element = (ElementData) currentData;
            ElementGroup group = element.getParentGroup();
            // An element inside a group drags the whole group: the offset is taken from the
            // element's own left/top, added to the group's left/top, and applied through
            // GroupHelper.moveGroupBy. Example: element at (10, 20) moved to (30, 25) gives offset
            // (20, 5), so a group at (5, 5) goes to (25, 10). The element's own left and top are
            // not written here.
            if (group != null) {
                float oldLeft = element.getAttrs().getFloat("left");
                float oldTop = element.getAttrs().getFloat("top");
                float offsetX = left - oldLeft;
                float offsetY = top - oldTop;
                float groupLeft = getLeft(group.getAttrs());
                float groupTop = getTop(group.getAttrs());
                group.setAttribute("left", groupLeft + offsetX);
                group.setAttribute("top", groupTop + offsetY);
                GroupHelper.moveGroupBy(group, offsetX, offsetY);
            } else {
                currentData.setAttribute("top", top);
                currentData.setAttribute("left", left);
            }

        } else {
            currentData.setAttribute("top", top);
            currentData.setAttribute("left", left);
        }
    }

    /**
     * Sets the absolute rotation; for a group the change from the old angle is also passed to
     * GroupHelper.rotateGroupBy, e.g. 30 to 45 passes 15. The old angle must be read before the
     * attribute is overwritten.
     */
    public static void rotateElement(ElementData element, float rotate) {
        float oldRotate = element.getRotate();
        float rotateDiff = rotate - oldRotate;
        element.setAttribute("rotate", rotate);
        if (element instanceof ElementGroup) {
            GroupHelper.rotateGroupBy((ElementGroup) element, rotateDiff);
        }
    }

    /**
     * Keys touched by a horizontal resize: left, width and height, in that order, under style.*
     * for "new-form" and plain names otherwise; top is not included.
     */
    public static String[] horizonScaleNames(String type) {
        String left;
        String width;
        String height;

        if ("new-form".equals(type)) {
            left = "style.left";
            width = "style.width";
            height = "style.height";
        } else {
            left = "left";
            width = "w";
            height = "h";
        }
        return new String[]{left, width, height};
    }

    /**
     * These getters and setters pick style.* or plain keys from the attribute set's own type via
     * isForm, so one call serves both element kinds. The setters return whatever the underlying
     * set or setAttribute returns.
     */
    public static float getLeft(DataAttrs attrs) {
        return attrs.getFloat(isForm(attrs) ? "style.left" : "left");
    }

    public static float getTop(DataAttrs attrs) {
        return attrs.getFloat(isForm(attrs) ? "style.top" : "top");
    }

    public static float getWidth(DataAttrs attrs) {
        return attrs.getFloat(isForm(attrs) ? "style.width" : "w");
    }

    public static float getHeight(DataAttrs attrs) {
        return attrs.getFloat(isForm(attrs) ? "style.height" : "h");
    }

    public static Object setLeft(DataAttrs attrs, float left) {
        return attrs.set(isForm(attrs) ? "style.left" : "left", left);
    }

    public static Object setTop(DataAttrs attrs, float top) {
        return attrs.set(isForm(attrs) ? "style.top" : "top", top);
    }

    public static Object setWidth(DataAttrs attrs, float width) {
        return attrs.set(isForm(attrs) ? "style.width" : "w", width);
    }

    public static Object setHeight(DataAttrs attrs, float height) {
        return attrs.set(isForm(attrs) ? "style.height" : "h", height);
    }

    /**
     * The JSONData overloads write through setAttribute on the data object rather than directly
     * into its DataAttrs.
     */
    public static Object setLeft(JSONData attrs, float left) {
        return attrs.setAttribute(isForm(attrs) ? "style.left" : "left", left);
    }

    public static Object setTop(JSONData attrs, float top) {
        return attrs.setAttribute(isForm(attrs) ? "style.top" : "top", top);
    }

    public static Object setWidth(JSONData attrs, float width) {
        return attrs.setAttribute(isForm(attrs) ? "style.width" : "w", width);
    }

    public static Object setHeight(JSONData attrs, float height) {
        return attrs.setAttribute(isForm(attrs) ? "style.height" : "h", height);
    }

    /**
     * Resolves form options in the order listed by optionIds, skipping ids with no entry in
     * options; a missing optionIds or options gives an empty list. Example: optionIds ["b", "a",
     * "x"] with options for a and b gives [options.b, options.a].
     */
    public static List<JSONObject> getFormItems(JSONObject value) {
        com.garlanex.components.util.json.JSONArray list = value.optJSONArray("optionIds");
        JSONObject options = value.optJSONObject("options");
        List<JSONObject> selects = new ArrayList<>();
        if (list == null || options == null) {
            return selects;
        }
        for (int i = 0; i < list.length(); i += 1) {
            String select = list.optString(i);
            JSONObject e = options.optJSONObject(select);
            if (e != null) {
                selects.add(e);
            }
        }
        return selects;
    }

    /**
     * Same lookup for org.json objects.
     */
    public static List<org.json.JSONObject> getFormItems(org.json.JSONObject value) {
        JSONArray list = value.optJSONArray("optionIds");
        org.json.JSONObject options = value.optJSONObject("options");
        List<org.json.JSONObject> selects = new ArrayList<>();
        if (list == null || options == null) {
            return selects;
        }
        for (int i = 0; i < list.length(); i += 1) {
            String select = list.optString(i);
            org.json.JSONObject e = options.optJSONObject(select);
            if (e != null) {
                selects.add(e);
            }
        }
        return selects;
    }

    /**
     * 处理特殊组件的ID 创建草稿ID 如表单 问卷等
     */
    public static void changeSpecialElementId(ElementData data) {
        if (data == null) {
            return;
        }
        // Assigns fresh ids to form, vote, interaction button, relay, lottery and exam elements;
        // each id is the current time in milliseconds plus a random 0 to 9999, as a string, e.g.
        // 5000 ms and a random 0.25 give "7500". Ids made in the same millisecond differ only by
        // the random part. Any failure is caught, logged and reported.
        try {
            String specialId;
            String type = data.getType();
            // Three type names count as forms here, and both formId and formid are written with
            // the same value.
            boolean isForm = "new-form".equals(type) || "newForm".equals(type) || "eleform".equals(type);
            if (isForm) {
                specialId = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
                data.getJSONObject().putOpt("formId", specialId);
                data.getJSONObject().putOpt("formid", specialId);
            } else if ("vote".equals(type)) {
                specialId = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
                data.getJSONObject().putOpt("id", specialId);
                data.getJSONObject().putOpt("voteOptionId", specialId);
                // A stored shared vote setting overrides the element's own; when none is stored,
                // this element's setting becomes the shared one.
                if (sVoteSettingObject != null) {
                    data.getJSONObject().putOpt("voteSetting", sVoteSettingObject);
                } else {
                    sVoteSettingObject = data.getJSONObject().optJSONObject("voteSetting");
                }
            } else if ("interActionButton".equals(type)) {
                specialId = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
                data.getJSONObject().putOpt("button_id", specialId);
            } else if ("relay".equals(type)) {
                specialId = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
                data.getJSONObject().putOpt("relayId", specialId);
            } else if ("lotteryScratch".equals(type) || "lotteryTiger".equals(type)) {
                specialId = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
                data.getJSONObject().putOpt("lotteryId", specialId);
            } else if ("exam".equals(type)) {
                specialId = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
                data.getJSONObject().putOpt("examinationId", specialId);
                // getJSONArray throws when questions is missing, and the catch below then handles
                // it after examinationId has already been set. Each question gets its own freshly
                // drawn id.
                com.garlanex.components.util.json.JSONArray questionList = data.getJSONObject().getJSONArray("questions");
                for (int dataIndex = 0; dataIndex < questionList.length(); dataIndex++) {
                    specialId = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
                    questionList.getJSONObject(dataIndex).putOpt("questionId", specialId);
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Lg.w(TAG, "更改特殊组件id失败", throwable);
            CrashReport.postCatchedException(throwable);
        }
    }

    /**
     * 替换所有页面中投票组件的 voteSetting 属性值
     */
    public static boolean replaceVoteElementSetting(List<PageData> mPageList) {
        // Writes the shared vote setting into every vote element among each page's content
        // children. Returns true when a setting exists, the list is non-null and no exception
        // occurred, even if no vote element was found; false otherwise.
        if (sVoteSettingObject != null && mPageList != null) {
            try {
                for (int listIndex = 0; listIndex < mPageList.size(); listIndex++) {
                    PageData pageData = mPageList.get(listIndex);
                    List<ElementData> elementList = pageData.getContentChildren();
                    for (int elementIndex = 0; elementIndex < elementList.size(); elementIndex++) {
                        ElementData elementData = elementList.get(elementIndex);
                        String type = elementData.getType();
                        if ("vote".equals(type)) {
                            elementData.getJSONObject().putOpt("voteSetting", sVoteSettingObject);
                        }
                    }
                }
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReport.postCatchedException(t);
            }
        }
        return false;
    }

    /**
     * 旋转元素角度对齐
     *
     * @param angle      旋转的角度
     * @param baseAngle  对齐基准角度
     */
    public static float rotateAlign(float angle, float baseAngle) {
        //旋转角度对齐
        float rotate = angle;
        // Snaps the angle to a multiple of baseAngle between 0 and 360 when it lies within 3
        // degrees of one; later multiples overwrite earlier matches. Example: base 45, angle 88
        // snaps to 90, angle 100 stays 100. baseAngle must be greater than zero, or the loop never
        // reaches 360.
        for (float i = 0f; i <= 360f; i += baseAngle) {
            if (Math.abs(i - angle) < 3) {
                rotate = i;
            }
        }
        return rotate;
    }

    /**
     * Returns an Observable that fetches image information by appending the
     * x-oss-process=image/info query, so the URL should carry no query string of its own; width
     * and height are read from ImageWidth.value and ImageHeight.value into Rect(0, 0, width,
     * height). The request runs inside map, so nothing is fetched until subscription, and network
     * or parse errors reach onError.
     */
    public static Observable<Rect> getOssImageSize(String ossUrl) {
        final String ossProcessUrl = ossUrl + "?x-oss-process=image/info";
        return Observable.just(ossProcessUrl)
                .map(new Function<String, Rect>() {
                    @Override
                    public Rect apply(String s) throws Exception {
                        String content = WebUtil.getContent(s, 10000);
                        org.json.JSONObject imageInfo = new org.json.JSONObject(content);
                        int height = imageInfo.getJSONObject("ImageHeight").getInt("value");
                        int width = imageInfo.getJSONObject("ImageWidth").getInt("value");
                        return new Rect(0, 0, width, height);
                    }
                })
                .compose(RxSchedulers.<Rect>applyObservableAsync());
    }

    /**
     * Both "group" and "examGroup" count as groups, judged by the type attribute; null data gives
     * false.
     */
    public static boolean isGroup(JSONData data) {
        if (data == null) {
            return false;
        }
        DataAttrs attrs = data.getAttrs();
        String type = attrs.getStr("type");
        return "examGroup".equals(type) || "group".equals(type);
    }

    /**
     * Snapshots the named attributes of each target into a map keyed by element id; targets
     * sharing an id share one inner map, the later value winning for the same key.
     */
    public static Map<Integer, Map<String, Object>> getElementAttrs(String[] attrNames, Collection<ElementData> targets) {
        Map<Integer, Map<String, Object>> elementMap = new HashMap<>();
        for (ElementData target : targets) {
            Map<String, Object> attrMap = elementMap.get(target.getId());
            if (attrMap == null) {
                attrMap = new HashMap<>();
                elementMap.put(target.getId(), attrMap);
            }
            for (String attrName : attrNames) {
                Object obj = target.getAttrs().getObj(attrName);
                attrMap.put(attrName, obj);
            }
        }
        return elementMap;
    }

    /**
     * Chooses the key set by type: text uses sTextNames, forms mFormNames, others mNames. For a
     * group, the group and all its members are snapshotted, each member with its own key set; a
     * group-typed element must be an ElementGroup or the cast throws.
     */
    public static Map<Integer, Map<String, Object>> getElementTransformAttrs(ElementData target) {
        List<ElementData> targets = new ArrayList<>();
        targets.add(target);
        if (isText(target)) {
            return getElementAttrs(sTextNames, targets);
        } else if (isForm(target)) {
            return getElementAttrs(mFormNames, targets);
        } else if (isGroup(target)) {
            ElementGroup group = (ElementGroup) target;
            targets.addAll(group.getElements());
            return getElementTransformAttrs(targets);
        } else {
            return getElementAttrs(mNames, targets);
        }
    }


    /**
     * Per-element variant used for groups; the group entry itself gets mNames because it is
     * neither text nor form.
     */
    private static Map<Integer, Map<String, Object>> getElementTransformAttrs(Collection<ElementData> targets) {
        Map<Integer, Map<String, Object>> elementMap = new HashMap<>();
        for (ElementData target : targets) {
            Map<String, Object> attrMap = elementMap.get(target.getId());
            if (attrMap == null) {
                attrMap = new HashMap<>();
                elementMap.put(target.getId(), attrMap);
            }
            String[] attrNames;
            if (isText(target)) {
                attrNames = sTextNames;
            } else if (isForm(target)) {
                attrNames = mFormNames;
            } else {
                attrNames = mNames;
            }
            for (String attrName : attrNames) {
                Object obj = target.getAttrs().getObj(attrName);
                attrMap.put(attrName, obj);
            }
        }
        return elementMap;
    }

    /**
     * Returns the group first followed by its members in order, e.g. a group with two members
     * gives a three-element array; any other element gives a one-element array.
     */
    public static ElementData[] getElements(ElementData target) {
        if (target instanceof ElementGroup) {
            ElementGroup group = (ElementGroup) target;
            List<ElementData> elements = group.getElements();
            ElementData[] elementDatas = new ElementData[elements.size() + 1];
            elementDatas[0] = group;
            for (int i = 0; i < elements.size(); i += 1) {
                elementDatas[i + 1] = elements.get(i);
            }
            return elementDatas;
        } else {
            return new ElementData[]{target};
        }
    }

    /**
     * Copies an element and places the copy 50 units right of and below the original, stepping
     * back 50 on an axis where left or top plus 50 would pass the page size. Example: page width
     * 750, left 720 gives 670; left 100 gives 150. The check uses left and top only, not width or
     * height, and moveElement keeps group members with their group.
     */
    public static ElementData copyElement(ElementData data, float pageWidth, float pageHeight) {
        if (data == null) {
            Lg.i(TAG, "copyElement data is null");
            return null;
        }
        ElementData newElement = copyElement(data);
        if (newElement == null) {
            return null;
        }
        DataAttrs attrs = newElement.getAttrs();
        float left = getLeft(attrs);
        float top = getTop(attrs);
        int maxDistance = 50;
        if (left + maxDistance > pageWidth) {
            left -= maxDistance;
        } else {
            left += maxDistance;
        }
        if (top + maxDistance > pageHeight) {
            top -= maxDistance;
        } else {
            top += maxDistance;
        }
        moveElement(newElement, left, top);
        return newElement;
    }

    /**
     * Builds the copy from the element's serialised JSON with the index removed, gives it a new id
     * from genElementId and index -1, and returns null when DataFactory cannot build an element.
     */
    private static ElementData copyElement(ElementData data) {
        if (data == null) {
            Lg.i(TAG, "copyElement data is null");
            return null;
        }
        String type = data.getType();
        Lg.i(TAG, "copyElement, type : " + type);
        float scale = data.getDeviceScale();
        JSONObject jsonObject = data.updateJSON(1);
        jsonObject.remove("index");
        ElementData elementData = DataFactory.createElement(jsonObject);
        if (elementData == null) {
            return null;
        }
        elementData.setAttribute("id", EditorHelper.genElementId());
        elementData.getAttrs().set("index", -1);
        // For groups, groupId is set to the copy's new id and each member is copied recursively
        // with its own new id and special ids; members that copy successfully are added with
        // indices 0, 1, 2 and so on, then resetIds runs on the new group.
        if (data instanceof ElementGroup && elementData instanceof ElementGroup) {
            ElementGroup newGroup = (ElementGroup) elementData;
            newGroup.getAttrs().set("groupId", newGroup.getId());
            ElementGroup group = (ElementGroup) data;
            List<ElementData> elements = group.getElements();
            int newIndex = 0;
            for (ElementData element : elements) {
                ElementData newElement = copyElement(element);
                if (newElement != null) {
                    newGroup.addElement(newElement);
                    newElement.setIndex(newIndex);
                    newIndex += 1;
                }
            }
            newGroup.resetIds();
        }
        // Form copies keep the original's device scale, read before serialisation.
        boolean isForm = "eleform".equals(type) || "newForm".equals(type) || "new-form".equals(type);
        if (isForm) {
            elementData.setDeviceScale(scale);
        }
        // Special ids are renewed last so the copy does not carry the original's form, vote or
        // other ids.
        changeSpecialElementId(elementData);
        return elementData;
    }

    /**
     * Creates the map on first use; entries last until release.
     */
    public static void addTrackExtraParam(String key, Object value) {
        if (sTrackExtraParams == null) {
            sTrackExtraParams = new HashMap<>();
        }
        sTrackExtraParams.put(key, value);
    }

    /**
     * Returns the live map, creating it if needed, so changes made by callers are seen by later
     * readers.
     */
    public static Map<String, Object> getTrackExtraParams() {
        if (sTrackExtraParams == null) {
            sTrackExtraParams = new HashMap<>();
        }
        return sTrackExtraParams;
    }
}
