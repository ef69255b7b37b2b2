/*
 * Builds the poster editor's toolbar from an inflated layout and changes which of its buttons are
 * shown and enabled as the editing state changes. onFinishInflate gives each button its icon and
 * registers it by view id in mButtonMap. The visibility, enable and click-listener setters all go
 * through that map. setEditing is the main entry point: it picks a button set for page editing,
 * element editing (locked or unlocked) or the non-editing state, using flags stored earlier by
 * showRecover, setType, setHideLogo and setShowPlay. A floating level window moves the selected
 * layer: checkLevel reads the selected element's index from the EditorController to enable its
 * four rows, and clicks on them go to the OnEditorToolbarListener.
 */
package com.garlanex.components.postereditor.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.view.EditorToolbar;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.remind.FloatWindow;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.CheckableTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Implements OnClickListener only for the four rows of the level window; the toolbar buttons get
 * their listeners from outside through setButtonClick.
 */
public class MakaEditorToolbar extends FrameLayout implements View.OnClickListener {
    /**
     * Level window, created on the first showLevelWindow call and reused after that.
     */
    private FloatWindow mFloatWindow;
    /**
     * Content view of mFloatWindow. A non-null value means the level rows below were already
     * looked up and given listeners, so that work happens once.
     */
    private View mLevelWindowView;
    private ImageView mEditorTopImage;
    private TextView mEditorTopText;
    private ImageView mEditorUpImage;
    private TextView mEditorUpText;
    private ImageView mEditorDownImage;
    private TextView mEditorDownText;
    private ImageView mEditorBottomImage;
    private TextView mEditorBottomText;
    private View mEditorTop;
    private View mEditorUp;
    private View mEditorDown;
    private View mEditorBottom;
    /**
     * The tier button that opens the level window. It is unclickable while the window is open and
     * becomes clickable again 200 ms after the window is dismissed.
     */
    private View mLevel;
    /**
     * Lock tip popup. It is non-null while shown, which stops showLockTips from opening a second
     * one.
     */
    private FloatWindow mLockFloat;
    private LottieAnimationView mPlayView;
    private LinearLayout mPlayLayout;
    /**
     * Work type stored by setType. "poster" changes the preview label and opens the member branch
     * of setEditing.
     */
    private String type;
    private EditorToolbar.OnEditorToolbarListener mToolbarListener;

    /**
     * Toolbar buttons keyed by view id. setButtonVisibility and setButtonEnable reach only views
     * registered here, and the loops in setEditing walk this map, so a new button must be added in
     * onFinishInflate to take part.
     */
    private HashMap<Integer, View> mButtonMap = new HashMap<>();
    /**
     * Static, so it is shared by every toolbar instance; the block below fills it once when the
     * class loads.
     */
    public static final HashSet<String> CANNOT_COPY_TYPE_SET = new HashSet<>();

    static {
        CANNOT_COPY_TYPE_SET.add("relay");
        CANNOT_COPY_TYPE_SET.add("lotteryScratch");
        CANNOT_COPY_TYPE_SET.add("lotteryTiger");
    }

    public MakaEditorToolbar(Context context) {
        this(context,null);
    }

