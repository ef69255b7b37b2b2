package com.garlanex.components.permision.grant;

/**
 * Type of Permission
 */
enum Permissions {
    /**
     * Result of a permission lookup; NOT_FOUND is distinct from DENIED.
     */
    GRANTED,
    DENIED,
    NOT_FOUND
}
