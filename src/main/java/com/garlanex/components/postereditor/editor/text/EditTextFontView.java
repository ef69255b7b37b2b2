/*
 * Builds a bottom panel that lists fonts under style headings, with a search box and a side list
 * of style names. init() must be called after construction. It first loads the team's fonts and
 * passes their ids to loadAllFont as brand ids. The result is flattened into mData, where each
 * style-name String is followed by its Font objects. notifyDataChange then copies either mData or
 * a search-filtered list into mShowData, the list the content adapter shows. The name list and the
 * content list follow each other: tapping a name jumps to its heading, and scrolling the content
 * highlights the style of the first visible row.
 */
package com.garlanex.components.postereditor.editor.text;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.mission.FontLibMission;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewWordStyleAdapter;
import com.garlanex.components.postereditor.ui.adapter.WordStyleNameAdapter;
import com.garlanex.components.postereditor.ui.view.editor.BottomTabHeader;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditTextFontView extends LinearLayout {

    public static String FONT_SELECT_STYLE = "font_select_style";

    private BottomTabHeader mHeader;
    private View mCancel;
    private View mClear;
    private View mEmptylayout;
    private TextView mEmptyTipTx;
    private RecyclerView mRecyclerView;
    private RecyclerView nameList;

    private EditFontAdapter mContentAdapter;
    private WordStyleNameAdapter mNameAdapter;
    private EditText mSearchTx;
    private Disposable mSearchDisposable;
    /**
     * Full flattened list built by loadAllFont, mixing String headings and Font entries;
     * searchFont filters from it and restores it when the query is empty.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * The same instance is handed to EditFontAdapter in init, so notifyDataChange refills it in
     * place with clear and addAll instead of replacing it.
     */
    private List<Object> mShowData = new ArrayList<>();
    private RecyclerViewWordStyleAdapter.OnUpdateFontListener mUpdateFontListener;
    /**
     * Style names in the order given under FONT_SORT_TAG; this instance is shared with
     * mNameAdapter, so positions here are the name list's positions.
     */
    private List<String> names = new ArrayList<>();
    private ElementData elementData;
    private List<String> fontIds;
    /**
     * Font name to preselect on the next notifyDataChange; it is cleared once a matching Font is
     * found, so the preselection happens once.
     */
    private String currentName;
    private View layout_search;

    public static final String FONT_ALL = "全部";

    /**
     * elementData and fontIds are assigned after the chained constructor returns, so init() must
     * run later; it uses both, in EditFontAdapter and in loadV2.
     */
    public EditTextFontView(Context context, ElementData elementData, List<String> fontIds) {
        this(context, null);
        this.elementData = elementData;
        this.fontIds = fontIds;
    }

    public EditTextFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextFontView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        inflate(getContext(), R.layout.layout_text_wordstyle_bottom, this);
        setOrientation(VERTICAL);
        mCancel = findViewById(R.id.cancel);
        mClear = findViewById(R.id.clear);
        mEmptylayout = findViewById(R.id.empty_layout);
        mEmptyTipTx = findViewById(R.id.empty_tip);
        mRecyclerView =  findViewById(R.id.recyclerview);
        nameList =  findViewById(R.id.names);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSearchTx = findViewById(R.id.et_search);
        layout_search = findViewById(R.id.layout_search);
        layout_search.setVisibility(View.GONE);
        mContentAdapter = new EditFontAdapter(mShowData,elementData);
        mRecyclerView.setAdapter(mContentAdapter);
        // The listener is read at click time, so setUpdateFontListener may be called before or
        // after init.
        mContentAdapter.setUpdateFontListener(font -> {
            if (mUpdateFontListener != null) {
                mUpdateFontListener.onUpdateFont(font);
            }
        });
        // Clearing the text fires onTextChanged, which calls searchFont with an empty string and
        // restores the full list.
        mCancel.setOnClickListener(v -> mSearchTx.getText().clear());
        mClear.setOnClickListener(v -> mSearchTx.getText().clear());
        FontLibMission fontLibMission = new FontLibMission();
        // The full font load starts only inside this callback, once the team font ids are known to
        // use as brand ids.
        fontLibMission.loadTeamFont(new BaseDataMission.Callback<List<Font>>() {
            @Override
            public void onLoadSuccess(List<Font> data) {
                List<String> brandIds = new ArrayList<>();
                for(Font font : data){
                    brandIds.add(font.getFontIdNo());
                }
                loadAllFont(brandIds);
            }

            @Override
            public void onLoadError(int type, String errorMsg) {
                // Without the team's fonts the full list is still loaded, with no brand fonts.
                loadAllFont(new ArrayList<>());
            }
        });
        mSearchTx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Each keystroke refilters synchronously over mData.
                searchFont(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchTx.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    HashMap<String, Object> arg = new HashMap<>();
                    arg.put("forward_event_id", "点击搜索");
                    arg.put("click_type", "search");
                    PathAndPerformanceTrack.getInstance().commonTrack("font_list_click", arg);
                }
            }
        });
        mSearchTx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action closes the keyboard. The cast requires the view's context to
                // be an Activity, and returning true consumes the action.
                SoftKeyboardUtil.closeKeyboard( (Activity) getContext());
                return true;
            }
        });
        mHeader = findViewById(R.id.header);
        mHeader.setVisibility(GONE);
        nameList.setLayoutManager(new LinearLayoutManager(getContext()));
        mNameAdapter = new WordStyleNameAdapter(names);
        nameList.setAdapter(mNameAdapter);
        mNameAdapter.setOnItemClickListener(position -> {
            String name = names.get(position);
            // The heading String is found by equals in mShowData. While a search is shown,
            // mShowData holds only Font entries, so the index is -1 and the tap does nothing.
            int index = mShowData.indexOf(name);
            if (index != -1) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return (float) (100.0 / displayMetrics.densityDpi);
                    }
                };
                smoothScroller.setTargetPosition(index);
                // The old and new name rows are both refreshed, so the highlight moves from one to
                // the other.
                int old = mNameAdapter.getSelectedPosition();
                mNameAdapter.setSelectedPosition(position);
                mNameAdapter.notifyItemChanged(position);
                mNameAdapter.notifyItemChanged(old);
                ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
        });
        // Keeps the name list's highlight in step with whichever style is at the top of the
        // content list.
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
                    LinearLayoutManager linearManager = (LinearLayoutManager)layoutManager;
                    int firstItemPosition =  linearManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 when nothing is visible, so an
                    // empty list is ignored.
                    if( firstItemPosition < 0){
                        return;
                    }
                    if (firstItemPosition >= 0 && firstItemPosition < mShowData.size()) {
                        Object item = mShowData.get(firstItemPosition);
                        String name;
                        // The top row is either a heading, which is its own style name, or a Font,
                        // whose getStyle gives the heading it sits under. For example, a Font
                        // under heading X resolves to names.indexOf(X).
                        if (item instanceof String) {
                            name = (String) item;
                        } else {
                            Font font = (Font) item;
                            name = font.getStyle();
                        }
                        int old = mNameAdapter.getSelectedPosition();
                        int index = names.indexOf(name);
                        // Returning early when the style is unchanged stops every scroll frame
                        // from re-notifying rows and restarting the name list's scroll.
                        if (old == index) {
                            return;
                        }
                        if (index != -1) {
                            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                                @Override
                                protected int getVerticalSnapPreference() {
                                    return LinearSmoothScroller.SNAP_TO_START;
                                }
                            };
                            smoothScroller.setTargetPosition(index);
                            mNameAdapter.setSelectedPosition(index);
                            mNameAdapter.notifyItemChanged(index);
                            mNameAdapter.notifyItemChanged(old);
                            // SNAP_TO_START scrolls the name list until the highlighted name is at
                            // its top.
                            nameList.getLayoutManager().startSmoothScroll(smoothScroller);
                        }
                    }
                }
            }
        });
    }

    /**
     * The map's FONT_SORT_TAG entry gives the ordered style names, and each style name maps to its
     * fonts. A name with no list stays in names but gets no heading in mData, so tapping it finds
     * no index.
     */
    private void loadAllFont(List<String> brandIds) {
        FontLibMission fontLibMission = new FontLibMission();
        fontLibMission.loadV2(new BaseDataMission.Callback<Map<String, List>>() {
            @Override
            public void onLoadSuccess(Map<String, List> data) {
                mData.clear();
                names.clear();
                names.addAll(data.get(FontLibMission.FONT_SORT_TAG));
                // each style name is followed by the fonts of that style
                for (String key : names) {
                    List list = data.get(key);
                    if (list != null) {
                        mData.add(key);
                        mData.addAll(list);
                    }
                }
                // Rebuilds what is shown from the freshly filled mData.
                notifyDataChange(mData);
            }

            @Override
            public void onLoadError(int type, String errorMsg) {

            }
        }, fontIds, false, brandIds);

    }

    /**
     * data must not be mShowData itself, because the clear below would empty it before addAll. The
     * preselect index is taken from data, which becomes mShowData, so positions line up. If no
     * name matches, currentName is kept for a later call.
     */
    private void notifyDataChange(List<Object> data) {
        if(currentName != null){
            for(int i = 0 ; i < data.size() ; i++){
                Object obj = data.get(i);
                if(obj instanceof Font){
                    Font font = (Font) obj;
                    if(currentName.equals(font.getName())){
                        // The selection is set without notifying, because the notifyDataSetChanged
                        // calls below redraw everything.
                        mContentAdapter.setSelectItemNoNotify(i);
                        currentName = null;
                        break;
                    }
                }
            }
        }
        mShowData.clear();
        mShowData.addAll(data);
        mContentAdapter.notifyDataSetChanged();
        mNameAdapter.notifyDataSetChanged();
    }

    public void setUpdateFontListener(RecyclerViewWordStyleAdapter.OnUpdateFontListener listener) {
        mUpdateFontListener = listener;
    }

    /**
     * An empty query shows the full mData and hides the cancel, clear and empty-state views.
     * Otherwise headings are skipped and each Font name is matched by a case-sensitive substring
     * test. For example, "Sans" matches "Open Sans" but not "sans".
     */
    private void searchFont(String search) {
        if (TextUtils.isEmpty(search)) {
            notifyDataChange(mData);
            mCancel.setVisibility(GONE);
            mClear.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            mEmptylayout.setVisibility(GONE);
        } else {
            mCancel.setVisibility(VISIBLE);
            mClear.setVisibility(VISIBLE);
            List<Object> data = new ArrayList<>();
            for (Object obj : mData) {
                if (obj instanceof String) {
                    continue;
                }
                Font f = (Font) obj;
                if (f.getName().contains(search)) {
                    data.add(f);
                }
            }
            // With no matches, the list is swapped for the empty layout, whose message includes
            // the query.
            if (data.size() == 0) {
                mRecyclerView.setVisibility(GONE);
                mEmptylayout.setVisibility(VISIBLE);
                mEmptyTipTx.setText("没有找到关于“" + search + "”相关的字体");
            } else {
                mRecyclerView.setVisibility(VISIBLE);
                mEmptylayout.setVisibility(GONE);
            }
            // Also runs for an empty result, so the adapter is cleared instead of showing old
            // rows.
            notifyDataChange(data);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Takes effect at the next notifyDataChange, so setting it before the fonts load makes the
     * loaded list preselect that font.
     */
    public void setCurrentFontName(String text) {
        currentName = text;
    }

}
