/*
 * Holds shared constants for saving: string keys for width, height, data and the GIF, JPG and
 * local save options, Int message codes 1 to 4, and string names for PNG and JPG paths and a
 * success prompt.
 */
package com.garlanex.components.postereditor.data

/**
 * 保存相关的标识
 */
interface SaveConstants {
    companion object {
        const val EXTRA_WIDTH = "width"
        const val EXTRA_HEIGHT = "height"
        const val EXTRA_DATA = "data"
        const val EXTRA_SAVE_GIF_High = "extra_save_gif_high"
        const val EXTRA_SAVE_GIF = "extra_save_gif"
        const val EXTRA_SAVE_JPG = "save_jpg"
        const val EXTRA_SAVE_LOCAL = "save_local"
        /**
         * The Int codes are distinct and run 1 to 4; the MSG_ names after them hold strings, not
         * numbers.
         */
        const val MSG_CLIENT_MESSENGER=1
        const val MSG_SHOW_DIALOG = 2
        const val MSG_SAVE_IMAGE_SUCCESS = 3
        const val MSG_SAVE_IMAGE_ERROR = 4
        const val MSG_PNG_IMAGE_ABSOLUTE_PATH="png_absolute_path"
        const val MSG_JPG_IMAGE_ABSOLUTE_PATH="jpg_absolute_path"
        const val MSG_PNG_IMAGE_ABSOLUTE_DEFAULT="msg_png_image_absolute_default"
        const val MSG_JPG_IMAGE_ABSOLUTE_DEFAULT="msg_jpg_image_absolute_default"
        const val MSG_SUCCESS_PROMPT="success_prompt"
    }
}
