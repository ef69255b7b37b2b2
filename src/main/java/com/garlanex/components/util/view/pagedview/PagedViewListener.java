/*
 * Callbacks that receive a page change as old and new page numbers.
 */
package com.garlanex.components.util.view.pagedview;

public interface PagedViewListener {

    void onScrollToPage(int oldPage, int newPage);

    void onSetToPage(int oldPage, int newPage);
}
