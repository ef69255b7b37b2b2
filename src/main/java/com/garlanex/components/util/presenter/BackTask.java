/*
 * Carries one request's settings between a legacy presenter and its view; the fields are public
 * and set directly, and getCacheKey is the only accessor.
 */
package com.garlanex.components.util.presenter;

/**
 * One request of a legacy presenter: which call it is (callInterface, e.g. the first page, a
 * refresh or the next page of a list), the name of the view's method that receives its result,
 * and the key its reply is cached under (none: not cached).
 */
public class BackTask {
    public int callInterface;
    public String method;
    public String cacheKey;

    public String getCacheKey() {
        return cacheKey;
    }
}
