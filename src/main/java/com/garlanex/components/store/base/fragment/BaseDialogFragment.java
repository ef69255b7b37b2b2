/*
 * A base DialogFragment that builds a centred, frameless dialog and stretches its window to full
 * width in onStart. It binds ButterKnife views once the view exists and unbinds them in
 * onDestroyView. A dismissal flows from the dialog to this fragment's onDismiss, which then
 * forwards it to an optional external listener set with setOnDismissListener. Subclasses hook
 * their dependency setup into initInjector, which onCreate calls right after the style is applied.
 */
package com.garlanex.components.store.base.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.fragment.TypefaceDownloadFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    private DialogInterface.OnDismissListener mOnDismissListener;

    private Unbinder mUnbinder;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        //解决dialog高度问题
        if (dialog != null && window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window takes the full screen
            // width and a height fitted to its content. This runs in onStart because by then
            // onCreateDialog has built the dialog and its window.
            window.setLayout(-1, -2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog reads the theme through getTheme().
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_normal);
        initDialogFragmentComponent();
        initInjector();
    }

    private void initDialogFragmentComponent() {
    }

    /**
     * Empty hook for subclasses to override. onCreate calls it once, after the style has been set.
     */
    protected void initInjector() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder is kept so that onDestroyView can release the bindings when the view
        // hierarchy goes away.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        //设置属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        //添加dismiss监听
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This can be called before or after the dialog exists. The stored listener is called from
     * onDismiss, after the fragment's own dismiss handling.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;

        if (getDialog() != null) {
            // The fragment stays the dialog's listener either way. onDismiss reads the field at
            // dismiss time, so a listener set after the dialog exists still gets called.
            getDialog().setOnDismissListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
    /**
     * Adds the fragment with no container, using the simple name of TypefaceDownloadFragment as
     * its tag. commitAllowingStateLoss lets the commit go through even after the host's state has
     * been saved.
     */
    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, TypefaceDownloadFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }
}
