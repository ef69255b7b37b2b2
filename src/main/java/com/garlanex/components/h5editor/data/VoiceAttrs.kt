/*
 * Attribute keys for a voice-call component. The top-level keys cover the image and sound entries.
 * The dotted keys cover the timer text, caller text, hang-up control and middle image.
 */
package com.garlanex.components.h5editor.data

/**
 * 语音属性数据
 */
interface VoiceAttrs{
    companion object {
        const val IMG_SRC = "imgSrc"
        const val SOUND_NAME = "soundNmae"
        const val SOUND = "sound"

        /**
         * The timeSrc and callerSrc keys use the same ftsize, ftColor and top leaf names as the
         * lock-screen keys.
         */
        const val TIME_FONT_SIZE = "timeSrc.ftsize"
        const val TIME_COLOR = "timeSrc.ftColor"
        const val TIME_TOP = "timeSrc.top"
        const val TIME_TEXT = "timeSrc.text"
        const val HANG_UP_TOP = "hangup.top"
        const val CALLER_FT_SIZE = "callerSrc.ftsize"
        const val CALLER_TOP = "callerSrc.top"
        const val CALLER_TEXT = "callerSrc.text"
        const val MIDDLE_IMG_SRC = "middle.imgSrc"
        const val MIDDLE_W = "middle.w"
        const val MIDDLE_TOP = "middle.top"


    }
}
