/*
 * A custom title bar that reads its title, back-button, right-image and right-text settings from
 * XML attributes into fields, then inflates its layout and applies those fields to the child
 * views. All constructors chain into the three-argument one, which reads the attributes first
 * because initView only applies values already stored. After construction, the public setters
 * change the same child views directly. The right text and right image act as alternatives, so
 * most right-side setters show one and hide the other. The back button finishes the hosting
 * activity unless another listener is given.
 */
package com.garlanex.components.store.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.util.system.ScreenUtil;

public class MakaToolbar extends RelativeLayout {

    private RelativeLayout mBackground;
    private RelativeLayout mBackButton;
    private RelativeLayout mRightButton;
    private TextView mTitle;
    private ImageView mRightImage;
    private TextView mRightTitle;
    private View mViewGrayLine;

    //title
    private String mTitleText;
    private int mTitleTextColor;
    private int mTitleTextSize;
    //back
    private int mBackVisibility;
    //rightImage
    private int mRightImageVisibility;
    private int mRightImageId;
    //rightText
    private int mRightTextVisibility;
    private String mRightText;
    private int mRightTextSize;
    private int mRightTextColor;

    //bar style
    private boolean mGradientBar;    //渐变色

    public MakaToolbar(Context context) {
        this(context, null);
    }

