/*
 * Wires TypefaceDownloadFragment's four view fields from the source view through ButterKnife and
 * routes the download, default and close taps to its one onClick. Each tappable view is also kept
 * here, because unbind must detach its listener after the fragment's fields are cleared. Calling
 * unbind twice throws.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.view.FontDownloadBtn;

/**
 * Binds text, downloadBtn, defaultBtn, close by id; sends taps on close, default_btn, download_btn
 * to onClick.
 */
public class TypefaceDownloadFragment_ViewBinding implements Unbinder {
    private TypefaceDownloadFragment target;

    private View view_close;

    private View view_download_btn;

    private View view_default_btn;

    /**
     * Only this two-argument form exists, so the caller must pass the fragment's inflated root as
     * source. A view missing from it, or of the wrong type, fails here rather than at first use.
     */
    public TypefaceDownloadFragment_ViewBinding(final TypefaceDownloadFragment target, View source) {
        this.target = target;

        View view;
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'onClick'");
        // castView checks the found view against FontDownloadBtn, so the layout must use that
        // class at download_btn.
        target.downloadBtn = Utils.castView(view, R.id.download_btn, "field 'downloadBtn'", FontDownloadBtn.class);
        view_download_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_btn, "field 'defaultBtn' and method 'onClick'");
        target.defaultBtn = Utils.castView(view, R.id.default_btn, "field 'defaultBtn'", TextView.class);
        view_default_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        view_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TypefaceDownloadFragment target = this.target;
        // Fails on a second unbind, since target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.downloadBtn = null;
        target.defaultBtn = null;
        target.close = null;

        // Listeners are removed after the fields are cleared; the order among the three views
        // makes no difference.
        view_close.setOnClickListener(null);
        view_close = null;
        view_download_btn.setOnClickListener(null);
        view_download_btn = null;
        view_default_btn.setOnClickListener(null);
        view_default_btn = null;
    }
}
