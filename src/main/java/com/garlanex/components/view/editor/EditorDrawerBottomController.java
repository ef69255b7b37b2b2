/*
 * Manages an editor screen's bottom sheet: one FrameLayout container whose child panels are
 * created on demand, cached by class name and switched so one panel is visible at a time.
 * changeShowingLayout is the main entry. It sets the sheet's layout height and peek height from
 * the class's mode in LockModelMAP, creates or reuses the panel, expands a hidden sheet and hands
 * the panel to setChildShowing, which pushes the previous panel's class name onto a back stack.
 * back and the panels' hide and close buttons pop that stack, while showNothing and showDefault
 * clear the container, cache and stack together. A static map registers one controller per
 * container Context so other code can reach it through get, and sheet events are fanned out to
 * registered callbacks.
 */
package com.garlanex.components.view.editor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.ui.view.AnimationTimeSettingBottomView;
import com.garlanex.components.h5editor.ui.view.text.TextAlignBottomView;
import com.garlanex.components.h5editor.ui.view.text.TextOperationsBottomView;
import com.garlanex.components.h5editor.ui.view.text.TextPropertyBottomView;
import com.garlanex.components.h5editor.ui.view.text.TextStyleBottomView;
import com.garlanex.components.postereditor.editor.BottomSheetBehaviorTwo;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.view.EditorBottomNothingView;
import com.garlanex.components.postereditor.ui.view.InteractionBottomView;
import com.garlanex.components.postereditor.ui.view.editor.BgBottomView;
import com.garlanex.components.postereditor.ui.view.editor.BgSmallBottomView;
import com.garlanex.components.postereditor.ui.view.editor.EditorBottomOperationView;
import com.garlanex.components.postereditor.ui.view.editor.GroupSettingBottomView;
import com.garlanex.components.postereditor.ui.view.editor.H5TemplateSearchView;
import com.garlanex.components.postereditor.ui.view.editor.ImageAlphaBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ImagePagerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ImagePagerSmallBottomView;
import com.garlanex.components.postereditor.ui.view.editor.LinkBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ManageImagesBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MaterialLibBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MaterialLibFilterView;
import com.garlanex.components.postereditor.ui.view.editor.MaterialPagerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MaterialSettingsBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MobileFolderListView;
import com.garlanex.components.postereditor.ui.view.editor.PhotoSelectEditorBottomView;
import com.garlanex.components.postereditor.ui.view.editor.PictureCateInfoBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ProgressBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TemplateDetailView;
import com.garlanex.components.postereditor.ui.view.editor.TemplateSettingView;
import com.garlanex.components.postereditor.ui.view.editor.TextArtListBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextColorPickerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextCombinationBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextCustomColorPickerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextIntervalBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextSettingBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextSizeBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextWordStyleBottomViewTwo;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.system.ScreenUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class EditorDrawerBottomController {

    /**
     * Tag a panel can put on a TextView so that setBottomText can find it and swap its hint
     * message.
     */
    public static final String BOTTOM_TEXT_TAG = "bottom_text_tag";

    static final Class<? extends View> TEXTSIZE_CLASS = TextSettingBottomView.class;
    static final Class<? extends View> TEXT_CLASS = TextSizeBottomView.class;
    static final Class<? extends View> DEFAULT_CLASS = EditorBottomOperationView.class;
    static final Class<? extends View> NOTHING_CLASS = EditorBottomNothingView.class;

    /**
     * Panel currently visible; its class name is what gets pushed onto mBackStack when another
     * panel replaces it.
     */
    View mShowingView;

    /**
     * Container whose children are the panels; it stays null, like mBehavior, if the constructor
     * received a null container.
     */
    FrameLayout mBottom;
    BottomSheetBehaviorTwo mBehavior;
    private OnViewChangeListener onViewChangeListener;

    /**
     * Registry of controllers keyed by String.valueOf of the container Context's hashCode; being
     * static, an entry lives until release removes it.
     */
    static Map<String, EditorDrawerBottomController> sInstanceMap = new HashMap<>();
    /**
     * Height mode per panel class, read by setBehaviorLockModel: 0 gives 80dp, 1 gives 180dp, 2
     * and 3 give 340dp, applied to both layout height and peek height.
     */
    HashMap<Class<? extends View>, Integer> LockModelMAP = new HashMap<>();
    /**
     * Fully qualified class names of earlier panels, most recent on top; back resolves them again
     * with Class.forName.
     */
    Stack<String> mBackStack = new Stack<>();

    /**
     * 上滑跳转置顶
     */
    private ImageView mReturnTopImageView;
    /**
     * True only while back is re-showing a popped panel, so setChildShowing does not push the
     * panel being left and the stack shrinks instead of growing.
     */
    boolean mHideStack = false;

    /**
     * Cache of created panels keyed by class name, so a panel's state survives switching away and
     * back; it is cleared together with removeAllViews so it never holds detached views.
     */
    Map<String, View> mBottomChildrenMap = new HashMap<>();
    /**
     * Listeners that receive each state change and slide forwarded by the callback installed in
     * the constructor; a HashSet, so duplicates are ignored and call order is unspecified.
     */
    Set<BottomSheetBehavior.BottomSheetCallback> mBottomSheetCallbacks = new HashSet<>();

    /**
     * One-shot flag set by clearBack; the next setChildShowing skips pushing the outgoing panel
     * and resets it.
     */
    private boolean isChangeElement = false;

    /**
     * Mode last applied by setBehaviorLockModel and exposed through getShowModel; 0 until the
     * first panel is shown.
     */
    private int showModel = 0;
    /**
     * Pins the sheet open: any new state other than expanded is answered by setting expanded
     * again. It acts only once added through addBottomSheetCallback.
     */
    private BottomSheetBehavior.BottomSheetCallback mLockExpandCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
    /**
     * Same pinning as mLockExpandCallback, but holding the sheet in the collapsed state.
     */
    protected BottomSheetBehavior.BottomSheetCallback mLockCollapseCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Marker type; a panel implementing it makes setChildShowing pass false to
     * setBottomControlButtons instead of true.
     */
    public interface SettingPage {

    }

    /**
     * Builds the mode table, then attaches the behavior to the container, registers this instance
     * for get, and installs the callback that forwards sheet events to mBottomSheetCallbacks. The
     * container is expected to sit in a CoordinatorLayout, since the height methods cast its
     * layout params to CoordinatorLayout.LayoutParams.
     */
    public EditorDrawerBottomController(FrameLayout bottom) {
        {
            // Filled in an instance initializer block, so the table exists even when the container
            // is null and the constructor returns early. Example: TextSizeBottomView maps to 1, so
            // showing it sets 180dp.
            LockModelMAP.put(BgSmallBottomView.class, 0);//模板设置
            LockModelMAP.put(ImagePagerSmallBottomView.class, 0);//图片添加小图
            LockModelMAP.put(MaterialPagerBottomView.class, 0);//素材添加小图
            LockModelMAP.put(TextOperationsBottomView.class, 0);
            LockModelMAP.put(EditorBottomOperationView.class, 1);//默认底部
            LockModelMAP.put(InteractionBottomView.class, 3);//互动组件底部工具
            LockModelMAP.put(AnimationTimeSettingBottomView.class, 1);//动画时长底部工具
            LockModelMAP.put(TextPropertyBottomView.class, 1);//增加文本属性
            LockModelMAP.put(LinkBottomView.class, 1);
            LockModelMAP.put(GroupSettingBottomView.class, 1);
            LockModelMAP.put(TextIntervalBottomView.class, 1);
            LockModelMAP.put(ImageAlphaBottomView.class, 1);
            LockModelMAP.put(MaterialSettingsBottomView.class, 1);
            LockModelMAP.put(ProgressBottomView.class, 1);
            LockModelMAP.put(TextSizeBottomView.class, 1);
            LockModelMAP.put(TextStyleBottomView.class, 1);
            LockModelMAP.put(TextAlignBottomView.class, 1);//底部增加文本对齐
            LockModelMAP.put(ImagePagerBottomView.class, 2);
            LockModelMAP.put(PhotoSelectEditorBottomView.class, 2);
            LockModelMAP.put(MobileFolderListView.class, 2);
            LockModelMAP.put(ManageImagesBottomView.class, 2);
            LockModelMAP.put(TemplateDetailView.class, 2);
            LockModelMAP.put(BgBottomView.class, 2);
            LockModelMAP.put(MaterialLibBottomView.class, 2);
            LockModelMAP.put(TextWordStyleBottomViewTwo.class, 2);
            LockModelMAP.put(TextCombinationBottomView.class, 2);
            LockModelMAP.put(TemplateSettingView.class, 2);
            LockModelMAP.put(TextColorPickerBottomView.class, 2);
            LockModelMAP.put(TextCustomColorPickerBottomView.class, 2);
            LockModelMAP.put(H5TemplateSearchView.class, 2);
        }//底部元素对应高度
        // With a null container only the table is built: no behavior is attached and nothing is
        // registered, so get cannot return this instance.
        if (bottom == null) {
            return;
        }
        mBottom = bottom;
        // An empty click listener makes the container clickable, so taps on empty sheet areas are
        // consumed here instead of reaching views behind the sheet.
        mBottom.setOnClickListener(view -> {});

        mBehavior = BottomSheetBehaviorTwo.from(mBottom);
        mBehavior.setSkipCollapsed(true);

        // A second controller created for the same Context replaces the first entry.
        sInstanceMap.put(String.valueOf(bottom.getContext().hashCode()), this);

        // Other listeners join through addBottomSheetCallback and are reached by this forwarder.
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Adding or removing callbacks from inside one of these calls changes the set
                // while it is iterated, which HashSet iteration rejects with
                // ConcurrentModificationException.
                for (BottomSheetBehavior.BottomSheetCallback callback : mBottomSheetCallbacks) {
                    callback.onStateChanged(bottomSheet, newState);
                }
                // When the sheet ends up hidden, deselectElement is called only when
                // getSelectedElement returns null; with an element selected nothing is done here.
                if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                    EditorController editorController = EditorHelper.get(mBottom.getContext());
                    if (editorController.getSelectedElement() == null) {
                        editorController.deselectElement();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                for (BottomSheetBehavior.BottomSheetCallback callback : mBottomSheetCallbacks) {
                    callback.onSlide(bottomSheet, slideOffset);
                }
            }
        });
    }

    /**
     * Returns the controller registered for a Context with the same hashCode, or null when none
     * was registered or it has been released.
     */
    public static EditorDrawerBottomController get(Context context) {
        return sInstanceMap.get(String.valueOf(context.hashCode()));
    }

    public void addBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
        mBottomSheetCallbacks.add(bottomSheetCallback);
    }

    public void removeBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
        mBottomSheetCallbacks.remove(bottomSheetCallback);
    }

    public void toggleFab(boolean expand) {
    }

    /**
     * Index 0 is the container's last measured height in pixels, index 1 the behavior's peek
     * height; the measured height is 0 before the first layout pass.
     */
    public int[] getBottomViewHeights() {
        return new int[]{mBottom.getMeasuredHeight(), mBehavior.getPeekHeight()};
    }

    /**
     * Removes one map entry whose value is this controller, so get stops returning it without
     * needing the key.
     */
    public void release() {
        sInstanceMap.values().remove(this);
    }

    /**
     * Wires the optional header_text, hide and close children of a newly created panel; any of
     * them may be missing. changeShowingLayout calls this once per panel, only on creation.
     */
    public void setHideAndHeader(@NonNull View view) {

        TextView header = view.findViewById(R.id.header_text);
        View hide = view.findViewById(R.id.hide);
        View close = view.findViewById(R.id.close);

        if (hide != null) {
            hide.setOnClickListener(
                    v -> {
                        // While the stack has entries the hide button acts as back; only with an
                        // empty stack does it hide the sheet and, when an element is selected,
                        // deselect it. Example: after showing A then B, hide returns to A; pressed
                        // again it hides the sheet.
                        if (mBackStack.empty()) {
                            hide();
                            EditorController editorController = EditorHelper.get(mBottom.getContext());
                            if (editorController.getSelectedElement() != null) {
                                editorController.deselectElement();
                            }
                        } else {
                            back();
                        }
                    });
        }

        if (close != null) {
            // Close always goes back; on an empty stack back does nothing.
            close.setOnClickListener(v -> back());
        }
        // The header text comes from the panel's tag, which createViewInstance sets for three
        // panel types; a tag of another type would fail this String cast.
        String headerText = (String) view.getTag();
        if(headerText != null && header != null) {
            header.setText(headerText);
        }
    }

    /**
     * 通过反射创建底部视图，失败时按类名直接创建
     */
    View createViewInstance(Class<? extends View> clz) {
        // The first path calls the public (Context) constructor reflectively, so any View class
        // with one works without being listed; each result gets MATCH_PARENT layout params.
        try {
            Constructor<? extends View> constructor = clz.getConstructor(Context.class);
            View instace = constructor.newInstance(mBottom.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            instace.setLayoutParams(layoutParams);
            // Three panel classes get their header text as a tag here, which setHideAndHeader then
            // writes to the header_text view.
            switch (clz.getName()) {
                case "com.garlanex.components.postereditor.ui.view.editor.TextCombinationBottomView":
                    instace.setTag("文本");
                    break;
                case "com.garlanex.components.postereditor.ui.view.InteractionBottomView":
                    instace.setTag("+互动组件");
                    break;
                case "com.garlanex.components.postereditor.ui.view.editor.TextSettingBottomView":
                    instace.setTag("文本属性");
                    break;
                default:
                    break;
            }
            return instace;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The fallback builds known panel types with a direct constructor call and repeats the
        // layout params and header tags of the first path; classes not listed here yield null.
        switch (clz.getName()) {
            case "com.garlanex.components.postereditor.ui.view.editor.ImagePagerBottomView":
                ImagePagerBottomView imagePagerBottomView = new ImagePagerBottomView(mBottom.getContext());
                setBottomLayoutParams(imagePagerBottomView);
                return imagePagerBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.PhotoSelectEditorBottomView":
                PhotoSelectEditorBottomView photoSelectEditorBottomView = new PhotoSelectEditorBottomView(mBottom.getContext());
                setBottomLayoutParams(photoSelectEditorBottomView);
                return photoSelectEditorBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.BgBottomView":
                BgBottomView bgBottomView = new BgBottomView(mBottom.getContext());
                setBottomLayoutParams(bgBottomView);
                return bgBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.GroupSettingBottomView":
                GroupSettingBottomView groupSettingBottomView = new GroupSettingBottomView(mBottom.getContext());
                setBottomLayoutParams(groupSettingBottomView);
                return groupSettingBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.LinkBottomView":
                LinkBottomView linkBottomView = new LinkBottomView(mBottom.getContext());
                setBottomLayoutParams(linkBottomView);
                return linkBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.TextCombinationBottomView":
                TextCombinationBottomView textCombinationBottomView = new TextCombinationBottomView(mBottom.getContext());
                setBottomLayoutParams(textCombinationBottomView);
                textCombinationBottomView.setTag("文本");
                return textCombinationBottomView;
            case "com.garlanex.components.postereditor.ui.view.InteractionBottomView":
                InteractionBottomView interactionBottomView = new InteractionBottomView(mBottom.getContext());
                setBottomLayoutParams(interactionBottomView);
                interactionBottomView.setTag("+互动组件");
                return interactionBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.TextColorPickerBottomView":
                TextColorPickerBottomView textColorPickerBottomView = new TextColorPickerBottomView(mBottom.getContext());
                setBottomLayoutParams(textColorPickerBottomView);
                return textColorPickerBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.MaterialLibFilterView":
                MaterialLibFilterView materialLibFilterView = new MaterialLibFilterView(mBottom.getContext());
                setBottomLayoutParams(materialLibFilterView);
                return materialLibFilterView;
            case "com.garlanex.components.postereditor.ui.view.editor.MaterialLibBottomView":
                MaterialLibBottomView materialLibBottomView = new MaterialLibBottomView(mBottom.getContext());
                setBottomLayoutParams(materialLibBottomView);
                return materialLibBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.MobileFolderListView":
                MobileFolderListView mobileFolderListView = new MobileFolderListView(mBottom.getContext());
                setBottomLayoutParams(mobileFolderListView);
                return mobileFolderListView;
            case "com.garlanex.components.postereditor.ui.view.editor.ManageImagesBottomView":
                ManageImagesBottomView manageImagesBottomView = new ManageImagesBottomView(mBottom.getContext());
                setBottomLayoutParams(manageImagesBottomView);
                return manageImagesBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.PictureCateInfoBottomView":
                PictureCateInfoBottomView pictureCateInfoBottomView = new PictureCateInfoBottomView(mBottom.getContext());
                setBottomLayoutParams(pictureCateInfoBottomView);
                return pictureCateInfoBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.MaterialPagerBottomView":
                MaterialPagerBottomView materialPagerBottomView = new MaterialPagerBottomView(mBottom.getContext());
                setBottomLayoutParams(materialPagerBottomView);
                return materialPagerBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.TextCustomColorPickerBottomView":
                TextCustomColorPickerBottomView textCustomColorPickerBottomView = new TextCustomColorPickerBottomView(mBottom.getContext());
                setBottomLayoutParams(textCustomColorPickerBottomView);
                return textCustomColorPickerBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.TextSettingBottomView":
                TextSettingBottomView textSettingBottomView = new TextSettingBottomView(mBottom.getContext());
                textSettingBottomView.setTag("文本属性");
                setBottomLayoutParams(textSettingBottomView);
                return textSettingBottomView;
            case "com.garlanex.components.h5editor.ui.view.text.TextOperationsBottomView":
                TextOperationsBottomView textOperationsBottomView = new TextOperationsBottomView(mBottom.getContext());
                setBottomLayoutParams(textOperationsBottomView);
                return textOperationsBottomView;
            case "com.garlanex.components.h5editor.ui.view.text.TextPropertyBottomView":
                TextPropertyBottomView textPropertyBottomView = new TextPropertyBottomView(mBottom.getContext());
                textPropertyBottomView.setTag("文本属性");
                setBottomLayoutParams(textPropertyBottomView);
                return textPropertyBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.TextArtListBottomView":
                TextArtListBottomView textArtListBottomView = new TextArtListBottomView(mBottom.getContext());
                setBottomLayoutParams(textArtListBottomView);
                return textArtListBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.TextSizeBottomView":
                TextSizeBottomView textSizeBottomView = new TextSizeBottomView(mBottom.getContext());
                setBottomLayoutParams(textSizeBottomView);
                return textSizeBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.TextIntervalBottomView":
                TextIntervalBottomView textIntervalBottomView = new TextIntervalBottomView(mBottom.getContext());
                setBottomLayoutParams(textIntervalBottomView);
                return textIntervalBottomView;
            case "com.garlanex.components.postereditor.ui.view.editor.ImageAlphaBottomView":
                ImageAlphaBottomView imageAlphaBottomView = new ImageAlphaBottomView(mBottom.getContext());
                setBottomLayoutParams(imageAlphaBottomView);
                return imageAlphaBottomView;
            default:
                break;
        }

        // null makes changeShowingLayout return null without touching the container or the cache.
        return null;

    }
    /**
     * 更改viewgroup属性
     * @param view
     */
    private void setBottomLayoutParams(View view) {
        // MATCH_PARENT in both directions so a panel fills the container whose height
        // setBehaviorLockModel controls.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
    }


    /**
     * Returns true when the container had any child before clearing, counting the return-top image
     * if attached. Views, cache and back stack are cleared together, then the sheet is hidden.
     */
    public boolean showNothing() {
        boolean result = false;
        if (mBottom.getChildCount() > 0) {
            result = true;
        }
        mBottom.removeAllViews();
        mBottomChildrenMap.clear();
        mBackStack.clear();
        hide();
        return result;
    }

    public void setBottomText(boolean isLock) {
        TextView viewWithTag = mBottom.findViewWithTag(BOTTOM_TEXT_TAG);
        if(viewWithTag == null) {
            return;
        }
        // Picks one of two fixed hint texts depending on isLock.
        viewWithTag.setText(isLock ? "元素已锁定，点击上方解锁后操作" : "轻点任意内容开始编辑!");
    }

    /**
     * Same clearing as showNothing without the return value, with setBottomControlButtons(true)
     * called before hiding.
     */
    public void showDefault() {
        mBottom.removeAllViews();
        mBottomChildrenMap.clear();
        mBackStack.clear();
        setBottomControlButtons(true);
        hide();
    }
    /**
     * Empties the back stack and sets isChangeElement, so the next panel shown does not push the
     * current one and history starts fresh from there.
     */
    public void clearBack() {

        if(!mBackStack.isEmpty()) {
            mBackStack.clear();
        }
        isChangeElement = true;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends View> T changeShowingLayout(Class<T> clz) {

        // The height mode is applied before the panel is looked up or created, so it changes even
        // when creation then fails and null is returned.
        setBehaviorLockModel(clz);

        String key = clz.getName();
        View child = mBottomChildrenMap.get(key);
        // On a cache miss the new panel is wired and added once; later calls reuse it, so addView
        // never runs twice for one class.
        if (child == null) { // 没找到以前的，重新创建这个View
            child = createViewInstance(clz);
            if (child == null) {
                return null;
            }
            setHideAndHeader(child);

            mBottomChildrenMap.put(key, child);
            mBottom.addView(child);
        }
        // Only a hidden sheet is expanded here; a sheet in any other state keeps that state.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // Showing comes after creation so setChildShowing can still push the previous mShowingView
        // before replacing it.
        setChildShowing(child);
        // mShowingView is the child just set, so this uses the panel's Context.
        EditorController editorController = EditorHelper.get(mShowingView.getContext());
        editorController.showAnimSpeedDialog(false);
        // The unchecked cast holds because the cache key is clz.getName() and the stored view was
        // built for that class name.
        return (T) child;

    }


    /**
     * Creates the return-top image on first use and re-attaches it after a container clear has
     * detached it; addReturnTopImageView already attaches it, so the parent check only matters on
     * later calls.
     */
    public void showReturnTop(boolean visiable){
        if(mReturnTopImageView == null){
            addReturnTopImageView();
        }
        if(mReturnTopImageView.getParent() == null) {
            addReturnTopToParent();
        }
        if(visiable){
            // bringToFront moves it after the panels in drawing order so it draws above the
            // visible panel; setChildShowing sets every child GONE, so after a panel switch it
            // stays hidden until this runs again.
            mReturnTopImageView.bringToFront();
            mReturnTopImageView.setVisibility(View.VISIBLE);
        }else{
            mReturnTopImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加上滑跳转到顶部图标
     */
    private void addReturnTopImageView(){
        mReturnTopImageView = new ImageView(mBottom.getContext());
        mReturnTopImageView.setImageResource(R.mipmap.ic_return_top);
        addReturnTopToParent();
    }

    /**
     * 添加上滑跳转到顶部图标
     */
    private void addReturnTopToParent(){
        // A 36dp square anchored at the bottom end with 15dp margins, converted to pixels through
        // ScreenUtil.dpToPx.
        int size = ScreenUtil.dpToPx(36);
        int marign = ScreenUtil.dpToPx(15);
        FrameLayout.LayoutParams flParam= new FrameLayout.LayoutParams(size,size);
        flParam.gravity = Gravity.BOTTOM | Gravity.END;
        flParam.bottomMargin = marign;
        flParam.rightMargin = marign;
        mBottom.addView(mReturnTopImageView,flParam);
        // A tap posts a new ReturnTopEvent on the shared RxBus; the scrolling itself is left to
        // subscribers.
        mReturnTopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new ReturnTopEvent());
            }
        });
    }

    /**
     * Pops one class name and shows that panel with mHideStack set, so the panel being left is not
     * pushed. Example: stack [A, B] with C showing; back shows B and leaves [A].
     */
    public void back() {
        if (!mBackStack.empty()) {
            String pop = mBackStack.pop();
            try {
                mHideStack = true;
                // Class.forName resolves the name stored from getClass().getName(); the panel is
                // normally taken from the cache instead of being rebuilt.
                changeShowingLayout((Class<? extends View>) Class.forName(pop));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Reset after the call so later forward navigation pushes again.
            mHideStack = false;
        }

    }

    /**
     * Hides every child, then shows one; the outgoing panel is pushed only when one exists and
     * neither clearBack's flag nor back's flag is set, so the first panel shown pushes nothing.
     */
    void setChildShowing(View child) {
        setChildAllGone();
        child.setVisibility(View.VISIBLE);

        if(mShowingView != null && !isChangeElement && !mHideStack) {
            mBackStack.push(mShowingView.getClass().getName()); // 入栈
        }
        // Reset here so isChangeElement suppresses exactly one push.
        if (isChangeElement) {
            isChangeElement = false;
        }
        mShowingView = child;
        // Panels implementing SettingPage pass false; all others pass true.
        setBottomControlButtons(!(child instanceof SettingPage));

        // The listener runs after mShowingView points at the new panel, so it can read the new
        // state.
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange();
        }


    }

    /**
     * Every child is set GONE, including the return-top image when it is attached.
     */
    private void setChildAllGone() {
        for (int i = 0; i < mBottom.getChildCount(); i++) {
            View childAt = mBottom.getChildAt(i);
            childAt.setVisibility(View.GONE);
        }
    }
    /**
     * hide the bottom view
     */
    public void hide() {
        // hideable is turned on right before the hidden state is requested so the request can take
        // effect; it is not turned off again here.
        mBehavior.setHideable(true);
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        Context context = mBottom.getContext();
        EditorController editorController = EditorHelper.get(context);
        // Hiding the sheet and showing a panel both close the animation speed dialog.
        editorController.showAnimSpeedDialog(false);
    }

    public void setBottomControlButtons(boolean isControlHide) {
    }

    /**
     * 设置底部高度
     * @param lock
     */
    public void setBehaviorLockCollapse(boolean lock) {
        // The peek height is always 180dp; lock only chooses the layout height, 180dp when true
        // and 480dp when false. The cast requires the container to be a child of a
        // CoordinatorLayout.
        mBehavior.setPeekHeight(ScreenUtil.dpToPx(180));
        if(lock) {

            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) mBottom.getLayoutParams();

            layoutParams.height = ScreenUtil.dpToPx(180);
        }else  {

            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) mBottom.getLayoutParams();

            layoutParams.height = ScreenUtil.dpToPx(480);

        }

    }

    /**
     * 根据底部视图的不同类型，控制高度拉高或者拉低
     * @param clz
     */
    public void setBehaviorLockModel(Class<? extends View> clz) {
        // The Integer looked up is unboxed into an int, so clz must have an entry in LockModelMAP.
        // Layout height and peek height are set equal in each mode; for example BgBottomView has
        // mode 2, giving 340dp for both.
        showModel = LockModelMAP.get(clz);

        switch (showModel) {

            case 0:
                CoordinatorLayout.LayoutParams collapsedParams =
                        (CoordinatorLayout.LayoutParams) mBottom.getLayoutParams();
                // Mode 0 gives the smallest sheet, 80dp.
                collapsedParams.height = ScreenUtil.dpToPx(80);

                mBehavior.setPeekHeight(ScreenUtil.dpToPx(80));
                break;

            case 1:
                CoordinatorLayout.LayoutParams layoutParams =
                        (CoordinatorLayout.LayoutParams) mBottom.getLayoutParams();
                //底部高度为180
                layoutParams.height = ScreenUtil.dpToPx(180);
                mBehavior.setPeekHeight(ScreenUtil.dpToPx(180));
                break;

            case 2:
            // Mode 3 shares mode 2's 340dp height; the distinct value survives only in showModel.
            case 3:
                CoordinatorLayout.LayoutParams layoutParams2 =
                        (CoordinatorLayout.LayoutParams) mBottom.getLayoutParams();
                layoutParams2.height = ScreenUtil.dpToPx(340);
                mBehavior.setPeekHeight(ScreenUtil.dpToPx(340));
                break;

            // A value outside 0 to 3 leaves both heights unchanged.
            default:

                break;
        }



    }

    /**
     * Returns the mode from the last setBehaviorLockModel call, one of the table's values 0 to 3.
     */
    public int getShowModel() {
        return showModel;
    }

    /**
     * Only one listener is held; a later call replaces it and null removes it.
     */
    public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        this.onViewChangeListener = onViewChangeListener;
    }
    /**
     * Notified by setChildShowing after each panel switch.
     */
    public interface OnViewChangeListener {
        void onViewChange();
    }
}
