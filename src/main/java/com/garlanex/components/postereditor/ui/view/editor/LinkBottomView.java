/*
 * Edits the link of the selected element in the editor's bottom drawer, choosing among no link, a
 * typed URL, or a page of the project. Radio buttons set the mode in mLink and show the matching
 * sub-panel. Each mode change, page pick and URL confirmation builds a fresh LinkInfo in
 * saveLinkInfoSetting and passes it to the registered listener. Callers seed the view through
 * setLinkInfo, which sets the page count, then the mode and the stored URL or page. The URL is
 * typed in an input layout that swaps with the main layout, and its text is mirrored into a label
 * from which it is read on save.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.LinkInfo;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewPageNumberAdapter;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.view.editor.ClearEditText;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LinkBottomView extends LinearLayout implements EditorDrawerBottomController.SettingPage {

    public static final int LINK_CLOSE = 1;
    public static final int LINK_ADDRESS = 2;
    public static final int LINK_PAGE_NUMBER = 3;

    /**
     * Source-retained int constants used as the link mode. The annotation lets lint check
     * arguments to setChecked and assignments to mLink.
     */
    @IntDef({LINK_CLOSE, LINK_ADDRESS, LINK_PAGE_NUMBER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Link {
    }

    private View mLayoutInput;
    private View mLayoutView;
    private ClearEditText mEditAddress;

    private TextView mComplete;
    private View mBack;

    private RadioButton mClose;
    private RadioButton mAddress;
    private RadioButton mPageNumber;

    private TextView mAddressText;
    private RecyclerViewPageNumberAdapter mAdapter;

    private View mLayoutAddress;
    private View mLayoutPageNumber;
    /**
     * No-op default, so saves made before a listener is registered go nowhere.
     */
    private OnLinkInfoChangedListener mLinkInfoListener = newLinkInfo -> {
    };


    /**
     * Current link mode. It is written by the radio listener and by setChecked, and read only when
     * a LinkInfo is built.
     */
    private @Link
    int mLink = LINK_CLOSE;

    public LinkBottomView(Context context) {
        super(context);
        init();
    }

    public LinkBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkBottomView(Context context, AttributeSet attrs, int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_link_bottom, this);


        mLayoutInput = findViewById(R.id.layout_input);
        mLayoutView = findViewById(R.id.layout_view);
        mEditAddress = (ClearEditText) findViewById(R.id.et_address);
        mComplete = (TextView) findViewById(R.id.tv_complete);

        // Starts in the option layout; the input layout appears only while a URL is being typed.
        mLayoutInput.setVisibility(GONE);
        mLayoutView.setVisibility(VISIBLE);

        mBack = findViewById(R.id.back);
        mClose = (RadioButton) findViewById(R.id.close1);
        mAddress = (RadioButton) findViewById(R.id.address);
        mPageNumber = (RadioButton) findViewById(R.id.page_number);
        mLayoutAddress = findViewById(R.id.layout_address);
        mLayoutPageNumber = findViewById(R.id.layout_page_number);

        mAddressText = (TextView) findViewById(R.id.address_text);
        mAddressText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps to the input layout and raises the keyboard on the edit field so the URL
                // can be typed.
                mLayoutView.setVisibility(GONE);
                mLayoutInput.setVisibility(VISIBLE);
                SoftKeyboardUtil.showKeyboard(mEditAddress);
            }
        });

        mComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() must be an Activity here, since it is cast to close the keyboard.
                // Saving comes last so the URL just confirmed is sent.
                mLayoutView.setVisibility(VISIBLE);
                mLayoutInput.setVisibility(GONE);
                SoftKeyboardUtil.closeKeyboard((Activity) getContext());
                saveLinkInfoSetting();
            }
        });

        mEditAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is the source of the URL on save, so every edit is copied into it.
                mAddressText.setText(s);
            }
        });

        RecyclerView recyclerView = (RecyclerView) mLayoutPageNumber.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with zero pages until setLinkInfo supplies the count.
        mAdapter = new RecyclerViewPageNumberAdapter(0);

        mAdapter.setOnItemClickListener(this::saveLinkInfoSetting);

        recyclerView.setAdapter(mAdapter);


        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // Each branch shows at most one sub-panel and records the mode. The save after them runs
        // for any checked id, including one matching no branch.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == mClose.getId()) {
                mLayoutAddress.setVisibility(GONE);
                mLayoutPageNumber.setVisibility(GONE);
                mLink = LINK_CLOSE;
            } else if (checkedId == mAddress.getId()) {
                mLayoutAddress.setVisibility(VISIBLE);
                mLayoutPageNumber.setVisibility(GONE);
                mLink = LINK_ADDRESS;
            } else if (checkedId == mPageNumber.getId()) {
                mLayoutAddress.setVisibility(GONE);
                mLayoutPageNumber.setVisibility(VISIBLE);
                mLink = LINK_PAGE_NUMBER;
            }
            saveLinkInfoSetting();
        });

    }

    /**
     * Every field is filled whatever the mode. Link type is "page" only in page mode, so Close and
     * Address both report "link", and openLink tells them apart. linkPage is the adapter position
     * plus one, so position 0 means page 1.
     */
    public void saveLinkInfoSetting() {
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.setOpenLink(mLink != LINK_CLOSE);
        linkInfo.setLinkType(mLink == LINK_PAGE_NUMBER ? "page" : "link");
        linkInfo.setLinkPage(mAdapter.getSelectedPosition() + 1);
        linkInfo.setLinkUrl(mAddressText.getText().toString().trim());
        mLinkInfoListener.onLinkInfoChanged(linkInfo);
    }


    public void setLinkInfo(LinkInfo linkInfo, int pageCount) {
        // The page count is set first so the adapter has its pages before a position is selected
        // below.
        mAdapter.setPageCount(pageCount);
        if (!linkInfo.getOpenLink()) {
            setChecked(LINK_CLOSE);
        } else {
            if ("link".equals(linkInfo.getLinkType())) {
                // Filled first, so the save that a change of radio button makes keeps this URL.
                mEditAddress.setText(linkInfo.getLinkUrl());
                setChecked(LINK_ADDRESS);
                // Address mode resets the page selection to the first page.
                mAdapter.setSelectedPosition(0);
            } else if ("page".equals(linkInfo.getLinkType())) {
                setChecked(LINK_PAGE_NUMBER);
                mAddressText.setText("");
                // A stored page n selects position n - 1; for example, page 3 selects position 2.
                int linkPage = linkInfo.getLinkPage();
                mAdapter.setSelectedPosition(linkPage > 0 ? linkPage - 1 : 1);
            }
        }
    }

    /**
     * Checking a radio button can fire the group listener, which records the mode and saves. mLink
     * is assigned again at the end so it matches the requested mode even when no change event
     * fired. Close also clears the URL label, so a later save carries an empty URL.
     */
    public void setChecked(@Link int link) {
        if (link == LINK_CLOSE) {
            mClose.setChecked(true);
            mAddressText.setText("");
        } else if (link == LINK_ADDRESS) {
            mAddress.setChecked(true);
        } else if (link == LINK_PAGE_NUMBER) {
            mPageNumber.setChecked(true);
        }

        mLink = link;
    }

    public void setOnLinkInfoChangedListener(OnLinkInfoChangedListener linkInfoChangedListener) {
        mLinkInfoListener = linkInfoChangedListener;
    }

    public interface OnLinkInfoChangedListener {
        void onLinkInfoChanged(LinkInfo linkInfo);
    }
}
