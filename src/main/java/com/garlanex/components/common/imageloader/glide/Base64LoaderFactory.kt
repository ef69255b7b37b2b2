/*
 * Supplies a new Base64Loader on each build call. It ignores the multi-factory and keeps no state,
 * so teardown has nothing to do.
 */
package com.garlanex.components.common.imageloader.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import java.nio.ByteBuffer

class Base64LoaderFactory : ModelLoaderFactory<String, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteBuffer> =
        Base64Loader()

    override fun teardown() {

    }
}
