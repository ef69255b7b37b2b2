package com.garlanex.components.util.model;

import com.garlanex.components.util.presenter.BackTask;

/**
 * A cached reply of a request: its text, or the model it was read into, and the request.
 */
public class CacheModel {
    private String cacheString;
    private Object model;
    private BackTask task;

    public String getCacheString() {
        return cacheString;
    }

    public void setCacheString(String cacheString) {
        this.cacheString = cacheString;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public BackTask getTask() {
        return task;
    }

    public void setTask(BackTask task) {
        this.task = task;
    }
}
