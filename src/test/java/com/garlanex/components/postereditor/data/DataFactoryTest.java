/*
 * Checks DataFactory in two ways. createElement maps type strings to their data classes and falls
 * back to ElementData. createProjectData builds a project whose JSON survives scaling to the
 * screen and back. Element ids come from a counter that EditorHelper.clearElementId resets, so
 * each build is preceded by a clear for the saved JSON to match on reopening.
 */
package com.garlanex.components.postereditor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.data.SlideElementData;
import com.garlanex.components.h5editor.data.VoteElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.json.JSONObject;

import im.zebra.testing.AppTest;

import org.junit.Test;

public class DataFactoryTest extends AppTest {

    @Test
    public void eachElementTypeGetsItsDataClass() {
        assertEquals(PicElementData.class, DataFactory.createElement("pic").getClass());
        // examGroup gives ElementGroup, and both slide and newSlide give SlideElementData.
        assertEquals(ElementGroup.class, DataFactory.createElement("examGroup").getClass());
        assertEquals(SlideElementData.class, DataFactory.createElement("slide").getClass());
        assertEquals(SlideElementData.class, DataFactory.createElement("newSlide").getClass());
        assertEquals(VoteElementData.class, DataFactory.createElement("vote").getClass());
        // ptext, like a JSON object with no type, gets the base ElementData.
        assertEquals(ElementData.class, DataFactory.createElement("ptext").getClass());
        assertEquals(ElementData.class, DataFactory.createElement(new JSONObject()).getClass());
        // A null JSON object gives null rather than an element.
        assertNull(DataFactory.createElement((JSONObject) null));
    }

    @Test
    public void aProjectComesBackFromItsJson() throws Exception {
        JSONObject pdata = new JSONObject("{\"json\":[{\"size\":{\"width\":640,\"height\":1008},\"bgcolor\":\"#ffc01f\",\"content\":["
                + "{\"id\":1,\"type\":\"ptext\",\"con\":\"春节\",\"left\":40,\"top\":80,\"w\":560,\"h\":120,\"ftsize\":48,\"ftcolor\":\"#ffffff\"},"
                + "{\"id\":2,\"type\":\"pic\",\"picid\":\"a.png\",\"left\":80,\"top\":260,\"w\":480,\"h\":504}]}]}");
        // shown at half size (ProjectRender scales it to the canvas), saved at the page's own
        EditorHelper.clearElementId();
        ProjectData shown = DataFactory.createProjectData(null, pdata, 320);
        // The scale is applied here by hand after building: 0.5 halves every length.
        shown.scale(0.5f);
        ElementData text = shown.getPageAt(0).getContentChildren().get(0);
        // left 40 times 0.5 is 20, and ftsize 48 becomes 24.
        assertEquals(20f, text.getLeft(), 0.01f);
        assertEquals(24f, text.getAttrs().getDimen("ftsize"), 0.01f);
        // updateJSON(2f) scales back into the JSON: left 20 times 2 gives 40, and w 280 gives 560.
        JSONObject saved = shown.updateJSON(2f);
        JSONObject element = saved.getJSONArray("json").getJSONObject(0).getJSONArray("content").getJSONObject(0);
        assertEquals(40, element.getDouble("left"), 0.01);
        assertEquals(560, element.getDouble("w"), 0.01);

        // elements get fresh ids on each opening: the same ones again from a cleared counter
        EditorHelper.clearElementId();
        ProjectData reopened = DataFactory.createProjectData(null, new JSONObject(saved.toString()), 320);
        reopened.scale(0.5f);
        // Equal strings show the whole JSON, ids included, repeats when the counter is cleared
        // before building again.
        assertEquals(saved.toString(), reopened.updateJSON(2f).toString());
        assertEquals(2, reopened.getPageAt(0).getContentChildren().size());
        assertEquals(PicElementData.class, reopened.getPageAt(0).getContentChildren().get(1).getClass());
    }
}
