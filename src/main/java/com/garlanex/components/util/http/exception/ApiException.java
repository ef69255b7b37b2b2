/*
 * Unchecked error carrying the server's numeric result code alongside its message. Equality and
 * hash depend only on that code and the exact class, so two instances with code 401 and different
 * messages are equal.
 */
package com.garlanex.components.util.http.exception;

/**
 * A reply of the server whose result code is not a success: it carries that code and the
 * server's message. Two exceptions with the same code are equal.
 */
public class ApiException extends RuntimeException {
    private final int resultCode;

    public ApiException(int resultCode) {
        // Without a message, one is built from the code, for example "result code 500".
        this(resultCode, "result code " + resultCode);
    }

    public ApiException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps equals symmetric: a subclass instance never equals a plain
        // one.
        if (o == null || getClass() != o.getClass()) return false;
        return resultCode == ((ApiException) o).resultCode;
    }

    @Override
    public int hashCode() {
        return resultCode;
    }
}
