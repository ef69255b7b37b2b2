/*
 * Collects the attribute keys for a vote component as string constants. Short leaf names such as
 * str, ftsize and ftColor are defined once. Dotted keys place leaves under group prefixes:
 * voteOption for option text, btnOption for the button, ticketOption for the ticket block, pic for
 * the icon and its crop, and voteSetting for the per-person count, limit and end time.
 */
package com.garlanex.components.h5editor.data

/**
 * 投票属性数据
 */
interface VoteAttrs {
    
    /**
     * The leaf constants carry no prefix. The dotted constants below write each prefix and leaf
     * out literally instead of building them from these leaves.
     */
    companion object {
        /** 投票标题 */
        const val VOTE_OPTION = "voteOption"
        /** 文本 */
        const val STR = "str"
        /** 字体大小 */
        const val FONT_SIZE = "ftsize"
        /** 字体颜色 */
        const val FONT_COLOR = "ftColor"
        /** 行高 */
        const val LINE_HEIGHT = "lineHeight"
        
        /**
         * This equals VOTE_OPTION + "." + STR. The next three keys join FONT_SIZE, FONT_COLOR and
         * LINE_HEIGHT the same way, while w, h and top have no leaf constant of their own.
         */
        const val VOTE_OPTION_STR = "voteOption.str"
        const val VOTE_OPTION_FONT_SIZE = "voteOption.ftsize"
        const val VOTE_OPTION_FONT_COLOR = "voteOption.ftColor"
        const val VOTE_OPTION_LINE_HEIGHT = "voteOption.lineHeight"
        const val VOTE_OPTION_WIDTH = "voteOption.w"
        const val VOTE_OPTION_HEIGHT = "voteOption.h"
        const val VOTE_OPTION_TOP = "voteOption.top"
        /** 投过票之后的文字前缀 */
        const val VOTED_STR = "beforeStr"
        /** 投票个数限制 */
        const val VOTE_NUM = "votePerPeople"
        /** 有效时常 */
        const val VOTE_DEADLINE = "endTime"
        /** 投票限制 */
        const val VOTE_LIMITED = "voteLimit"
        /** 图标 */
        const val VOTE_PIC = "pic"
        /**
         * picid, w and h sit directly under pic. The cropData keys nest one level deeper and
         * describe a left, top, width and height rectangle.
         */
        const val VOTE_PIC_ID = "pic.picid"
        const val VOTE_PIC_WIDTH = "pic.w"
        const val VOTE_PIC_HEIGHT = "pic.h"
        const val VOTE_PIC_CROP_LEFT = "pic.cropData.left"
        const val VOTE_PIC_CROP_TOP = "pic.cropData.top"
        const val VOTE_PIC_CROP_WIDTH = "pic.cropData.width"
        const val VOTE_PIC_CROP_HEIGHT = "pic.cropData.height"
        /** 按钮 */
        const val VOTE_BTN_OPTION = "btnOption"
        const val BTN_OPTION_STR = "btnOption.str"
        const val BTN_OPTION_FONT_SIZE = "btnOption.ftsize"
        const val BTN_OPTION_FONT_COLOR = "btnOption.ftColor"
        const val BTN_OPTION_LINE_HEIGHT = "btnOption.lineHeight"
        const val BTN_OPTION_WIDTH = "btnOption.w"
        const val BTN_OPTION_HEIGHT = "btnOption.h"
        const val BTN_OPTION_TOP = "btnOption.top"
        /**
         * Places the beforeStr leaf from VOTED_STR under the button group.
         */
        const val BTN_OPTION_BEFORE_STR = "btnOption.beforeStr"
        // 我的票
        const val VOTE_TICKET_OPTION = "ticketOption"
        /**
         * ticketOption repeats the voteOption set of str, ftsize, ftColor, lineHeight, w, h and
         * top. A leaf added to one group must be added to the other by hand.
         */
        const val TICKET_OPTION_STR = "ticketOption.str"
        const val TICKET_OPTION_FONT_SIZE = "ticketOption.ftsize"
        const val TICKET_OPTION_FONT_COLOR = "ticketOption.ftColor"
        const val TICKET_OPTION_LINE_HEIGHT = "ticketOption.lineHeight"
        const val TICKET_OPTION_WIDTH = "ticketOption.w"
        const val TICKET_OPTION_HEIGHT = "ticketOption.h"
        const val TICKET_OPTION_TOP = "ticketOption.top"
        
        /** 背景色 */
        const val BG_COLOR = "bgcolor"
        /** 边框的弧度 */
        const val BORDER_RADIUS = "borderRadius"
        /**
         * This equals VOTE_BTN_OPTION + "." + BORDER_RADIUS, and BTN_OPTION_BG_COLOR joins
         * BG_COLOR to the same prefix.
         */
        const val BTN_OPTION_BORDER_RADIUS = "btnOption.borderRadius"
        const val BTN_OPTION_BG_COLOR = "btnOption.bgcolor"

        /** 投票ID */
        const val VOTE_OPTION_ID = "voteOptionId"
        /** 投票模板类型 */
        const val TYPE_ONE = "typeOne"
        /**
         * TYPE_ONE through TYPE_FOUR contain no dots, unlike the path keys around them.
         */
        const val TYPE_TWO = "typeTwo"
        const val TYPE_THREE = "typeThree"
        const val TYPE_FOUR = "typeFour"
        /** 投票类型 */
        const val VOTE_TYPE = "voteType"
        /** 投票尺寸属性 */
        const val VOTE_SIZE = "voteSize"
        /**
         * inleft, intop, inw and inh are separate keys under pic. They are distinct from
         * cropData's left, top, width and height, and the two sets share no names.
         */
        const val VOTE_PIC_IN_LEFT = "pic.inleft"
        const val VOTE_PIC_IN_TOP = "pic.intop"
        const val VOTE_PIC_IN_W = "pic.inw"
        const val VOTE_PIC_IN_H = "pic.inh"
        /** 投票设置 */
        const val VOTE_SETTING = "voteSetting"
        /**
         * These three keys put the bare VOTE_NUM, VOTE_LIMITED and VOTE_DEADLINE leaves under
         * voteSetting. Each of these settings therefore has both an ungrouped key and a grouped
         * one.
         */
        const val VOTE_SETTING_NUM = "voteSetting.votePerPeople"
        const val VOTE_SETTING_LIMITED = "voteSetting.voteLimit"
        const val VOTE_SETTING_DEADLINE = "voteSetting.endTime"
    }
    
}
