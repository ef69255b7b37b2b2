/*
 * Declares the two outcomes a payment reports: success, or failure with an error text.
 */
package com.garlanex.components.util.pay;

public interface PayCallback {
    void onPaySuccess();

    void onPayError(String error);
}
