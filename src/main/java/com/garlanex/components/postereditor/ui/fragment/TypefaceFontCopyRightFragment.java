/*
 * Shows a non-cancelable notice that the work uses fonts not free for commercial use, naming them
 * in colored rich text, with three buttons. Close and confirm only report an analytics event and
 * dismiss. The third button hands the font list to the registered Callback and then dismisses. The
 * font list comes from newInstance directly or, after the system recreates the fragment, from the
 * arguments, while the callback and the second button's text live only on the instance.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.store.base.fragment.BaseDialogFragment;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TypefaceFontCopyRightFragment extends BaseDialogFragment {
    ImageView mClose;
    TextView mText;
    private List<Font> mFontList;
    TextView mConfirmButton;
    TextView mUpdateToDefaultFontsBtn;
    /**
     * Label for the third button, applied only when the view is created, so it has to be set
     * before the dialog is shown.
     */
    private String mSecondButtonText;
    private Callback mCallback;

    public TypefaceFontCopyRightFragment() {
    }

    /**
     * The list is also kept in the arguments, so a fragment recreated by the system reads it back
     * in onCreate.
     */
    public static TypefaceFontCopyRightFragment newInstance(List<Font> fontList) {
        TypefaceFontCopyRightFragment fragment
                = new TypefaceFontCopyRightFragment();
        fragment.mFontList = fontList;
        Bundle args = new Bundle();
        args.putParcelableArrayList("fontList", new ArrayList<>(fontList));
        fragment.setArguments(args);
        return fragment;
    }

    public void setSecondButtonText(String secondButtonText) {
        mSecondButtonText = secondButtonText;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Receives the listed fonts when the user asks to replace them with default fonts.
     */
    public interface Callback {
        void useDefaultFonts(List<Font> fonts);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh instance already holds the list from newInstance, so the arguments are read only
        // when the field is empty.
        if (mFontList == null && getArguments() != null) {
            mFontList = getArguments().getParcelableArrayList("fontList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_typeface_copyright, container, false);
        mText = view.findViewById(R.id.text);
        mClose = view.findViewById(R.id.close);
        mUpdateToDefaultFontsBtn = view.findViewById(R.id.btn_update);
        mConfirmButton = view.findViewById(R.id.confirm);

        //修改背景色,圆角度
        GradientDrawable btnUpdateToDefaultDrawable = new GradientDrawable();
        // Both backgrounds are built in code: a light grey fill for the default-fonts button and a
        // blue one for confirm. Each has corners of 20 dp converted to pixels.
        String btnUpdateToDefaultColor = "#EEF1F4";
        btnUpdateToDefaultDrawable.setColor(Color.parseColor(btnUpdateToDefaultColor));
        float btnUpdateToDefaultRadius = ScreenUtil.dpToPx(20.0f);
        btnUpdateToDefaultDrawable.setCornerRadius(btnUpdateToDefaultRadius);
        mUpdateToDefaultFontsBtn.setBackground(btnUpdateToDefaultDrawable);

        GradientDrawable confirmDrawable = new GradientDrawable();
        String confirmColor = "#187CEA";
        confirmDrawable.setColor(Color.parseColor(confirmColor));
        float confirmRadius = ScreenUtil.dpToPx(20.0f);
        confirmDrawable.setCornerRadius(confirmRadius);
        mConfirmButton.setBackground(confirmDrawable);

        // Names keep the list's order, and join puts "、" between them, so fonts A and B show as
        // A、B inside the blue quoted span that String.format fills in.
        List<String> fontNameArr = new LinkedList<>();
        for (Font f : mFontList) fontNameArr.add(f.getName());

        String html = "<span><font size=\"13\" color=\"#444444\">您的作品中包含了不可免费使用的版权字体</font></span>"
                + "<span><font size=\"13\" color=\"#187CEA\">\"%s\"</font></span>"
                + "<span><font size=\"13\" color=\"#444444\">,"
                + "若用于商业用途请及时购买版权或替换为其他字体</font></span>";
        html = String.format(html, StringUtil.join("、", fontNameArr));
        // Html.fromHtml turns the spans into styled text for the TextView.
        Spanned richText = Html.fromHtml(html);
        mText.setText(richText);

        //点击关闭
        mClose.setOnClickListener(v -> {
            // Close and confirm differ only in the click_type and event id they report, and
            // neither touches the fonts.
            HashMap<String, Object> map = new HashMap<>();
            map.put("click_type", "close");
            map.put("forward_event_id", "点击关闭");
            PathAndPerformanceTrack.getInstance().commonTrack("font_notifiction_dialog", map);
            dismiss();
        });

        //点击确认
        mConfirmButton.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("click_type", "sure");
            map.put("forward_event_id", "点击确定");
            PathAndPerformanceTrack.getInstance().commonTrack("font_notifiction_dialog", map);
            dismiss();
        });

        //一键替换系统字体
        mUpdateToDefaultFontsBtn.setOnClickListener(v -> {
            // The callback runs before tracking and dismissal. A fragment recreated by the system
            // has none, and then only closes.
            if (mCallback != null) mCallback.useDefaultFonts(mFontList);

            HashMap<String, Object> map = new HashMap<>();
            map.put("click_type", "defualt_font");
            map.put("forward_event_id", "点击默认字体");
            PathAndPerformanceTrack.getInstance().commonTrack("font_notifiction_dialog", map);
            dismiss();
        });

        // Without a text from setSecondButtonText, the button keeps the label from the layout.
        if (mSecondButtonText != null) mUpdateToDefaultFontsBtn.setText(mSecondButtonText);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        // The listener returns true for the back key, consuming it, so together with
        // setCancelable(false) only the buttons close the dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }
}
