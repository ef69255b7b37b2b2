package com.garlanex.opencut.bean;

import java.io.Serializable;

import org.opencv.core.Point;

/**
 * A point with an integer radius; the ints are stored as the point's double coordinates, and the
 * class is marked Serializable.
 */
public class Dot implements Serializable {
    public Point point;
    public int r;

    public Dot(int x, int y, int r) {
        this.point = new Point(x, y);
        this.r = r;
    }
}
