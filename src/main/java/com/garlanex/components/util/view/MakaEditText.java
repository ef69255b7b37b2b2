/*
 * EditText whose constructors each replace the input filters with a single MakaInputFilter, so
 * entered text goes through that filter.
 */
package com.garlanex.components.util.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class MakaEditText extends EditText {

    public MakaEditText(Context context) {
        super(context);
        initFilter();
    }

    public MakaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    public MakaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilter();
    }

    private void initFilter() {
        // setFilters replaces any filters set earlier, such as a maxLength from XML attributes.
        InputFilter[] filters = {new MakaInputFilter()};
        setFilters(filters);
    }
}