    public MakaToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors land here, so initialisation runs exactly once, with defStyleAttr
     * 0 when none is given.
     */
    public MakaToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeArray(attrs, context);
        initView(context);
    }

    private void initTypeArray(AttributeSet attrs, Context context) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MakaToolbar);
        //bar style
        mGradientBar = array.getBoolean(R.styleable.MakaToolbar_mtbGradientBar, false);
        //bar title
        mTitleText = array.getString(R.styleable.MakaToolbar_mtbTitle);
        mTitleTextColor = array.getColor(R.styleable.MakaToolbar_mtbTitleTextColor, 0xFF2E2E2E);
        // The title size falls back to 18dp, converted to whole pixels.
        mTitleTextSize = array.getDimensionPixelSize(R.styleable.MakaToolbar_mtbTitleTextSize,
                dpToPx(18));
        //back button
        mBackVisibility = array.getInteger(R.styleable.MakaToolbar_mtbBackVisibility, 0);
        //right image
        mRightImageVisibility = array.getInteger(R.styleable.MakaToolbar_mtbRightImageVisibility, View.GONE);
        // Only the resource id is read here. initView applies it as the right image view's
        // background.
        mRightImageId = array.getResourceId(R.styleable.MakaToolbar_mtbRightImageId, R.drawable.ic_search_primary);
        //right text
        mRightTextVisibility = array.getInteger(R.styleable.MakaToolbar_mtbRightTextVisibility, View.GONE);
        // getString returns null when the attribute is absent, and initView then leaves the text
        // view's existing text alone.
        mRightText = array.getString(R.styleable.MakaToolbar_mtbRightText);
        mRightTextSize = array.getDimensionPixelSize(R.styleable.MakaToolbar_mtbRightTextSize, dpToPx(17));
        mRightTextColor = array.getColor(R.styleable.MakaToolbar_mtbRightTextColor, 0xFF187CEA);

        array.recycle();
    }

    private void initView(Context context) {
        RelativeLayout mToolbar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_toolbar, this);
        //initView
        mBackground = (RelativeLayout) mToolbar.findViewById(R.id.rl_toolbar_background);
        mTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        mBackButton = (RelativeLayout) mToolbar.findViewById(R.id.rl_toolbar_left);
        mRightButton = (RelativeLayout) mToolbar.findViewById(R.id.rl_toolbar_right);
        mRightImage = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_iv);
        mRightTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_right_text);
        mViewGrayLine = mToolbar.findViewById(R.id.view_gray_line);

        //setViewStyle
        setOnBackListener(null);
        //bar style
        if (mGradientBar) {//渐变色
            setBackgroundGradient();
        }
        checkViewVisibility(mBackButton, mBackVisibility);
        //title
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitle.setText(mTitleText);
        }
        mTitle.setTextColor(mTitleTextColor);
        // The size is applied in raw pixels because the field already holds pixels from
        // getDimensionPixelSize or dpToPx.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        //right image
        mRightImage.setBackgroundResource(mRightImageId);
        checkViewVisibility(mRightImage, mRightImageVisibility);
        //right title
        if (!TextUtils.isEmpty(mRightText)) {
            mRightTitle.setText(mRightText);
        }
        mRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        mRightTitle.setTextColor(mRightTextColor);
        checkViewVisibility(mRightTitle, mRightTextVisibility);
    }

    /**
     * 设置TitleBar渐变色
     */
    private void setBackgroundGradient() {
        mBackground.setBackgroundResource(R.drawable.ic_store_toolbar_bg);
        // Only on API 19 and 20 does the bar height become 45dp plus the status bar height. Other
        // versions keep the height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT //4.4版本以上
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBackground.getLayoutParams().height = ScreenUtil.dpToPx(45) +
                    ScreenUtil.getStateBarHeight(MakaToolbar.this.getResources());
        }
    }

    /**
     * Accepts only the three View visibility constants. Any other attribute value leaves the view
     * with the visibility it was inflated with.
     */
    private void checkViewVisibility(View view, int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                view.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                view.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setBackgroundColor(String color) {
        // Passes white to ColorUtil.parse as the fallback colour. setTitleColor and the hex
        // setters instead use Color.parseColor, which throws IllegalArgumentException on a string
        // it cannot parse.
        mBackground.setBackgroundColor(ColorUtil.parse(color, Color.WHITE));
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(String color) {
        mTitle.setTextColor(Color.parseColor(color));
    }

    public void setTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public int getTextColor() {
        return mTitle.getCurrentTextColor();
    }

    /**
     * A null listener does not clear the click handler. It restores the default, which finishes
     * the context when that context is itself an Activity and otherwise does nothing.
     */
    public void setOnBackListener(OnClickListener listener) {
        if (null != listener) {
            mBackButton.setOnClickListener(listener);
        } else {
            mBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    public void setRightText(String text) {
        mRightTitle.setText(text);
        mRightTitle.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.GONE);
    }

    public void setRightTextColorHex(String color) {
        mRightTitle.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.GONE);
        mRightTitle.setTextColor(Color.parseColor(color));
    }

    public void setRightTextColor(int color) {
        mRightTitle.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.GONE);
        // color is a colour resource id, not an ARGB value, and is resolved through
        // getResources().getColor.
        mRightTitle.setTextColor(getResources().getColor(color));
    }

    public void setRightTextBackground(int res) {
        mRightTitle.setBackgroundResource(res);
    }

    public void setRightTextClickable(boolean clickable) {
        mRightTitle.setClickable(clickable);
    }

    public void setRightTextVisibility(int visibility) {
        mRightTitle.setVisibility(visibility);
    }

    /**
     * Changes only the image; the visibility of the image and the text stays as it was.
     */
    public void setRightImage(int res) {
        mRightImage.setImageResource(res);
    }

    public void setRightImage(String url) {
        mRightImage.setVisibility(View.VISIBLE);
        mRightTitle.setVisibility(View.GONE);

        // The literals "share" and "search" select bundled drawables. Any other string is handed
        // to Glide to load into the image view.
        if ("share".equals(url)) {
            mRightImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_share));
        } else if ("search".equals(url)) {
            mRightImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_search_primary));
        } else {
            Glide.with(getContext()).load(url).into(mRightImage);
        }
    }

    public void setRightImageColor(String color) {
        mRightImage.setVisibility(View.VISIBLE);
        mRightTitle.setVisibility(View.GONE);

        // Tints whatever drawable is currently set as the image, so this must follow the image
        // setter. With no image drawable it returns after making the image visible.
        Drawable drawable = mRightImage.getDrawable();
        if (null == drawable) {
            return;
        }
        DrawableCompat.setTint(drawable, Color.parseColor(color));
    }

    public void setOnRightTextListener(OnClickListener listener) {
        // A null listener is ignored, here and in the two setters below, so these setters cannot
        // remove a listener once one is set.
        if (null == listener || null == mRightTitle) {
            return;
        }
        mRightTitle.setOnClickListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener) {
        if (null == listener || null == mRightButton) {
            return;
        }
        mRightButton.setOnClickListener(listener);
    }

    public void setOnRightImageListener(OnClickListener listener) {
        if (null == listener || null == mRightImage) {
            return;
        }
        mRightImage.setOnClickListener(listener);
    }

    public void setBackVisibility(int visibility) {
        if (null != mBackButton) {
            mBackButton.setVisibility(visibility);
        }
    }

    public void hideGrayLine() {
        mViewGrayLine.setVisibility(View.GONE);
    }

    /**
     * Adds 0.5 before truncating, so the result rounds to the nearest pixel. For example, 18dp at
     * density 3 gives 54.5, stored as 54, and at density 2.75 gives 49.5 + 0.5 = 50.
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Exposes the right text view so callers can change it directly.
     */
    public TextView getRightTitle() {
        return mRightTitle;
    }

}
