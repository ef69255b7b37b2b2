/*
 * View contract for an option list. The presenter builds the recycler from an adapter type and
 * JSON options, then reports moves or full refreshes.
 */
package com.garlanex.components.h5editor.iView;

import com.garlanex.components.base.IBaseView;
import com.garlanex.components.util.json.JSONObject;

import java.util.List;

public interface IFormSelectOptionsView extends IBaseView {
    void initOptionRecycler(String adapterType, List<JSONObject> optionList);

    void notifyItemMoved(int fromPosition, int toPosition);

    void setTitle(String title);

    void refreshOptionRecycler();
}
