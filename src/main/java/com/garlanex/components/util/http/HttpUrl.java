package com.garlanex.components.util.http;

/**
 * 存放Http请求，URL
 */
public class HttpUrl {
    public static String IP;
    public static String TOPIC_MODEL;          //静态页 API
    public static String PICTURES;             //首页 素材 API
    public static String PICTURES_LIST;        //图片 列表 API
    public static String URL_SLIDE_ANIMATION_ITEM;    //获取模板素材库 - 插入图、背景图、水印图列表第一项
    public static String URL_MATERIALS;     // 单个素材信息（包含可使用模板）
    public static String URL_MATERIAL_CATEGORY; // 素材分类

    /**
     * This is a fixed host, and initUrl does not touch it.
     */
    public static String PICTURE_URL = "https://img1.cdn.example/";

    /**
     * Until this method runs, every field except PICTURE_URL is null. It must run again after IP
     * changes for the new value to take effect.
     */
    public static void initUrl() {
        // A null IP becomes "" so that the concatenations below do not produce the literal text
        // "null".
        if (IP == null) {
            IP = "";
        }
        // 老接口　（ 允许 修改 替换 IP ）
        TOPIC_MODEL = "v5/api/v5/".concat(HttpAction.TOPIC_MODEL);
        PICTURES = IP + HttpAction.PICTURES;
        PICTURES_LIST = IP + HttpAction.PICTURES_LIST;

        URL_SLIDE_ANIMATION_ITEM = HttpAction.API_SLIDE_ANIMATION_ITEM;            //获取模板素材库 - 插入图、背景图、水印图列表第一项
        URL_MATERIALS = HttpAction.API_MATERIALS;               //单个素材信息（包含可使用模板）
        URL_MATERIAL_CATEGORY = HttpAction.API_MATERIALS_CATEGORIES;  //素材分类
    }
}
