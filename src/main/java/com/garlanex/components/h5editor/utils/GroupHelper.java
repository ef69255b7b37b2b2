/*
 * Applies move, rotate and scale changes to an ElementGroup by updating the position and size of
 * each member element around the group. Also computes the bounding rect of a group's elements once
 * rotation is taken into account. Rotate and scale read an element's size from its editor data's w
 * and h when present, and scaleGroupBy writes those values back. All methods share one static
 * Matrix and reset it before each use.
 */
package com.garlanex.components.h5editor.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;

import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.base.ElementTransformConfig;
import com.garlanex.components.postereditor.editor.base.OnRenderDispatchTouchListener;

import java.util.List;

public class GroupHelper {
    private static final String TAG = "GroupHelper";
    /**
     * Reused by every method instead of allocating one per call; each use starts with reset so no
     * earlier transform carries over.
     */
    private static Matrix sMatrix = new Matrix();

    /**
     * Sets the group's own left and top, then shifts every element by the same delta. A group
     * moved from (100, 50) to (130, 40) moves each element by (30, -10).
     */
    public static void moveGroupTo(ElementGroup group, float destLeft, float destTop) {
        float oldLeft = group.getAttrs().getFloat("left");
        float oldTop = group.getAttrs().getFloat("top");
        group.setAttribute("left", destLeft);
        group.setAttribute("top", destTop);
        moveGroupBy(group, destLeft - oldLeft, destTop - oldTop);
    }

    /**
     * Changes element positions only; the group's own left and top stay as they are.
     */
    public static void moveGroupBy(ElementGroup group, float x, float y) {
        List<ElementData> elements = group.getElements();
        for (int i = 0; i < elements.size(); i++) {
            ElementData element = elements.get(i);
            DataAttrs attrs = element.getAttrs();
            float l = EditorHelper.getLeft(attrs);
            float t = EditorHelper.getTop(attrs);
            EditorHelper.setLeft(element, l + x);
            EditorHelper.setTop(element, t + y);
        }
    }

    /**
     * 对组元素旋转相应的角度.
     *
     * @param group 组元素
     * @param rotate 旋转角度
     */
    public static void rotateGroupBy(ElementGroup group, float rotate) {

        float deltaX;
        float deltaY;
        float[] point = new float[2];
        List<ElementData> elements = group.getElements();
        for (int i = 0; i < elements.size(); i++) {
            ElementData element = elements.get(i);
            Bundle editorData = element.getEditorData();

            // Only types in ROTATE_TYPE_SET turn in place. Every element, rotatable or not, still
            // has its centre carried round the group centre below.
            if (OnRenderDispatchTouchListener.ROTATE_TYPE_SET.contains(element.getType())) {
                element.setAttribute("rotate", element.getRotate() + rotate);
            }
            float centerX;
            float centerY;
            Matrix matrix = sMatrix;

            matrix.reset();

            // Editor-data w and h take precedence over the element's stored size when finding its
            // centre.
            float w = editorData.getFloat("w", element.getWidth());
            float h = editorData.getFloat("h", element.getHeight());
            centerX = element.getLeft() + w / 2F ;
            centerY = element.getTop() + h/ 2F ;
            point[0] = centerX;
            point[1] = centerY;
            // Only the centre is mapped, so the element moves but keeps its size. Example: with
            // group centre (100, 100), element centre (150, 100) and rotate 90, the centre maps to
            // (100, 150), so (-50, 50) is added to left and top.
            matrix.postRotate(rotate, group.getLeft() + group.getWidth() / 2F, group.getTop() + group.getHeight() / 2F);
            matrix.mapPoints(point);
            deltaX = point[0] - centerX ;
            deltaY = point[1] - centerY ;
            DataAttrs attrs = element.getAttrs();
            EditorHelper.setLeft(element, EditorHelper.getLeft(attrs) + deltaX);
            EditorHelper.setTop(element, EditorHelper.getTop(attrs) + deltaY);
        }
    }

