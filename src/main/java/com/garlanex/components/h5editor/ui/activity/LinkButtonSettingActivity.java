/*
 * Edits either a web link or a phone number for a button, with the mode chosen by a boolean extra,
 * and hands both edited strings back to the caller as an activity result. A caller starts it
 * through one of the two static openers, which fill the intent. initData reads those extras, fills
 * the two edit fields for the chosen mode, and wires the toolbar's right text to return the
 * fields. The result uses the same keys the openers used, so the caller reads it with these
 * constants.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garlanex.components.R;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.store.ui.view.MakaToolbar;

public class LinkButtonSettingActivity extends BaseActivity {

    /**
     * Selects the mode; initIntentData treats a missing value as true, so an intent without it
     * opens in link mode.
     */
    public static final String EXTRA_IS_LINK = "isLink";

    /**
     * Link mode uses the URL and link-text keys, and phone mode uses the number and phone-text
     * keys; each pair appears both in the starting intent and in the returned result.
     */
    public static final String EXTRA_URL = "link";
    public static final String EXTRA_LINK_TEXT = "linkText";
    public static final String EXTRA_PHONE_NUM = "phoneNum";
    public static final String EXTRA_PHONE_TEXT = "phoneText";

    private String mUrl;
    private boolean mIsLink;
    private String mLinkText;
    private String mPhoneNum;
    private String mPhoneText;

    /*************************************** action ************************************************/

    public static void openForLink(Activity from, String url, String linkText, int requestCode) {
        Intent intent = new Intent(from, LinkButtonSettingActivity.class);
        intent.putExtra(EXTRA_IS_LINK, true);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LINK_TEXT, linkText);

        from.startActivityForResult(intent, requestCode);
    }

    public static void openForPhone(Activity from, String phoneNum, String phoneText, int requestCode) {
        Intent intent = new Intent(from, LinkButtonSettingActivity.class);
        intent.putExtra(EXTRA_IS_LINK, false);
        intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        intent.putExtra(EXTRA_PHONE_TEXT, phoneText);

        from.startActivityForResult(intent, requestCode);
    }

    /*************************************** widget ************************************************/

    @BindView(R.id.toolbar)
    MakaToolbar mToolbar;

    @BindView(R.id.tv_content_title)
    TextView mContentTitle;

    @BindView(R.id.et_content_edit)
    EditText mContentEdit;

    @BindView(R.id.et_text_edit)
    EditText mTextEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_button_setting;
    }

    private void initIntentData() {
        Intent intent = getIntent();

        mUrl = intent.getStringExtra(EXTRA_URL);
        mIsLink = intent.getBooleanExtra(EXTRA_IS_LINK, true);
        mLinkText = intent.getStringExtra(EXTRA_LINK_TEXT);
        mPhoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
        mPhoneText = intent.getStringExtra(EXTRA_PHONE_TEXT);
    }

    @Override
    protected void initData() {
        initIntentData();

        if (mIsLink) {
            initLinkData();
        } else {
            initPhoneData();
        }

        mToolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The content field goes back under the URL key in link mode or the phone-number
                // key otherwise, and the text field likewise under link text or phone text. Both
                // are sent even when empty, since no check is made before returning.
                intent.putExtra(mIsLink ? EXTRA_URL : EXTRA_PHONE_NUM, mContentEdit.getText().toString());
                intent.putExtra(mIsLink ? EXTRA_LINK_TEXT : EXTRA_PHONE_TEXT, mTextEdit.getText().toString());

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initPhoneData() {
        mContentTitle.setText("电话");
        // An absent or empty number shows an empty field; setting the selection to the text length
        // puts the cursor after the text.
        mContentEdit.setText(TextUtils.isEmpty(mPhoneNum) ? "" : mPhoneNum);
        mContentEdit.setSelection(mContentEdit.length());

        mTextEdit.setText(TextUtils.isEmpty(mPhoneText) ? "" : mPhoneText);
        mTextEdit.setSelection(mTextEdit.length());
    }

    private void initLinkData() {
        mContentTitle.setText("URL");
        mContentEdit.setText(TextUtils.isEmpty(mUrl) ? "https://" : mUrl);
        mContentEdit.setSelection(mContentEdit.length());

        if (!TextUtils.isEmpty(mLinkText)) {
            mTextEdit.setText(mLinkText);
            mTextEdit.setSelection(mTextEdit.length());
        }
    }

}
