/*
 * The first-level toolbar for a selected text element. Each button opens a second-level panel
 * through EditorDrawerBottomController.changeShowingLayout and wires that panel's listener to
 * write element attributes through the EditorController. For rich text, the same listener also
 * applies the change to each editable span via TextStyleManager, then saves and notifies the
 * element. The bound element, its style manager and the cached size, opacity, line height and font
 * name are set when the view becomes visible or setTextData runs. Click handlers rely on that
 * having happened first. An attribute observer keeps the size label in step with "ftsize".
 */
package com.garlanex.components.h5editor.ui.view.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.LinkInfo;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.image.AddElementHelper;
import com.garlanex.components.postereditor.editor.text.EditorTextSpan;
import com.garlanex.components.postereditor.editor.text.TextStyleManager;
import com.garlanex.components.postereditor.mission.FontManager;
import com.garlanex.components.postereditor.ui.view.editor.LinkBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ProgressBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextColorPickerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextIntervalBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextSizeBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextWordStyleBottomViewTwo;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

/**
 * 文字底部的第one级按钮
 */

public class TextOperationsBottomView extends FrameLayout {
    /**
     * Assigned by setEditorController or setTextData; click handlers use it, so one of those must
     * have run before the first click.
     */
    private EditorController editorController;
    /**
     * Both are rebuilt whenever an element is bound. isRich decides whether style edits are also
     * pushed to every span.
     */
    private TextStyleManager manager;
    private boolean isRich = false;
    public TextOperationsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextOperationsBottomView(Context context) {
        this(context,null);
    }

    public TextOperationsBottomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All buttons share one listener that dispatches on view id. fontSizeTv is captured here, and
     * setFontSize depends on it.
     */
    private void init(){
        inflate(getContext(), R.layout.editor_text_operations_bottom_view,this);
        findViewById(R.id.edit).setOnClickListener(onClickListener);
        findViewById(R.id.font).setOnClickListener(onClickListener);
        findViewById(R.id.color).setOnClickListener(onClickListener);
        findViewById(R.id.size).setOnClickListener(onClickListener);
        findViewById(R.id.style).setOnClickListener(onClickListener);
        findViewById(R.id.align).setOnClickListener(onClickListener);
        findViewById(R.id.space).setOnClickListener(onClickListener);
        findViewById(R.id.alpha).setOnClickListener(onClickListener);//透明
        findViewById(R.id.animation).setOnClickListener(onClickListener);
        findViewById(R.id.link).setOnClickListener(onClickListener);
        findViewById(R.id.advertise).setOnClickListener(onClickListener);
        fontSizeTv=findViewById(R.id.size_tv);

    }
    public void setEditorController(EditorController editorController) {
        this.editorController = editorController;
        showLinkAndAnimation();
    }

    /**
     * The animation button appears for the "maka", "video" and "new_video" edit types, and the
     * link button only for "maka". Nothing here hides them, so otherwise their visibility is
     * whatever the layout declares.
     */
    private void showLinkAndAnimation() {
        String editType = EditorHelper.get(getContext()).getProject().getEditType();

        if ("maka".equals(editType) || "video".equals(editType) ||"new_video".equals(editType)){
            findViewById(R.id.animation).setVisibility(View.VISIBLE);
        }
       if ("maka".equals(editType)){
           findViewById(R.id.link).setVisibility(View.VISIBLE);
       }
    }

    /**
     * Reads the project's edit type fresh on each call rather than caching it.
     */
    private boolean isNewVideo(){
        String editType = EditorHelper.get(getContext()).getProject().getEditType();
        return "new_video".equals(editType);
    }

