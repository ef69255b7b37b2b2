/*
 * Binds the address page's edit field and recycler by id and clears them on unbind;
 * findRequiredViewAsType fails if either id is missing or has another type.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

public class MapLocationEditActivity_ViewBinding implements Unbinder {
    private MapLocationEditActivity target;

    public MapLocationEditActivity_ViewBinding(MapLocationEditActivity target) {
        // Uses the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public MapLocationEditActivity_ViewBinding(MapLocationEditActivity target, View source) {
        this.target = target;

        target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.et_address_edit, "field 'mAddressEdit'", EditText.class);
        target.mAddressRecycler = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'mAddressRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MapLocationEditActivity target = this.target;
        // Unbinding twice throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressEdit = null;
        target.mAddressRecycler = null;
    }
}
