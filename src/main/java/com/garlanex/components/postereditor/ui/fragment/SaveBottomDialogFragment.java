/*
 * Shows a bottom dialog with a title, a tip, a progress bar and a cancel button for a running
 * save. show keeps the texts, an exit flag and a cancel callback in fields, and initView copies
 * them into the views once they are bound in onViewCreated. onStart then stretches the window
 * across the bottom of the screen. setProgress can be called from any thread to update the bar and
 * the percentage in the title.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.video.view.BlueProgressView;

public class SaveBottomDialogFragment extends AppCompatDialogFragment {

    @BindView(R2.id.tv_progress_title)
    TextView tvProgressTitle;
    @BindView(R2.id.tv_progress_tip)
    TextView tvProgressTip;
    @BindView(R2.id.pb_progress)
    BlueProgressView pbProgress;
    @BindView(R2.id.cancel)
    TextView cancel;

    /**
     * Run after the cancel button dismisses the dialog; it may stay null.
     */
    CancelCallback cancelCallback;

    public static SaveBottomDialogFragment newInstance() {
        return new SaveBottomDialogFragment();
    }

    public interface CancelCallback {
        void cancel();
    }


    /**
     * initView reads these when the view is created, so show must set them before the dialog's
     * view exists.
     */
    String title;
    String tips;
    boolean isExit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_normal);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {// 初始化界面

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touches outside do not close the dialog, but the back key still can, and that path
            // does not run cancelCallback.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
        }

        View view = inflater.inflate(R.layout.dialog_save_bottom, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        tvProgressTitle.setText(title);
        tvProgressTip.setText(tips);
        cancel.setOnClickListener(view -> {
                    dismissAllowingStateLoss();
                    if (cancelCallback != null) cancelCallback.cancel();
                }
        );

        // When isExit is true the cancel button is hidden, leaving no button in this dialog to
        // stop the save.
        if (isExit) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    public void setProgress(int progress) {
        // The update is posted to the UI thread and skipped while the views are not bound. For the
        // title "Saving" and 40, the title reads "Saving 40%". getActivity must not be null at the
        // call.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pbProgress != null) {
                    tvProgressTitle.setText(title + " " + progress + "%");
                    pbProgress.setProgress(progress);
                }

            }
        });
    }

    public void show(String title, String tips, boolean isExit, FragmentManager manager, CancelCallback cancelCallback) {
        this.title = title;
        this.tips = tips;
        this.isExit = isExit;
        this.cancelCallback = cancelCallback;
        // The title also serves as the fragment tag.
        show(manager, title);
    }

    public void show(String title, String tips, FragmentManager manager, CancelCallback cancelCallback) {
        show(title, tips, false, manager, cancelCallback);
    }
}
