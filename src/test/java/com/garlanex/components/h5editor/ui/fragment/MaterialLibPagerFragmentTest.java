/*
 * Puts the material library pager over a live H5 editor and walks its recommend tab: it picks the
 * first filter, waits for that filter's materials, taps one and checks the url and id the pager's
 * listener hears. Tabs, filters and cells all appear asynchronously, so every step waits through
 * Screens.waitFor. recommend and material search the fragment manager and the laid-out list again
 * on each call, because either can change between polls.
 */
package com.garlanex.components.h5editor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.util.http.HttpUrl;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MaterialLibPagerFragmentTest extends AppTest {

    @Test
    public void theRecommendTabHandsOverTheChosenMaterial() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5EditorActivity editor = H5Work.open();
        CoordinatorLayout root = (CoordinatorLayout) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        MaterialLibPagerFragment pager = MaterialLibPagerFragment.newInstance();
        // stick comes first, giving the pager the editor and root layout before collapse and
        // expand act on it.
        pager.stick(editor, root);
        // An array so the listener lambda can write to it: index 0 is the url and index 1 is the
        // id.
        String[] chosen = new String[2];
        pager.setOnMaterialSelectedListener((url, id) -> {
            chosen[0] = url;
            chosen[1] = id;
        });
        // Collapse, then 100 ms of main-looper time, then expand; the tab is only looked for after
        // expand.
        pager.collapse();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        pager.expand();

        // Both checks are needed because the fragment can be attached before its view is created.
        Screens.waitFor("the recommend tab", () -> recommend(pager) != null && recommend(pager).getView() != null);
        ViewGroup filters = recommend(pager).requireView().findViewById(R.id.layout_filter);
        Screens.waitFor("the filters (图形, 形状)", () -> filters.getChildCount() == 2);
        filters.getChildAt(0).performClick();
        RecyclerView list = recommend(pager).requireView().findViewById(R.id.recyclerview);
        Screens.waitFor("the materials of 图形", () -> material(list) != null);
        material(list).performClick();
        // Waits on the id because the listener may run after the click returns.
        Screens.waitFor("the choice", () -> chosen[1] != null);
        assertEquals("M1", chosen[1]);
        assertEquals(HttpUrl.PICTURE_URL + "img/e53935-100x100.png", chosen[0]);
    }

    /** The first material cell of the list (the list may start with its header). */
    private static View material(RecyclerView list) {
        // Only laid-out children are searched, so a cell scrolled out of view is not found; a
        // header lacks image_source and is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.image_source) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static RecommendMaterialLibFragment recommend(MaterialLibPagerFragment pager) {
        // Returns null until the pager has added the recommend fragment, which lets waitFor poll
        // on it.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendMaterialLibFragment) {
                return (RecommendMaterialLibFragment) f;
            }
        }
        return null;
    }
}
