/*
 * Turns a data-URI string into raw image bytes for Glide. loadData cuts off everything up to the
 * first comma, Base64-decodes the rest and passes it to the callback as a ByteBuffer, or reports a
 * failure when the model is null. The work happens synchronously inside loadData, so cleanup and
 * cancel have nothing to release.
 */
package com.garlanex.components.common.imageloader.glide

import android.util.Base64

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

import java.nio.ByteBuffer

class Base64DataFetcher(val model: String?) : DataFetcher<ByteBuffer> {
    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in ByteBuffer>
    ) {
        val base64Section = getBase64SectionOfModel()
        if (base64Section == null) {
            callback.onLoadFailed(NullPointerException("data is null"))
            return
        }
        val data = Base64.decode(base64Section, Base64.DEFAULT)
        val byteBuffer = ByteBuffer.wrap(data)
        callback.onDataReady(byteBuffer)
    }

    override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java

    override fun cleanup() {

    }

    override fun getDataSource(): DataSource = DataSource.LOCAL

    override fun cancel() {

    }

    private fun getBase64SectionOfModel(): String? {
        // For "data:image/png;base64,AAAA" the comma is at index 21, so decoding starts at index
        // 22. With no comma, indexOf returns -1 and the whole string is decoded.
        return model?.substring(model.indexOf(',') + 1)
    }
}
