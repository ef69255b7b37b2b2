/*
 * Bottom dialog for choosing a page's display duration in whole seconds on a ruler. newInstance
 * packs the duration, an editable flag and a suggested time into arguments, and initView reads
 * them back. When editable, a tappable suggestion applies 8 seconds when no suggested time is
 * given (negative), or applies the given time otherwise. When not editable, it shows a
 * video-controlled notice and covers the control. The Done button reports the current duration to
 * the listener.
 */
package com.garlanex.components.h5editor.editor.page;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.postereditor.ui.widget.RuleView;

public class PageDurationDialogFragment extends AppCompatDialogFragment {

    /**
     * Argument bundle keys shared by newInstance and initView.
     */
    private static String DURATION = "duration";
    private static String EDIT_ABLE = "edit_able";
    private static String SUGGEST_TIME = "suggest_time";

    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.progress)
    RuleView progress;
    @BindView(R2.id.done)
    ImageView done;
    @BindView(R2.id.textsize)
    TextView textsize;
    @BindView(R2.id.cover)
    View cover;

    private OnPageDurationChangeListener onPageDurationChangeListener;
    private int duration;
    /**
     * Negative means no suggestion from neighbouring pages; initView overwrites it from the
     * arguments.
     */
    private int suggestTime = -1;

    public void setOnPageDurationChangeListener(OnPageDurationChangeListener onPageDurationChangeListener) {
        this.onPageDurationChangeListener = onPageDurationChangeListener;
    }

    public static PageDurationDialogFragment newInstance(int duration, boolean editAble, int suggestTime){
        Bundle arg = new Bundle();
        arg.putInt(DURATION, duration);
        arg.putBoolean(EDIT_ABLE, editAble);
        arg.putInt(SUGGEST_TIME, suggestTime);
        PageDurationDialogFragment f = new PageDurationDialogFragment();
        f.setArguments(arg);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the frameless style and theme to
        // apply.
        setStyle(STYLE_NO_FRAME, R.style.dialog_normal);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        View v = inflater.inflate(R.layout.dialog_page_duration_view, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView(){
        Bundle data = getArguments();
        duration = data.getInt(DURATION);
        boolean editAble = data.getBoolean(EDIT_ABLE);
        suggestTime = data.getInt(SUGGEST_TIME);
        // Done reports whatever duration was last set by the ruler or a suggestion link, not
        // necessarily the original argument.
        done.setOnClickListener(v -> {
            onPageDurationChangeListener.onnPageDurationChange(duration);
            dismissAllowingStateLoss();
        });
        textsize.setText(duration+"s");
        progress.setValue(1,120,duration,1,5);
        progress.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // The ruler value is truncated to whole seconds, so 7.9 becomes 7.
                duration = (int) value;
                textsize.setText(duration+"s");
            }
        });
        if(editAble){
            if(suggestTime<0){
                String text = "根据该页面中元素的动画时长，建议此页面时长为8S，采纳此建议";
                SpannableString spannableString = new SpannableString(text);
                // Indices 25 to 30 are fixed to this literal text, whose last five characters,
                // from index 25 to its length 30, are the tappable part. Editing the text means
                // updating these indices.
                spannableString.setSpan(new ClickableColorSpan(0xff1c88ff) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Applies the 8-second value named in the text and moves the ruler to
                        // match, so the label, ruler and reported duration agree.
                        duration = 8;
                        textsize.setText(duration+"s");
                        progress.setCurrentValue(duration);
                    }
                }, 25, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tips.setText(spannableString);
                progress.setIndicatorLineColor(0xff187cea);
                cover.setVisibility(View.GONE);
                // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent
                // highlight hides the pressed background.
                tips.setMovementMethod(LinkMovementMethod.getInstance());
                tips.setHighlightColor(Color.TRANSPARENT);
            }else{
                String text = "根据您前后页面的动画时长，建议此页面时长为"+suggestTime+"S，采纳此建议";
                SpannableString spannableString = new SpannableString(text);
                // the clickable part is the trailing "采纳此建议"
                spannableString.setSpan(new ClickableColorSpan(0xff1c88ff) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        duration = suggestTime;
                        textsize.setText(duration+"s");
                        progress.setCurrentValue(duration);
                    }
                }, text.length() - 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tips.setText(spannableString);
                progress.setIndicatorLineColor(0xff187cea);
                cover.setVisibility(View.GONE);
                tips.setMovementMethod(LinkMovementMethod.getInstance());
                tips.setHighlightColor(Color.TRANSPARENT);
            }
        }else{
            tips.setText("该页面时长由视频控制，如需修改请剪辑视频");
            progress.setIndicatorLineColor(0xffcdd0d4);
            cover.setVisibility(View.VISIBLE);
            // A click listener makes the cover consume taps, even though it does nothing with
            // them.
            cover.setOnClickListener(v -> {
            });
        }

    }

    /**
     * Inner rather than static, so the anonymous subclasses above can update the fragment's
     * duration and views.
     */
    public abstract class ClickableColorSpan extends ClickableSpan {

        private int color;

        public ClickableColorSpan(int color) {
            this.color = color;

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the link in the given color without the default link styling.
            ds.setColor(color);
            ds.setUnderlineText(false);    //去掉下划线
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Pins the dialog to the bottom edge and stretches it to full width, with height following
        // its content.
        params.gravity = Gravity.BOTTOM;
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    /**
     * Callers must set this listener before Done is tapped, since the Done handler calls it
     * directly.
     */
    interface OnPageDurationChangeListener {
        void onnPageDurationChange(int duration);
    }

}
