/*
 * Callback giving a chosen format model together with its list position.
 */
package com.garlanex.components.h5editor.interfaces;

import com.garlanex.components.h5editor.model.FormatLibModel;

public interface OnFormatSelectCallback {
    void onFormatSelected(FormatLibModel formatLibModel,int position);
}
