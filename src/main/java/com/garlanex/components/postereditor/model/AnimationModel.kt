/*
 * Mutable animation settings, with speed 1000 and delay 200 by default. copy(model) takes over
 * only show and name, so this instance keeps its own timing, image and flags.
 */
package com.garlanex.components.postereditor.model

open class AnimationModel(var show: String = "",           //show 是隐藏还是出现
                          var speed: Long = 1000L,         //速度
                          var delay: Long = 200L,         //延迟
                          var name: String = "",        //名称
                          var imageRes: Int = -1,
                          var selected: Boolean = false,
                          var enable: Boolean = false) {

    //选择的时候可以用到浅拷贝，只是'show'和'name'改变，其他的值还是用的之前的设置
    fun copy(model: AnimationModel) {
        this.show = model.show
        this.name = model.name
    }


}
