package com.garlanex.components.materialstore.interfaces;

/**
 * 素材类型
 *
 */

public interface MaterialsType {
    /**
     * 照片增效工具
     */
    String PICTURE = "picture";
    /**
     * 贴纸
     */
    String STICKER = "sticker";
    /**
     * 背景音乐
     */
    String MUSIC = "music";
    /**
     * 网站套版
     */
    String FORMAT_MAKA = "format_maka";
    /**
     * 印刷品套版
     */
    String FORMAT_POSTER = "format_poster";
}
