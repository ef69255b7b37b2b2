package com.garlanex.components.util.model;

/**
 * The envelope of the server's replies: a result code (200 is success), a message and the data.
 */
public class BaseDataModel<T> {
    private int code;
    private String message;
    private T data;

    public BaseDataModel() {
    }

    public BaseDataModel(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
