/*
 * Builds and shows a reusable alert dialog with up to three text buttons, a title and a message,
 * and reports which button was clicked. Constructors and the set methods only store labels, texts
 * and listeners. show() creates the AlertDialog on first use, shows it and inflates the custom
 * content view once; setParams() then copies the stored values into that view. Later show() calls
 * reuse the same dialog and content view, so stored fields may change between calls. Button clicks
 * cancel the dialog and pass a button index and the caller-set type to the click listener; key
 * events go to an optional key listener with the same type.
 */
package com.garlanex.components.util.remind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.util.system.SystemUtil;

public class RemindAlertDialog implements View.OnClickListener {

    /**
     * Button indices passed to OnClickListener name positions, not label array indices: with two
     * labels the second label sits on the right button and reports RIGHTBUTTON (2).
     */
    public static final int LEFTBUTTON = 0;

    public static final int CENTERBUTTON = 1;

    public static final int RIGHTBUTTON = 2;

    /**
     * Created lazily by Installbutton() and kept after close(), so the same dialog instance is
     * shown again.
     */
    private AlertDialog mAlertDialog = null;

    private Context mContext = null;

    private String[] mButton = null;

    private String mTitle = null;

    private String mMessage = null;

    /**
     * Inflated on the first successful show() and reused afterwards; getView() and setParams()
     * need it to be non-null.
     */
    private View mContextView;

    private int mIcon = -1;

    private OnClickListener mOnClickListener = null;

    private OnKeyListener mOnkeyListener = null;

    /**
     * Opaque value passed back unchanged to both listeners; it stays -1 until setType() is called.
     */
    private int mType = -1;

    private boolean mIsOutSizeCancle = false;

    public RemindAlertDialog(Context context) {
        mContext = context;
    }

    public RemindAlertDialog(final Context context, String[] button,
                             String title, String Message, int Icon, OnClickListener l) {
        this(context);
        set(button, title, Message, l);
    }

    public RemindAlertDialog(final Context context, String[] button,
                             String title, String Message, OnClickListener l) {
        this(context, button, title, Message, -1, l);

    }

    /**
     * A negative title id gives an empty title, which setTextView() later hides; a negative
     * message id gives an empty message.
     */
    public RemindAlertDialog(final Context context, int[] buttonId, int titleId, int messageId, OnClickListener l) {
        this(context,
                getButton(buttonId, context),
                titleId < 0 ? "" : context.getString(titleId),
                messageId >= 0 ? context.getString(messageId) : "",
                l);
    }

    /**
     * Resolves each id in order with getString; a null array yields an empty array, so no button
     * gets a label.
     */
    private static String[] getButton(int[] buttonId, Context context) {
        if (buttonId == null) {
            return new String[0];
        }
        String[] button = new String[buttonId.length];
        for (int i = 0; i < button.length; i++) {
            button[i] = context.getString(buttonId[i]);
        }
        return button;
    }

    public void set(final String[] button, String title, final String Message,
                    OnClickListener onClickListener) {
        this.mButton = button;
        this.mTitle = title;
        this.mOnClickListener = onClickListener;
        this.mMessage = Message;
    }

    /**
     * 设置点击dialog区域以外关闭dialog，默认false
     */
    public void setCanCeledOnTouchOutsize(boolean isOutSizeCancled) {
        this.mIsOutSizeCancle = isOutSizeCancled;
    }

    public void set(final int messageId) {

        mMessage = mContext.getString(messageId);

    }

    /**
     * Does nothing if the dialog is already showing or the Activity is finishing; the context must
     * be an Activity or the cast throws ClassCastException.
     */
    public void show() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        Installbutton();

