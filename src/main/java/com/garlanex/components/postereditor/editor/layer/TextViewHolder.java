/*
 * Keeps a list item's R.id.text label in step with the element's "con" attribute as that attribute
 * changes.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.view.View;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;

public class TextViewHolder extends ElementViewHolder {

    private TextView mTextView;

    public TextViewHolder(View v, EditorController editorController) {
        super(v, editorController);

        mTextView = (TextView) v.findViewById(R.id.text);
    }

    @Override
    public void onAttributeChanged(DataAttrs dataAttrs, String k, Object newV, Object oldV) {
        // The base handling runs first. After that, only a change to "con" re-reads and formats
        // the text, and other keys leave the label unchanged.
        super.onAttributeChanged(dataAttrs,k,newV,oldV);
        switch (k) {
            case "con":
                mTextView.setText(EditorHelper.getTextContent(dataAttrs.getStr("con", "")));
                break;
        }
    }

}
