/*
 * Tracks up to a fixed number of fingers through a touch gesture, keeping each slot's position now
 * and at the previous update. Callers feed every MotionEvent to update, then read the press count,
 * each finger's move, and vectors between fingers, for example to drag, pinch or rotate. Slots are
 * filled in pointer order and packed, so a lifted finger leaves no gap.
 */
package com.garlanex.components.postereditor.utils.gestures;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Follows up to maxPointers fingers of a gesture: where each is now and where it was at the
 * previous update, in the coordinates of the touched view divided by the canvas scale (so a drag
 * on a zoomed canvas moves elements by canvas units).
 */
public class TouchManager {
    /**
     * Both arrays have this many slots; fingers beyond it are ignored.
     */
    private final int maxPointers;
    private final Vector2D[] points;
    private final Vector2D[] previousPoints;
    private float scale = 1f;
    private int pointerInterval;
    /**
     * Uptime of the last move that was accepted, used by the throttle.
     */
    private long lastUpdate;

    public TouchManager(int maxPointers) {
        this.maxPointers = maxPointers;
        points = new Vector2D[maxPointers];
        previousPoints = new Vector2D[maxPointers];
    }

    /**
     * The canvas scale the event coordinates are divided by.
     */
    public void setScale(float scale) {
        // Zero falls back to 1 so that update never divides by zero.
        this.scale = scale == 0 ? 1f : scale;
    }

    /**
     * The least time in ms between two updates of a move; moves that come sooner are skipped.
     */
    public void setPointerInterval(int pointerInterval) {
        this.pointerInterval = pointerInterval;
    }

    public int getPressCount() {
        int count = 0;
        // Counts the filled slots; update keeps them packed from slot 0, so this equals the number
        // of tracked fingers.
        for (Vector2D point : points) {
            if (point != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * The movement of finger index since the previous update (zero without one).
     */
    public Vector2D moveDelta(int index) {
        // An index beyond the slot count returns a zero vector instead of failing.
        if (index < maxPointers && points[index] != null && previousPoints[index] != null) {
            return Vector2D.subtract(points[index], previousPoints[index]);
        }
        return new Vector2D();
    }

    /**
     * From finger fromIndex to finger toIndex now.
     */
    public Vector2D getVector(int fromIndex, int toIndex) {
        return vector(points, fromIndex, toIndex);
    }

    /**
     * From finger fromIndex to finger toIndex at the previous update.
     */
    public Vector2D getPreviousVector(int fromIndex, int toIndex) {
        return vector(previousPoints, fromIndex, toIndex);
    }

    private Vector2D vector(Vector2D[] from, int fromIndex, int toIndex) {
        if (fromIndex < maxPointers && toIndex < maxPointers && from[fromIndex] != null && from[toIndex] != null) {
            return Vector2D.subtract(from[toIndex], from[fromIndex]);
        }
        return new Vector2D();
    }

    public void update(MotionEvent event) {
        int action = event.getActionMasked();
        // The end of a gesture clears every slot, so the next gesture starts with no previous
        // points.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < maxPointers; i++) {
                points[i] = null;
                previousPoints[i] = null;
            }
            return;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            long now = SystemClock.uptimeMillis();
            // Only moves are throttled; downs and ups always update, so finger counts stay right.
            if (pointerInterval > 0 && now - lastUpdate < pointerInterval) {
                return;
            }
            lastUpdate = now;
        }
        // On ACTION_POINTER_UP the leaving finger is still in the event, so its index is skipped.
        int liftedIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int slot = 0;
        for (int i = 0; i < event.getPointerCount() && slot < maxPointers; i++) {
            if (i == liftedIndex) {
                continue;
            }
            Vector2D point = new Vector2D(event.getX(i) / scale, event.getY(i) / scale);
            // Whenever the set of fingers changes, the previous point is set to the current one,
            // giving a zero delta. Otherwise a slot that now holds a different finger would seem
            // to jump. For example, when the first of two fingers lifts, the second moves into
            // slot 0, and without this its delta would be the distance between the two fingers.
            boolean fresh = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                    || action == MotionEvent.ACTION_POINTER_UP || points[slot] == null;
            previousPoints[slot] = fresh ? point : points[slot];
            points[slot] = point;
            slot++;
        }
        // Slots past the last finger are emptied.
        for (int i = slot; i < maxPointers; i++) {
            points[i] = null;
            previousPoints[i] = null;
        }
    }
}
