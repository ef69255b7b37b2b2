package com.garlanex.components.util.file;

import android.graphics.Color;
import android.view.View;

/**
 * 1. 边 （ 宽度 ， 颜色 ， 线条类型）
 * 2. 圆角 （ 圆角 ）
 * 3. view 宽高
 * 4. canvas 内容宽高
 * 5. view 背景色
 */
public class ImageCanvasParams {
    public static final int BORDER_LINE = 1;
    public static final int BORDER_DOTLINE = 2;
    public float borderWidth = 0;
    public int borderColor = Color.WHITE;
    public float roundWidth = 0;
    /**
     * -1 means no border type is chosen. The values this class defines are BORDER_LINE (1) and
     * BORDER_DOTLINE (2).
     */
    public int borderType = -1;
    public float height = 0;
    public float width = 0;
    public int bgColor = Color.TRANSPARENT;
    /**
     * This is a plain public field holding a View reference.
     */
    public View view;
}
