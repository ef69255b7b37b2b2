package com.garlanex.components.util.model;

/**
 * The envelope of the v5 replies: besides code, message and data it has a success flag (1 is
 * success), which some v5 replies send in place of code 200.
 */
public class BaseDataModelV5<T> {
    private int code;
    private String message;
    private int success;
    private T data;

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

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
