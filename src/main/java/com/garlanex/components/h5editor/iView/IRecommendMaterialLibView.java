/*
 * View contract for the recommended material grid. The presenter toggles load-more, replaces or
 * appends grid items, and fills the filter bar from recommendation items. It can also show an
 * empty state or a network error view with a click listener.
 */
package com.garlanex.components.h5editor.iView;

import android.view.View;

import com.garlanex.components.base.IBaseView;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;

import java.util.List;

public interface IRecommendMaterialLibView extends IBaseView {
    /** 是否加载更多 enable == true 允许加载 否则 不允许 */
    void enableLoadMore(boolean enable);

    /** 刷新数据 */
    void refreshMaterialsList(List<MaterialLibGridAdapter.Data> list);

    /** 更多数据加载 */
    void loadMoreMaterials(List<MaterialLibGridAdapter.Data> list, boolean loadMore);

    /** 加载渲染筛选 */
    void loadFilters(List<MaterialRecommendResult.Item> list);

    /** 显示空数据 */
    void showEmptyView();

    /** 显示网络错误界面 */
    void showNetErrorView(View.OnClickListener listener);
}
