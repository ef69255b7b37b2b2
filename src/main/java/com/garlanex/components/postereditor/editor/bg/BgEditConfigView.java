/*
 * Editor config for the background: showing or updating it switches the activity's bottom drawer
 * to BgSmallBottomView. onCreate must run first, because that switch uses the activity stored
 * there.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.ui.view.editor.BgSmallBottomView;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

public class BgEditConfigView implements EditorConfigView {
    private Activity mActivity;
    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean show(boolean isAddNew) {
        // Always reports success after switching the drawer layout, whether or not isAddNew is
        // set.
        showbgConfig();
        return true;
    }

    private void showbgConfig() {
        EditorDrawerBottomController.get(mActivity).changeShowingLayout(BgSmallBottomView.class);
    }

    @Override
    public void hide() {

    }

    @Override
    public void update(boolean isAddNew) {
        // Does the same as show and ignores isAddNew.
        showbgConfig();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public int getHeight() {
        // Always reports a height of 0.
        return 0;
    }

    @Override
    public void showContentEdit() {

    }
}
