/*
 * Bottom-sheet font picker that keeps one flat list in which each category title String is
 * followed by its Font rows, next to a category column that follows the scrolling. FontLibMission
 * results fill mData and names, and every display change goes through notifyDataChange, which
 * copies a list into mShowData for the content adapter. Typing filters mData into search results,
 * and cancel puts mData back. Picking a font stores its id in EditorHelper, sends a tracking event
 * and calls the outside listener. A touch hook on the host BottomSheetBehaviorTwo tells the sheet
 * which of the two lists is under the finger.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.editor.BottomSheetBehaviorTwo;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.mission.FontLibMission;
import com.garlanex.components.postereditor.ui.activity.BaseEditorActivity;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewWordStyleAdapterTwo;
import com.garlanex.components.postereditor.ui.adapter.WordStyleNameAdapter;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextWordStyleBottomViewTwo extends LinearLayout implements EditorDrawerBottomController.SettingPage {
    private View mCancel;
    private View mClear;

    /**
     * Full loaded list and the source for search and cancel: a title String and then its Fonts for
     * each category, or only Fonts after showTeamFort.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * The content adapter holds this exact list, so notifyDataChange refills it in place and never
     * replaces it.
     */
    private List<Object> mShowData = new ArrayList<>();
    /**
     * Category titles for the left column; a title is matched against the same String placed as a
     * header row in mShowData.
     */
    private List<String> names = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView mNameRecyclerView;
    private RecyclerViewWordStyleAdapterTwo.OnUpdateFontListener mUpdateFontListener;
    private RecyclerViewWordStyleAdapterTwo mContentAdapter;
    private WordStyleNameAdapter mNameAdapter;
    private EditText mSearchTx;
    /**
     * Name of a font to preselect; the first notifyDataChange that finds a Font with this name
     * uses it and sets it back to null.
     */
    private String currentName;
    private LinearLayout fontLayout;
    private BottomTabHeader mHeader;
    //搜索结果为空
    private View mEmptylayout;
    private TextView mEmptyTipTx;
    private ImageView mEmptyIv;
    private TextView mEmptySub;
    /**
     * Chooses own fonts (true) or the categorized library (false) in setCurrentFonts; within this
     * class only the header title click sets it, to false.
     */
    private boolean isMine = false;
    private View searchLayout;
    private ImageView searchIv;
    private View nameLayout;
    View divider;
    /**
     * Last non-null id list given to setCurrentFonts, reused when the header title reloads the
     * library.
     */
    private List<String> fontIds;

    public TextWordStyleBottomViewTwo(Context context) {
        this(context,null);
    }

    public TextWordStyleBottomViewTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextWordStyleBottomViewTwo(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mRecyclerView == null) {
            return;
        }
        // Only this view turning visible is tracked; every other case, including an ancestor's
        // change, turns nested scrolling off on both lists.
        if (changedView == this && visibility == VISIBLE) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("forward_event_id", "展开字体列表");
            PathAndPerformanceTrack.getInstance().commonTrack("font_list_show", params);
        } else {
            mRecyclerView.setNestedScrollingEnabled(false);
            mNameRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void initView() {
        // Inflating into this layout must come first so the findViewById calls below can find the
        // children.
        inflate(getContext(), R.layout.layout_text_wordstyle_bottom_two, this);
        setOrientation(LinearLayout.VERTICAL);
        mCancel = findViewById(R.id.cancel);
        mClear = findViewById(R.id.clear);
        mEmptylayout = findViewById(R.id.empty_layout);
        mEmptyTipTx = findViewById(R.id.empty_tip);
        mEmptyIv = findViewById(R.id.empty_ic);
        mEmptySub = findViewById(R.id.empty_tip_sub);
        mRecyclerView = findViewById(R.id.recyclerview);
        mNameRecyclerView = findViewById(R.id.names);
        mSearchTx = findViewById(R.id.et_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNameAdapter = new WordStyleNameAdapter(names);
        mNameRecyclerView.setAdapter(mNameAdapter);
        // Bound to the mShowData reference; see notifyDataChange.
        mContentAdapter = new RecyclerViewWordStyleAdapterTwo(mShowData);
        mRecyclerView.setAdapter(mContentAdapter);
        fontLayout = findViewById(R.id.font_layout);
        searchLayout = findViewById(R.id.search_layout);
        searchIv = findViewById(R.id.search_iv);
        searchLayout.setVisibility(View.GONE);
        nameLayout = findViewById(R.id.name_layout);
        // Opens the search bar with an empty result list and hides the category column; divider is
        // assigned further down, but this runs only on a click, after initView has set it.
        searchIv.setOnClickListener(v -> {
            searchLayout.setVisibility(View.VISIBLE);
            notifyDataChange(new ArrayList<>());
            mClear.setVisibility(View.GONE);
            fontLayout.setVisibility(VISIBLE);
            nameLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mEmptylayout.setVisibility(View.GONE);
        });
        mContentAdapter.setUpdateFontListener(font -> {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("forward_event_id", "点击字体");
            params.put("click_type", "font");
            params.put("font_name", font.getName());
            params.put("need_to_pay", !"free".equals(font.getCopyRightTypeAlias()));
            PathAndPerformanceTrack.getInstance().commonTrack("font_list_click", params);
            EditorHelper.get(getContext()).setAttribute("fontTag", font.getFontIdNo());
            if (mUpdateFontListener != null) {
                mUpdateFontListener.onUpdateFont(font);
            }
        });
        divider = findViewById(R.id.divider);
        mCancel.setOnClickListener(v -> {
            // Clearing the text makes the watcher call searchFont(""), which only hides the clear
            // button; the next line is what restores the full list.
            mSearchTx.getText().clear();
            notifyDataChange(mData);
            mClear.setVisibility(View.GONE);
            fontLayout.setVisibility(VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            mEmptylayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        });
        // Empties the text only, so the watcher hides this button and the current results stay
        // shown until cancel.
        mClear.setOnClickListener(v -> mSearchTx.getText().clear());
        mSearchTx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString();
                // Each change filters again from the full mData, not from the results already
                // shown.
                searchFont(search);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchTx.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("forward_event_id", "点击搜索");
                    params.put("click_type", "search");
                    PathAndPerformanceTrack.getInstance().commonTrack("font_list_click", params);
                }
            }
        });

        mSearchTx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action closes the keyboard and is consumed; the cast needs an
                // Activity context.
                SoftKeyboardUtil.closeKeyboard((Activity) getContext());
                return true;
            }
        });

        mHeader = findViewById(R.id.header);
        // Back to the full library with the stored ids; if the empty state is showing, the font
        // layout comes back before the data arrives.
        mHeader.addTitle("字体库", v -> {
            isMine = false;
            nameLayout.setVisibility(View.VISIBLE);
            setCurrentFonts(fontIds);
            if (mEmptylayout.getVisibility() == View.VISIBLE) {
                mEmptylayout.setVisibility(GONE);
                fontLayout.setVisibility(VISIBLE);
            }
        }, true);
        // An empty listener still makes the header clickable, so taps on it stop at the header.
        mHeader.setOnClickListener(v -> {
        });
        // Runs after both lists are found, since the touch hook reads them.
        setScrollable();
        mNameAdapter.setOnItemClickListener(position -> {
            String name = names.get(position);
            // Finds the title's own header row: names ["A","B"] with mShowData ["A",f1,f2,"B",f3]
            // gives 3 for "B"; search results have no headers, so this gives -1 and the click does
            // nothing.
            int index = mShowData.indexOf(name);
            if (index != -1) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel, 100 divided by dpi, meaning 100 ms per inch; at
                        // 480 dpi that is about 0.21 ms per pixel.
                        int es = 100;
                        return es / (float) displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(index);
                // The new selection is stored before both rows are notified, so the old row
                // redraws as unselected and the new one as selected.
                int old = mNameAdapter.getSelectedPosition();
                mNameAdapter.setSelectedPosition(position);
                mNameAdapter.notifyItemChanged(position);
                mNameAdapter.notifyItemChanged(old);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // Jumps at once with offset 0, so the category header sits at the top of the list.
                layoutManager.scrollToPositionWithOffset(index, 0);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("forward_event_id", "点击分类");
                params.put("click_type", "classification");
                params.put("classifiction_name", name);
                PathAndPerformanceTrack.getInstance().commonTrack("font_list_click", params);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // The first visible row picks the category: a header gives its title, a Font
                    // gives getStyle(); with f3 of style "B" first, names index 1 is selected and
                    // the column scrolls to it.
                    int index = linearManager.findFirstVisibleItemPosition();
                    if (index >= 0 && index < mShowData.size()) {
                        Object item = mShowData.get(index);
                        String name = null;
                        if (item instanceof String) {
                            name = (String) item;
                        } else {
                            // Every entry that is not a String is treated as a Font.
                            Font font = (Font) item;
                            name = font.getStyle();
                        }

                        int old = mNameAdapter.getSelectedPosition();
                        int tempIndex = names.indexOf(name);
                        // Stops early when the selection would not change, so scrolling does not
                        // redraw the column on every pixel; this also covers old and tempIndex
                        // both being -1.
                        if (old == tempIndex)
                            return;
                        if (tempIndex != -1) {
                            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                                @Override
                                protected int getVerticalSnapPreference() {
                                    return LinearSmoothScroller.SNAP_TO_START;
                                }
                            };
                            smoothScroller.setTargetPosition(tempIndex);
                            mNameAdapter.setSelectedPosition(tempIndex);
                            mNameAdapter.notifyItemChanged(tempIndex);
                            mNameAdapter.notifyItemChanged(old);
                            mNameRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                        }
                    }
                }
            }
        });
    }

    private void setScrollable() {
        // The context must be a BaseEditorActivity whose layout holds layout_editor_drawer_bottom,
        // or this cast or the lookup fails.
        BaseEditorActivity activity = (BaseEditorActivity) getContext();
        View bottomSheet = activity.findViewById(R.id.layout_editor_drawer_bottom);
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) params;
            CoordinatorLayout.Behavior behavior = coordinatorLayoutParams.getBehavior();
            if (behavior instanceof BottomSheetBehaviorTwo) {
                BottomSheetBehaviorTwo bottomSheetBehaviorTwo = (BottomSheetBehaviorTwo) behavior;
                // Returns false each time, so the behavior still handles the touch; the listener
                // only sets which list the sheet treats as its nested scroll child, or null
                // outside both.
                bottomSheetBehaviorTwo.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mNameRecyclerView == null) {
                            return false;
                        }
                        // Measured again on each touch because the lists move on screen as the
                        // sheet is dragged.
                        RectF namesRectF = calcViewScreenLocation(mNameRecyclerView);
                        RectF contentRectF = calcViewScreenLocation(mRecyclerView);
                        float x = event.getRawX();
                        float y = event.getRawY();
                        //判断触点在哪个RecyclerView之上不负责解决嵌套滑动的问题
                        if (namesRectF.contains(x, y)) {
                            bottomSheetBehaviorTwo.setNestedScrollingChildRef(mNameRecyclerView);
                        } else if (contentRectF.contains(x, y)) {
                            bottomSheetBehaviorTwo.setNestedScrollingChildRef(mRecyclerView);
                        } else {
                            bottomSheetBehaviorTwo.setNestedScrollingChildRef(null);
                        }
                        return false;
                    }
                });
            }
        }
    }

    public RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        // Screen coordinates, the same space as getRawX/getRawY: location (0,900) with a size of
        // 300×600 gives RectF(0,900,300,1500).
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    private void notifyDataChange(List<Object> data) {
        // Index i in data is the same row in mShowData after the copy below; the no-notify call is
        // enough because notifyDataSetChanged redraws everything.
        if (currentName != null) {
            for (int i = 0; i < data.size(); i++) {
                Object obj = data.get(i);
                if (obj instanceof Font) {
                    Font font = (Font) obj;
                    if (currentName.equals(font.getName())) {
                        mContentAdapter.setSelectItemNoNotify(i);
                        currentName = null;
                        break;
                    }
                }
            }
        }
        // Clearing and refilling keeps the adapter's list reference, and data is always a
        // different list from mShowData.
        mShowData.clear();
        mShowData.addAll(data);
        mContentAdapter.notifyDataSetChanged();
        // The names adapter is refreshed as well, since the callbacks reload names before calling
        // this.
        mNameAdapter.notifyDataSetChanged();

    }

    public static final String FONT_ALL = "全部";

    public void setUpdateFontListener(RecyclerViewWordStyleAdapterTwo.OnUpdateFontListener listener) {
        this.mUpdateFontListener = listener;
    }

    private void searchFont(String search) {
        // Empty text only hides the clear button; the list shown does not change.
        if (TextUtils.isEmpty(search)) {
            mClear.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
            mClear.setVisibility(View.VISIBLE);
            List<Object> data = new ArrayList<>();
            // Header Strings are skipped, so results have no category rows; the name match is
            // case-sensitive, so "ab" matches "xabc" but not "xABc".
            for (Object obj : mData) {
                if (obj instanceof String) {
                    continue;
                }
                Font f = (Font) obj;
                if (f.getName().contains(search)) {
                    data.add(f);
                }
            }
            // No match swaps the font layout for the empty state, and notifyDataChange still runs
            // with the empty list.
            if(data.size() == 0) {
                fontLayout.setVisibility(GONE);
                mEmptylayout.setVisibility(View.VISIBLE);
                mEmptyTipTx.setText("没有找到关于“" + search + "”相关的字体");
                mEmptySub.setVisibility(VISIBLE);
                mEmptyIv.setImageResource(R.mipmap.ic_material_search_empty);
            } else {
                fontLayout.setVisibility(VISIBLE);
                mEmptylayout.setVisibility(GONE);
                nameLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            notifyDataChange(data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCurrentFontName(String text) {
        this.currentName = text;
    }

    public void setCurrentFonts(List<String> fontIds) {
        // Null keeps the earlier ids, so a reload from the header reuses them.
        if (fontIds != null)
            this.fontIds = fontIds;
        FontLibMission fontLibMission = new FontLibMission();
        fontLibMission.loadV2(new BaseDataMission.Callback<Map<String, List>>() {
            @Override
            public void onLoadSuccess(Map<String, List> data) {
                mData.clear();
                names.clear();
                if (!isMine) {
                    // The FONT_SORT_TAG entry gives the category order; a key with no list still
                    // stays in names but has no header row, so clicking it does nothing.
                    names.addAll(data.get(FontLibMission.FONT_SORT_TAG));
                    for (String key: names) {
                        List list = data.get(key);
                        if (list != null) {
                            mData.add(key);
                            mData.addAll(list);
                        }
                    }
                } else {
                    // In own-font mode there is one header and the FONT_OWN list; its size is read
                    // without a null check.
                    mData.add(FontLibMission.FONT_OWN);
                    List list = data.get(FontLibMission.FONT_OWN);
                    mData.addAll(list);
                    if (list.size() == 0) {
                        fontLayout.setVisibility(GONE);
                        mEmptylayout.setVisibility(View.VISIBLE);
                        mEmptyTipTx.setText("没有购买任何字体哦！");
                        mEmptySub.setVisibility(GONE);
                        mEmptyIv.setImageResource(R.mipmap.ic_material_mine_empty);
                    } else {
                        fontLayout.setVisibility(VISIBLE);
                        mEmptylayout.setVisibility(GONE);
                    }
                }

                notifyDataChange(mData);
            }

            @Override
            public void onLoadError(int errorCode, String errorMsg) {

            }
        }, fontIds, isMine);
    }

    /**
     * Team fonts come as a flat list with no headers and with names cleared, so the category
     * column is empty and the scroll sync finds no category.
     */
    public void showTeamFort() {
        FontLibMission fontLibMission = new FontLibMission();
        fontLibMission.loadTeamFont(new BaseDataMission.Callback<List<Font>>() {
            @Override
            public void onLoadSuccess(List<Font> data) {
                mData.clear();
                names.clear();
                mData.addAll(data);
                if (mData.size() == 0) {
                    fontLayout.setVisibility(GONE);
                    mEmptylayout.setVisibility(View.VISIBLE);
                    mEmptyTipTx.setText("当前还没添加任何字体\n请前往电脑端添加品牌字体");
                    mEmptySub.setVisibility(GONE);
                    mEmptyIv.setImageResource(R.mipmap.ic_brandfont_null);
                } else {
                    fontLayout.setVisibility(VISIBLE);
                    mEmptylayout.setVisibility(GONE);
                }
                notifyDataChange(mData);
            }

            @Override
            public void onLoadError(int errorCode, String errorMsg) {

            }
        });
    }
}
