/*
 * Callback whose onLoadSuccess receives a parsed BaseListDataModel.Result of items.
 */
package com.garlanex.components.util.http;

import com.garlanex.components.util.model.BaseListDataModel;

public interface OkHttpListCallBack<T> {
    /**
     * 数据成功
     */
    void onLoadSuccess(BaseListDataModel.Result<T> resultInfo);
}
