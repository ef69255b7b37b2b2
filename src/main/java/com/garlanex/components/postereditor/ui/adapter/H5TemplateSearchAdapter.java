/*
 * Renders a single search-bar header row inside a vlayout DelegateAdapter list and passes search
 * keywords to a listener. onCreateViewHolder inflates the header layout, and onBindViewHolder
 * wires up the text field, its clear icon and its cancel label. Typing shows or hides clear and
 * cancel, the keyboard action button sends the current text to the listener, hides the keyboard
 * and records a tracking event, and cancel empties the field and searches with an empty string.
 * The listener must be set through setSearchListener before the user taps cancel or the action
 * button, since both call it without a null check.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.EditorTrackUtil;

public class H5TemplateSearchAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private H5TemplateSearchListener searchListener;

    public void setSearchListener(H5TemplateSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper is enough because the delegate shows exactly one row.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder keeps the context and the inflated header, and getView later finds the child
        // views by id.
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.header_h5_template_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EditText etSearch = (EditText) holder.getView(R.id.et_search);
        final ImageView clear = (ImageView) holder.getView(R.id.clear);
        final TextView cancel = (TextView) holder.getView(R.id.cancel);
        // Emptying the field also fires afterTextChanged below, which hides both cancel and clear,
        // and the listener then receives "" as the keyword.
        cancel.setOnClickListener(v -> {
            etSearch.getText().clear();
            searchListener.searchTemplate("");
        });
        // Unlike cancel, clear only empties the field and never calls the listener, so the results
        // from the last search stay on screen.
        clear.setOnClickListener( v -> etSearch.getText().clear());
        // 搜索输入框文字变化
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read from etSearch instead of s, which holds the same content. For
                // example, typing "a" shows both controls, and deleting back to "" hides them
                // again.
                String strSearch = etSearch.getText().toString();
                if (strSearch.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String strSearch = etSearch.getText().toString();
                searchListener.searchTemplate(strSearch);
                //隐藏软键盘
                SoftKeyboardUtil.closeKeyboard((Activity) etSearch.getContext());
                EditorTrackUtil.editorKeyOperation(EditorHelper.get(etSearch.getContext()).getProject(), "模板搜索");
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same constant for the only row. RecyclerView uses this value to pick and
        // recycle holders for the header.
        return 354;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the search header.
        return 1;
    }

    /**
     * Receives the typed keyword on an editor action and "" when cancel is tapped.
     */
    public interface H5TemplateSearchListener {
        void searchTemplate(String keyword);
    }
}
