/*
 * View contract for a format library screen with two sources: store materials with their
 * categories, and the user's own formats. Each list has a first-page call and a load-more call.
 * The presenter also toggles load-more, calls hideRefresh, refreshes one option or all of them,
 * and sets the member-expiry notice's visibility.
 */
package com.garlanex.components.h5editor.iView;

import com.garlanex.components.base.IBaseView;
import com.garlanex.components.h5editor.model.FormatLibModel;
import com.garlanex.components.materialstore.model.MaterialFirstCateModel;
import com.garlanex.components.materialstore.model.MaterialsModel;

import java.util.List;

public interface IFormatLibraryView extends IBaseView {
    void enableLoadMore();

    void disableLoadMore();

    void loadLibList(List<MaterialsModel> materialsModels);

    void loadCategoryList(List<MaterialFirstCateModel> materialsModels);

    void loadCategoryMoreList(List<MaterialFirstCateModel> materialsModels);

    void loadMoreLibList(List<MaterialsModel> materialsModels);

    void loadMyFormatList(List<FormatLibModel> formatLibModels);

    void loadMoreMyFormatList(List<FormatLibModel> formatLibModels);

    void onOptionRefresh(int position, boolean refreshAll);

    void hideRefresh();

    void setMemberExpireVisibility(int visibility);
}
