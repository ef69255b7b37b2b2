/*
 * Holds the string codes for element animations: expand, slide, rotate, flip, swing, zoom, fly-in
 * and fade entrances, plus several slide, rotate and fade exits. Each constant is a plain String,
 * so any code that compares a stored animation setting must match these exact spellings.
 */
package com.garlanex.components.postereditor.data;

/**
 * Constant names describe the visible effect, while the values are the stored identifiers, and the
 * two don't always read alike. FLY_RIGHT holds "fadeInLeft", FLY_LEFT holds "fadeInRight",
 * FLEXIBLE_ENLARGE holds "fadeIn" and FADE_IN holds "fadeInNormal". Match on the value, not on the
 * name.
 */
public interface AnimatorType {

    /**
     * 向上展开
     */
    String EXPAND_UP = "pullUp";

    /**
     * 向左展开
     */
    String EXPAND_LEFT = "stretchLeft";

    /**
     * 向右展开
     */
    String EXPAND_RIGHT = "stretchRight";

    /**
     * 向下展开
     */
    String EXPAND_DOWN = "pullDown";

    /**
     * 向上滑动
     */
    String SLIDE_UP = "slideUp";

    /**
     * 向下滑动
     */
    String SLIDE_DOWN = "slideDown";

    /**
     * 向左滑动
     */
    String SLIDE_LEFT = "slideLeft";

    /**
     * 向右滑动
     */
    String SLIDE_RIGHT = "slideRight";

    /**
     * 顺时针旋转
     */
    String CLOCKWISE_ROTATE = "rotateWise";

    /**
     * 逆时针旋转
     */
    String ANTICLOCKWISE_ROTATE = "rotateAntiWise";

    /**
     * 旋转出现
     */
    String ROTATION_APPEARS = "rotateIn";

    /**
     * 左右翻转
     */
    String FLIP_LEFT_RIGHT = "flipInY";

    /**
     * 上下翻转
     */
    String FLIP_UP_DOWN = "flipInX";

    /**
     * 左右摇动
     */
    String SWING_LEFT_RIGHT = "swingX";

    /**
     * 上下摇动
     */
    String SWING_UP_DOWN = "swingY";

    /**
     * 放大
     */
    String ENLARGE = "zoomIn";

    /**
     * 弹性放大
     */
    String FLEXIBLE_ENLARGE = "fadeIn";

    /**
     * 弹性缩回
     */
    String FLEXIBLE_REDUCTION = "expandOpen";

    /**
     * 向上飞入
     */
    String FLY_UP = "fadeInUp";

    /**
     * 向下飞入
     */
    String FLY_DOWN = "fadeInDown";

    /**
     * 向右飞入
     */
    String FLY_RIGHT = "fadeInLeft";
    /**
     * 向左飞入
     */
    String FLY_LEFT = "fadeInRight";

    /**
     * 渐变
     */
    String GRADIENT = "fade";

    /**
     * 快速移入
     */
    String BRAKE = "lightSpeedIn";

    /**
     * 缩小动画
     */
    String SCALE_DOWN = "scaleDown";

    /**
     * 放大动画
     */
    String SCALE_UP = "scaleUp";

    /**
     * 从左边翻滚进入
     */
    String ROLL_IN_FROM_LEFT = "rotateInDownLeft";


    /**
     * 从右边翻滚进入
     */
    String ROLL_IN_FROM_RIGHT = "rotateInDownRight";

    /**
     * 向左上方翻滚出去
     */
    String ROTATE_OUT_UP_LEFT = "rotateOutUpLeft";

    /**
     * 向右上方翻滚出去
     */
    String ROTATE_OUT_UP_RIGHT = "rotateOutUpRight";

    /**
     * 向上滑出
     */
    String SLIDE_OUT_UP = "slideOutUp";

    /**
     * 向左滑出
     */
    String SLIDE_OUT_LEFT = "slideOutLeft";

    /**
     * 向右滑出
     */
    String SLIDE_OUT_RIGHT = "slideOutRight";

    /**
     * 向上渐变出去
     */
    String FADE_OUT_UP = "fadeOutUp";

    /**
     * 向下渐变出去
     */
    String FADE_OUT_DOWN = "fadeOutDown";

    /**
     * 向左渐变出去
     */
    String FADE_OUT_LEFT = "fadeOutLeft";

    /**
     * 向右渐变出去
     */
    String FADE_OUT_RIGHT = "fadeOutRight";

    /**
     * 渐变出去
     */
    String FADE_OUT = "fadeOut";

    /**
     * 下落放大
     */
    String DROP_ENLARGE = "zoomInDown";

    /**
     * 渐变进来
     */
    String FADE_IN = "fadeInNormal";
}
