/*
 * Serializes a ProductModel the way Gson would by default, but drops its purpose property from the
 * output.
 */
package com.garlanex.components.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.garlanex.components.materialstore.model.ProductModel;

import java.lang.reflect.Type;

public class ProductSerializer implements JsonSerializer<ProductModel> {
    @Override
    public JsonElement serialize(ProductModel src, Type typeOfSrc, JsonSerializationContext context) {
        // This fresh Gson has no adapters registered, so toJsonTree does not call back into this
        // serializer.
        Gson gson = new GsonBuilder().create();
        //把product转成jsonObject
        JsonObject jObj = (JsonObject) gson.toJsonTree(src);
        //去除 数据字段
        jObj.remove("purpose");
        return jObj;
    }
}
