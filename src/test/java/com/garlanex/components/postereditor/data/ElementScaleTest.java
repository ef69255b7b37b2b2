/*
 * Scales a poster project and a phone-lock element by 0.5 and checks each length, nested ones
 * included, then saves at 2 to get the project's own sizes back. The saved JSON is built from the
 * scaled data without changing it, so the live values stay at the screen's scale.
 */
package com.garlanex.components.postereditor.data;

import static org.junit.Assert.assertEquals;

import com.garlanex.components.h5editor.data.PhoneLockData;
import com.garlanex.components.util.json.JSONObject;

import im.zebra.testing.AppTest;

import org.junit.Test;

/**
 * The editor scales a project to the screen when its render is measured (ProjectRender) and back
 * to the project's size when it saves (EditorControllerImpl: updateJSON). Every element type
 * scales its own lengths.
 */
public class ElementScaleTest extends AppTest {

    @Test
    public void elementsScaleToTheScreenAndBackWhenSaved() throws Exception {
        // Each element type brings lengths of its own: ptext has ftsize, pic has the inner box
        // inleft, intop, inw and inh, and vote has the nested objects pic and voteOption.
        ProjectData project = DataFactory.createProjectData("poster", new JSONObject("{\"json\":[{"
                + "\"size\":{\"width\":640,\"height\":1008},\"bgpic\":\"b.png\",\"bgpicwidth\":640,\"bgpicheight\":1008,"
                + "\"content\":["
                + "{\"type\":\"ptext\",\"index\":1,\"left\":40,\"top\":80,\"w\":560,\"h\":120,\"ftsize\":48},"
                + "{\"type\":\"pic\",\"index\":2,\"left\":80,\"top\":260,\"w\":480,\"h\":504,\"inleft\":-10,\"intop\":0,\"inw\":500,\"inh\":504},"
                + "{\"type\":\"vote\",\"index\":3,\"left\":0,\"top\":0,\"w\":600,\"h\":400,\"pic\":{\"w\":200,\"h\":100},\"voteOption\":{\"ftsize\":20}}"
                + "]}]}"), 640);

        project.scale(0.5f);

        PageData page = project.getPages().get(0);
        assertEquals(320f, page.getPageWidth(), 0.01f);
        assertEquals(504f, page.getPageHeight(), 0.01f);
        // The background's size scales with the page: 1008 × 0.5 = 504.
        assertEquals(504f, page.getAttrs().getFloat("bgpicheight"), 0.01f);
        DataAttrs text = child(page, "ptext").getAttrs();
        assertEquals(20f, text.getFloat("left"), 0.01f);
        assertEquals(280f, text.getFloat("w"), 0.01f);
        assertEquals(24f, text.getFloat("ftsize"), 0.01f);
        DataAttrs pic = child(page, "pic").getAttrs();
        assertEquals(130f, pic.getFloat("top"), 0.01f);
        // Negative offsets scale the same way: −10 × 0.5 = −5.
        assertEquals(-5f, pic.getFloat("inleft"), 0.01f);
        assertEquals(250f, pic.getFloat("inw"), 0.01f);
        DataAttrs vote = child(page, "vote").getAttrs();
        // getFloat reads a dotted path into nested objects: pic.w goes from 200 to 100 and
        // voteOption.ftsize from 20 to 10.
        assertEquals(100f, vote.getFloat("pic.w"), 0.01f);
        assertEquals(10f, vote.getFloat("voteOption.ftsize"), 0.01f);

        // updateJSON(2f) multiplies back: 320 × 2 = 640, 24 × 2 = 48 and 250 × 2 = 500, all read
        // from the saved JSON as ints.
        JSONObject saved = project.updateJSON(2f).getJSONArray("json").getJSONObject(0);
        assertEquals(640, saved.getJSONObject("size").getInt("width"));
        assertEquals(1008, saved.getInt("bgpicheight"));
        JSONObject first = saved.getJSONArray("content").getJSONObject(0);
        assertEquals(48, first.getInt("ftsize"));
        assertEquals(560, first.getInt("w"));
        JSONObject second = saved.getJSONArray("content").getJSONObject(1);
        assertEquals(500, second.getInt("inw"));
        assertEquals(200, saved.getJSONArray("content").getJSONObject(2).getJSONObject("pic").getInt("w"));
        // the live data stays on the screen's scale
        assertEquals(280f, text.getFloat("w"), 0.01f);
        assertEquals(320f, page.getPageWidth(), 0.01f);
    }

    @Test
    public void thePhoneLockScalesItsMessageBox() throws Exception {
        // messageDiv nests three levels, and scale(0.5) halves the height at each of them: 160 →
        // 80, 120 → 60 and 40 → 20.
        PhoneLockData lock = new PhoneLockData(new JSONObject("{\"type\":\"phoneLock\",\"w\":300,\"h\":600,"
                + "\"messageDiv\":{\"height\":160,\"inDiv\":{\"h\":120,\"logo\":{\"h\":40}}}}"));
        lock.init();

        lock.scale(0.5f);

        DataAttrs attrs = lock.getAttrs();
        assertEquals(80f, attrs.getFloat("messageDiv.height"), 0.01f);
        assertEquals(60f, attrs.getFloat("messageDiv.inDiv.h"), 0.01f);
        assertEquals(20f, attrs.getFloat("messageDiv.inDiv.logo.h"), 0.01f);
    }

    /**
     * Returns the first content child whose type matches and fails the test when none does.
     */
    private static ElementData child(PageData page, String type) {
        for (ElementData e : page.getContentChildren()) {
            if (type.equals(e.getType())) {
                return e;
            }
        }
        throw new AssertionError("no " + type);
    }
}
