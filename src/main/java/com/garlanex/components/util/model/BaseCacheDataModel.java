package com.garlanex.components.util.model;

/**
 * Data kept with the time it was kept at, in milliseconds.
 */
public class BaseCacheDataModel {
    private String data;
    private long time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
