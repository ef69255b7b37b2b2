/*
 * Builds three fixed catalogs of AnimationModel presets: entrance, emphasis and exit. Each entry
 * pairs an animation key in show with a Chinese label in name and a preview drawable in imageRes.
 * Every H5Animations instance creates its own 23 entrance, 7 emphasis and 10 exit entries at
 * construction. Because the lists are ArrayList values, a caller can add, remove or edit entries
 * on one instance without affecting another. Entries keep the order written here, so list
 * positions follow that order.
 */
package com.garlanex.components.h5editor.ui.view

import com.garlanex.components.R
import com.garlanex.components.postereditor.model.AnimationModel

class H5Animations {


    /*
   * 进入动画
   * */
    val approachAnimations: ArrayList<AnimationModel> = arrayListOf(
        AnimationModel(show = "fadeInNormal", name = "淡入", imageRes = R.drawable.bg_animate_fade_in),
        AnimationModel(show = "rotateInDownLeft", name = "从左滚入", imageRes = R.drawable.bg_animate_roll_left),
        AnimationModel(show = "rotateInDownRight", name = "从右滚入", imageRes = R.drawable.bg_animate_roll_right),
        AnimationModel(show = "zoomIn", name = "放大", imageRes = R.drawable.bg_animate_enlarge),
        AnimationModel(show = "zoomInDown", name = "下落放大", imageRes = R.drawable.bg_animate_drop_enlarge),
        AnimationModel(show = "fadeIn", name = "弹性放大", imageRes = R.drawable.bg_animate_flexible_enlarge),
        AnimationModel(show = "expandOpen", name = "弹性缩小", imageRes = R.drawable.bg_animate_flexible_reduction),
        AnimationModel(show = "fadeInLeft", name = "向右飞入", imageRes = R.drawable.bg_animate_fly_right),
        AnimationModel(show = "fadeInRight", name = "向左飞入", imageRes = R.drawable.bg_animate_fly_left),
        AnimationModel(show = "fadeInUp", name = "向上飞入", imageRes = R.drawable.bg_animate_fly_up),
        AnimationModel(show = "fadeInDown", name = "向下飞入", imageRes = R.drawable.bg_animate_fly_down),
        AnimationModel(show = "rotateIn", name = "旋转出现", imageRes = R.drawable.bg_animate_rotate_appears),
        AnimationModel(show = "flipInY", name = "左右翻转", imageRes = R.drawable.bg_animate_flip_left_right),
        AnimationModel(show = "flipInX", name = "上下翻转", imageRes = R.drawable.bg_animate_flip_up_down),
        AnimationModel(show = "lightSpeedIn", name = "刹车", imageRes = R.drawable.bg_animate_brake),
        AnimationModel(show = "slideRight", name = "向右滑入", imageRes = R.drawable.bg_animate_slide_right),
        AnimationModel(show = "slideLeft", name = "向左滑入", imageRes = R.drawable.bg_animate_slide_left),
        AnimationModel(show = "slideUp", name = "向上滑入", imageRes = R.drawable.bg_animate_slide_up),
        AnimationModel(show = "slideDown", name = "向下滑入", imageRes = R.drawable.bg_animate_slide_down),
        AnimationModel(show = "stretchRight", name = "向右展开", imageRes = R.drawable.bg_animate_expand_right),
        AnimationModel(show = "stretchLeft", name = "向左展开", imageRes = R.drawable.bg_animate_expand_left),
        AnimationModel(show = "pullUp", name = "向上展开", imageRes = R.drawable.bg_animate_expand_up),
        AnimationModel(show = "pullDown", name = "向下展开", imageRes = R.drawable.bg_animate_expand_down)
    )

    /*
   * 强调动画
   * */
    val emphasizeAnimations: ArrayList<AnimationModel> = arrayListOf(
        AnimationModel().apply {
            // Emphasis entries use the no-argument constructor and then assign show, name and
            // imageRes in apply. The result carries the same three fields that the named-argument
            // form sets in the other lists. scaleUp shares its label and the bg_animate_enlarge
            // preview with the zoomIn entrance entry, so only the key and the list tell them
            // apart.
            this.show = "scaleUp"
            this.name = "放大"
            this.imageRes = R.drawable.bg_animate_enlarge
        },
        AnimationModel().apply {
            // Keys are plain strings and nothing here checks them against a set of known
            // animations, so a misspelled key is accepted as written.
            this.show = "scaleDown"
            this.name = "缩小"
            this.imageRes = R.drawable.bg_animate_scale_down
        },
        AnimationModel().apply {
            // swingX and the following swingY differ only in the axis letter of the key, and each
            // has its own label and preview drawable.
            this.show = "swingX"
            this.name = "左右摇摆"
            this.imageRes = R.drawable.bg_animate_swing_left_right
        },
        AnimationModel().apply {
            // Each entry is a separate object created per instance, so changing a field on this
            // entry alters only this list's copy.
            this.show = "swingY"
            this.name = "上下摇摆"
            this.imageRes = R.drawable.bg_animate_swing_up_down
        },
        AnimationModel().apply {
            // rotateWise and rotateAntiWise are the two rotation keys among the emphasis entries,
            // distinct from the rotateIn key in the entrance list.
            this.show = "rotateWise"
            this.name = "顺时针旋转"
            this.imageRes = R.drawable.bg_animate_clockwise_rotate
        },
        AnimationModel().apply {
            this.show = "rotateAntiWise"
            this.name = "逆时针旋转"
            this.imageRes = R.drawable.bg_animate_anticlockwise_rotate
        },
        AnimationModel().apply {
            // fade is the seventh and last emphasis entry, at index 6; the exit list below
            // restarts at index 0 with fadeOut.
            this.show = "fade"
            this.name = "渐变"
            this.imageRes = R.drawable.bg_animate_gradient
        }
    )

    /*
    * 离场动画
    * */
    val exitAnimations: ArrayList<AnimationModel> = arrayListOf(
        AnimationModel(show = "fadeOut", name = "淡出", imageRes = R.drawable.bg_animate_fade_in),
        AnimationModel(show = "fadeOutDown", name = "向下淡出", imageRes = R.drawable.bg_animate_fade_out_down),
        AnimationModel(show = "fadeOutLeft", name = "向左淡出", imageRes = R.drawable.bg_animate_fade_out_left),
        AnimationModel(show = "fadeOutRight", name = "向右淡出", imageRes = R.drawable.bg_animate_fade_out_right),
        AnimationModel(show = "fadeOutUp", name = "向上淡出", imageRes = R.drawable.bg_animate_fade_out_up),
        AnimationModel(show = "rotateOutUpLeft", name = "向左上滚出", imageRes = R.drawable.bg_animate_rotate_out_left_up),
        AnimationModel(show = "rotateOutUpRight", name = "向右上滚出", imageRes = R.drawable.bg_animate_rotate_out_right_up),
        AnimationModel(show = "slideOutLeft", name = "向左方滑出", imageRes = R.drawable.bg_animate_slide_out_left),
        AnimationModel(show = "slideOutRight", name = "向右方滑出", imageRes = R.drawable.bg_animate_slide_out_right),
        AnimationModel(show = "slideOutUp", name = "向上方滑出", imageRes = R.drawable.bg_animate_slide_out_up)
    )
}
