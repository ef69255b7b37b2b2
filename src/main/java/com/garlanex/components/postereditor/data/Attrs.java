/*
 * Collects the attribute key strings used to read and write element, page, form and media data,
 * such as position, size, crop, text style, video range, map, countdown and form options. The keys
 * are case-sensitive, and some values repeat under different constant names, so two constants can
 * address the same stored field.
 */
package com.garlanex.components.postereditor.data;

/**
 * 属性名常量
 */
public interface Attrs {

    /**
     * The dotted keys join a parent key and a child key with a dot. How the dot is resolved
     * depends on the DataAttrs implementation that reads the key.
     */
    String Layer_HIDE = "layer.isHide";
    String Layer_Lock = "layer.isLock";

    String TOP = "top";
    String LEFT = "left";
    /**
     * The element size uses the short keys "w" and "h". SLIDE_WIDTH and SLIDE_HEIGHT below use the
     * full words "width" and "height", so the two sets of keys are not interchangeable.
     */
    String WIDTH = "w";
    String HEIGHT = "h";
    String LINK_URL = "linkUrl";
    String LINK_PAGE = "linkPage";
    /**
     * 互动游戏地址
     */
    String LINK_INFO = "linkInfo";
    /**
     * 互动游戏的类型
     */
    String LINK_TYPE = "linkType";
    String FLIP = "flip";
    /**
     * 旋转角度
     */
    String ROTATE = "rotate";
    String OPEN_LINK = "openLink";
    String TRIM_IN = "trimIn";
    String TRIM_OUT = "trimOut";

    String ORG_WIDTH = "orgWidth";
    String ORG_HEIGHT = "orgHeight";
    String SVG_SHAPE = "shape";
    String SHAPE_COLOR = "shapecolor";
    String BORDER_RADIUS = "borderradius";
    String BOX_SHADOW = "boxshadow";
    String BORDER_WIDTH = "border-width";
    String BORDER_COLOR = "border-color";
    String OPACITY = "opacity";
    /**
     * "bgColor" here and BG_COLOR's "bgcolor" differ only in case, so they name two separate keys.
     */
    String BACKGROUND_COLOR = "bgColor";

    String ATTRIBUTES = "attributes";
    String BG_TYPE_PICTURE = "picture";
    /**
     * 背景纹理
     */
    String BG_TYPE_TEXTURE = "texture";
    /**
     * 是否可以裁剪的标识
     */
    String HAS_URL = "hasUrl";

    /** 见FORM_...系列(注意这个对应的是新表单) */
    String ELE_FORM_FORM_ITEMS = "qlist";
    /** 见FORM_...系列(注意这个对应的是新表单) */
    String ELE_FORM_SUC_MSG = "sucmsg";
    /** 见FORM_...系列(注意这个对应的是新表单) */
    String ELE_FORM_BTN_NAME = "btn_name";
    /** 见FORM_...系列(注意这个对应的是新表单) */
    String ELE_FORM_FORM_COLOR = "formcolor";
    /** 见FORM_...系列(注意这个对应的是新表单) */
    String ELE_FORM_FORM_ID = "formid";
    /** 见FORM_...系列(注意这个对应的是新表单) */
    String ELE_FORM_ITEM_NAME = "name";
    /** 见FORM_...系列(注意这个对应的是新表单) */
    String ELE_FORM_ITEM_REQUIRED = "requiredFlag";

    String VIDEO_URL = "video_url";
    String VIDEO_PATH = "video_path";
    String VIDEO_FRAME_PATH = "frame_path";
    String ART_TEXT = "artText";
    String IS_ART_TEXT = "isArtText";

    String VIDEO_VOLUME = "volume";
    String VIDEO_ROTATION = "video_rotation";
    String VIDEO_START = "element_start";
    String VIDEO_END = "element_end";


    String DATA = "data";
    String BG_COLOR = "bgcolor";
    String TEXTALIGN = "textalign";
    String FTSIZE = "ftsize";
    String FTCOLOR = "ftcolor";
    /**
     * TEXT and CON share the value "con", so either constant reads and writes the same field.
     */
    String TEXT = "con";
    String CON = "con";
    String IS_MAGIC = "ismagic";
    /*组ID*/
    String GROUP_ID = "groupId";
    /*素材ID*/
    String MATERIAL_ID = "materialId";

    String PIC_ID = "picid";
    String PIC_DATA = "picdata";
    String INDEX = "index";


    /**
     * CROP names the parent object "cropData". The four keys that follow address its left, top,
     * width and height children through the dotted form.
     */
    String CROP = "cropData";
    String CROP_LEFT = "cropData.left";
    String CROP_TOP = "cropData.top";
    String CROP_WIDTH = "cropData.width";
    String CROP_HEIGHT = "cropData.height";

    String SLIDE_AUTOMATIC = "automatic";
    String SLIDE_WIDTH = "width";
    String SLIDE_HEIGHT = "height";
    String SLIDE_PIC_TOP = "picTop";
    String SLIDE_PIC_LEFT = "picLeft";
    String SLIDE_PIC_HEIGHT = "picHeight";
    String SLIDE_PIC_WIDTH = "picWidth";