    private View.OnClickListener onClickListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.edit) {
            EditorHelper.get(getContext()).editText(editorController.getSelectedElement(), false);
            EditorButtonTrackUtils.getInstance().setTextEdit();

        } else if (viewId == R.id.link) {
            EditorButtonTrackUtils.getInstance().setTextLink() ;
            // changeShowingLayout returns the shown panel of the requested class. With no link
            // info, the panel still opens but gets neither data nor a change listener.
            LinkBottomView linkBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(LinkBottomView.class);
            LinkInfo linkInfo = AddElementHelper.getSelectedElementLinkInfo(getContext());
            if (linkInfo != null) {
                int pageCount = editorController.getProjectData().getPageCount();
                linkBottomView.setLinkInfo(linkInfo, pageCount);
                linkBottomView.setOnLinkInfoChangedListener(new LinkBottomView.OnLinkInfoChangedListener() {
                    @Override
                    public void onLinkInfoChanged(LinkInfo newLinkInfo) {
                        AddElementHelper.setSelectedElementLinkInfo(editorController, newLinkInfo);
                    }
                });
            }
        }
        else if (viewId == R.id.font) {
            TextWordStyleBottomViewTwo styleBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextWordStyleBottomViewTwo.class);
            // Unlike color and size, no element attribute is written here. Only the cached font
            // name is refreshed, and for rich text every span gets the new font id before
            // manager.save persists the spans and notifyDataChange signals the element.
            styleBottomView.setUpdateFontListener(font -> {
                setFontName(font.getFontIdNo());
                if (isRich){
                    List<EditorTextSpan> spans = manager.getEditSpan();
                    for (EditorTextSpan span : spans) {
                        span.setFontId(font.getFontIdNo());
                    }
                    manager.save();
                    this.mSelectedElement.notifyDataChange();
                }
            });
            styleBottomView.setCurrentFonts(EditorHelper.get(getContext()).getAllFontIds());
            // textName is filled by setFontName, possibly inside an asynchronous callback, so it
            // reflects whatever the last lookup reported.
            styleBottomView.setCurrentFontName(this.textName);

        } else if (viewId == R.id.color) {
            TextColorPickerBottomView view = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextColorPickerBottomView.class);
            view.setColorPickedListener(color -> {
                // The attribute stores the color as a hex string, while the spans take the raw int
                // color.
                editorController.setAttribute("ftcolor", ColorUtil.toHexString(color));
                if (isRich){
                    List<EditorTextSpan> spans = manager.getEditSpan();
                    for (EditorTextSpan span : spans) {
                        span.setTextColor(color);
                    }
                    manager.save();
                    this.mSelectedElement.notifyDataChange();
                }
            });
            // mAlpha is read once in refreshUI and is not changed by either opacity slider, so it
            // seeds the panel with the value from binding time.
            view.setOpacity(this.mAlpha);
            view.setAlphaChangedListener(alpha -> editorController.setAttribute("opacity", alpha));
        } else if (viewId == R.id.space) {
            TextIntervalBottomView textIntervalBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextIntervalBottomView.class);
            textIntervalBottomView.setInterval(this.mInterval);
            textIntervalBottomView.setOnIntervalChangeListener(in -> {
                // Caching the value lets the panel reopen at the last chosen line height without
                // re-reading attributes.
                mInterval = in;
                editorController.setAttribute("lineheight", in);
            });
            ElementData selectedElement = EditorHelper.get(getContext()).getSelectedElement();
            if (selectedElement!=null){
                // The stored spacing is a float but the panel takes an int, so it is truncated,
                // e.g. 2.7 shows as 2.
                float letterSpacing = selectedElement.getAttrs().getFloat("letterSpacing");
                textIntervalBottomView.setSpacing((int) letterSpacing);
                textIntervalBottomView.setSpacingChangedListener(new TextIntervalBottomView.OnIntervalChangeListener() {
                    @Override
                    public void onIntervalChanged(float in) {
                        editorController.setAttribute("letterSpacing", in);
                    }
                });
            }
        }else if (viewId == R.id.alpha) {
            ProgressBottomView opacityBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(ProgressBottomView.class);
            opacityBottomView.setName("透明度");
            opacityBottomView.setValue(this.mAlpha);
            // Writes the same "opacity" attribute as the slider in the color panel.
            opacityBottomView.setProgressChangedListener(newValue -> editorController.setAttribute("opacity", newValue));
        }

        else if (viewId == R.id.style) {
            TextStyleBottomView textStyleBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextStyleBottomView.class);
            // Uses the element bound in onVisibilityChanged or setTextData.
            textStyleBottomView.setData(this.mSelectedElement);
        }

        else if (viewId ==R.id.align){
            TextAlignBottomView textAlignBottomView= EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextAlignBottomView.class);
            textAlignBottomView.setAlign(this.mSelectedElement.getAttrs().getStr("textalign"));
        }

        else if (viewId == R.id.size) {
            TextSizeBottomView textSizeBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextSizeBottomView.class);
            textSizeBottomView.setFontSize(this.mFontSize);
            textSizeBottomView.setOnFontSizeChangeListener(newSize -> {
                // The panel works in display units, and the attribute stores them scaled by the
                // element's page width over the project page width, rounded up. For example, page
                // width 1280 and project width 640 give a scale of 2, so a chosen 15 is stored as
                // 30. A zero ratio falls back to 1. The label shows the unscaled value.
                float deviceScale = this.mSelectedElement.getPageData().getPageWidth()/ EditorHelper.get(getContext()).getProject().getPageWidth();

                float scale = 1.0f;
                if (deviceScale != 0){
                    scale = deviceScale;
                }
                mFontSize = newSize;
                this.fontSizeTv.setText(newSize+"");
                int fontTemp = (int)Math.ceil(newSize*scale);
                editorController.setAttribute("ftsize", fontTemp);
                if (isRich){
                    List<EditorTextSpan> spans = manager.getEditSpan();
                    for (EditorTextSpan span : spans) {
                        span.setTextSize(fontTemp);
                    }
                    manager.save();
                    this.mSelectedElement.notifyDataChange();
                }
            });
        }
    };


    // 订阅引用，解除订阅关系，防止内存泄漏
    private Disposable disposable;

    /**
     * Holds the displayed size, i.e. the stored "ftsize" divided by the page scale.
     */
    private float mFontSize = EditorConfig.defaultFontSize;

    private TextView fontSizeTv;

    private float mAlpha = 1f;

    private float mInterval = 1f;


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Only "ftsize" is handled. Float, any other Number and numeric strings are accepted. A string
     * that fails to parse falls back to EditorConfig.defaultFontSize rather than keeping the old
     * size. Null values are ignored.
     */
    private JSONData.AttributeObserver mTextAttributeObserver = (observable, attribute, newValue, oldValue) -> {
        if (newValue == null) return;
        if ("ftsize".equals(attribute)) {
            float fontSize = EditorConfig.defaultFontSize;
            if (newValue instanceof Float) {
                fontSize = (Float) newValue;
            } else if (newValue instanceof Number) {
                fontSize = ((Number) newValue).floatValue();
            } else if (newValue instanceof String) {
                try {
                    fontSize = Float.valueOf((String) newValue);
                } catch (Exception e) {
                    // ignore
                }
            }
            setFontSize(fontSize);
        }

    };

    private  ElementData mSelectedElement;

    /**
     * This also fires when an ancestor's visibility changes. On becoming visible it binds the
     * currently selected element and registers the observer. On hiding it unregisters from the
     * element bound earlier. With no element selected, neither branch runs.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        ElementData selectedElement = EditorHelper.get(getContext()).getSelectedElement();
        if (selectedElement!=null){
            if (visibility==View.VISIBLE){
                mSelectedElement=selectedElement;
                manager=new TextStyleManager(selectedElement);
                isRich=TextStyleManager.isRich(mSelectedElement);
                mSelectedElement.registerAttributeObserver(mTextAttributeObserver);
                setTextData(mSelectedElement);
            }else {
                if (mSelectedElement!=null){
                    mSelectedElement.unregisterAttributeObserver(mTextAttributeObserver);

                }
            }
        }
    }

    /**
     * This is the inverse of the size listener's scaling: the stored size is divided by the page
     * scale, truncated to int and clamped. Values that truncate to 0 become 1, and values above
     * 5000 become 5000. For example, stored 30 at scale 2 shows 15, and stored 0.5 shows 1. It
     * requires mSelectedElement and fontSizeTv to be set.
     */
    public void setFontSize(float fontSize) {
        float scales = mSelectedElement.getPageData().getPageWidth() / EditorHelper.get(getContext()).getProject().getPageWidth();
        float scale =1.0f;
        if (scales != 0){
            scale = scales;
        }
        mFontSize =   fontSize/scale;
        int temp =(int)mFontSize;
        if (temp == 0){
            temp = 1;
        }
        if (temp>5000){
            temp = 5000;
        }
        mFontSize=temp;
        fontSizeTv.setText(String.valueOf(temp));
    }

    /**
     * Rebinds everything from the given element. The controller is taken from EditorHelper,
     * replacing any instance passed to setEditorController.
     */
    public void setTextData(ElementData data){

        mSelectedElement=data;
        editorController=EditorHelper.get(getContext());
        manager=new TextStyleManager(mSelectedElement);
        isRich=TextStyleManager.isRich(mSelectedElement);
        refreshUI(data.getAttrs());
    }

    /**
     * 刷新界面——字号、透明度、字体、行间距
     */
    public void refreshUI(DataAttrs attrs) {

        EditorController controller = EditorHelper.get(getContext());

        // The event carries a size in the same stored units as "ftsize", so it goes through
        // setFontSize's scaling and clamping.
        controller.listenEvent("EVENT_SELECTED_TEXT_SIZE_CHANGE", (eventName, extras) -> {
            float textSize = extras.getFloat("text_size");
            setFontSize(textSize);
        });
        setFontSize(attrs.getFloat("ftsize"));

        mAlpha = attrs.getFloat("opacity");
        String fontTag = attrs.getStr("fontTag");
        setFontName(fontTag);

        mInterval = attrs.getFloat("lineheight");
    }

    private String textName;

    /**
     * "default" or an empty tag maps directly to the system-font label. Otherwise the name is
     * looked up by tag, and textName changes only inside the callback, becoming empty on failure.
     * An IOException is printed and leaves textName as it was.
     */
    public void setFontName(String fontTag) {
        FontManager fontManager = new FontManager();
        if ("default".equals(fontTag) || TextUtils.isEmpty(fontTag)) {
            textName = "系统字体";
        } else {
            try {
                fontManager.getFontFromStorageByFontTag(fontTag, new FontManager.Callback() {
                    @Override
                    public void onSuccess(Font font) {
                        textName = font.getName();
                    }


                    @Override
                    public void onFailed() {
                        textName = "";
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
