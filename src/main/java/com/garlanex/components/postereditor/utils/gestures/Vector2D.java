/*
 * A mutable pair of floats used as a point or a displacement, with length, distance and
 * subtraction for gesture maths.
 */
package com.garlanex.components.postereditor.utils.gestures;

/**
 * A point or a displacement on the screen.
 */
public class Vector2D {
    private float x;
    private float y;

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Returns this so calls can be chained.
     */
    public Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public float getLength() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Distance from this point to (x, y).
     */
    public float distance(float x, float y) {
        float dx = this.x - x;
        float dy = this.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The result is a minus b as a new vector; neither input changes.
     */
    static Vector2D subtract(Vector2D a, Vector2D b) {
        return new Vector2D(a.x - b.x, a.y - b.y);
    }
}
