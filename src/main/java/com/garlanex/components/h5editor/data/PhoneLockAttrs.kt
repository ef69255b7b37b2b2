/*
 * Holds the attribute key strings for a phone lock-screen component as constants in a companion
 * object, so every caller uses the same spelling. Keys are dot-separated paths. The message block
 * sits under messageDiv, and its header under messageDiv.inDiv has title and logo children. The
 * dateDiv and timeDiv groups each carry a font size, a colour and a top offset.
 */
package com.garlanex.components.h5editor.data

/**
 * 手机锁屏属性
 */
interface PhoneLockAttrs {
    companion object {
        const val BG_SRC = "bgSrc"
        /**
         * This is the parent path of every MSG_TITLE_* and MSG_LOGO_* key. Each of those keys
         * spells the prefix out in full, so renaming this path means editing all of them too.
         */
        const val MSG_IN_DIV = "messageDiv.inDiv"
        const val MSG_TITLE_OPACITY = "messageDiv.inDiv.messageTitle.opacity"
        const val MSG_IN_DIV_HEIGHT = "messageDiv.inDiv.h"
        const val MSG_TITLE_FT_SIZE = "messageDiv.inDiv.messageTitle.ftsize"
        const val MSG_TITLE_STR = "messageDiv.inDiv.messageTitle.str"
        const val MSG_TITLE_COLOR = "messageDiv.inDiv.messageTitle.ftColor"
        const val MSG_TITLE_LEFT = "messageDiv.inDiv.messageTitle.left"
        const val MSG_LOGO_SRC = "messageDiv.inDiv.logo.src"
        const val MSG_LOGO_HEIGHT = "messageDiv.inDiv.logo.h"
        const val MSG_LOGO_TOP = "messageDiv.inDiv.logo.top"
        const val MSG_LOGO_LEFT = "messageDiv.inDiv.logo.left"
        const val MSG_LOGO_WIDTH = "messageDiv.inDiv.logo.w"
        const val MSG_CONTENT_STR = "messageDiv.message.str"
        const val MSG_CONTENT_FONT_SIZE = "messageDiv.message.ftsize"
        const val MSG_CONTENT_COLOR = "messageDiv.message.ftColor"
        const val MSG_CONTENT_HEIGHT = "messageDiv.message.h"
        const val MSG_CONTENT_LEFT = "messageDiv.message.left"
        const val MSG_CONTENT_RIGHT = "messageDiv.message.right"
        const val MSG_CONTENT_TOP = "messageDiv.message.top"
        const val MSG_LEFT = "messageDiv.left"
        const val MSG_TOP = "messageDiv.top"
        const val MSG_HEIGHT = "messageDiv.height"
        const val MSG_RIGHT = "messageDiv.right"
        /**
         * This is the parent path of the MSG_CONTENT_* keys, which add str, ftsize, ftColor, h,
         * left, right and top.
         */
        const val MSG_MESSAGE = "messageDiv.message"
        const val DATE_FONT_SIZE = "dateDiv.ftsize"
        const val DATE_FONT_COLOR = "dateDiv.ftColor"
        const val DATE_TOP = "dateDiv.top"
        const val TIME_FONT_SIZE = "timeDiv.ftsize"
        const val TIME_COLOR = "timeDiv.ftColor"
        const val TIME_TOP = "timeDiv.top"
        const val LOGO_MSG_SRC = "https://cdn.example/assets/ba3fa7a606e679ebed4fcd55b7e3369c.png"
        const val LOGO_WECHAT_SRC = "https://cdn.example/assets/67ccff80b5a1393c99c77498973a73e1.png"
        /**
         * App type codes are strings, "2" and "1", so compare them as strings and not as numbers.
         */
        const val APP_TYPE_MSG = "2"
        const val APP_TYPE_WECHAT = "1"
    }
}
