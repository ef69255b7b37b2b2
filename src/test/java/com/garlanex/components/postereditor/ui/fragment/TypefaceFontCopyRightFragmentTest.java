package com.garlanex.components.postereditor.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.google.gson.Gson;

import im.zebra.testing.AppTest;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TypefaceFontCopyRightFragmentTest extends AppTest {

    @Test
    public void theFontNamesAreShownAgainWhenTheActivityIsRecreated() {
        Font font = new Gson().fromJson("{\"fontIdNo\":\"F001\",\"name\":\"斑马黑体\",\"link\":\"/fonts/F001.ttf\"}", Font.class);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TypefaceFontCopyRightFragment.newInstance(Collections.singletonList(font))
                .show(controller.get().getSupportFragmentManager(), "copyright");
        // Commits the show at once, so the fragment exists before the recreate.
        controller.get().getSupportFragmentManager().executePendingTransactions();

        controller.recreate();
        // The lookup goes through the recreated activity's manager, because the earlier fragment
        // reference belonged to the destroyed activity.
        Fragment dialog = controller.get().getSupportFragmentManager().findFragmentByTag("copyright");
        String text = ((TextView) dialog.requireView().findViewById(R.id.text)).getText().toString();
        assertTrue(text, text.contains("\"斑马黑体\""));
    }
}
