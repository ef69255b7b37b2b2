package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;

import com.garlanex.components.materialstore.model.Material;

/**
 * Click handler for one material item. It keeps the values passed at bind time and forwards them,
 * with the clicked view, to the adapter's handler.
 */
public final class MaterialLibClickListener implements View.OnClickListener {
    public final MaterialLibBottomView.MaterialLibAdapter adapter;
    public final int position;
    public final String key;
    public final Material material;
    public final MaterialLibBottomView.MaterialLibAdapter.ViewHolder holder;

    public MaterialLibClickListener(MaterialLibBottomView.MaterialLibAdapter adapter, int position, String key, Material material, MaterialLibBottomView.MaterialLibAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.key = key;
        this.material = material;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClick(this.position, this.key, this.material, this.holder, view);
    }
}
