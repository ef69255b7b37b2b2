package com.garlanex.components.view.editor;

/**
 * @describe 回到顶部 发送事件
 */
public class ReturnTopEvent {
}
