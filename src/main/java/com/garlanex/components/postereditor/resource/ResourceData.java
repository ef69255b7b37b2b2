/*
 * Describes one editor resource, such as a sticker, frame, font or background, read from JSON
 * through Gson's SerializedName names and stored in the t_resource table through LiteOrm
 * annotations. Per-resource attributes sit in the styles map and are read through typed getters.
 * The color is parsed from that map once and cached until setStyle runs. Two records are equal by
 * resource id, or by source array when both ids are empty. Download status and progress live on
 * the object, and each progress change is pushed to an optional listener.
 */
package com.garlanex.components.postereditor.resource;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.MapCollection;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.postereditor.utils.ValueUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

@Table(value = "t_resource")
public class ResourceData implements Serializable {

    // 状态
    public static final int STATUS_ERROR = -1;
    /**
     * status holds one of these values; the default 0 is STATUS_NONE. PublicResource sets
     * STATUS_DOWNLOADED or STATUS_ERROR after a font download.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOADED = 2;

    public static final String UNKNOWN = "unknown";

    // 资源类型
    public static final String TYPE_PASTER = "stick";           // 贴纸
    public static final String TYPE_FRAME = "photoframe";       // 相框
    public static final String TYPE_FONT = "font";             // 字体
    public static final String TYPE_BG = "background";         // 背景
    public static final String TYPE_BRUSH = "brush";           // 画笔
    public static final String TYPE_SHAPE = "shape";           // 图形
    public static final String TYPE_CARD = "card";           // 卡片

    public static final String FONT_NORMAL = "normal";

    // 竖版边框
    public static final String FRAME_VER = "vertical";
    // 横版边框
    public static final String FRAME_HOR = "horizontal";
    //方形边框
    public static final String FRAME_SQR = "square";

    // 字体属性名
    public static final String STYLE_FONT_NAME = "fontName";

    public static final String STYLE_COLOR = "color";

    public static final String STYLE_WIDTH = "width";

    public static final String STYLE_HEIGHT = "height";

    public static final String STYLE_BG_MODE = "bg_mode";

    @SerializedName("cate_id")
    @Column("cate_id")
    private int cateId;

    @SerializedName("cate_name")
    @Column("cate_name")
    private String cateName;

    @SerializedName("price")
    private float price;

    @SerializedName("buyed")
    private int buyed;

    // 资源id 必须与json中的主键res_id对应
    @SerializedName("res_id")
    private String resId;

    // 类型
    private String type;

    // 风格
    @SerializedName("sub_type")
    @Column("sub_type")
    private String subType;

    // 名称
    private String name;
    // 预览图 缩略图
    @SerializedName("preview")
    private String preview;
    // 资源包
    // 整个包可能有多个资源文件
    // 如资源下载之前或下载过程中源文件不存在，可能为null
    private String[] source;
    //样式
    @MapCollection(HashMap.class)
    @Column("styles")
    private HashMap<String, Object> styles;

    // 状态
    private int status;

    /**
     * 我们自己数据库使用的主键（注意，资源id不具备唯一性）
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("id")
    private String id;

    @Ignore
    private transient Object tag;

    @Ignore
    private transient float mDownloadProgress;
    /**
     * Cached result of getColor; 0 means not yet parsed, and setStyle resets it.
     */
    @Ignore
    private transient int mColor;

    /**
     * This field is transient, so the listener is not carried through Java serialization of this
     * object.
     */
    private transient OnDownloadProgressListener mOnDownloadProgressListener;

    // 用于数据库排序
    @Column("_sort")
    private transient int sort;

    // 用户id，只是用数据库中表数据隔离
    @Column("who")
    private transient String who;


    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getBuyed() {
        return buyed;
    }

    public void setBuyed(int buyed) {
        this.buyed = buyed;
    }

    public String[] getSource() {
        return source;
    }

    public void setSource(String[] source) {
        this.source = source;
    }

    /**
     * Returns null instead of throwing for a missing array or an out-of-range index; with two
     * sources, index 2 or -1 gives null.
     */
    public String getSourceAt(int index) {
        if (source == null) {
            return null;
        }
        if (index < 0 || index >= source.length) {
            return null;
        }
        return source[index];
    }