    /**
     * 切换名称
     */
    String SLIDE_TRANSITION_NAME = "transitonName";
    /**
     * 切换时间
     */
    String SLIDE_TRANSITION_TIME = "transitonTime";
    String IN_H = "inh";
    String IN_TOP = "intop";
    String IN_W = "inw";
    String IN_LEFT = "inleft";
    String PAGE_DURATION = "page_duration";
    String PAGE_TRANSITION = "page_transition";


    String LINK_BUTTON_URL = "url";
    String BUTTON_TEXT = "text";
    String MAP_ADDR = "addr";
    /**
     * Latitude and longitude sit under the same parent "latlng", while the address and zoom are
     * top-level keys.
     */
    String MAP_LAT = "latlng.lat";
    String MAP_LNG = "latlng.lng";
    String MAP_ZOOM = "zoom";

    String RELAY_NICKNAME = "nickName";
    String RELAY_BTN = "btn";
    String RELAY_CNTS = "cnts";
    String RELAY_SEPARATE = "separate";

    String BEFORE_PATCH_TYPE = "beforePatchType";
    String TEMPLATE_TYPE = "templateType";
    String TEMPLATE_FONT_TAG = "templateOriginFont";

    /**
     * The phone number and location are stored under the generic keys "text1" and "text2", not
     * under names that describe their content.
     */
    String PHONE_CALL_NUMBER = "text1";
    String PHONE_CALL_LOCATION = "text2";
    String PHONE_BUTTON_TEL = "tel";

    String ELEMENT_ANIMATIONS = "elementAnimations";

    String TARGET = "target";
    String SHAPE_CROP = "shapeCrop";

    String COUNTDOWN_DEADLINE_TIME = "deadlineTime";
    String COUNTDOWN_STYLE = "CountStyle";

    /**
     * TEXT_COLOR repeats FTCOLOR's "ftcolor", but FONT_COLOR below is "ftColor". Because of the
     * difference in case, that is a separate key.
     */
    String TEXT_COLOR = "ftcolor";
    String FONT_TAG = "fontTag";
    String FONT_URL = "fontUrl";
    String FONT_VERSION = "fontVersion";
    String FONT_COLOR = "ftColor";
    String TEXT_MEASURE_TEXT_RATIO = "measureTextRatio";
    String TEXT_SHADOW_COLOR = "shadowColor";
    String TEXT_HEIGHT = "textHeight";
    String FONT_ITALIC = "fontitalic";
    String FONT_BOLD = "fontbold";
    String FONT_UNDERLINE = "udl";
    /**
     * TEXT_SIZE repeats FTSIZE's "ftsize", so both constants reach the same value.
     */
    String TEXT_SIZE = "ftsize";
    String LETTER_SPACING = "letterSpacing";
    String LINE_HEIGHT = "lineheight";
    String TEXT_MIN_W = "minW";

    /**表单新 ...系列*/
    String FORM_ONLY_WX = "wxOnly";
    String FORM_COLLECT_WX = "collectWx";
    String FORM_WX_INFO = "weixinInfo";
    String FORM_WX_INFO_NICKNAME = "nicknameAndthumb";
    String FORM_WX_INFO_CITY = "city";
    String FORM_OPTIONS = "options";
    /**
     * Three success-message keys exist: "sucMsg" here, "sucmsg" for ELE_FORM_SUC_MSG and
     * "beforeStr" for NEW_FORM_SUC_MSG. Use the one that belongs to the form model being handled.
     */
    String FORM_SUC_MSG = "sucMsg";
    String FORM_BTN_NAME = "btnName";
    String FORM_LIMIT = "limit";
    String FORM_OPTION_IDS = "optionIds";
    /**
     * The form geometry and colours live under a "style" parent object, unlike the top-level
     * "left"/"top"/"w"/"h" keys that elements use.
     */
    String FORM_LEFT = "style.left";
    String FORM_TOP = "style.top";
    String FORM_WIDTH = "style.width";
    String FORM_HEIGHT = "style.height";
    String FORM_FORM_COLOR = "style.formcolor";
    String FORM_TEXT_COLOR = "style.color";
    /**互动游戏id*/
    String ID = "id";
    /*--新表单--*/
    /**
     * 总表单字段
     */
    String NEW_FORM_INPUTS = "inputs";
    /**
     * 输入表单 ：1 单选 2多选 3 下拉列表 0 文本输入
     */
    String NEW_FORM_INPUT_TYPE = "inputType";
    String NEW_FORM_SUC_MSG = "beforeStr";
    /*--新表单--*/

    String MAX_SUBMIT = "maxSubmit";

    /**
     * 投票
     */
    String MAX_SUBMIT_ENABLE = "maxSubmitEnable";
    String VOTE_TYPE = "voteType";

    /*微信墙*/
    String NEED_WEIXIN = "needWeixin";

    /**
     * These two constants are named in camelCase and have values equal to their names, unlike the
     * upper-case constants around them.
     */
    String colorScheme = "colorScheme";
    String svgDom = "svgDom";

    String IMG_URL = "imgUrl";
    String TYPE = "type";

}
