/*
 * Wraps an ApiException. Two instances are equal, and share a hash, exactly when their exceptions
 * are equal by ApiException's own equals. Two instances with null exceptions are equal and both
 * hash to 0.
 */
package com.garlanex.components.util.http;

import com.garlanex.components.util.http.exception.ApiException;

public class LoginInfoExpired {
    public ApiException exception;

    public LoginInfoExpired(ApiException exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginInfoExpired that = (LoginInfoExpired) o;

        return exception != null ? exception.equals(that.exception) : that.exception == null;

    }

    @Override
    public int hashCode() {
        return exception != null ? exception.hashCode() : 0;
    }
}
