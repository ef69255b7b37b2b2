/*
 * Declares two no-argument callbacks, one fired on a search click and one on a cancel click.
 */
package com.garlanex.components.materialstore.interfaces;

public interface OnFormatSearchClickListener {
    void onSearchClick();
    void onCancelClick();
}
