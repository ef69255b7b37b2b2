/*
 * Declares the controller that sits between the editor view and the project model. It is handed an
 * IEditorView and an EditorModel, and declares operations for selection, attribute changes,
 * element and page edits, undo and redo, snapshots, durations, fonts and saving. Changes are
 * announced outward in two ways. One is the Callbacks interface for selection, page, history and
 * render events. The other is named events delivered to an EventListener registered with
 * listenEvent. Attribute setters come in single and array forms, each optionally carrying old
 * values next to the new ones.
 */
package com.garlanex.components.postereditor.editor;

import android.content.Intent;
import android.os.Bundle;

import com.common.base.template.bean.Font;
import com.common.base.template.bean.MyProjectAlias;
import com.common.base.template.bean.TemplateModel;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.base.ElementTransformFrame;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.ui.widget.MakaEditorToolbarHandler;
import com.garlanex.components.postereditor.utils.BackgroundWorker;
import com.garlanex.components.postereditor.utils.history.ChangeAction;

import java.util.List;
import java.util.Map;

/**
 * 作为 View 和 Model 中间层
 * 连接 Render，Element … 等不同的组件，实现编辑画布的操作
 * render 与用户交互，控制 editor 的操作, 到数据层的更改
 *
 */
public interface EditorController {

    void close();

    void addCallback(Callbacks callback);

    void setCallbacks(Callbacks callbacks);

    void setEditorView(IEditorView editorView);

    IEditorView getEditorView();

    void open(EditorModel editor);

    /**
     * 渲染更新
     */
    void requestSnapshot(int pageIndex);

    void updatePagesSnapshot();

    void setRenderScale(float scale);

    float getRenderScale();

    BaseProjectRender getProjectRender();

    PageRender getSelectPageRender();

    EditorModel getProject();


    ProjectData getProjectData();

    MyProjectAlias getMyProjectAlias();


    /**
     * 加锁
     */
    void lock();

    /**
     * 是否有未保存的更改
     */
    boolean isDirty();


    /**
     * 设置canvas (渲染画布) 的属性
     *
     * @param key   key
     * @param value 对应的 value
     */
    void setAttribute(String key, Object value);

    /**
     * Takes the same parallel key and value arrays as setAttributes, but is named for page
     * attributes rather than the canvas attributes set through setAttribute.
     */
    void setPageAttributes(String[] keys, Object[] values);

    /**
     * The extra argument is the attribute's old value, passed alongside the new value.
     */
    void setAttribute(String key, Object value, Object oldValue);

    /**
     * keys and values are read index by index as parallel arrays, like the three-array form below
     * but without old values.
     */
    void setAttributes(String[] keys, Object[] values);

    /**
     * keys, values and oldValues are parallel arrays; each index describes one attribute.
     */
    void setAttributes(String[] keys, Object[] values, Object[] oldValues);

    /**
     * 选择某个元素
     *
     * @param element 选择某个元素 element
     */
    void selectElement(ElementData element);

    /**
     * showConfigView says whether the element's config panel is shown.
     */
    void selectElement(ElementData element, boolean showConfigView);

    /**
     * 选中的 element
     *
     * @return 选中的 element 的 渲染 renderer
     */
    ElementRender getSelectedRender();

    /**
     * 获取选中元素 data
     *
     * @return 选中的 data 数据
     */
    ElementData getSelectedElement();

    PageData getSelectedPage();

    void bringElementUp();

    void bringElementDown();

    void bringToFront();

    void bringToBack();

    void moveElementToIndex(int index);


    /**
     * 从 Manager 中移除被选中的元素
     */
    void removeElement(ElementData element);

    void onSaveInstanceState(Bundle outState);

    void replaceElement(ElementData newElement);

    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * 是否是 gif 的保存模式
     *
     * @return true gif 保存模式
     */
    boolean isExportGif();

    void setPageNum();

    void addPage(PageData pageData, boolean isRefresh);


    void replacePage(PageData newPage, TemplateModel templateModel, int pageIndex);

    void insertPage(PageData newPageData, int pos);


    void removePage(PageData toRemovePage);

    void setToolbarHandler(MakaEditorToolbarHandler toolbarHandler);

    MakaEditorToolbarHandler getToolbarHandler();

    void changePagePosition(int from, int to);

    Map<String, Integer> specialElementCount();


    int getCanvasWidth();

    void copyElement(ElementData copyEle);

    void selectPage(PageData pageData);


    void addElement(ElementData newEle);

    void addHistory(ChangeAction action);

    /**
     * 文本修改，回调
     *
     * @param textElement  文本元素 data
     */
    void editText(ElementData textElement, boolean newElement);

    void showAnimSpeedDialog(boolean isShowElementName);

    void setDirty(boolean isDirty);

    boolean undo();

    GuideManager getGuideManager();

    boolean redo();

    boolean saveJsonData();

    ProjectFilesManager getFileManager();

    /**
     * 指定 canvas 滚动至某个位置
     */
    void scrollToShowTarget(int offsetY);

    void startVideoPreview();

    int currentPageVideos();

    void checkFontAuth(boolean download);

    ElementTransformFrame getTransformFrame();


    String getJsonString();

    long getCurrentPageDuration();

    /**
     * Takes any page, while getCurrentPageDuration takes none. setPageDuration accepts a single
     * long with no page argument, so which page it applies to is left to the implementation.
     */
    long getPageDuration(PageData pageData);

    long getTotalDuration();

    void setPageDuration(long duration);

    void clearVideoBg();

    boolean isVideoBg();

    boolean isNewVideo();

    String getMostFontID();

    void checkPosterLogoLayer();

    void checkGuideLayer(String type);

    List<String> getAllFontIds();

    BackgroundWorker getBackgroundWorker();

    /**
     * This form is given an explicit list of paths and returns its boolean directly. The async
     * variants below instead take an Action from String to Boolean and return a Subscriber from
     * Object to Boolean.
     */
    boolean saveSnapshot(List<String> paths);

    BackgroundWorker.Subscriber<Object, Boolean> saveVideoAsync(BackgroundWorker.Action<String, Boolean> action);

    BackgroundWorker.Subscriber<Object, Boolean> saveSnapshotAsync(BackgroundWorker.Action<String, Boolean> action);

    void showOnceElementAnimation();

    Bundle getParams();

    void listenEvent(String event, EventListener listener);

    ElementData getSelectedChild();

    int getAddNewElementTop(int top);

    void deselectElement();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Receiver for controller-wide changes, registered through addCallback or setCallbacks.
     */
    interface Callbacks {
        void onElementSelect(ElementData element);

        void onPageChange(PageData page);

        /**
         * Argument order matters here: canRedo comes first and canUndo second, so an implementer
         * must not read them the other way round.
         */
        void onHistoryChanged(boolean canRedo, boolean canUndo);

        void onRender();

    }

    /**
     * Reports a font operation as one success flag together with a list of Font objects.
     */
    interface FontFinishCallback {
        void onFinish(boolean success, List<Font> list);
    }

    /**
     * Gets a string key together with a Bundle of values, so one listener can branch on the key if
     * it is used for more than one event.
     */
    interface EventListener {
        void onEvent(String key, Bundle value);
    }

    /**
     * Event names for listenEvent. Each constant's value spells out its own name, so a literal
     * string and the constant compare equal.
     */
    String EVENT_PAGE_SNAPSHOT = "EVENT_PAGE_SNAPSHOT";
    String EVENT_PAGE_SWITCH = "EVENT_PAGE_SWITCH";
    String EVENT_SELECTED_TEXT_SIZE_CHANGE = "EVENT_SELECTED_TEXT_SIZE_CHANGE";
}
