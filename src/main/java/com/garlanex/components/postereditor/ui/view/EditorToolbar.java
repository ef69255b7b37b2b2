/*
 * Top toolbar for the editor, about 42dp tall, that turns button taps into OnEditorToolbarListener
 * callbacks, each one after a tracking event. It also hosts a popup with four layer-order rows.
 * Tapping the level button opens that popup through FloatWindow; the row views are looked up on
 * the first show, cached, and wired back to onClick. checkLevel sets which rows are active by
 * reading the selected element and page from the EditorController and comparing the element's
 * index with the allowed range. Callers set undo, redo, copy and level availability through the
 * public setters, and must set a listener, because every branch of onClick does nothing while it
 * is null.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.remind.FloatWindow;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;

import java.util.HashSet;

public class EditorToolbar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "EditorToolbar";



    private View mRevoked;

    private ImageView mEditorTopImage;
    private ImageView mEditorUpImage;
    private ImageView mEditorDownImage;
    private ImageView mEditorBottomImage;

    private OnEditorToolbarListener mToolbarListener;

    private View mEditorTop;
    private TextView mEditorTopText;
    private View mEditorUp;
    private TextView mEditorUpText;
    private View mEditorDown;
    private TextView mEditorDownText;
    private View mEditorBottom;
    private TextView mEditorBottomText;

    private TextView mSave;

    private FloatWindow mFloatWindow;
    private View mLevelWindowView;

    private View mRedo;
    private View mLevel;

    private View mCopy;
    private View mLayerBtn;

    private EditorController mEditorController;

    /**
     * Public, mutable and static, so it is shared by every toolbar instance; the static block
     * below fills it with three type strings once, when the class loads.
     */
    public static final HashSet<String> CANNOT_COPY_TYPE_SET = new HashSet<String>();

    static {
        CANNOT_COPY_TYPE_SET.add("relay");
        CANNOT_COPY_TYPE_SET.add("lotteryScratch");
        CANNOT_COPY_TYPE_SET.add("lotteryTiger");
    }

    /**
     * Without a controller, checkLevel returns at once, so the popup rows keep whatever state they
     * last had.
     */
    public void setEditorController(EditorController editorController) {
        mEditorController = editorController;
    }

    public EditorToolbar(Context context) {
        this(context, null);
    }

    public EditorToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so the child views and the FloatWindow exist before any setter
     * is called; the setters dereference these fields without null checks.
     */
    private void initView(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                ScreenUtil.dpToPx(42)));
        setBackgroundColor(Color.WHITE);
        // Inflating with this as the root attaches the layout's children to the toolbar itself, so
        // the returned view is the toolbar and each lookup searches its children.
        View view = View.inflate(context, R.layout.view_editor_toolbar, this);
        view.findViewById(R.id.fl_editor_back).setOnClickListener(this);

        mRevoked = view.findViewById(R.id.tv_editor_revoked);
        mRevoked.setOnClickListener(this);

        mRedo = view.findViewById(R.id.tv_editor_redo);
        mRedo.setOnClickListener(this);

        mCopy = view.findViewById(R.id.tv_editor_copy);
        mCopy.setOnClickListener(this);

        mLevel = view.findViewById(R.id.tv_editor_level);
        mLevel.setOnClickListener(this);

        mLayerBtn = view.findViewById(R.id.tv_editor_layer);
        mLayerBtn.setOnClickListener(this);

        mSave = (TextView) view.findViewById(R.id.tv_editor_save);
        mSave.setOnClickListener(this);

        initLevelWindow();
    }

    private void initLevelWindow() {
        // The popup's content view is not fetched here; showLevelWindow looks up and wires its
        // rows on the first show.
        mFloatWindow = new FloatWindow(R.layout.item_editor_level, getContext());
    }

    /**
     * Both the enabled and the clickable flags are set, so the view's disabled look and its click
     * handling stay in step; setLevelEnable, setCanUndo and setCanRedo follow the same pattern.
     */
    public void setCopyEnable(boolean enable) {
        mCopy.setEnabled(enable);
        mCopy.setClickable(enable);
    }

    public void setLevelEnable(boolean enable) {
        mLevel.setEnabled(enable);
        mLevel.setClickable(enable);
    }

    /**
     * Dispatches on the tapped view's id, including the four popup rows that showLevelWindow
     * registers with this same listener. Most branches log, send a tracking event and then call
     * the matching listener method; the level branch opens the popup instead of calling the
     * listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_editor_back) {
            Lg.i(TAG, "on back click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("编辑主页", "返回");
                mToolbarListener.onBackClick();
            }
        } else if (id == R.id.tv_editor_revoked) {
            Lg.i(TAG, "on revoked click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("编辑主页", "撤销");
                mToolbarListener.onRevokedClick();
            }
        } else if (id == R.id.tv_editor_redo) {
            Lg.i(TAG, "on redo click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("编辑主页", "重做");
                mToolbarListener.onRedoClick();
            }
        } else if (id == R.id.tv_editor_copy) {
            Lg.i(TAG, "on copy click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("编辑主页", "复制页面");
                mToolbarListener.onCopyClick();
            }
        } else if (id == R.id.tv_editor_level) {
            Lg.i(TAG, "on level click");
            if (mToolbarListener != null) {
                // Blocks repeated taps while the popup is open; mLevelDismissListener makes the
                // button clickable again once the popup closes.
                mLevel.setClickable(false);
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("编辑主页", "层级");
                showLevelWindow(v);
            }
        } else if (id == R.id.ll_editor_level_top) {
            Lg.i(TAG, "on top click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "置顶");
                mToolbarListener.onTopClick();
                // Sets the row state directly instead of calling checkLevel: after moving to the
                // top, Top and Up are inactive while Down and Bottom stay active. The bottom
                // branch does the reverse.
                setLevelStatus(false, true);
            }
        } else if (id == R.id.ll_editor_level_up) {
            Lg.i(TAG, "on up click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "上一层");
                mToolbarListener.onUpClick();
                // Up and Down may or may not reach an end of the range, so the row state is worked
                // out again from the controller's current indexes.
                checkLevel();
            }
        } else if (id == R.id.ll_editor_level_down) {
            Lg.i(TAG, "on down click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "下一层");
                mToolbarListener.onDownClick();
                checkLevel();
            }
        } else if (id == R.id.ll_editor_level_bottom) {
            Lg.i(TAG, "on bottom click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "置底");
                mToolbarListener.onBottomClick();
                setLevelStatus(true, false);
            }
        } else if (id == R.id.tv_editor_save) {
            Lg.i(TAG, "on save click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("编辑主页", "保存作品");
                mToolbarListener.onSaveClick();
            }
        } else if (id == R.id.tv_editor_layer) {
            Lg.i(TAG, "on layer click");
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("编辑主页", "图层");
                mToolbarListener.onLayerClick(v);
            }
        }
    }

    /**
     * Undoes the setClickable(false) from the level branch of onClick. It waits 200 ms after the
     * dismiss, posted on mLevel's message queue, before making the button clickable again.
     */
    private PopupWindow.OnDismissListener mLevelDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mLevel != null) {
                mLevel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLevel.setClickable(true);
                    }
                }, 200);
            }

        }
    };

    private void showLevelWindow(View v) {
        // The popup is anchored to the tapped view and shifted left by 38dp and up by 14 px. The
        // dismiss listener is set again on each show.
        mFloatWindow.show(v, -ScreenUtil.dpToPx(38), -14, true);
        mFloatWindow.setPpWindowListener(mLevelDismissListener);
        // The row lookups run only once and depend on FloatWindow keeping the same content view
        // across shows. setLevelStatus dereferences these cached row fields, so it may only run
        // after this block has executed.
        if (mLevelWindowView == null) {
            mLevelWindowView = mFloatWindow.getContextView();

            mEditorTop = mLevelWindowView.findViewById(R.id.ll_editor_level_top);
            mEditorTopImage = (ImageView) mLevelWindowView.findViewById(R.id.iv_editor_level_top);
            mEditorTopText = (TextView) mLevelWindowView.findViewById(R.id.tv_editor_level_top);
            mEditorTop.setOnClickListener(this);

            mEditorUp = mLevelWindowView.findViewById(R.id.ll_editor_level_up);
            mEditorUpImage = (ImageView) mLevelWindowView.findViewById(R.id.iv_editor_level_up);
            mEditorUpText = (TextView) mLevelWindowView.findViewById(R.id.tv_editor_level_up);
            mEditorUp.setOnClickListener(this);

            mEditorDown = mLevelWindowView.findViewById(R.id.ll_editor_level_down);
            mEditorDownImage = (ImageView) mLevelWindowView.findViewById(R.id.iv_editor_level_down);
            mEditorDownText = (TextView) mLevelWindowView.findViewById(R.id.tv_editor_level_down);
            mEditorDown.setOnClickListener(this);

            mEditorBottom = mLevelWindowView.findViewById(R.id.ll_editor_level_bottom);
            mEditorBottomImage = (ImageView) mLevelWindowView.findViewById(R.id.iv_editor_level_bottom);
            mEditorBottomText = (TextView) mLevelWindowView.findViewById(R.id.tv_editor_level_bottom);
            mEditorBottom.setOnClickListener(this);
        }
        // Brings the rows up to date with the current selection every time the popup opens.
        checkLevel();
    }

    public void setToolbarListener(OnEditorToolbarListener toolbarListener) {
        mToolbarListener = toolbarListener;
    }

    /**
     * Each method matches one button in onClick, except onLockClick, which this class never calls.
     * onLayerClick receives the tapped view.
     */
    public interface OnEditorToolbarListener {

        void onBackClick();

        void onRevokedClick();

        void onRedoClick();

        void onCopyClick();

        void onTopClick();

        void onUpClick();

        void onDownClick();

        void onBottomClick();

        void onSaveClick();

        void onLockClick(boolean lock);

        void onLayerClick(View view);

    }

    /**
     * 检查当前元素层级情况
     */
    private void checkLevel() {
        // Leaves the rows unchanged when there is no controller, selected element or selected
        // page.
        if (mEditorController == null) {
            return;
        }
        ElementData currentData = mEditorController.getSelectedElement();
        PageData currentPage = mEditorController.getSelectedPage();
        if (currentData == null || currentPage == null) {
            //当前页面或元素为空，不进行层级判断
            return;
        }
        // An element inside a group can only move between the group's min and max index. Otherwise
        // the range runs from 0 to the page's top index. Example: index 2 inside a group spanning
        // 2..4 gives top true (2 < 4) and bottom false (2 > 2 fails).
        ElementGroup parentGroup = currentData.getParentGroup();
        int currentIndex = currentData.getIndex();
        int minIndex = 0;
        int maxIndex = currentPage.getTopIndex();
        if (parentGroup != null) {
            minIndex = parentGroup.getMinIndex();
            maxIndex = parentGroup.getMaxIndex();
        } else if (currentData instanceof ElementGroup) {
            //选中图层整体
            ElementGroup group = (ElementGroup) currentData;
            // A whole group selected at page level is measured by its highest member index against
            // the page's top index, and by its own index against 0. Example: page top 5 and group
            // max 5 disables Top and Up.
            setLevelStatus(group.getMaxIndex() < maxIndex, currentIndex > minIndex);
            return;
        }
        // Example: page top index 5 and element index 5 gives top false and bottom true, so only
        // Down and Bottom stay active.
        setLevelStatus(currentIndex < maxIndex, currentIndex > minIndex);
    }

    /**
     * The top flag drives both the Top and Up rows, and the bottom flag drives Down and Bottom.
     * Each row gets its clickability, an icon variant and a text colour from the same flag.
     */
    private void setLevelStatus(boolean top, boolean bottom) {
        int normalColor = getResources().getColor(R.color.gray_editor_level_text_normal);
        int disableColor = getResources().getColor(R.color.gray_editor_level_text_disable);
        mEditorTop.setClickable(top);
        mEditorTopImage.setImageResource(top ? R.drawable.ic_editor_top : R.drawable.ic_editor_top_disable);
        mEditorTopText.setTextColor(top ? normalColor : disableColor);
        mEditorUp.setClickable(top);
        mEditorUpImage.setImageResource(top ? R.drawable.ic_editor_up : R.drawable.ic_editor_up_disable);
        mEditorUpText.setTextColor(top ? normalColor : disableColor);
        mEditorDown.setClickable(bottom);
        mEditorDownImage.setImageResource(bottom ? R.drawable.ic_editor_down : R.drawable.ic_editor_down_disable);
        mEditorDownText.setTextColor(bottom ? normalColor : disableColor);
        mEditorBottom.setClickable(bottom);
        mEditorBottomImage.setImageResource(bottom ? R.drawable.ic_editor_bottom : R.drawable.ic_editor_bottom_disable);
        mEditorBottomText.setTextColor(bottom ? normalColor : disableColor);
    }

    public void setCanUndo(boolean canUndo) {
        mRevoked.setClickable(canUndo);
        mRevoked.setEnabled(canUndo);
    }

    public void setCanRedo(boolean canRedo) {
        mRedo.setClickable(canRedo);
        mRedo.setEnabled(canRedo);
    }

    /**
     * These getters hand out the toolbar's own button views, so a caller's changes to them show up
     * directly on the toolbar.
     */
    public View getLayerBtn() {
        return mLayerBtn;
    }

    public View getRevoked() {
        return mRevoked;
    }

    public View getRedo() {
        return mRedo;
    }

    public View getSave() {
        return mSave;
    }
}
