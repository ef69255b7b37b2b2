/*
 * Exercises DialogUtil's two dialogs on a Robolectric activity: the two-button alert and the
 * progress spinner. Each click is recorded in pressed as the button side plus its which value. The
 * cancelled flag shows whether a click or a back press went through the cancel path.
 */
package com.garlanex.components.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.util.DialogUtil;

import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DialogsTest extends AppTest {

    @Test
    public void alertShowsItsTextsAndTellsWhichButtonWasPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> pressed = new ArrayList<>();
        // A one-element array lets the lambdas set the flag, since a captured local must be
        // effectively final.
        boolean[] cancelled = {false};

        // After the leading flag come the title, message, negative label and positive label, then
        // the negative and positive listeners.
        CustomTwoAlertDialog dialog = new DialogUtil(activity).showAlertDialog(true, "提示", "创建作品失败", "取消", "重试",
                (d, which) -> pressed.add("negative " + which),
                (d, which) -> pressed.add("positive " + which));
        dialog.setOnCancelListener(d -> cancelled[0] = true);

        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("创建作品失败", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        TextView retry = dialog.findViewById(R.id.button2);
        assertEquals("重试", retry.getText().toString());

        // button2 is the positive button; clicking it reports which 2 and dismisses the dialog
        // without cancelling it.
        retry.performClick();
        assertEquals(List.of("positive 2"), pressed);
        assertFalse(dialog.isShowing());
        assertFalse(cancelled[0]);

        // A null positive label and a null positive listener make a one-button alert.
        CustomTwoAlertDialog oneButton = new DialogUtil(activity).showAlertDialog(true, "提示", "x", "取消", null,
                (d, which) -> pressed.add("negative " + which), null);
        // Both the positive button and the divider are hidden.
        assertEquals(View.GONE, oneButton.findViewById(R.id.button2).getVisibility());
        assertEquals(View.GONE, oneButton.findViewById(R.id.divider).getVisibility());
        oneButton.setOnCancelListener(d -> cancelled[0] = true);
        oneButton.findViewById(R.id.button1).performClick();
        // The cancel callback is delivered through a posted message, so the main looper is idled
        // before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button reports which 1 and, unlike the positive one, ends in a cancel.
        assertEquals(List.of("positive 2", "negative 1"), pressed);
        assertTrue(cancelled[0]);
    }

    @Test
    public void progressSpinnerIsShownUntilHiddenAndOnlyCancelsWithAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil util = new DialogUtil(activity);
        boolean[] cancelled = {false};

        // With a null listener, back does not close the spinner.
        util.showProgressDialog(null);
        // The dialog is taken from Robolectric's record of the most recently shown dialog.
        ProgressDialog shown = (ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.onBackPressed();
        assertTrue(shown.isShowing());
        util.hideProgressDialog();
        assertFalse(shown.isShowing());

        util.showProgressDialog(d -> cancelled[0] = true);
        // The same instance shows again, so DialogUtil reuses its ProgressDialog.
        assertTrue(shown.isShowing());
        shown.onBackPressed();
        // With a listener set, back cancels the spinner, and idling the looper delivers the
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
        assertTrue(cancelled[0]);
    }
}
