/*
 * Builds a dialog with a title, message, optional tips line, close icon and up to two buttons, set
 * up through chainable setters. The constructor's setContentView triggers onContentChanged, which
 * binds the views and starts with both buttons hidden. Each button setter toggles visibility and
 * calls layoutButtons to resize the row. A click runs the stored listener for that button and then
 * closes the dialog.
 */
package com.garlanex.components.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.utils.ValueUtil;

import java.util.List;

public class CustomTwoAlertDialog extends BaseDialog implements View.OnClickListener {

    private TextView tips;

    private TextView message;
    private TextView button1;
    private TextView button2;
    private View divider;
    private View closeIcon;

    private TextView titleView;

    /**
     * Listener for button1, the negative button; called with which = 1.
     */
    private DialogInterface.OnClickListener mOnClickListener1;
    /**
     * Listener for button2, the positive button; called with which = 2.
     */
    private DialogInterface.OnClickListener mOnClickListener2;

    public CustomTwoAlertDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_custom_two);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes();

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs from setContentView in the constructor, so these fields are bound before any setter
        // can be called.
        button1 = (TextView) findViewById(R.id.button1);
        button2 = (TextView) findViewById(R.id.button2);
        divider = findViewById(R.id.divider);
        tips = (TextView) findViewById(R.id.tips);
        titleView = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        closeIcon = findViewById(R.id.buttonClose);
        closeIcon.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        // Null names hide both buttons and the divider, so a caller sees only the buttons it sets
        // afterwards.
        setNegativeButton(null, null);
        setPositiveButton(null, null);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    public CustomTwoAlertDialog setMessage(String message) {
        this.message.setText(message);
        return this;
    }

    public CustomTwoAlertDialog setMessage(int mesageId) {
        this.message.setText(mesageId);
        return this;
    }

    public CustomTwoAlertDialog setHtmlMessage(String text) {
        this.message.setText(Html.fromHtml(text));
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setTips(String tipsWord) {
        // The tips line is only made visible here; nothing in this class hides it again.
        this.tips.setVisibility(View.VISIBLE);
        this.tips.setText(tipsWord);
    }

    public CustomTwoAlertDialog setNegativeButton(String name, final DialogInterface.OnClickListener listener) {
        this.mOnClickListener1 = listener;

        // An empty or null name hides the button and the divider and clears the text; the listener
        // is stored either way.
        if (TextUtils.isEmpty(name)) {
            this.button1.setVisibility(View.GONE);
            this.button1.setText(null);
            this.divider.setVisibility(View.GONE);
        } else {
            this.divider.setVisibility(View.VISIBLE);
            this.button1.setText(name);
            this.button1.setVisibility(View.VISIBLE);
        }
        layoutButtons();
        return this;
    }

    public CustomTwoAlertDialog setPositiveButton(String name, final DialogInterface.OnClickListener listener) {
        this.mOnClickListener2 = listener;
        // Unlike the negative setter, a non-empty name here leaves the divider's visibility
        // unchanged, while an empty one still hides it.
        if (TextUtils.isEmpty(name)) {
            this.button2.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
        } else {
            this.button2.setText(name);
            this.button2.setVisibility(View.VISIBLE);
        }
        layoutButtons();
        return this;
    }


    /**
     * Sets LinearLayout weights for the visible buttons. If both are visible, each gets weight 1
     * and MATCH_PARENT, so they split the row evenly. If only button1 is visible, it gets weight 0
     * and a fixed 150 dp width converted to pixels. If only button2 is visible, it gets weight 1
     * and fills the row. If neither is visible, nothing changes. Both buttons must sit in a
     * LinearLayout, or the casts fail.
     */
    private void layoutButtons() {
        if (button1.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
            if (button2.getVisibility() == View.VISIBLE) {
                linearParams.weight = 1;
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                linearParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
                linearParams.weight = 1;
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                linearParams.weight = 0;
                linearParams.width = ValueUtil.dip2px(getContext(), 150);
            }
        } else if (button2.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
            linearParams.weight = 1;
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public CustomTwoAlertDialog setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        // A resource id of 0 is treated as no label and hides the button.
        if (id == 0) {
            return setNegativeButton(null, listener);
        }
        return setNegativeButton(getContext().getString(id), listener);
    }

    public CustomTwoAlertDialog setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        if (id == 0) {
            return setPositiveButton(null, listener);
        }
        return setPositiveButton(getContext().getString(id), listener);
    }

    @Override
    public void onClick(View v) {
        // which is passed as 1 or 2, not the platform's negative/positive button constants.
        if (v == button1 && mOnClickListener1 != null) {
            mOnClickListener1.onClick(this, 1);
        } else if (v == button2 && mOnClickListener2 != null) {
            mOnClickListener2.onClick(this, 2);
        }
        // The negative button and the close icon cancel, which also fires any cancel listener; the
        // positive button only dismisses. The close icon calls no click listener.
        if (v == button1 || v == closeIcon) {
            cancel();
        } else if (v == button2) {
            dismiss();
        }
    }

}
