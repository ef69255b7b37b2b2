/*
 * Reuses the word style font list but reports the element given to the constructor as the edited
 * one, so the marked font follows that element.
 */
package com.garlanex.components.postereditor.editor.text;

import android.content.Context;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewWordStyleAdapter;

import java.util.List;

/**
 * The font list of the rich text editor: the editor's font list, marking the font of the text
 * being edited rather than the canvas selection.
 */
public class EditFontAdapter extends RecyclerViewWordStyleAdapter {
    private final ElementData mElementData;

    public EditFontAdapter(List<Object> data, ElementData elementData) {
        super(data);
        mElementData = elementData;
    }

    @Override
    protected ElementData getEditedElement(Context context) {
        // The context is not needed, since the element is fixed when the adapter is made.
        return mElementData;
    }
}
