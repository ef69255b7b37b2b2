/*
 * A bottom-drawer panel for picking a text or element colour and its opacity. It offers three
 * swatch rows: a fixed palette, recently used colours stored in SharedPreferences, and brand
 * colours fetched over HTTP. It also offers a 0–100 opacity SeekBar and a way into a separate
 * custom-colour panel. Every pick updates mCurrentColor and reports to the colour and alpha
 * listeners. setEditText switches the panel into a text-editing mode that hides the header and
 * changes how picks are recorded.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.text.ColorPickerView;
import com.garlanex.components.postereditor.model.BrandColor;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpTransformerV5;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文字颜色bottomView
 */
public class TextColorPickerBottomView extends ConstraintLayout implements EditorDrawerBottomController.SettingPage {
    // 颜色列表
    private static final int sColors[] = {
            -1,
            -463969,
            -13162,
            -27500,
            -25662,
            -2585857,
            -4485377,
            -6442753,
            -5971201,
            -4854066,
            -8815223,
            -10969,
            -23999,
            -1225138,
            -1555580,
            -4044545,
            -7189505,
            -12885505,
            -13916673,
            -12264803,
            -13816270,
            -7897269,
            -7641538,
            -5690067,
            -5490843,
            -8570465,
            -9947213,
            -14861388,
            -13995372,
            -13463185,
    };

    /**
     * Main palette row, filled from sColors (thirty swatches, in array order).
     */
    private ColorPickerView mColorPicker; // 点击选择的颜色
    private NestedScrollView mScrollView;
    /**
     * Both listeners start as no-op lambdas, so every pick path can call them without a null check
     * until setters replace them.
     */
    private OnColorPickedListener mColorPickedListener = color -> {
    };
    private OnAlphaChangedListener mAlphaChangedListener = alpha -> {
    };

    private SeekBar mAlphaProgress; // 透明度seekBar
    private TextView mTvAlpha;      // seekBar右边的显示数字

    /**
     * Last colour picked from any row or from the custom panel; getCurrentColor returns 0 until
     * the first pick.
     */
    private int mCurrentColor; // 选取的颜色
    private static final String SP_TABLE_NAME = "SVG_COLORS"; // SharedPreferences表
    private static final String SP_KEY_COLOR = "KEY_COLOR"; // 颜色保存的key

    /**
     * Capped at ten entries by LimitSizeQueue; the oldest is dropped first. It is rebuilt from
     * preferences in init and written back after each palette or custom pick.
     */
    private LinkedList<Integer> mLatestColorCollection = new LimitSizeQueue<Integer>(); // 最近颜色集合
    private ColorPickerView mLatestUsedColorPicker; // 展示颜色选中器
    private TextView mTvCustom; // 点击自定义
    private TextView mTvLatest; // 最近使用的颜色

    private TextView mTvBrand; // 品牌颜色
    private ColorPickerView mBrandUsedColorPicker; // 展示颜色选中器
    /**
     * Filled asynchronously by getBrandColor; it stays empty if the request fails or returns
     * nothing.
     */
    private List<Integer> brandColors = new ArrayList<>();
    /**
     * Set only through setEditText. It decides whether palette picks add duplicates to the recent
     * list and whether the alpha controls are forced visible.
     */
    private boolean isEditText; // 是否是编辑文字颜色
    /**
     * Has no default value, unlike the two listeners above, so it is only usable after
     * setOnCustomClickListener.
     */
    private onCustomClickListener onCustomClickListener;

    public TextColorPickerBottomView(Context context) {
        this(context, null);
    }

