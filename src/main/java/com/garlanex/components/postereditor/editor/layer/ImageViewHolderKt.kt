@file:JvmName("ImageViewHolderKt")

package com.garlanex.components.postereditor.editor.layer

/**
 * This is file-level and internal, so every holder in the module that uses TAG logs under
 * "ImageViewHolder".
 */
internal const val TAG = "ImageViewHolder"
