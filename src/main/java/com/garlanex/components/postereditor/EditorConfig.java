/*
 * Holds process-wide editor settings as mutable statics: a working directory, the preview image
 * format and quality, the device-to-design scale, page height limits, font size limits and a
 * ladder of preset font sizes. setDeviceWidth derives the scale, page heights and font sizes from
 * the device width, so those fields keep their initial values until it runs. isUpgrade compares
 * the stored editor version with the version constant once per process. setProjectWH keeps the
 * first call whose width is non-zero.
 */
package com.garlanex.components.postereditor;

import android.graphics.Bitmap;
import android.os.Build;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.util.preference.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditorConfig {

    public static final int version = 5;
    public static File workDir;
    public static final int PREVIEW_IMAGE_QUALITY = 80;
    public static final Bitmap.CompressFormat PREVIEW_IMAGE_FORMAT = Bitmap.CompressFormat.JPEG;
    public static int sDeviceWidth = 0;
    public static boolean debug = false;

    //设计图标准尺寸
    public static final int DEFAULT_PAGE_WIDTH = 720;
    public static final int DEFAULT_PAGE_HEIGHT = 1280;

    public static float sStandardWidth = DEFAULT_PAGE_WIDTH;

    //相对用户设备的缩小比例,设备尺寸/标准设计图尺寸
    public static float sDeviceScale = 1;
    //最大的页码高度
    public static float maxPageHeight = 0;
    //最小的页码高度
    public static float minPageHeight = 0;

    //页面高宽比
    public static final float HEIGHT_WIDTH_RATIO = 16f / 9;

    public static float maxFontSize = 0;
    public static float minFontSize = 0;
    public static float defaultFontSize;
    public static float fontStep = 2;

    public static boolean useWebp = false;

    /**
     * A value of -1 means the stored version has not been read yet in this process.
     */
    private static int sOldVersion = -1;

    /**
     * 升级
     */
    public static boolean isUpgrade() {
        if (sOldVersion == -1) {
            // The stored value is read before the current version is written back. The first call
            // in a process therefore sees the previous version, e.g. stored 4 against version 5
            // gives true, and a fresh install reads the default 0, which also counts as an
            // upgrade. Later calls in the same process reuse the cached answer.
            sOldVersion = PreferenceUtil.getValue(MakaApplicationLike.getContext(), "editor_version", 0);
            PreferenceUtil.setValue(MakaApplicationLike.getContext(), "editor_version", version);
        }
        return sOldVersion < version;
    }

    /**
     * 更新背景为平铺可循环颜色背景
     */
    public static boolean useCustomRepeatBg() {
        return true;
    }

    public static void setDeviceWidth(int width, float standardWidth) {
        sDeviceWidth = width;

        sStandardWidth = standardWidth;
        // Example: a width of 1080 with a standard width of 720 gives a scale of 1.5.
        sDeviceScale = ((float) sDeviceWidth) / sStandardWidth;

        // Page height follows the 16:9 ratio: a width of 1080 gives about 1920, which becomes the
        // minimum, and the maximum is 12 times that, 23040.
        int height = (int) (sDeviceWidth * HEIGHT_WIDTH_RATIO);
        maxPageHeight = 12 * height;
        minPageHeight = height;

        // Every font limit scales with the device; at scale 1.5 the range is 18 to 960, with a
        // default of 45 and a step of 3.
        maxFontSize = 640 * sDeviceScale;
        minFontSize = 12 * sDeviceScale;
        defaultFontSize = 30 * sDeviceScale;
        fontStep = 2 * sDeviceScale;

        // This must run after sDeviceScale is set, because each preset size is multiplied by it.
        initGradientFontSize();
    }

    public static int projectWidth;
    public static int projectHeight;

    public static void setProjectWH(int projectWidth, int projectHeight) {
        // A width of 0 means the project size has not been set yet.
        if (EditorConfig.projectWidth != 0) {
            return;
        }
        EditorConfig.projectWidth = projectWidth;
        EditorConfig.projectHeight = projectHeight;
    }


    public static  boolean isSupportWebp(){
        // Returns true from API level 23 upward; useWebp itself is not changed here.
        boolean support = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        return support;
    }

    public static Bitmap.CompressFormat getUserImageCompressFormat(){
        if(EditorConfig.useWebp){
            return Bitmap.CompressFormat.WEBP;
        }else{
            return Bitmap.CompressFormat.PNG;
        }
    }


    public static List<Float> gradientFontSize = new ArrayList<>();

    private static void initGradientFontSize() {
        // The list is cleared first so repeated setDeviceWidth calls do not stack entries. The 27
        // design sizes, from 12 to 640 to match the font limits, are then scaled in place, e.g. 12
        // becomes 18 at scale 1.5.
        gradientFontSize.clear();
        gradientFontSize.add(12f);
        gradientFontSize.add(16f);
        gradientFontSize.add(20f);
        gradientFontSize.add(24f);
        gradientFontSize.add(28f);
        gradientFontSize.add(32f);
        gradientFontSize.add(36f);
        gradientFontSize.add(40f);
        gradientFontSize.add(48f);
        gradientFontSize.add(56f);
        gradientFontSize.add(64f);
        gradientFontSize.add(72f);
        gradientFontSize.add(80f);
        gradientFontSize.add(100f);
        gradientFontSize.add(120f);
        gradientFontSize.add(140f);
        gradientFontSize.add(160f);
        gradientFontSize.add(180f);
        gradientFontSize.add(200f);
        gradientFontSize.add(240f);
        gradientFontSize.add(280f);
        gradientFontSize.add(320f);
        gradientFontSize.add(360f);
        gradientFontSize.add(400f);
        gradientFontSize.add(480f);
        gradientFontSize.add(560f);
        gradientFontSize.add(640f);
        for (int i = 0; i < gradientFontSize.size(); i++) {
            gradientFontSize.set(i, gradientFontSize.get(i) * sDeviceScale);
        }
    }
}
