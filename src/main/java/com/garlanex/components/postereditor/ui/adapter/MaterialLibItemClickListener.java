package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.view.View;

import com.garlanex.components.materialstore.model.Material;

/**
 * Click handler for one filter item that forwards its bound position, material, context and url
 * back to the adapter.
 */
public final class MaterialLibItemClickListener implements View.OnClickListener {

    public final RecyclerViewMaterialLibFilterAdapter adapter;
    public final int position;
    public final Material material;
    public final Context context;
    public final String url;

    public MaterialLibItemClickListener(RecyclerViewMaterialLibFilterAdapter adapter, int position, Material material, Context context, String url) {
        this.adapter = adapter;
        this.position = position;
        this.material = material;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemClick(position, material, context, url, view);
    }
}
