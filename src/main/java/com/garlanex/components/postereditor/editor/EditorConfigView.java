package com.garlanex.components.postereditor.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 元素的不同控制面板
 *
 */

public interface EditorConfigView {


    /**
     * configView被创建
     */
    void onCreate(Activity activity);

    /**
     * 更新view内容
     *
     * @param animate 是否刷新时显示动画
     */
    void update(boolean animate);


    /**
     * Lifecycle calls are forwarded from the hosting activity, in the same order the activity
     * receives them.
     */
    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onResume();

    /**
     * configView要被销毁
     */
    void onDestroy();

    /**
     * 展示当前的 configView
     *
     * @param animate 是否显示动画
     * @return 是否展示成功
     */
    boolean show(boolean animate);

    /**
     * 隐藏当前的 config view
     */
    void hide();

    /**
     * 打开content editor
     */
    void showContentEdit();

    /**
     * 获取configView的高度
     */
    int getHeight();

    /**
     * Returns true when this panel consumed the result, so the caller can stop passing it on.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

}
