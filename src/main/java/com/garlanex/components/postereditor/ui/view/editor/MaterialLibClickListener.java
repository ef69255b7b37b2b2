/*
 * Click handler bound to one material-library row that hands the row's position, image URL,
 * material, view holder and the clicked view back to the adapter's onItemClick.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;

import com.garlanex.components.materialstore.model.Material;

public final class MaterialLibClickListener implements View.OnClickListener {
    public final MaterialLibBottomView.MaterialLibAdapter adapter;
    public final int position;
    public final String imageUrl;
    public final Material material;
    public final MaterialLibBottomView.MaterialLibAdapter.ViewHolder holder;

    public MaterialLibClickListener(MaterialLibBottomView.MaterialLibAdapter adapter, int position, String imageUrl, Material material, MaterialLibBottomView.MaterialLibAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.imageUrl = imageUrl;
        this.material = material;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The values captured at construction are passed, not re-read from the holder, so a
        // recycled holder still reports the row it was bound for.
        this.adapter.onItemClick(this.position, this.imageUrl, this.material, this.holder, view);
    }
}
