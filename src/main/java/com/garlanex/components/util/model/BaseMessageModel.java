package com.garlanex.components.util.model;

/**
 * A reply that carries only a result code and a message, such as a failure.
 */
public class BaseMessageModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
