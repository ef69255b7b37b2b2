/*
 * Checked exception that carries only a message string to its caller.
 */
package com.bilibili.burstlinker;

/**
 * GIf 构造失败异常
 */
public class GifEncodeException extends Exception {
    public GifEncodeException(String message) {
        super(message);
    }
}
