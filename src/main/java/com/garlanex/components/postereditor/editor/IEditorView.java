/*
 * Declares what an editor screen offers to the controller side. That covers hosting the render
 * view, scrolling the canvas, and showing or hiding element config panels and content editors. It
 * also covers progress, font-download and delete dialogs, page and toolbar updates, and access to
 * the tracker, save presenter and activity. AbstractEditorView implements every method declared
 * here with empty bodies or 0 and null returns.
 */
package com.garlanex.components.postereditor.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.View;

import com.common.base.IView;
import com.common.base.template.bean.Font;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.presenter.EditorSavePresenter;
import com.garlanex.components.util.SensorsTrackUtil;

import java.util.List;

/**
 * 编辑器可视化窗口
 *
 */

public interface IEditorView extends IView {

    void attachRender(View render);

    int getCanvasWidth();

    void renderScrollUp(int py);

    void renderScrollDown();

    void enableConfigView();

    void disableConfigView();

    void showElementConfigView(String type, boolean animation);


    /**
     * The returned panel follows its own lifecycle, declared in EditorConfigView through onCreate,
     * show, hide and onDestroy.
     */
    EditorConfigView getCurrentConfigView();

    void showElementContentEditor(ElementData newElement);

    /**
     * 隐藏元素的配置界面
     */
    void hideElementConfigView();


    void scrollTo(int scrollY, boolean animate);

    void scrollToCorrectPosition();


    int getScrollTop();


    void stopScroll();

    void requestBack();

    int getScrollViewHeight();

    void setScrollViewPaddingBottom(int bottom);

    /**
     * The listener is an Android DialogInterface.OnCancelListener, which is invoked if the
     * progress is cancelled.
     */
    void showProgress(DialogInterface.OnCancelListener onCancelListener);

    void hideProgress();

    void setTitle(CharSequence title);

    void showFontDownloadDialog(List<Font> allFonts);

    /**
     * 弹出删除元素弹出框
     */
    void showDeleteVoteDialog(ElementData element);

    /**
     * 获取底部 tab 菜单的高度
     *
     * @return 底部 tab 菜单的高度 px
     */
    int getBottomHeight();

    /**
     * 获取头部工具条高度
     *
     * @return 头部条高度 px
     */
    int getTopHeight();

    void onPageNumChange(int pageNum);

    void onPageSelected(int position);

    void resetScale();

    void refreshToolbar();

    SensorsTrackUtil getTracker();

    EditorSavePresenter getEditorSavePresenter();

    Activity getActivity();

    void showPurchaseLogo(String templateId);

    void showPosterLogoLayer(RectF rectF);

    void preview();

    void showGuideLayer();

}
