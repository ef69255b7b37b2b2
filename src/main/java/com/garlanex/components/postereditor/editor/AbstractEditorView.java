/*
 * Gives each method declared in IEditorView an empty body, or a return of 0 or null, so a subclass
 * overrides only the callbacks it needs. A view built purely on these defaults reports zero sizes
 * and offsets. It also hands back no config view, tracker, save presenter or activity. The class
 * adds nothing beyond these defaults.
 */
package com.garlanex.components.postereditor.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.View;

import com.common.base.template.bean.Font;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.presenter.EditorSavePresenter;
import com.garlanex.components.util.SensorsTrackUtil;

import java.util.List;

/**
 * Editor interactive view
 * Provide some default implements
 *
 */

public abstract class AbstractEditorView implements IEditorView {
    @Override
    public void showPurchaseLogo(String s) {

    }

    @Override
    public void showPosterLogoLayer(RectF rectF) {

    }

    @Override
    public void showGuideLayer() {

    }

    @Override
    public void attachRender(View render) {

    }

    @Override
    public int getCanvasWidth() {
        // Zero width until overridden, so any layout or scale a caller derives from it also comes
        // out as zero.
        return 0;
    }

    @Override
    public void renderScrollUp(int offset) {

    }

    @Override
    public void renderScrollDown() {

    }

    @Override
    public void enableConfigView() {

    }

    @Override
    public void disableConfigView() {

    }

    @Override
    public void showElementConfigView(String element, boolean isNew) {

    }

    @Override
    public EditorConfigView getCurrentConfigView() {
        // Null means no config panel is available, so callers that reach this default must check
        // the result before calling into it.
        return null;
    }

    @Override
    public void showElementContentEditor(ElementData element) {

    }

    @Override
    public void hideElementConfigView() {

    }

    @Override
    public int getScrollTop() {
        // A zero offset, as if the canvas were always scrolled to the top.
        return 0;
    }

    @Override
    public int getScrollViewHeight() {
        return 0;
    }

    @Override
    public void setScrollViewPaddingBottom(int bottom) {

    }

    @Override
    public void scrollTo(int targetY, boolean smooth) {

    }

    @Override
    public void scrollToCorrectPosition() {

    }


    @Override
    public void stopScroll() {

    }

    @Override
    public void requestBack() {

    }

    @Override
    public void showProgress(DialogInterface.OnCancelListener listener) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void showFontDownloadDialog(List<Font> fonts) {

    }

    @Override
    public void showDeleteVoteDialog(ElementData element) {

    }

    @Override
    public int getBottomHeight() {
        // Zero heights here and in getTopHeight mean no space is reserved for the bottom menu or
        // the top bar when offsets are computed from them.
        return 0;
    }

    @Override
    public int getTopHeight() {
        return 0;
    }


    @Override
    public SensorsTrackUtil getTracker() {
        // Null here and in the next two getters, so any caller reaching these defaults must handle
        // a null tracker, presenter or activity.
        return null;
    }

    @Override
    public EditorSavePresenter getEditorSavePresenter() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void onPageNumChange(int pageIndex) {

    }

    @Override
    public void resetScale() {

    }

    @Override
    public void refreshToolbar() {

    }

    @Override
    public void onPageSelected(int pageIndex) {

    }

    @Override
    public void preview() {

    }


}
