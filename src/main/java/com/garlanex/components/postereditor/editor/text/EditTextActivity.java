/*
 * Reads the element JSON handed over by open, fills the field from its "con" value, applies the
 * font and only then starts listening, so filling the field sends no event. Every later edit is
 * converted with toTextContent and posted on RxBus. All exits run through finishWith, which closes
 * the keyboard and always sets RESULT_OK, so a caller has to compare the returned text with
 * CANCEL_DEFAULT and GOTO_EDIT_RICH before using it as text.
 */
package com.garlanex.components.postereditor.editor.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.api.RequestCodes;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.rx.RxBus;

/**
 * Plain text editing of a text element (request 5558): each change goes to the canvas as a
 * TextEvent on RxBus; done returns the text, cancel returns CANCEL_DEFAULT after putting the first
 * text back, and the style button asks for the rich text editor (GOTO_EDIT_RICH). The result also
 * carries the element render's view id.
 */
public class EditTextActivity extends AppCompatActivity implements TextWatcher {

    public static final String EDIT_ELEMENT = "edit_element";
    public static final String EDIT_LEFT = "edit_left";
    public static final String EDIT_TOP = "edit_top";
    /** The key of the edited text in the results of both text editors (5558 and 5559). */
    public static final String EDIT_TEXT = EditRichTextActivity.EDIT_TEXT;
    public static final String EDIT_ELEMENT_ID = "edit_element_id";
    public static final String EDIT_NEW_TEXT = "edit_new_test";
    public static final String EDIT_FONT_ID = "edit_font_id";
    public static final String CANCEL_DEFAULT = "cancel_default";
    public static final String GOTO_EDIT_RICH = "goto_edit_rich";

    /**
     * The text being typed, for the canvas to show at once.
     */
    public static class TextEvent {
        public final String text;

        public TextEvent(String text) {
            this.text = text;
        }
    }

    private EditText mEditText;
    private String mOriginalText;
    private int mViewId;

    /**
     * context must be an Activity, since the result is delivered to it; any other context throws
     * ClassCastException at the cast.
     */
    public static void open(Context context, String element, int left, int top, int viewId, boolean addNewText, String fontId) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra(EDIT_ELEMENT, element);
        intent.putExtra(EDIT_LEFT, left);
        intent.putExtra(EDIT_TOP, top);
        intent.putExtra(EDIT_ELEMENT_ID, viewId);
        intent.putExtra(EDIT_NEW_TEXT, addNewText);
        intent.putExtra(EDIT_FONT_ID, fontId);
        ((Activity) context).startActivityForResult(intent, RequestCodes.EDITOR_TEXT_EDIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // -1 when the extra is missing; sent back unchanged with every result.
        mViewId = getIntent().getIntExtra(EDIT_ELEMENT_ID, -1);
        String element = getIntent().getStringExtra(EDIT_ELEMENT);
        // Without element JSON there is nothing to edit, so the screen closes at once.
        if (element == null) {
            finish();
            return;
        }
        try {
            // Unparseable JSON also closes the screen without a result, so the caller receives
            // RESULT_CANCELED.
            mOriginalText = new JSONObject(element).optString("con", "");
        } catch (JSONException e) {
            finish();
            return;
        }
        mEditText = findViewById(R.id.edit_text);
        // getTextContent turns the stored value into shown text and toTextContent turns the field
        // back; results and events both use the second form.
        mEditText.setText(EditorHelper.getTextContent(mOriginalText));
        // A new element's placeholder text is selected, so typing replaces it.
        if (getIntent().getBooleanExtra(EDIT_NEW_TEXT, false)) {
            mEditText.selectAll();
        } else {
            // Otherwise the caret goes to the end of the existing text.
            mEditText.setSelection(mEditText.length());
        }
        String fontId = getIntent().getStringExtra(EDIT_FONT_ID);
        if (!TextUtils.isEmpty(fontId)) {
            // Only the font id is known here, so a Font is built from it to look up the typeface;
            // a null typeface keeps the field's default.
            Font font = new Font();
            font.setFontIdNo(fontId);
            Typeface typeface = PublicResource.getTypeface(font);
            if (typeface != null) {
                mEditText.setTypeface(typeface);
            }
        }
        // Added after the text and selection are set, so the initial fill posts no TextEvent.
        mEditText.addTextChangedListener(this);
        findViewById(R.id.confirm).setOnClickListener(v -> finishWith(EditorHelper.toTextContent(mEditText.getText())));
        findViewById(R.id.cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.text_style).setOnClickListener(v -> finishWith(GOTO_EDIT_RICH));
        SoftKeyboardUtil.showKeyboard(mEditText);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        // Resends the first text so a canvas that followed the typing shows it again.
        RxBus.getInstance().post(new TextEvent(mOriginalText));
        finishWith(CANCEL_DEFAULT);
    }

    private void finishWith(String text) {
        SoftKeyboardUtil.closeKeyboard(this);
        Intent data = new Intent();
        data.putExtra(EDIT_TEXT, text);
        data.putExtra(EDIT_ELEMENT_ID, mViewId);
        // Cancel also returns RESULT_OK; only the text value tells the exits apart.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Left empty: only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        RxBus.getInstance().post(new TextEvent(EditorHelper.toTextContent(editable)));
    }
}
