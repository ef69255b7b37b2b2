/*
 * Converts one old "eleform" form, given as a JSON string, to two target layouts and checks the
 * fields each target carries.
 */
package com.garlanex.components.h5editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlanex.components.util.json.JSONObject;

import im.zebra.testing.AppTest;

import org.junit.Test;

/** An old "eleform" form converted to the later layouts. */
public class FormDataConvertTest extends AppTest {

    /**
     * Sizes and offsets are strings here, but the converted form is read back with getInt, so the
     * conversion yields values that read as numbers.
     */
    private static final String ELE_FORM = "{\"type\":\"eleform\",\"w\":\"300\",\"h\":\"200\",\"left\":\"10\",\"top\":\"20\","
            + "\"formid\":\"f1\",\"btn_name\":\"提交\",\"qlist\":[{\"name\":\"电话\",\"requiredFlag\":true}]}";

    @Test
    public void anEleFormBecomesTheNewFormInsetInItsBox() throws Exception {
        JSONObject form = FormDataConvert.from(ELE_FORM).convertTo("new-form");
        assertEquals("new-form", form.getString("type"));
        // Width 300 is kept in style.width, while w and left become 220 and 50: 300 − 220 leaves
        // 40 on each side, and 10 + 40 = 50.
        assertEquals(220, form.getInt("w"));
        assertEquals(50, form.getInt("left"));
        assertEquals("300", form.getJSONObject("style").getString("width"));
    }

    @Test
    public void anEleFormAskedForAsNewFormStopsAtThatLayout() throws Exception {
        JSONObject form = FormDataConvert.from(ELE_FORM).convertTo("newForm");
        assertEquals("newForm", form.getString("type"));
        assertEquals("phone", form.getJSONArray("inputs").getJSONObject(0).getString("regularType"));
        assertEquals("提交", form.getJSONObject("submit").getString("str"));
        assertTrue(form.has("btnColor"));
        // Stopping at newForm keeps btnColor and adds no options key, so the two targets carry
        // different fields.
        assertFalse(form.has("options"));
    }
}
