/*
 * A base Timber tree that accepts only calls logged with the UPLOAD_TAG tag.
 */
package im.maka.log

import timber.log.Timber

abstract class UploadTree : Timber.Tree() {

    companion object {
        const val UPLOAD_TAG = "UploadTag"
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return UPLOAD_TAG == tag
    }
}
