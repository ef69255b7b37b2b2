/*
 * Opens the duration dialog for the H5 work's selected page through the page manager, takes the
 * suggested time, and checks that it lands in the page's attributes. The path runs from the pager
 * button to PageManageConfigView, then to the PageDurationDialogFragment it shows, and back to the
 * PageData.
 */
package com.garlanex.components.h5editor.editor.page;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;

import im.zebra.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class PageDurationDialogFragmentTest extends AppTest {

    @Test
    public void theSuggestedDurationIsKeptForThePage() throws Exception {
        H5EditorActivity editor = H5Work.open();
        PageData page = EditorHelper.get(editor).getSelectedPage();
        // The pager button switches the config view to the page manager, which the cast below
        // relies on.
        editor.findViewById(R.id.pager).performClick();
        // the thumbnail's "修改" (change time) of the shown page
        ((PageManageConfigView) editor.getCurrentConfigView()).onChangeTimeClick(page);
        // The fragment is added by a posted transaction, so the looper runs before the search.
        ShadowLooper.idleMainLooper();
        PageDurationDialogFragment dialog = null;
        // The dialog is found by type, and the last match wins.
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageDurationDialogFragment) {
                dialog = (PageDurationDialogFragment) f;
            }
        }
        TextView size = dialog.requireView().findViewById(R.id.textsize);
        // The page's duration starts at 5 seconds.
        assertEquals("5s", size.getText().toString());
        // the page has elements: the suggestion is 8 s, taken by its link
        TextView tips = dialog.requireView().findViewById(R.id.tips);
        Spanned text = (Spanned) tips.getText();
        // The first clickable span in the tip text applies the suggestion.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        assertEquals("8s", size.getText().toString());
        dialog.requireView().findViewById(R.id.done).performClick();
        // The duration is kept in microseconds: 8 s is stored as 8,000,000 under page_duration.
        assertEquals(8_000_000L, page.getAttrs().getLong("page_duration", 0L));
    }
}