    public HashMap<String, Object> getStyles() {
        return styles;
    }

    public void setStyles(HashMap<String, Object> styles) {
        this.styles = styles;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStrStyle(String name, String defValue) {
        if (styles == null)
            return null;
        return ValueUtil.getStr(styles, name, defValue);
    }

    /**
     * With no styles map the default comes back directly; otherwise ValueUtil does the lookup and
     * conversion with the same default.
     */
    public int getIntStyle(String name, int defValue) {
        if (styles == null)
            return defValue;
        return ValueUtil.getInt(styles, name, defValue);
    }

    public double getFloatStyle(String name, double defValue) {
        if (styles == null)
            return defValue;
        return ValueUtil.getFloat(styles, name, defValue);
    }

    /**
     * Matches equals: a null and an empty resId both hash to 0, because "".hashCode() is 0. The
     * records that equals compares by source fall in exactly that case.
     */
    @Override
    public int hashCode() {
        if (resId == null) {
            return 0;
        }
        return resId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }

        if (!(o instanceof ResourceData)) {
            return false;
        }
        ResourceData anotherResourceData = (ResourceData) o;
        // When both ids are empty (null or ""), the records are equal only if this.source is
        // non-null and matches element by element. Two id-less records without sources therefore
        // differ unless they are the same object. If exactly one id is empty they differ, for
        // example "" against "5".
        if (TextUtils.isEmpty(resId) && TextUtils.isEmpty(anotherResourceData.resId)) {
            return source != null && Arrays.equals(source, anotherResourceData.getSource());
        } else {
            return TextUtils.equals(resId, anotherResourceData.resId);
        }
    }

    public ResourceData() {
    }

    /**
     * Copies the catalog fields into a fresh source array and styles map whose values are shared
     * with the original. type, name, status, id, sort, who and the transient state are not copied
     * and keep their defaults.
     */
    public ResourceData(ResourceData another) {
        resId = another.resId;
        subType = another.subType;
        cateId = another.cateId;
        cateName = another.cateName;
        price = another.price;
        buyed = another.buyed;
        preview = another.preview;
        if (another.source != null) {
            source = Arrays.copyOf(another.source, another.source.length);
        }
        if (another.styles != null) {
            styles = new HashMap<>(another.styles);
        }
    }

    /**
     * Creates the map on first use and clears the cached color, so the next getColor re-reads the
     * style.
     */
    public void setStyle(String key, Object value) {
        if (styles == null) {
            styles = new HashMap<>();
        }
        styles.put(key, value);
        mColor = 0;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEmptyFrame() {
        return "0".equals(resId) || "1".equals(resId) || "2".equals(resId);
    }

    /**
     * Parses the color style with 0 as the fallback. Because 0 also marks "not parsed", a color
     * that parses to 0 or fails to parse is parsed again on every call.
     */
    public int getColor() {
        if (mColor == 0) {
            mColor = ColorUtil.parse(
                    getStrStyle(ResourceData.STYLE_COLOR, ""),
                    0
            );
        }
        return mColor;
    }

    /**
     * Prefers the fontName style and falls back to font_name; with no styles map it returns null.
     */
    public String getFontName() {
        return getStrStyle(STYLE_FONT_NAME,
                getStrStyle("font_name", null)
        );
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    /**
     * The listener runs synchronously inside this setter, on the caller's thread.
     */
    public void setDownloadProgress(float downloadProgress) {
        mDownloadProgress = downloadProgress;
        if (mOnDownloadProgressListener != null) {
            mOnDownloadProgressListener.onProgressChanged(this, downloadProgress);
        }
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public OnDownloadProgressListener getOnDownloadProgressListener() {
        return mOnDownloadProgressListener;
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        mOnDownloadProgressListener = onDownloadProgressListener;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    /**
     * Receives each value passed to setDownloadProgress, together with the record it belongs to.
     */
    public interface OnDownloadProgressListener {
        void onProgressChanged(ResourceData res, float progress);
    }
}