    /**
     * Scales each element's rect by scale and moves its centre relative to the group centre by the
     * same factor. It then writes back position, width, height and the editor-data size.
     */
    public static void scaleGroupBy(ElementGroup group, float scale) {
        RectF rect = new RectF();
        List<ElementData> elements = group.getElements();
        float[] point = new float[2];
        float deltaX;
        float deltaY;
        Matrix matrix= sMatrix;
        float groupLeft = group.getLeft();
        float groupTop = group.getTop();
        float groupWidth = group.getWidth();
        float groupHeight = group.getHeight();
        //group中心点位置
        float groupX = groupLeft + groupWidth / 2F;
        float groupY = groupTop + groupHeight / 2F;

        Log.i(TAG, "scaleGroupBy:groupCX=" + groupX + ", groupCY=" + groupY);
        for (int i = 0; i < elements.size(); i++) {
            ElementData element = elements.get(i);
            Bundle editorData = element.getEditorData();
            float w = editorData.getFloat("w", element.getWidth());
            float h = editorData.getFloat("h", element.getHeight());

            rect.set(0, 0, w, h);
            rect.offsetTo(element.getLeft(), element.getTop());


            boolean horScale = ElementTransformConfig.HORIZONTAL_SCALE_TYPE_SET.contains(element.getType());
            boolean scaleAble = OnRenderDispatchTouchListener.SCALE_TYPE_SET.contains(element.getType());
            boolean isText = EditorHelper.isText(element);
            // Types in neither set keep their size and are only moved. Text also has its ftsize
            // multiplied, e.g. 16 at scale 1.5 becomes 24.
            if (scaleAble || horScale) {
                EditorHelper.scaleRect(rect, scale, scale, rect);
                if (isText) {
                   float textSize = element.getAttrs().getFloat("ftsize");
                   element.setAttribute("ftsize",textSize*scale);
                }
            }

            float cx = rect.centerX();
            float cy = rect.centerY();
            matrix.reset();
            point[0] = cx;
            point[1] = cy;

            // An element centred on the group centre is not mapped, so its delta stays zero.
            // Otherwise, with group centre (100, 100), element centre (160, 100) and scale 2, the
            // point maps to (220, 100), giving dx of 60.
            if (groupX != cx || groupY != cy) {
                matrix.postScale(scale, scale, groupX, groupY);
                matrix.mapPoints(point);
            }
            deltaX = point[0] - cx;
            deltaY = point[1] - cy;
            Log.i(TAG, "scaleGroupBy:"+element.getType()+": dx=" + deltaX + ", dy=" + deltaY);
            EditorHelper.setLeft(element,  rect.left+deltaX);
            EditorHelper.setTop(element, rect.top+deltaY);

            EditorHelper.setWidth(element,rect.width());

            // Horizontal-scale types other than text keep their height; only their width is
            // written.
            if (!horScale||isText) {
                EditorHelper.setHeight(element,rect.height());
            }

            // Editor-data w and h always take the scaled rect size, even where the element's
            // height was left alone above.
            editorData.putFloat("w", rect.width());
            editorData.putFloat("h", rect.height());
        }
    }

    /**
     * 计算元素旋转后在parent坐标系中的rect.
     *
     * @param child 需要计算的rect
     * @param childRotate 元素自身的旋转角度
     * @param parent 元素的父元素rect
     * @param parentRotate 父元素的旋转角度
     */
    public static void calcHitRect(RectF child, float childRotate, RectF parent, float parentRotate) {
        Matrix matrix = sMatrix;
        //这里先进行父元素的旋转，后进行元素的旋转
        if (parent != null && parentRotate != 0) {
            float cx = child.centerX();
            float cy = child.centerY();
            float[] point = new float[]{cx, cy};
            Log.i(TAG, "calcHitRect:  cx=" + cx + ",  cy=" + cy);
            Log.i(TAG, "calcHitRect: pcx=" + parent.centerX() + ", pcy=" + parent.centerY());
            matrix.reset();
            matrix.postRotate(-parentRotate, parent.centerX(), parent.centerY());
            matrix.mapPoints(point);
            float dx = point[0] - cx;
            float dy = point[1] - cy;
            Log.i(TAG, "calcHitRect: dx=" + dx + ", dy=" + dy);
            child.offset(dx, dy);
        }
        // The remaining angle is applied about the child centre. mapRect replaces child with the
        // axis-aligned box around the rotated rect, e.g. a 40 by 20 rect at a relative angle of 90
        // becomes 20 by 40. Angles that differ by a multiple of 360 leave the rect unchanged.
        if ((childRotate - parentRotate) % 360 != 0) {
            matrix.reset();
            matrix.postRotate(childRotate - parentRotate, child.centerX(), child.centerY());
            matrix.mapRect(child);
        }
    }

    /**
     * Gives the same result as calcGroupBounds.
     */
    public static void calcBounds(ElementGroup group, RectF out) {
        calcGroupBounds(group, out);
    }

    /**
     * Each element rect is moved into group-local coordinates, fitted by calcHitRect against the
     * group's local box and rotation, moved back, and unioned into out. out is not cleared here,
     * so anything it already holds becomes part of the result.
     */
    public static void calcGroupBounds(ElementGroup group, RectF out) {
        float rotate = group.getRotate();
        List<ElementData> elements = group.getElements();
        RectF hit = new RectF(0, 0, group.getWidth(), group.getHeight());
        RectF rect = new RectF();
        for (ElementData element : elements) {
            rect.set(0, 0, element.getWidth(), element.getHeight());
            rect.offsetTo(element.getLeft() - group.getLeft(), element.getTop() - group.getTop());
            calcHitRect(rect, element.getRotate(), hit, rotate);
            rect.offset(group.getLeft(), group.getTop());
            out.union(rect);
        }
    }
}
