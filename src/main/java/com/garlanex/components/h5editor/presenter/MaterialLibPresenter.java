/*
 * Turns a Material into the grid adapter's Data for subclasses: a VIP flag or a price label, plus
 * an image URL.
 */
package com.garlanex.components.h5editor.presenter;

import android.text.TextUtils;

import com.garlanex.components.base.BasePresenter;
import com.garlanex.components.base.IBaseView;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.util.http.HttpUrl;

public class MaterialLibPresenter<T extends IBaseView> extends BasePresenter<T> {

    protected MaterialLibGridAdapter.Data convertMaterialToAdapterData(Material m) {
        MaterialLibGridAdapter.Data d = new MaterialLibGridAdapter.Data();
        d.setDivider(false);

        String freeText = "";
        // VIP-free materials get no price label, only the VIP flag.
        if (m.isVipFree()) {
            d.setVip(true);
        } else {
            // Price is divided by 100, so a getPrice of "150" gives 1.5 and the label "￥1.5", and
            // "100" gives "￥1.0". A price that cannot be parsed stays 0 and gets the zero-price
            // text.
            d.setVip(false);
            float price = 0;
            try {
                price = Float.valueOf(m.getPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (price == 0) {
                freeText = "免费";
            } else {
                freeText = "￥" + price;
            }
        }
        d.setFreeText(freeText);

        String thumb = m.getThumb();
        String preview = m.getPreview();
        String path = m.getPath();

        String imageUrl;
        // The first non-empty of thumb, preview and path is appended to PICTURE_URL; path is used
        // even when it is empty.
        if (!TextUtils.isEmpty(thumb)) {
            imageUrl = HttpUrl.PICTURE_URL + thumb;
        } else if (!TextUtils.isEmpty(preview)) {
            imageUrl = HttpUrl.PICTURE_URL + preview;
        } else {
            imageUrl = HttpUrl.PICTURE_URL + path;
        }
        d.setMaterialId(m.getMaterialId());
        d.setImageUrl(imageUrl);

        d.setShowDividerVipTag(false);
        d.setVipRenewDivider(false);
        return d;
    }
}
