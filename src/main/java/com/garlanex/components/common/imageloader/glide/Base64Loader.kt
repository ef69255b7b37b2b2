/*
 * A Glide model loader that accepts only strings starting with "data:". For each such string it
 * builds load data cached under the full string, and a Base64DataFetcher does the decoding.
 */
package com.garlanex.components.common.imageloader.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

import java.nio.ByteBuffer

/**
 * 加载base64类型图片
 * */
class Base64Loader : ModelLoader<String, ByteBuffer> {
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<ByteBuffer> {
        return ModelLoader.LoadData(ObjectKey(model), Base64DataFetcher(model))
    }

    override fun handles(model: String): Boolean = model.startsWith("data:")
}
