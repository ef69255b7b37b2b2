/*
 * Shows a bottom-aligned dialog that lets the user pick one string from a list through a
 * TextPickerView. The strings and the starting index travel in the fragment arguments, so
 * newInstance must be used. Title settings are read once when the view is built, so the setters
 * must be called before the dialog is shown. On done, the optional listener receives the chosen
 * text and the dialog closes.
 */
package com.garlanex.components.h5editor.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.ui.view.TextPickerView;
import com.garlanex.components.store.base.fragment.BaseDialogFragment;

import java.util.ArrayList;

public class TextPickerFragment extends BaseDialogFragment implements TextPickerView.OnTextPickerListener {
    private OnButtonClickListener mButtonClickListener;
    private View mView;
    private ArrayList<String> mTexts;
    private int mIndex;
    private boolean mTitleVisibility;

    /**
     * Empty by default, so a visible title with no text set shows nothing.
     */
    private String mTitle = "";

    public static final String EXTRA_TEXT = "texts";
    public static final String EXTRA_INDEX = "index";

    /**
     * Arguments are stored in a Bundle so that they survive the fragment being recreated.
     */
    public static TextPickerFragment newInstance(ArrayList<String> nums, int index) {
        TextPickerFragment fragment = new TextPickerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_TEXT, nums);
        args.putInt(EXTRA_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        Window window = dialog.getWindow();
        // The dialog window may be null, so the animation and bottom gravity are applied only when
        // it exists.
        if(window != null) {
            window.setWindowAnimations(R.style.maka_share_open);
            window.getAttributes().gravity = Gravity.BOTTOM;
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment built any other way has no bundle
        // here.
        Bundle bundle = getArguments();
        mTexts = bundle.getStringArrayList(EXTRA_TEXT);
        mIndex = bundle.getInt(EXTRA_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_text_picker, container, false);
        initView();
        return mView;
    }

    private void initView(){
        TextPickerView numPickerView = (TextPickerView)mView.findViewById(R.id.pv_text_picker);
        numPickerView.setPickerListener(this);
        numPickerView.setTexts(mTexts,mIndex);
        // The title is applied only when visibility was switched on before the view was created;
        // later setter calls do not update a view that is already built.
        if(mTitleVisibility){
            numPickerView.setTitleVisibility(mTitleVisibility);
            numPickerView.setTitleText(mTitle);
        }
    }

    @Override
    public void onCancel() {
        Dialog dialog = getDialog();
        if(dialog != null) dialog.dismiss();
    }

    @Override
    public void onDone(String selected) {
        // The listener runs before the dismiss and is skipped when none is set.
        if(null != mButtonClickListener) mButtonClickListener.onDone(selected);
        Dialog dialog = getDialog();
        if(dialog != null) dialog.dismiss();
    }

    public void setWheelTitleVisibility(boolean visibility){
        mTitleVisibility = visibility;
    }

    public void setWheelTitleText(String title){
        mTitle = title;
    }

    public void setButtonClickListener(OnButtonClickListener buttonClickListener){
        this.mButtonClickListener = buttonClickListener;
    }

    public interface OnButtonClickListener {
        void onDone(String text);
    }
}
