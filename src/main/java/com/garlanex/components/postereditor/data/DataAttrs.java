/*
 * Declares a name-keyed view of attribute data that can be read and written. It offers typed
 * getters with and without defaults, nested access through get, raw access through getObj, getMap
 * and getList, and set, which returns the previous value. What a getter without a default returns
 * for a missing name is left to each implementation.
 */
package com.garlanex.components.postereditor.data;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 键值读取能力的数据源承载者
 */

public interface DataAttrs {

    Map<String, ?> getMap(String name);

    String getStr(String name, String defValue);

    String getStr(String name);

    int getInt(String name, int defValue);

    int getInt(String name);

    int getColor(String name);

    int getColor(String name, int defValue);

    float getDimen(String name);

    float getDimen(String name, float defValue);

    float getFloat(String name);

    float getFloat(String name, float defValue);

    boolean getBool(String name, boolean defVal);

    long getLong(String name, long defValue);

    DataAttrs get(String name);

    Object getObj(String name);

    List<?> getList(String name);
    /**
     * @return 返回旧值
     */
    Object set(String name, Object value);

    Iterator<String> nameSet();

    void setDimenScale(float scale);
}
