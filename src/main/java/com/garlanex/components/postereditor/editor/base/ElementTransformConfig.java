/*
 * Holds static lookup tables keyed by an element's type string, filled once by the static block
 * when the class is first loaded. Three maps give, per type, the drawable for the top-right
 * handle, the drawable for the bottom-right handle and a hint string. Three sets list the types
 * that allow horizontal, vertical and general scaling. A type missing from a map yields null from
 * get, and the collections are public and mutable, so a change made by any caller is seen across
 * the whole process.
 */
package com.garlanex.components.postereditor.editor.base;

import com.garlanex.components.R;

import java.util.HashMap;
import java.util.HashSet;

public class ElementTransformConfig {
    /**
     *        外观配置
     *        1.右上角icon类型
     */
    public static final HashMap<String, Integer> RIGHT_TOP_ICON = new HashMap<>();
    /**
     *        2.右下角icon类型
     */
    public static final HashMap<String , Integer> RIGHT_BOTTOM_ICON = new HashMap<>();
    /**
     *         3.提示语
     */
    public static final HashMap<String, String> TIP_TEXT = new HashMap<>();

    /**
     *          具体参数配置
     *          1.水平缩放元素类型
     */
    public static final HashSet<String> HORIZONTAL_SCALE_TYPE_SET = new HashSet<>();
    /**
     *         2.垂直缩放元素类型
     */
    public static final HashSet<String> VERTICAL_SCALE_TYPE_SET = new HashSet<>();
    /**
     *         3.缩放元素类型
     */
    public static final HashSet<String> SCALE_TYPE_SET =  new HashSet<>();

    static {
        // All five entries use the same rotate drawable, so the only difference between types here
        // is whether they get a top-right handle at all.
        RIGHT_TOP_ICON.put("text", R.drawable.ic_poster_editor_el_rotate);
        RIGHT_TOP_ICON.put("ptext", R.drawable.ic_poster_editor_el_rotate);
        RIGHT_TOP_ICON.put("pic", R.drawable.ic_poster_editor_el_rotate);
        RIGHT_TOP_ICON.put("pshape", R.drawable.ic_poster_editor_el_rotate);
        RIGHT_TOP_ICON.put("examGroup", R.drawable.ic_poster_editor_el_rotate);

        // Ten types get the combined scale-and-rotate drawable; slide, newSlide, map, video and
        // pEraser have this handle but no top-right one.
        RIGHT_BOTTOM_ICON.put("pic", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("text", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("ptext", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("pshape", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("slide", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("newSlide", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("map", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("video", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("pEraser", R.drawable.ic_poster_editor_el_scale_rotate);
        RIGHT_BOTTOM_ICON.put("examGroup", R.drawable.ic_poster_editor_el_scale_rotate);

        // The text and ptext hints ask for a single tap and all others for a double tap; btn and
        // linkButton share the same hint.
        TIP_TEXT.put("countDown", "双击设置倒计时");
        TIP_TEXT.put("phoneCallButton", "双击设置拨号");
        TIP_TEXT.put("linkButton", "双击设置链接");
        TIP_TEXT.put("btn", "双击设置链接");
        TIP_TEXT.put("map", "双击更改位置");
        TIP_TEXT.put("new-form", "双击编辑表单项");
        TIP_TEXT.put("text", "单击编辑文字");
        TIP_TEXT.put("ptext", "单击编辑文字");
        TIP_TEXT.put("pic", "双击裁剪图片");
        TIP_TEXT.put("slide", "双击编辑图组");
        TIP_TEXT.put("newSlide", "双击编辑图组");
        TIP_TEXT.put("vote", "双击设置投票");

        // Both newForm and new-form are listed, so either spelling counts as horizontally
        // scalable.
        HORIZONTAL_SCALE_TYPE_SET.add("text");
        HORIZONTAL_SCALE_TYPE_SET.add("ptext");
        HORIZONTAL_SCALE_TYPE_SET.add("newForm");
        HORIZONTAL_SCALE_TYPE_SET.add("new-form");
        HORIZONTAL_SCALE_TYPE_SET.add("eleform");
        HORIZONTAL_SCALE_TYPE_SET.add("linkButton");
        HORIZONTAL_SCALE_TYPE_SET.add("btn");
        HORIZONTAL_SCALE_TYPE_SET.add("pic");

        // Only pic and pshape; pic is also in the other two sets, so it scales in every direction.
        VERTICAL_SCALE_TYPE_SET.add("pic");
        VERTICAL_SCALE_TYPE_SET.add("pshape");

        SCALE_TYPE_SET.add("pic");
        SCALE_TYPE_SET.add("pshape");
        SCALE_TYPE_SET.add("map");
        SCALE_TYPE_SET.add("newSlide");
        SCALE_TYPE_SET.add("video");
        SCALE_TYPE_SET.add("text");
        SCALE_TYPE_SET.add("ptext");
        SCALE_TYPE_SET.add("pEraser");
        SCALE_TYPE_SET.add("examGroup");
        SCALE_TYPE_SET.add("linkButton");
        SCALE_TYPE_SET.add("phoneCallButton");

    }
}
