/*
 * Shows the group settings panel in the editor's bottom drawer and ties its opacity slider to the
 * selected element. show swaps the drawer to that panel, sends each slider change to the
 * controller as the "opacity" attribute, and starts the slider at the element's current opacity;
 * the other callbacks do nothing. onCreate must run first, because show reaches the drawer through
 * the activity it stores.
 */
package com.garlanex.components.postereditor.editor.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.ui.view.editor.GroupSettingBottomView;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

public class GroupEditorConfigView implements EditorConfigView {
    private EditorController  mEditorController;

    private Activity mActivity;

    public GroupEditorConfigView(EditorController editorController) {
        mEditorController=editorController;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity=activity;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void update(boolean needAnim) {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean show(boolean needAnim) {
        GroupSettingBottomView groupSettingView= EditorDrawerBottomController.get(mActivity).changeShowingLayout(GroupSettingBottomView.class);
        groupSettingView.setAlphaChangedListener(value -> mEditorController.setAttribute("opacity", value));
        // Expects a selected element; the slider starts at that element's current opacity so the
        // panel matches what is on the canvas.
        groupSettingView.setOpacity(mEditorController.getSelectedElement().getOpacity());
        return true;
    }

    @Override
    public void showContentEdit() {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
