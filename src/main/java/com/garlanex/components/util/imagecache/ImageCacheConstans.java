/*
 * Shared image cache constants: a memory fraction of 0.25, two cache folder names, and two
 * slash-prefixed save paths.
 */
package com.garlanex.components.util.imagecache;

public interface ImageCacheConstans {
    /*最大内存百分比*/
    float MEMORY_SIZE = 0.25f;
    /*缓存跟目录*/
    String IMAGE_CACHE_DIR = "thumbs";
    /*详情保存根目录*/
    String CUT_IMAGE_DIR = "detail";
    /*编辑图片结果保存路径*/
    String CUY_RESULT_DIR = "/Maka/editImage";
    /*svg路径转换为png绝对路径*/
    String SVG_TO_PNG_DIR = "/Maka/svgtoPng";

}