    public TextColorPickerBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextColorPickerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All child lookups happen here, so the other methods rely on the constructor having
        // completed.
        init();
    }

    /**
     * Shows the alpha controls whenever showAlphaViews is true. It hides them only when the
     * selected element belongs to a group on the page.
     */
    public void updateAlphaViews() {
        // Recomputed each time the panel becomes visible, because the selected element can change
        // between showings.
        boolean visiblity = showAlphaViews();
        mAlphaProgress.setVisibility(visiblity ? VISIBLE : GONE);
        mTvAlpha.setVisibility(visiblity ? VISIBLE : GONE);
        findViewById(R.id.image_alpha).setVisibility(visiblity ? VISIBLE : GONE);
    }

    private void init() {
        inflate(getContext(), R.layout.layout_text_color_picker_bottom, this);
        mScrollView = findViewById(R.id.text_color_scrollview);

        mTvLatest = findViewById(R.id.tv_color_latest);
        mBrandUsedColorPicker = findViewById(R.id.brandColorPicker);
        mTvBrand = findViewById(R.id.tv_color_brand);
        mColorPicker = findViewById(R.id.colorPicker);
        mColorPicker.setColors(sColors);
        mColorPicker.setHasShadow(false);
        // The listener refers to mLatestUsedColorPicker, which is only assigned further down. That
        // is fine because it runs on later clicks, not during init.
        mColorPicker.setOnSelectColorListener(color -> {
            // In edit-text mode the last palette swatch opens the custom picker through
            // onCustomClickListener instead of applying a colour.
            if (color == sColors[sColors.length - 1] && isEditText) {
                onCustomClickListener.onCustomClick(mColorPicker);
            } else {
                if (!isEditText) {
                    // Outside edit-text mode the same colour can be appended again; for example,
                    // picking one colour three times fills three of the ten slots.
                    mLatestColorCollection.add(color);
                    mLatestUsedColorPicker.setColors(mLatestColorCollection);
                    // The list was just appended to, so the empty branch cannot run here; the
                    // visibility toggling mirrors the block in init.
                    if (mLatestColorCollection.isEmpty()) {
                        mLatestUsedColorPicker.setVisibility(GONE);
                        mTvLatest.setVisibility(GONE);
                    } else {
                        mLatestUsedColorPicker.setVisibility(VISIBLE);
                        mTvLatest.setVisibility(VISIBLE);
                    }
                }
                mColorPickedListener.onColorPicked(color);
                mLatestUsedColorPicker.setSelectedColor(color);
                mCurrentColor = color;
                saveLatestColors(mLatestColorCollection); // 保存颜色集合
                // Re-sends the current slider opacity so the listener gets colour and alpha
                // together after each pick.
                setAlpha(mAlphaProgress.getProgress());
            }

        });

        mLatestUsedColorPicker = findViewById(R.id.latestColorPicker);

        // Must run before the recent picker is filled and before its visibility is decided, so
        // saved colours appear on first display.
        getLatestColors(); // 获取最近使用的颜色
        mLatestUsedColorPicker.setColors(mLatestColorCollection);
        if (mLatestColorCollection.isEmpty()) {
            mLatestUsedColorPicker.setVisibility(GONE);
            mTvLatest.setVisibility(GONE);
        } else {
            mLatestUsedColorPicker.setVisibility(VISIBLE);
            mTvLatest.setVisibility(VISIBLE);
        }
        mLatestUsedColorPicker.setHasShadow(false);
        // Picking a recent colour reports and selects it but does not reorder, re-add or save the
        // recent list.
        mLatestUsedColorPicker.setOnSelectColorListener(color -> {
            mColorPickedListener.onColorPicked(color);
            mColorPicker.setSelectedColor(color);
            mCurrentColor = color;
        });

        mTvCustom = findViewById(R.id.tv_custom);
        mTvCustom.setOnClickListener(v -> showCustomPicker());

        mTvAlpha = findViewById(R.id.tv_alpha);
        mAlphaProgress = findViewById(R.id.progress);
        // SeekBar.setMin exists only from API 26. Older versions already start at 0, so the range
        // is 0–100 either way.
        if (Build.VERSION.SDK_INT >= 26) {
            mAlphaProgress.setMin(0);
        }
        mAlphaProgress.setMax(100);
        mAlphaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic updates such as setOpacity and the custom panel's
                // setProgress, so those do not echo back to mAlphaChangedListener.
                if (!fromUser) {
                    return;
                }
                // Maps slider position to opacity; for example, progress 45 gives 0.45.
                float opacity = (float) progress / 100;
                new DecimalFormat("0.0");
                mTvAlpha.setText(String.valueOf(progress));
                mAlphaChangedListener.onAlphaChanged(opacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        getBrandColor();
    }

    /**
     * Holds the brand-colour request's subscription so onDetachedFromWindow can hand it to
     * RxUtil.unSubscribe.
     */
    private Disposable disposable;

    /**
     * Requests brand colours on an IO thread and handles the reply on the main thread. Each value
     * is parsed with Color.parseColor and appended to brandColors. A null body, a null list or an
     * empty list leaves brandColors unchanged, and errors are not reported.
     */
    private void getBrandColor() {
        MakaApplicationLike.getHttpApi().getBrandColor()
                .compose(new HttpTransformerV5<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BrandColor.BrandColorBean>() {
                    @Override
                    public void subscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void next(BrandColor.BrandColorBean json) {
                        if (json == null) {
                            return;
                        }
                        if (json.brand_colors == null || json.brand_colors.size() == 0) {
                            return;
                        }
                        for (BrandColor brandColor : json.brand_colors) {
                            int color = Color.parseColor(brandColor.getValue());
                            brandColors.add(color);
                        }
                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                });
    }

    /**
     * Shows the brand row with whatever brandColors holds at call time. A brand pick syncs the
     * selection across all three rows but is not added to the recent list.
     */
    private void showBrandColor() {
        mTvBrand.setVisibility(VISIBLE);
        mBrandUsedColorPicker.setVisibility(VISIBLE);
        mBrandUsedColorPicker.setColors(brandColors);
        mBrandUsedColorPicker.setHasShadow(false);
        mBrandUsedColorPicker.setOnSelectColorListener(color -> {
            mColorPickedListener.onColorPicked(color);
            mColorPicker.setSelectedColor(color);
            mBrandUsedColorPicker.setSelectedColor(color);
            mLatestUsedColorPicker.setSelectedColor(color);
            mCurrentColor = color;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxUtil.unSubscribe(disposable);
    }

    /**
     * Swaps the drawer to TextCustomColorPickerBottomView and seeds it with the current colour and
     * opacity. Its callbacks are relayed back through this view's listeners.
     */
    private void showCustomPicker() {
        TextCustomColorPickerBottomView textCustomColorPickerBottomView = EditorDrawerBottomController.get(getContext())
                .changeShowingLayout(TextCustomColorPickerBottomView.class);
        textCustomColorPickerBottomView.setOriginalColor(mCurrentColor);
        textCustomColorPickerBottomView.setOnCustomColorChangedListener(color -> {
            // A custom colour is added to the recent list only outside edit-text mode, like
            // palette picks, and the list is saved in both modes.
            mCurrentColor = color;
            if (!isEditText) {
                mLatestColorCollection.add(color);
                mLatestUsedColorPicker.setColors(mLatestColorCollection);
                if (mLatestColorCollection.isEmpty()) {
                    mLatestUsedColorPicker.setVisibility(GONE);
                    mTvLatest.setVisibility(GONE);
                } else {
                    mLatestUsedColorPicker.setVisibility(VISIBLE);
                    mTvLatest.setVisibility(VISIBLE);
                }
                mLatestUsedColorPicker.setSelectedColor(color);
            }
            mColorPicker.setSelectedColor(color);
            mColorPickedListener.onColorPicked(color);
            saveLatestColors(mLatestColorCollection);  // 保存颜色集合
            setAlpha(mAlphaProgress.getProgress());
        });
        textCustomColorPickerBottomView.setAlphaChangedListener(alpha -> {
            // Converts the custom panel's opacity to slider units; for example, 0.3 becomes 30.
            mTvAlpha.setText(String.valueOf((int) (alpha * 100)));
            mAlphaProgress.setProgress((int) (alpha * 100));
            mAlphaChangedListener.onAlphaChanged(alpha);
        });
        // Slider progress back to opacity, for example 70 becomes 0.7, so the custom panel starts
        // at the same opacity.
        textCustomColorPickerBottomView.setOpacity((float)(mAlphaProgress.getProgress() * 1.0 / 100));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility callbacks can arrive before init has assigned these views, so the method
        // returns until they exist.
        if (mAlphaProgress == null || mTvAlpha == null || mScrollView == null) {
            return;
        }
        if (visibility == VISIBLE) {
            updateAlphaViews();
        }
        // Nested scrolling is kept on only while this panel is shown, so a hidden panel's scroll
        // view does not take part in nested scrolling.
        if (changedView == this) {
            mScrollView.setNestedScrollingEnabled(visibility == VISIBLE);
        }
        if (changedView == getParent()) {
            if (visibility == GONE) {
                mScrollView.setNestedScrollingEnabled(false);
            } else if (visibility == VISIBLE && getVisibility() == VISIBLE) {
                mScrollView.setNestedScrollingEnabled(true);
            }
        }
    }

    /**
     * Text editing always shows the alpha controls, as does having no selected page or element.
     * Otherwise the controls are hidden when the element's groupId attribute matches a group on
     * the selected page.
     */
    private boolean showAlphaViews() {
        if (isEditText) {
            return true;
        }
        EditorController editor = EditorHelper.get(getContext());
        PageData page = editor.getSelectedPage();
        if (page == null) {
            return true;
        }
        ElementData element = editor.getSelectedElement();
        if (element == null) {
            return true;
        }
        ElementGroup group = page.findGroupById(element.getAttrs().getInt("groupId"));
        return group == null;
    }

    /**
     * 设置透明度
     *
     * @param progress
     */
    private void setAlpha(int progress) {
        // Shared by palette and custom picks to re-send the current slider opacity; for example,
        // progress 80 reports 0.8.
        float opacity = (float) progress / 100;
        mTvAlpha.setText(String.valueOf(progress));
        mAlphaChangedListener.onAlphaChanged(opacity);
    }

    /***
     * 获取最近使用的颜色
     */
    private void getLatestColors() {
        // Rebuilds the recent list from preferences. Entries are read from the first stored one
        // to the last, so the in-memory order matches the stored order. The queue
        // limit still applies while adding.
        mLatestColorCollection.clear();
        // Uses the same table and key as saveLatestColors, so the two stay paired.
        SharedPreferences sp = MakaApplicationLike.getContext().getSharedPreferences(SP_TABLE_NAME, 0);
        String colors = sp.getString(SP_KEY_COLOR, "");
        // The stored format is comma-separated integers written by saveLatestColors.
        String[] colorArr = colors.split(",");
        if (colorArr.length > 0) {
            for (int i = 0; i < colorArr.length; i++) {
                try {
                    // An entry that Integer.valueOf cannot parse is skipped, and the rest still
                    // load.
                    Integer integer = Integer.valueOf(colorArr[i]);
                    mLatestColorCollection.add(integer);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }// end for
        }// end if
    }

    /***
     * 保存最近使用的颜色 (仅保存十条) 多了自动删除
     *
     * @param colorsInt 颜色集合
     */
    private void saveLatestColors(List<Integer> colorsInt) {
        // Joins the list with commas and no trailing comma; for example, [a, b, c] becomes
        // "a,b,c".
        StringBuilder colors = new StringBuilder();
        for (int i = 0; i < colorsInt.size(); i++) {
            int color = colorsInt.get(i);
            colors.append(color);
            if (i < colorsInt.size() - 1) {
                colors.append(",");
            }
        }// end for
        // An empty list writes nothing, so the previously stored value remains.
        if (colors.length() > 0) {
            //保存颜色集合
            String colorsStr = colors.toString();
            SharedPreferences sp = MakaApplicationLike.getContext().getSharedPreferences(SP_TABLE_NAME, 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SP_KEY_COLOR, colorsStr);
            // apply writes asynchronously; the in-memory list is already up to date, so reads in
            // this view do not wait on it.
            editor.apply();
        }// end if
    }

    /**
     * 设置是否显示透明度控件
     */
    public void setShowOpacity(boolean show) {
        // Unlike updateAlphaViews, this sets visibility directly without consulting
        // showAlphaViews; the next visible transition recomputes it.
        View view = findViewById(R.id.image_alpha);
        if (show) {
            mTvAlpha.setVisibility(VISIBLE);
            mAlphaProgress.setVisibility(VISIBLE);
            view.setVisibility(VISIBLE);
        } else {
            mTvAlpha.setVisibility(GONE);
            mAlphaProgress.setVisibility(GONE);
            view.setVisibility(GONE);
        }
    }

    public void hideHeader() {
        findViewById(R.id.header).setVisibility(GONE);
        findViewById(R.id.line).setVisibility(GONE);
        findViewById(R.id.hide).setVisibility(GONE);
    }

    /**
     * Moves the slider and label to an opacity without notifying mAlphaChangedListener, because
     * onProgressChanged ignores non-user changes. The (int) cast truncates, so 0.5 gives 50.
     */
    public void setOpacity(float opacity) {
        new DecimalFormat("0.0");
        mTvAlpha.setText(String.valueOf((int) (opacity * 100)));
        mAlphaProgress.setProgress((int) (opacity * 100));
    }

    /**
     * 设置颜色改变监听器
     *
     * @param listener
     */
    public void setColorPickedListener(OnColorPickedListener listener) {
        this.mColorPickedListener = listener;
    }

    /**
     * 设置透明度监听器
     *
     * @param listener
     */
    public void setAlphaChangedListener(OnAlphaChangedListener listener) {
        this.mAlphaChangedListener = listener;
    }

    /**
     * Hides the header, divider, custom link and hide control in edit-text mode and shows them
     * otherwise.
     */
    public void setEditText(boolean b) {
        isEditText = b;
        mColorPicker.setEditText(isEditText);
        findViewById(R.id.line).setVisibility(b ? GONE : VISIBLE);
        findViewById(R.id.header).setVisibility(b ? GONE : VISIBLE);
        findViewById(R.id.tv_custom).setVisibility(b ? GONE : VISIBLE);
        findViewById(R.id.hide).setVisibility(b ? GONE : VISIBLE);
        // In edit-text mode the palette listener is replaced. Picks are added to the recent list
        // only if not already present, and the last swatch is treated like any other colour.
        if (isEditText) {
            mColorPicker.setEditText(false);
            mColorPicker.setColors(sColors);
            mColorPicker.setHasShadow(false);
            mColorPicker.setOnSelectColorListener(color -> {
                // The contains check prevents duplicates in this mode; for example, picking one
                // colour twice leaves a single entry.
                if (!mLatestColorCollection.contains(color)) {
                    mLatestColorCollection.add(color);
                    mLatestUsedColorPicker.setColors(mLatestColorCollection);
                    if (mLatestColorCollection.isEmpty()) {
                        mLatestUsedColorPicker.setVisibility(GONE);
                        mTvLatest.setVisibility(GONE);
                    } else {
                        mLatestUsedColorPicker.setVisibility(VISIBLE);
                        mTvLatest.setVisibility(VISIBLE);
                    }
                }
                mColorPickedListener.onColorPicked(color);
                mLatestUsedColorPicker.setSelectedColor(color);
                mCurrentColor = color;
                saveLatestColors(mLatestColorCollection); // 保存颜色集合
                setAlpha(mAlphaProgress.getProgress());
            });
        }
    }

    public void setOnCustomClickListener(TextColorPickerBottomView.onCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    /**
     * 透明度改变监听器
     */
    public interface OnAlphaChangedListener {
        void onAlphaChanged(float alpha);
    }

    /**
     * 颜色选取监听器
     */
    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public int getCurrentColor() {
        return mCurrentColor;
    }

    /**
     * 颜色集合 队列
     */
    public static class LimitSizeQueue<E> extends LinkedList<E> {
        /**
         * Default cap of ten recent colours; the int constructor can set another limit.
         */
        private int mLimit = 10;

        public LimitSizeQueue() {
        }

        public LimitSizeQueue(int limit) {
            this.mLimit = limit;
        }

        /**
         * Only add(E) is overridden to enforce the limit. After appending, it polls from the head
         * until size is at most mLimit, so with ten entries an eleventh add drops the oldest.
         */
        @Override
        public boolean add(E element) {
            super.add(element);
            boolean result = true;
            while (size() > mLimit) {
                poll();
            }
            // Always returns true, since the element is appended before any trimming.
            return result;
        }
    }

    public interface onCustomClickListener {
        void onCustomClick(View view);
    }
}
