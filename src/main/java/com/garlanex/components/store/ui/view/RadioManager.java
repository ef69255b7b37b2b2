/*
 * Keeps a group of radio views mutually exclusive by giving each one a shared click listener. On a
 * click, the listener unchecks the previously selected radio, checks the clicked one, records it,
 * and then calls an optional outer click listener. Each radio must be both a View and a
 * RadioListener, since the code casts between the two.
 */
package com.garlanex.components.store.ui.view;

import android.view.View;

import com.garlanex.components.postereditor.utils.ViewUtil;

import java.util.LinkedHashMap;

public class RadioManager {

    private LinkedHashMap<Integer, RadioListener> radioMap = new LinkedHashMap<>();
    //正常点击事件
    private View.OnClickListener mOnClickListener;
    //点击事件重写
    private View.OnClickListener mBaseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Because it unchecks first and then checks, clicking the selected radio again leaves
            // it checked.
            if (mSelectedRadio != null) {
                mSelectedRadio.checked(false);
            }
            // The cast needs the clicked view to implement RadioListener, which holds for views
            // registered through addRadio.
            RadioListener radioListener = (RadioListener) v;
            if (radioListener != null) {
                radioListener.checked(true);
                mSelectedRadio = radioListener;
            }
            // The outer listener runs after the selection has changed, so getSelectedRadio already
            // returns the clicked radio inside it.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    };
    //当前选中的单选框
    private RadioListener mSelectedRadio = null;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void addRadio(RadioListener radio) {
        View view = (View) radio;
        view.setOnClickListener(mBaseOnClickListener);
    }

    public void setChecked(RadioListener radio) {
        if (radio != null) {
            // Selection goes through ViewUtil.mockClick on the radio's view rather than calling
            // checked() directly. A null radio is ignored.
            ViewUtil.mockClick((View) radio);
        }
    }

    public RadioListener getSelectedRadio() {
        return mSelectedRadio;
    }

    public interface RadioListener {
        /**
         * 选择这个单选框
         *
         * @param isCheck
         */
        void checked(boolean isCheck);

        /**
         * 这个单选框是被选择的
         *
         * @return true 这个单选框被选中
         */
        boolean isChecked();

        /**
         * 切换选中状态
         */
        void toggle();
    }
}
