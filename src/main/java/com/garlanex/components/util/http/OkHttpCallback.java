/*
 * Callback whose onLoadSuccess receives a parsed BaseDataModel result.
 */
package com.garlanex.components.util.http;

import com.garlanex.components.util.model.BaseDataModel;

public interface OkHttpCallback<T> {
    /**
     * 数据成功
     */
    void onLoadSuccess(BaseDataModel<T> resultInfo);
}
