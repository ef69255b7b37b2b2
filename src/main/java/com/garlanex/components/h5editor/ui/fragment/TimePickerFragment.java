/*
 * Shows a TimePickerView in a dialog pinned to the bottom of the screen. The starting time comes
 * in through the fragment arguments and is read in onCreate, before onCreateView builds the picker
 * and sets its wheels from it. The picker calls this fragment back: cancel just dismisses the
 * dialog, and done forwards the picked value to the OnButtonClickListener before dismissing.
 */
package com.garlanex.components.h5editor.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.ui.view.TimePickerView;
import com.garlanex.components.store.base.fragment.BaseDialogFragment;

/**
 * Bottom-anchored dialog showing a TimePickerView (whole seconds and tenths), started at a given
 * time such as "2.5", that reports the chosen time in the same form.
 */
public class TimePickerFragment extends BaseDialogFragment implements TimePickerView.OnPickerViewListener {
    private OnButtonClickListener mButtonClickListener;
    private View mView;
    private String mTime;

    public static final String EXTRA_TIME = "time";

    /**
     * The time goes through arguments so it survives recreation of the fragment.
     */
    public static TimePickerFragment newInstance(String time) {
        TimePickerFragment fragment = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built with the fragment's theme, so the style comes from
        // BaseDialogFragment.
        Dialog dialog = new Dialog(getActivity(), getTheme());
        Window window = dialog.getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.maka_share_open);
            // The window is the dialog's own, so only this dialog is moved to the bottom edge.
            window.getAttributes().gravity = Gravity.BOTTOM;
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the time is null, and initTime then leaves the wheels unchanged.
        mTime = bundle == null ? null : bundle.getString(EXTRA_TIME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code from the inflater's context rather than inflated, so it picks
        // up that context's theme.
        TimePickerView timePickerView = new TimePickerView(inflater.getContext());
        timePickerView.setOnPickerViewListener(this);
        initTime(timePickerView);
        mView = timePickerView;
        return mView;
    }

    /**
     * Splits "2.5" into "2" and "5" for the two wheels; a missing tenth reads as "0". An empty
     * time leaves the wheels at their middle items.
     */
    private void initTime(TimePickerView timePickerView) {
        if (TextUtils.isEmpty(mTime)) {
            return;
        }
        String[] parts = mTime.split("\\.");
        String first = parts[0];
        // Only the first digit after the dot is kept: "2.57" gives "2" and "5", "3" gives "3" and
        // "0", and "3." also gives "0" because split drops the trailing empty part.
        String second = parts.length > 1 && !TextUtils.isEmpty(parts[1]) ? parts[1].substring(0, 1) : "0";
        timePickerView.setSelectedItem(first, second);
    }

    @Override
    public void onCancel() {
        Dialog dialog = getDialog();
        if(dialog != null) dialog.dismiss();
    }

    @Override
    public void onDone(String value) {
        // The listener hears the value before the dialog closes; with no listener set, done only
        // closes the dialog.
        if(null != mButtonClickListener) mButtonClickListener.onDone(value);
        Dialog dialog = getDialog();
        if(dialog != null) dialog.dismiss();
    }

    public void setButtonClickListener(OnButtonClickListener buttonClickListener){
        this.mButtonClickListener = buttonClickListener;
    }

    public interface OnButtonClickListener {
        void onDone(String text);
    }
}