    public MakaEditorToolbar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated with attachToRoot true, so its views
     * become children of this FrameLayout. onFinishInflate, which Android calls only when this
     * toolbar is itself inflated from XML, then looks them up.
     */
    public MakaEditorToolbar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_maka_editor_toolbar, this, true);
    }

    @Override
    protected void onFinishInflate() {
        // Registers the buttons in mButtonMap and sets their compound icons. The play layout is
        // registered under R.id.play_layout, but mPlayView itself is not a map entry.
        super.onFinishInflate();
        TextView delete_text = (TextView) findViewById(R.id.delete);

        // setDrawable needs a TextView whose id has a case in its if chain, so only those buttons
        // are passed to it.
        setDrawable(R.id.delete);
        mButtonMap.put(R.id.delete, delete_text);

        mPlayLayout = findViewById(R.id.play_layout);
        TextView tier_text = (TextView) findViewById(R.id.tier);
        setDrawable(R.id.tier);
        mButtonMap.put(R.id.tier, tier_text);
        // The tier button is kept in mLevel so showLevelWindow and the dismiss listener can switch
        // its clickability.
        mLevel = tier_text;
        TextView copy_text = (TextView) findViewById(R.id.copy);
        mButtonMap.put(R.id.copy, copy_text);
        setDrawable(R.id.copy);
        TextView clip_text = (TextView) findViewById(R.id.clip);
        mButtonMap.put(R.id.clip, clip_text);
        setDrawable(R.id.clip);
        CheckableTextView lock_text = (CheckableTextView) findViewById(R.id.lock);
        mButtonMap.put(R.id.lock, lock_text);
        setDrawable(R.id.lock);
        TextView redo_text = (TextView) findViewById(R.id.redo);
        mButtonMap.put(R.id.redo, redo_text);
        setDrawable(R.id.redo);
        TextView undo_text = (TextView) findViewById(R.id.undo);
        mButtonMap.put(R.id.undo, undo_text);
        setDrawable(R.id.undo);

        // Confirm is an ImageView, so it is tinted on its own drawable instead of getting a
        // compound icon from setDrawable.
        ImageView confirm_text = (ImageView) findViewById(R.id.confirm);
        Drawable wrapDrawable = confirm_text.getDrawable();//得到drawable对象
        Drawable mDrawable = DrawableCompat.wrap(wrapDrawable);//包装一下
        DrawableCompat.setTint(mDrawable, ContextCompat.getColor(confirm_text.getContext(), R.color.light_blue));//着色
        mButtonMap.put(R.id.confirm, confirm_text);
        ImageView back_text = (ImageView) findViewById(R.id.back);
        mButtonMap.put(R.id.back, back_text);

        TextView preview = (TextView) findViewById(R.id.preview);
        mButtonMap.put(R.id.preview, preview);
        View member_text = findViewById(R.id.member);
        mButtonMap.put(R.id.member, member_text);

        mPlayView = findViewById(R.id.play);
        // Starts on the static play icon. setPlay swaps in the animation and setPause puts this
        // icon back.
        mPlayView.setImageResource(R.mipmap.ic_play);
        mButtonMap.put(R.id.play_layout, mPlayLayout);
        ImageView member_image = findViewById(R.id.member_image);
        // Recover is registered in mButtonMap like the other buttons. showRecover also sets its
        // visibility by findViewById.
        setDrawable(R.id.recover);
        mButtonMap.put(R.id.recover, findViewById(R.id.recover));
    }

    /**
     * Shows the level window anchored to content. The tier button is made unclickable first so it
     * cannot reopen the window while it is up, and the dismiss listener restores it. Views inside
     * the window are looked up only on the first call. checkLevel then sets which rows are enabled
     * for the current selection, so the rows match even if the selection changed since the last
     * show.
     */
    public void showLevelWindow(View content) {
        if (mFloatWindow == null) {
            mFloatWindow = new FloatWindow(R.layout.item_editor_level, getContext());
        }
        mLevel.setClickable(false);
        mFloatWindow.show(content, -ScreenUtil.dpToPx(38), -14, true);
        mFloatWindow.setPpWindowListener(mLevelDismissListener);
        if (mLevelWindowView == null) {
            mLevelWindowView = mFloatWindow.getContextView();
            mEditorTop = mLevelWindowView.findViewById(R.id.ll_editor_level_top);
            mEditorTopImage = mLevelWindowView.findViewById(R.id.iv_editor_level_top);
            mEditorTopText = mLevelWindowView.findViewById(R.id.tv_editor_level_top);
            mEditorTop.setOnClickListener(this);
            mEditorUp = mLevelWindowView.findViewById(R.id.ll_editor_level_up);
            mEditorUpImage = mLevelWindowView.findViewById(R.id.iv_editor_level_up);
            mEditorUpText = mLevelWindowView.findViewById(R.id.tv_editor_level_up);
            mEditorUp.setOnClickListener(this);
            mEditorDown = mLevelWindowView.findViewById(R.id.ll_editor_level_down);
            mEditorDownImage = mLevelWindowView.findViewById(R.id.iv_editor_level_down);
            mEditorDownText = mLevelWindowView.findViewById(R.id.tv_editor_level_down);
            mEditorDown.setOnClickListener(this);
            mEditorBottom = mLevelWindowView.findViewById(R.id.ll_editor_level_bottom);
            mEditorBottomImage = mLevelWindowView.findViewById(R.id.iv_editor_level_bottom);
            mEditorBottomText = mLevelWindowView.findViewById(R.id.tv_editor_level_bottom);
            mEditorBottom.setOnClickListener(this);
        }
        checkLevel();
    }

    /**
     * Puts a 20dp square icon above the text of the TextView with the given id. The id must be one
     * of the eight cases below and must name a TextView. For any other id draw stays 0, and
     * getDrawable(0) throws Resources.NotFoundException.
     */
    public void setDrawable(int id) {
        TextView textView = findViewById(id);
        int draw = 0;
        if (id == R.id.delete) {
            draw = R.drawable.ic_selector_editor_delete;
        } else if (id == R.id.tier) {
            draw = R.drawable.ic_selector_editor_tier;
        } else if (id == R.id.copy) {
            draw = R.drawable.ic_selector_editor_copy;
        } else if (id == R.id.clip) {
            draw = R.drawable.ic_selector_editor_clip;
        } else if (id == R.id.lock) {
            draw = R.drawable.ic_selector_editor_lock;
        } else if (id == R.id.recover) {
            draw = R.mipmap.ic_editor_toolbar_recover;
        } else if (id == R.id.undo) {
            draw = R.drawable.ic_selector_editor_undo;
        } else if (id == R.id.redo) {
            draw = R.drawable.ic_selector_editor_redo;
        }
        Drawable drawable = getResources().getDrawable(draw);
        int dp20 = ScreenUtil.dpToPx(20);
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // here to 20dp square.
        drawable.setBounds(0, 0, dp20, dp20);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shows the locked tip next to view for 2000 ms. It returns at once if a tip is already
     * showing. The delayed task checks for null because setEditing(false, ...) may have closed and
     * cleared the tip before the 2000 ms pass.
     */
    public void showLockTips(View view) {
        if (mLockFloat != null) {
            return;
        }
        mLockFloat = new FloatWindow(R.layout.tips_locked, getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mLockFloat.show(view, -ScreenUtil.dpToPx(38), -14, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLockFloat != null) {
                    mLockFloat.close();
                }
                mLockFloat = null;
            }
        }, 2000);
    }

    /**
     * Stored by setHideLogo. When true, the poster-only member branch of setEditing is skipped.
     */
    private boolean isHideLogo;

    /**
     * Works out whether the selected element can move up or down. The allowed range is 0 to the
     * page's getTopIndex(), narrowed to the parent group's min and max index when the element sits
     * in a group. Example: page top index 5 and an element on its own at index 5 give top/up
     * disabled and down/bottom enabled; at index 0 it is the reverse. It does nothing when no
     * element or no page is selected.
     */
    private void checkLevel() {
        EditorController controller = EditorHelper.get(getContext());
        ElementData selectElement = controller.getSelectedElement();
        PageData selectPage = controller.getSelectedPage();
        if (selectElement != null && selectPage != null) {
            ElementGroup group = selectElement.getParentGroup();
            int position = selectElement.getIndex();
            int minPosition = 0;
            int maxPosition = selectPage.getTopIndex();
            if (group != null) {
                minPosition = group.getMinIndex();
                maxPosition = group.getMaxIndex();
            } else if (selectElement instanceof ElementGroup) {
                ElementGroup middleGroup = (ElementGroup) selectElement;
                setLevelStatus(middleGroup.getMaxIndex() < maxPosition, position > minPosition);
                return;
            }
            setLevelStatus(position < maxPosition, position > minPosition);
        }
    }

    /**
     * Top and up share enableTop, down and bottom share enableBottom. Each row's clickability,
     * icon and text color follow its flag. The row views are set only in showLevelWindow, so this
     * must not run before the window has been shown once.
     */
    private void setLevelStatus(boolean enableTop, boolean enableBottom) {
        int mClickText = getResources().getColor(R.color.gray_editor_level_text_normal);
        int mDisableText = getResources().getColor(R.color.gray_editor_level_text_disable);
        //top
        mEditorTop.setClickable(enableTop);
        mEditorTopImage.setImageResource(enableTop ? R.drawable.ic_editor_top : R.drawable.ic_editor_top_disable);
        mEditorTopText.setTextColor(enableTop ? mClickText : mDisableText);
        //up
        mEditorUp.setClickable(enableTop);
        mEditorUpImage.setImageResource(enableTop ? R.drawable.ic_editor_up : R.drawable.ic_editor_up_disable);
        mEditorUpText.setTextColor(enableTop ? mClickText : mDisableText);
        //down
        mEditorDown.setClickable(enableBottom);
        mEditorDownImage.setImageResource(enableBottom ? R.drawable.ic_editor_down : R.drawable.ic_editor_down_disable);
        mEditorDownText.setTextColor(enableBottom ? mClickText : mDisableText);
        //bottom
        mEditorBottom.setClickable(enableBottom);
        mEditorBottomImage.setImageResource(enableBottom ? R.drawable.ic_editor_bottom : R.drawable.ic_editor_bottom_disable);
        mEditorBottomText.setTextColor(enableBottom ? mClickText : mDisableText);
    }


    /**
     * Sets a click listener on a registered button. For other ids it falls back to findViewById,
     * which can reach views that are not in mButtonMap. The id must exist in this toolbar's
     * layout.
     */
    public void setButtonClick(int buttonResId, OnClickListener listener) {
        View view = mButtonMap.get(buttonResId);
        if (view!=null){
            view.setOnClickListener(listener);
        }else{
            View findViewById = findViewById(buttonResId);
            findViewById.setOnClickListener(listener);
        }

    }

    /**
     * The member button is never changed through this method, so every setButtonVisibility call
     * for it does nothing. Ids not in the map are ignored.
     */
    public void setButtonVisibility(int buttonResId, int visibility) {
        View button;
        if (buttonResId == R.id.member) {
            return;
        } else {
            button = mButtonMap.get(buttonResId);
            if (button != null) {
                button.setVisibility(visibility);
            }
        }
    }

    /**
     * Ids not in mButtonMap are ignored.
     */
    public void setButtonEnable(int buttonResId, boolean enable) {
        View view = mButtonMap.get(buttonResId);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * Sets the button layout for one state. editing false gives the non-editing toolbar; editing
     * with a PageData gives the page set; editing with any other element gives the element set and
     * applies its layer.isLock attribute. The first loop re-enables every button except undo,
     * redo, lock and recover, so each call starts from a known enabled state before the branches
     * disable or hide buttons. When editing is true, ele must be non-null, because its attrs are
     * read before the later null check.
     */
    public void setEditing(boolean editing, ElementData ele) {
        // Redo, like undo, keeps the enabled state that the history gave it.
        for (Map.Entry<Integer, View> entry : mButtonMap.entrySet()) {
            Integer resId = entry.getKey();
            if (resId.equals(R.id.undo) || resId.equals(R.id.redo) || resId.equals(R.id.lock) || resId.equals(R.id.recover)) {
                continue;
            }
            setButtonEnable(resId, true);
        }
        if (editing) {
            if (ele instanceof PageData) {
                // Page editing hides every registered button first, then shows delete, confirm,
                // undo, redo, preview and, if showRecover(true) was called, recover.
                for (Map.Entry<Integer, View> button : mButtonMap.entrySet()) {
                    Integer resId = button.getKey();
                    setButtonVisibility(resId, View.GONE);
                }
                String url = ele.getAttrs().getStr("bgpic");
                if (!TextUtils.isEmpty(url)) {
                    if (url.toLowerCase().endsWith(".gif")) {
                        setButtonVisibility(R.id.clip, View.GONE);
                    } else {
                        setButtonVisibility(R.id.clip, View.GONE);
                    }
                } else {
                    //背景没图隐藏抠图功能
                    setButtonVisibility(R.id.clip, View.GONE);
                }
                setButtonVisibility(R.id.delete, View.VISIBLE);
                setButtonVisibility(R.id.confirm, View.VISIBLE);
                setButtonVisibility(R.id.undo, View.VISIBLE);
                setButtonVisibility(R.id.redo, View.VISIBLE);
                setButtonVisibility(R.id.preview, View.VISIBLE);
                if (isShowRecover) {
                    setButtonVisibility(R.id.recover, View.VISIBLE);
                } else {
                    setButtonVisibility(R.id.recover, View.GONE);
                }
                return;
            }
            // layer.isLock defaults to false, so an element without that attribute is treated as
            // unlocked.
            boolean isLock = ele.getAttrs().getBool("layer.isLock", false);
            if (isLock) {
                // While locked, only undo, redo, lock, recover, confirm and back keep their enabled
                // state. Undo, lock and recover are also skipped when unlocking, so their enabled
                // state is never changed here.
                for (Map.Entry<Integer, View> entry : mButtonMap.entrySet()) {
                    Integer resId = entry.getKey();
                    if (resId.equals(R.id.undo) || resId.equals(R.id.redo) || resId.equals(R.id.lock) || resId.equals(R.id.recover) || resId.equals(R.id.confirm) || resId.equals(R.id.back)) {
                        continue;
                    }
                    setButtonEnable(resId, false);
                }
                // The lock button's checked state is the reverse of the lock flag: unchecked while
                // locked and checked while unlocked. The listener is told the lock state through
                // onLockClick, so it must be set before this point.
                CheckableTextView textView = (CheckableTextView) mButtonMap.get(R.id.lock);
                textView.setChecked(false);
                mToolbarListener.onLockClick(true);
                // The tip shows on every setEditing call for a locked element, unless a tip is
                // still up from an earlier call.
                showLockTips(textView);

            } else {
                for (Map.Entry<Integer, View> entry : mButtonMap.entrySet()) {
                    Integer resId = entry.getKey();
                    if (resId.equals(R.id.undo) || resId.equals(R.id.lock) || resId.equals(R.id.recover)) {
                        continue;
                    }
                    setButtonEnable(resId, true);
                }
                CheckableTextView textView = (CheckableTextView) mButtonMap.get(R.id.lock);
                textView.setChecked(true);
                mToolbarListener.onLockClick(false);
            }
            // After the lock branch, every registered button is made visible. The list is then
            // trimmed: the play layout, back and recover are hidden, and confirm and delete are
            // shown.
            for (Map.Entry<Integer, View> button : mButtonMap.entrySet()) {
                Integer resId = button.getKey();
                setButtonVisibility(resId, View.VISIBLE);
            }
            setButtonVisibility(R.id.member, View.GONE);
            mPlayLayout.setVisibility(View.GONE);
            setButtonVisibility(R.id.confirm, View.VISIBLE);
            setButtonVisibility(R.id.delete, View.VISIBLE);
            setButtonVisibility(R.id.back, View.GONE);
            setButtonVisibility(R.id.recover, View.GONE);
            if (ele != null) {
                if (ele.getType().equals("pic")) {
                    if (ele.getAttrs().getBool("layer.isLock", false)) {
                        setButtonEnable(R.id.clip, false);
                    } else {
                        setButtonEnable(R.id.clip, false);
                    }
                    ele.getAttrs().getStr("picid");
                    if (ele.getAttrs().getBool("needWeixin", false)) {
                        setButtonVisibility(R.id.clip, View.GONE);
                    } else {
                        setButtonVisibility(R.id.clip, View.GONE);
                    }
                } else {
                    setButtonVisibility(R.id.clip, View.GONE);
                }
            }
            // Lock is hidden while the controller reports a selected child and shown otherwise.
            EditorController controller = EditorHelper.get(getContext());
            if (controller.getSelectedChild()!=null){
              setButtonVisibility(R.id.lock, View.GONE);
            }else{
              setButtonVisibility(R.id.lock, View.VISIBLE);
            }
        } else {
            //离开编辑状态  关闭拟态框
            if (mLockFloat != null) {
                mLockFloat.close();
                mLockFloat = null;
            }
            // The non-editing state hides everything, then shows undo, redo, back and preview,
            // plus recover only if showRecover(true) was called.
            for (Map.Entry<Integer, View> button : mButtonMap.entrySet()) {
                Integer resId = button.getKey();
                setButtonVisibility(resId, View.GONE);
            }
            setButtonVisibility(R.id.undo, View.VISIBLE);
            setButtonVisibility(R.id.redo, View.VISIBLE);
            setButtonVisibility(R.id.back, View.VISIBLE);
            setButtonVisibility(R.id.preview, View.VISIBLE);
            if (isShowRecover) {
                setButtonVisibility(R.id.recover, View.VISIBLE);
            } else {
                setButtonVisibility(R.id.recover, View.GONE);
            }
            // This branch runs only for a "poster" work whose logo is not hidden, and it reads
            // recover's visibility as just set above.
            if ("poster".equals(type) && !isHideLogo) {
                View recover = findViewById(R.id.recover);
                if (recover.getVisibility() == View.GONE) {
                    setButtonVisibility(R.id.member, View.VISIBLE);
                } else {
                    setButtonVisibility(R.id.member, View.GONE);
                }
            } else {
                setButtonVisibility(R.id.member, View.GONE);
            }

            // isShowPlay is read only here, so setShowPlay takes effect at the next
            // setEditing(false, ...) call.
            if (isShowPlay) {
                mPlayLayout.setVisibility(View.VISIBLE);
            } else {
                mPlayLayout.setVisibility(View.GONE);
            }
        }
        setButtonEnable(R.id.preview, true);
    }

    /**
     * Runs when the level window closes. The tier button stays unclickable for 200 ms after that,
     * then accepts taps again.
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

    /**
     * Handles the four level rows. Each row does nothing when no listener is set. Otherwise it
     * sends a tracking event, asks the listener to move the layer and shows a toast. Top and
     * bottom set the row states directly, because the layer then sits at one end of its range. Up
     * and down call checkLevel to read the new index back from the controller.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_editor_level_top) {
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "置顶");
                mToolbarListener.onTopClick();
                setLevelStatus(false, true);
                ToastUtil.showHeightMessage("图层置顶");
            }
        } else if (id == R.id.ll_editor_level_up) {
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "上一层");
                mToolbarListener.onUpClick();
                ToastUtil.showHeightMessage("图层上移");
                checkLevel();
            }
        } else if (id == R.id.ll_editor_level_down) {
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "下一层");
                mToolbarListener.onDownClick();
                ToastUtil.showHeightMessage("图层下移");
                checkLevel();
            }
        } else if (id == R.id.ll_editor_level_bottom) {
            if (mToolbarListener != null) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("调整层级", "置底");
                mToolbarListener.onBottomClick();
                setLevelStatus(true, false);
                ToastUtil.showHeightMessage("图层置底");
            }
        }
    }

    /**
     * Must be set before setEditing runs for an element, because that path calls onLockClick on
     * this listener.
     */
    public void setToolbarListener(EditorToolbar.OnEditorToolbarListener toolBarListener) {
        this.mToolbarListener = toolBarListener;
    }

    //标示是否展示恢复按钮
    private boolean isShowRecover;

    /**
     * Stores the flag for setEditing and updates recover right away. Recover can appear now only
     * while delete is gone, as in the non-editing state; otherwise it is hidden until the next
     * setEditing call reads the flag.
     */
    public void showRecover(boolean isShow) {
        isShowRecover = isShow;
        View delete = findViewById(R.id.delete);
        View recover = findViewById(R.id.recover);
        if (delete.getVisibility() == View.GONE) {
            recover.setVisibility(isShow ? VISIBLE : View.GONE);
        } else {
            recover.setVisibility(View.GONE);
        }
        if (isShow && recover.getVisibility() == View.VISIBLE) {
            View member = findViewById(R.id.member);
            if (member.getVisibility() == View.VISIBLE) {
                setButtonVisibility(R.id.member, View.GONE);
            }
        }
    }

    /**
     * Stores the work type and relabels preview: "poster" gets the export label, and any other
     * value, including null, gets the preview label. The preview view comes from mButtonMap, so
     * onFinishInflate must have run first.
     */
    public void setType(String type) {
        this.type = type;
        TextView preview = (TextView) mButtonMap.get(R.id.preview);
        if ("poster".equals(this.type)) {
            preview.setText("导出");
        } else {
            preview.setText("预览");
        }
    }

    private boolean isShowPlay = false;

    /**
     * Stores the flag for setEditing. When the logo is not hidden, each call also reports a show
     * event for the editor_dewatermark_top button.
     */
    public void setHideLogo(boolean hideLogo) {
        this.isHideLogo = hideLogo;
        if (!hideLogo) {
            PathAndPerformanceTrack.getInstance().vipBtn("editor_dewatermark_top", "show");
        }
    }

    public void setShowPlay(boolean showPlay) {
        isShowPlay = showPlay;
    }

    /**
     * Playing means the Lottie view is currently animating.
     */
    public boolean isPlayIng() {
        return mPlayView.isAnimating();
    }

    /**
     * Pauses and cancels the Lottie animation, then puts back the static play icon from
     * onFinishInflate, so isPlayIng returns false afterwards.
     */
    public void setPause() {
        mPlayView.pauseAnimation();
        mPlayView.cancelAnimation();
        mPlayView.setImageResource(R.mipmap.ic_play);
    }

    /**
     * Loads the pause animation from raw resources and starts it, replacing the play icon.
     * isPlayIng is true while it runs.
     */
    public void setPlay() {
        mPlayView.setAnimation(R.raw.pause);
        mPlayView.playAnimation();
    }
}
