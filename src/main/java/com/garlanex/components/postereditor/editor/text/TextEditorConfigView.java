/*
 * Config view for text elements. On show or update it records a panel-show tracking event,
 * switches the bottom drawer to TextOperationsBottomView and passes it the editor controller.
 * onCreate must run before show or update, because showView needs the activity. The other
 * lifecycle methods do nothing; getHeight returns 0 and onActivityResult returns false, so it
 * handles no results.
 */
package com.garlanex.components.postereditor.editor.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlanex.components.h5editor.ui.view.text.TextOperationsBottomView;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

/**
 * 文本编辑配置视图
 */
public class TextEditorConfigView implements EditorConfigView {
    /**
     * Set in onCreate and used to find the activity's bottom drawer controller.
     */
    private Activity mActivity;
    private EditorController mEditorController;

    public TextEditorConfigView(EditorController editorController) {
        mEditorController = editorController;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean show(boolean add) {
        // The add flag is ignored, and the view is always reported as shown.
        showView();
        return true;
    }

    @Override
    public void hide() {
    }

    @Override
    public void showContentEdit() {

    }

    private void showView() {
        //发送打点统计
        EditorTrackUtil.editorMaterialPanelShow(mEditorController.getProject(), "文本");

        // changeShowingLayout returns the now-shown instance of the requested class, which then
        // receives the controller.
        TextOperationsBottomView textOperationsBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(TextOperationsBottomView.class);

        //设置参数
        textOperationsBottomView.setEditorController(mEditorController);
    }

    @Override
    public void update(boolean add) {
        showView();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
