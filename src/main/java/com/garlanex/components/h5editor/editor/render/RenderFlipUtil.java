/*
 * Fakes a 3D flip with a 2D matrix. setRotateX or setRotateY maps the four corners of the given
 * bounds onto a trapezoid and stores the resulting polyToPoly matrix. draw concatenates that
 * matrix onto the canvas before children draw. Each setter resets the matrix, so only the axis set
 * last is applied, and draw does nothing while both angles are zero. SlideImageView uses it in
 * place of view rotation on devices matched by isHuaweiOS7.
 */
package com.garlanex.components.h5editor.editor.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;

public class RenderFlipUtil {
    private float mRotateX;
    private float mRotateY;
    private float[] mSrcPts = new float[8];
    private float[] mDstPts = new float[8];
    private Rect mBounds = new Rect();
    private Matrix mMatrix = new Matrix();

    /**
     * A = π/6 (30°); tan(A) ≈ 0.577 sets how far the edges move along the other axis, relative to
     * the shift along the turning axis.
     */
    private static final float A = (float) (0.5f * Math.PI / 3);

    /**
     * Corners run top-left, top-right, bottom-right, bottom-left as x,y pairs. Top and bottom
     * edges move toward each other by |dy|. dx > 0 pulls the bottom corners in by dx, and dx < 0
     * pulls the top corners in.
     */
    private static void calcPolyDistX(Rect bounds, float[] src, float[] dst, float dx, float dy) {
        src[0] = bounds.left;
        src[1] = bounds.top;
        src[2] = bounds.right;
        src[3] = bounds.top;
        src[4] = bounds.right;
        src[5] = bounds.bottom;
        src[6] = bounds.left;
        src[7] = bounds.bottom;
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
        float absDy = Math.abs(dy);
        dst[0] -= dx > 0 ? 0 : dx;
        dst[1] += absDy;
        dst[2] += dx > 0 ? 0 : dx;
        dst[3] += absDy;
        dst[4] -= dx > 0 ? dx : 0;
        dst[5] -= absDy;
        dst[6] += dx > 0 ? dx : 0;
        dst[7] -= absDy;
    }

    /**
     * Left and right edges move inward by |dx|. dy > 0 shortens the right edge by dy at both ends,
     * and dy < 0 shortens the left edge.
     */
    private static void calcPolyDistY(Rect bounds, float[] src, float[] dst, float dx, float dy) {
        src[0] = bounds.left;
        src[1] = bounds.top;
        src[2] = bounds.right;
        src[3] = bounds.top;
        src[4] = bounds.right;
        src[5] = bounds.bottom;
        src[6] = bounds.left;
        src[7] = bounds.bottom;
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
        float absDx = Math.abs(dx);
        dst[0] += absDx;
        dst[1] -= dy > 0 ? 0 : dy;
        dst[2] -= absDx;
        dst[3] += dy > 0 ? dy : 0;
        dst[4] -= absDx;
        dst[5] -= dy > 0 ? dy : 0;
        dst[6] += absDx;
        dst[7] += dy > 0 ? 0 : dy;
    }

    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // With both angles zero the stored matrix is not applied, so the canvas draws unchanged.
        if (mRotateY == 0 && mRotateX == 0) {
            return;
        }
        canvas.concat(mMatrix);
    }

    public static boolean isHuaweiOS7() {
        // Matches a model string containing "huawei" (any case) on API level 24, which is Android
        // 7.0.
        if (Build.MODEL.toLowerCase().contains("huawei") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            return true;
        }
        return false;
    }

    // rotateY改变时需调用该方法
    public void setRotateY(float rotateY, int left, int top, int right, int bottom) {
        mRotateY = rotateY;
        mBounds.set(left, top, right, bottom);
        // dx is half the width times sin(angle); a width of 200 at 30° gives dx 50 and dy ≈ 28.9.
        float dx = (float) (Math.sin((float) (Math.PI / 180) * rotateY) * mBounds.width() / 2);
        float dy = (float) (dx * Math.tan(A));

        calcPolyDistY(mBounds, mSrcPts, mDstPts, dx, dy);

        mMatrix.reset();
        // Four source corners mapped to four destination corners give a perspective matrix.
        mMatrix.setPolyToPoly(mSrcPts, 0, mDstPts, 0, 4);
    }

    // rotateX改变时需调用该方法
    public void setRotateX(float rotateX, int left, int top, int right, int bottom) {
        mRotateX = rotateX;
        mBounds.set(left, top, right, bottom);
        float dy = (float) (Math.sin((float) (Math.PI / 180) * rotateX) * mBounds.height() / 2);
        float dx = (float) (dy * Math.tan(A));

        calcPolyDistX(mBounds, mSrcPts, mDstPts, dx, dy);

        mMatrix.reset();
        mMatrix.setPolyToPoly(mSrcPts, 0, mDstPts, 0, 4);
    }

    public float getRotateX() {
        return mRotateX;
    }

    public float getRotateY() {
        return mRotateY;
    }
}
