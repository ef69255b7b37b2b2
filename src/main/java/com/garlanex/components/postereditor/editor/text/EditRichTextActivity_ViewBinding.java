/*
 * Connects EditRichTextActivity's view fields and its onClick handler to the views of a layout,
 * and undoes both in unbind. The constructor looks up each id under the source view, casts it to
 * the field's type and stores it in the activity; views that take taps also get a listener that
 * calls target.onClick with the tapped view, so onClick tells them apart by id. The tapped views
 * are also kept here, because unbind has to remove their listeners after the activity's fields are
 * cleared, and unbind may run only once.
 */
package com.garlanex.components.postereditor.editor.text;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds mEditText, bottomOption, option, confirm, cancel, contentLayout, clearFormatting, align,
 * interval, size, textColor, textColorBg, textBold, italic, underline, shadow, textStyleArrow,
 * divider by id; sends taps on align, cancel, confirm, font, interval, italic, keyboard, size,
 * text_bold, text_color, underline to onClick.
 */
public class EditRichTextActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private EditRichTextActivity target;

    /**
     * Views carrying a click listener, kept only so unbind can remove it; keyboard and font have
     * no field in the activity and are reachable only here.
     */
    private View view_keyboard;

    private View view_font;

    private View view_size;

    private View view_text_color;

    private View view_text_bold;

    private View view_italic;

    private View view_underline;

    private View view_confirm;

    private View view_cancel;

    private View view_align;

    private View view_interval;

    public EditRichTextActivity_ViewBinding(EditRichTextActivity target) {
        // Searches the activity's whole window from its decor view, so an id anywhere in the
        // content is found.
        this(target, target.getWindow().getDecorView());
    }

    public EditRichTextActivity_ViewBinding(final EditRichTextActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view is not of the given class, so a layout that drops or retypes a view
        // fails here rather than later.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", EditorEditText.class);
        target.bottomOption = Utils.findRequiredViewAsType(source, R.id.bottom_option, "field 'bottomOption'", FrameLayout.class);
        target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", HorizontalScrollView.class);
        // The description names both the field and the method and is used only in the exception
        // message.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
        view_confirm = view;
        // DebouncingOnClickListener ignores taps that arrive before the main thread has handled
        // the first one, so a quick double tap on confirm calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every tapped view passes itself, so one onClick serves all eleven views.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        view_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
        target.clearFormatting = Utils.findRequiredViewAsType(source, R.id.clear_formatting, "field 'clearFormatting'", TextView.class);
        view = Utils.findRequiredView(source, R.id.align, "field 'align' and method 'onClick'");
        target.align = Utils.castView(view, R.id.align, "field 'align'", ImageView.class);
        view_align = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.interval, "field 'interval' and method 'onClick'");
        target.interval = Utils.castView(view, R.id.interval, "field 'interval'", ImageView.class);
        view_interval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.size, "field 'size' and method 'onClick'");
        target.size = Utils.castView(view, R.id.size, "field 'size'", TextView.class);
        view_size = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_color, "field 'textColor' and method 'onClick'");
        target.textColor = Utils.castView(view, R.id.text_color, "field 'textColor'", ImageView.class);
        view_text_color = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a click listener, so taps on it never reach onClick; the same holds for
        // shadow, textStyleArrow and divider.
        target.textColorBg = Utils.findRequiredViewAsType(source, R.id.text_color_bg, "field 'textColorBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.text_bold, "field 'textBold' and method 'onClick'");
        target.textBold = Utils.castView(view, R.id.text_bold, "field 'textBold'", ImageView.class);
        view_text_bold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.italic, "field 'italic' and method 'onClick'");
        target.italic = Utils.castView(view, R.id.italic, "field 'italic'", ImageView.class);
        view_italic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.underline, "field 'underline' and method 'onClick'");
        target.underline = Utils.castView(view, R.id.underline, "field 'underline'", ImageView.class);
        view_underline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredView without a class leaves the field typed as a plain View.
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.textStyleArrow = Utils.findRequiredViewAsType(source, R.id.text_style_arrow, "field 'textStyleArrow'", ImageView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // keyboard and font are looked up only to attach the listener; the activity holds no field
        // for them.
        view = Utils.findRequiredView(source, R.id.keyboard, "method 'onClick'");
        view_keyboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.font, "method 'onClick'");
        view_font = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditRichTextActivity target = this.target;
        // A second unbind throws instead of working on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be freed even if the activity object lives
        // on.
        target.mEditText = null;
        target.bottomOption = null;
        target.option = null;
        target.confirm = null;
        target.cancel = null;
        target.contentLayout = null;
        target.clearFormatting = null;
        target.align = null;
        target.interval = null;
        target.size = null;
        target.textColor = null;
        target.textColorBg = null;
        target.textBold = null;
        target.italic = null;
        target.underline = null;
        target.shadow = null;
        target.textStyleArrow = null;
        target.divider = null;

        // Removing the listeners stops the views from calling onClick on an activity that has been
        // unbound.
        view_keyboard.setOnClickListener(null);
        view_keyboard = null;
        view_font.setOnClickListener(null);
        view_font = null;
        view_size.setOnClickListener(null);
        view_size = null;
        view_text_color.setOnClickListener(null);
        view_text_color = null;
        view_text_bold.setOnClickListener(null);
        view_text_bold = null;
        view_italic.setOnClickListener(null);
        view_italic = null;
        view_underline.setOnClickListener(null);
        view_underline = null;
        view_confirm.setOnClickListener(null);
        view_confirm = null;
        view_cancel.setOnClickListener(null);
        view_cancel = null;
        view_align.setOnClickListener(null);
        view_align = null;
        view_interval.setOnClickListener(null);
        view_interval = null;
    }
}
