package com.garlanex.opencut.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.opencv.core.Point;

/**
 * A point with an integer radius; the ints are stored as the point's double coordinates. The
 * point is not Serializable itself, so its coordinates are written in its place.
 */
public class Dot implements Serializable {
    public transient Point point;
    public int r;

    public Dot(int x, int y, int r) {
        this.point = new Point(x, y);
        this.r = r;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeDouble(point.x);
        out.writeDouble(point.y);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        point = new Point(in.readDouble(), in.readDouble());
    }
}
