/*
 * View contract for the user's own material grid. The presenter supplies grid items, an empty
 * state or a network error view with a click listener, and reads the editing type from the view.
 */
package com.garlanex.components.h5editor.iView;

import android.view.View;

import com.garlanex.components.base.IBaseView;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;

import java.util.List;

public interface IMyMaterialLibView extends IBaseView {
    /** 刷新数据 */
    void refreshData(List<MaterialLibGridAdapter.Data> list);

    /** 显示空试图 */
    void showEmpty();

    /** 显示网络错误界面 */
    void showNetErrorView(View.OnClickListener listener);

    /** 获取拖拽类型 */
    String getEditingType();
}
