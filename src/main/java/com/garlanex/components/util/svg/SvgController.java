/*
 * Defines how SVG text is fetched by URL, cached under a derived key, delivered through a
 * success/error callback, and recolored through an old-to-new color map.
 */
package com.garlanex.components.util.svg;

import java.util.Map;

public interface SvgController {

    String getCacheKey(String url);

    String getDataFromCache(String cacheKey);

    boolean checkCache(String cacheKey);

    void saveData(String cacheKey,String data);

    void loadData(String url,SvgLoadCallback callback);

    interface SvgLoadCallback{
         void loadSuccess(String data);
         void loadError(String msg);
    }

    String replaceColor(String data, Map<String,String> colorToColorMap);

}