        // Applied on every show, so a changed setCanCeledOnTouchOutsize() value takes effect on
        // the next call.
        mAlertDialog.setCanceledOnTouchOutside(mIsOutSizeCancle);
        try {
            mAlertDialog.show();
        } catch (RuntimeException e) {
            // A failed show is only logged; the content view is then not built and setParams() is
            // skipped.
            e.printStackTrace();
            return;
        }
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier; it is set only once.
        if (mContextView == null) {
            FrameLayout.LayoutParams layoutParams = getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            mContextView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_alter_dialog, null);
            mAlertDialog.setContentView(mContextView, layoutParams);
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning false when no key listener is set lets the dialog handle the key
                    // as usual, so Back still cancels it.
                    if (mOnkeyListener != null) {
                        return mOnkeyListener.onKey(dialog, keyCode, mType, event);
                    }
                    return false;
                }
            });
        }
        setParams();
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        // From API 21 the content fills the dialog window; below it, the width is index 0 of
        // getPhoneScreenWH minus dipToPx(80), e.g. 1080 minus 240 gives 840.
        if (SystemUtil.getAndroidApi() >= 21) {
            return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        return new FrameLayout.LayoutParams(SystemUtil.getPhoneScreenWH(mContext)[0] - SystemUtil.dipToPx(80), FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.mOnkeyListener = listener;
    }

    public void setType(int type) {
        this.mType = type;
    }

    private void setParams() {
        // All buttons and dividers are made visible first because the content view is reused and
        // an earlier show with fewer labels may have hidden some of them.
        Button left_button = (Button) getView(R.id.leftButton);
        Button right_button = (Button) getView(R.id.rightButton);
        Button center_button = (Button) getView(R.id.centerButton);
        left_button.setVisibility(View.VISIBLE);
        right_button.setVisibility(View.VISIBLE);
        center_button.setVisibility(View.VISIBLE);
        TextView title_view = (TextView) getView(R.id.title);
        TextView tv_message = (TextView) getView(R.id.message);
        View line1 = getView(R.id.line1);
        View line2 = getView(R.id.line2);
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_message.getLayoutParams();
        if (SystemUtil.getAndroidApi() >= 21) {
            params.topMargin = SystemUtil.dipToPx(10);
            params.bottomMargin = SystemUtil.dipToPx(20);
        } else {
            params.bottomMargin = SystemUtil.dipToPx(16);
        }
        tv_message.setLayoutParams(params);
        // Only one to three labels are handled; with zero or more than three labels every button
        // stays visible with no text and no click listener. A null array is treated like zero
        // labels.
        if (mButton == null) {
            // Same as zero labels: nothing to set.
        } else if (mButton.length == 1) {
            // A single label goes on the left button, which takes the background rounded on both
            // bottom corners, and both dividers are hidden.
            right_button.setVisibility(View.GONE);
            center_button.setVisibility(View.GONE);
            left_button.setText(mButton[0]);
            left_button.setOnClickListener(this);
            left_button.setBackgroundResource(R.drawable.maka_button_bottom_left_right_radius_3_white);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else if (mButton.length == 2) {
            // Two labels use the left and right buttons; only line1 is hidden, so line2 stays
            // visible.
            center_button.setVisibility(View.GONE);
            right_button.setText(mButton[1]);
            left_button.setText(mButton[0]);
            left_button.setOnClickListener(this);
            line1.setVisibility(View.GONE);
            right_button.setOnClickListener(this);
            left_button.setBackgroundResource(R.drawable.maka_button_bottom_left_radius_3_white);

            right_button.setBackgroundResource(R.drawable.maka_button_bottom_right_radius_3_white);
        } else if (mButton.length == 3) {
            right_button.setText(mButton[2]);
            left_button.setText(mButton[0]);
            center_button.setText(mButton[1]);
            left_button.setOnClickListener(this);
            right_button.setOnClickListener(this);
            center_button.setOnClickListener(this);
            center_button
                    .setBackgroundResource(R.drawable.maka_button_white);
            left_button
                    .setBackgroundResource(R.drawable.maka_button_bottom_left_radius_3_white);
            right_button
                    .setBackgroundResource(R.drawable.maka_button_bottom_right_radius_3_white);
        }
        setTextView(title_view, mTitle, true);
        setTextView(tv_message, mMessage, false);
    }

    private void setTextView(TextView tv, String msg, boolean isTitle) {
        // An empty or null title hides the title view; an empty or null message changes nothing,
        // so the message view keeps the visibility and text it had from an earlier show.
        if (msg == null || msg.length() == 0) {
            if (isTitle) {
                tv.setVisibility(View.GONE);
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(msg);
        }
    }

    private View getView(int id) {
        return mContextView.findViewById(id);
    }

    public void show(String[] button, String title, String Message, int icon,
                     OnClickListener onClickListener) {

        set(button, title, Message, onClickListener);
        show();

    }

    public void show(String message) {
        // Replaces only the message; labels, title and listeners stored earlier are kept.
        mMessage = message;
        show();
    }

    private void Installbutton() {
        if (mAlertDialog == null) {
            mAlertDialog = (new AlertDialog.Builder(mContext)).create();
        }
    }

    public void close() {
        if (mAlertDialog == null)
            return;
        // cancel() dismisses the dialog but leaves mAlertDialog set, so show() can reuse it.
        mAlertDialog.cancel();
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the listener is checked, so every button click dismisses
        // it even when no listener is set.
        close();
        if (mOnClickListener == null)
            return;
        // Any view other than the center or right button counts as the left button.
        int status = LEFTBUTTON;
        if (v.getId() == R.id.centerButton) {
            status = CENTERBUTTON;
        } else if (v.getId() == R.id.rightButton) {
            status = RIGHTBUTTON;
        }
        // With three labels, clicking the middle one reports CENTERBUTTON (1) along with the
        // current mType.
        mOnClickListener.onRemindItemClick(status, mType);
    }

    /**
     * position is one of the LEFTBUTTON, CENTERBUTTON or RIGHTBUTTON constants; type is the value
     * from setType().
     */
    public interface OnClickListener {
        void onRemindItemClick(int position, int type);
    }

    /**
     * Receives every key event on the dialog together with the setType() value; returning true
     * consumes the event.
     */
    public interface OnKeyListener {
        boolean onKey(DialogInterface dialogInterface, int keyCode, int type, KeyEvent event);
    }
}
