/*
 * Reports editor failures as a checked exception, with or without the underlying cause.
 */
package com.garlanex.components.postereditor.editor;

/**
 * A failure of the editor itself, such as a work that cannot be opened; the cause is kept.
 */
public class EditorException extends Exception {

    public EditorException(String message) {
        super(message);
    }

    public EditorException(String message, Throwable cause) {
        super(message, cause);
    }
}
