/*
 * Calls the editor's two network clients against the app's backend and checks the decoded bodies.
 * EditorService's template-detail request returns a Single, and MakaApplicationLike's spec-detail
 * request returns an Observable. Both calls block on the test thread after Screens.start has set
 * the app up.
 */
package com.garlanex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.base.template.bean.TemplateModel;
import com.garlanex.components.api.EditorService;
import com.garlanex.components.api.GetTemplateDetailReq;
import com.garlanex.components.h5editor.data.SpecDetail;
import com.garlanex.components.util.model.BaseDataModelV5;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import maka.components.network.response.ApiResponse;

import org.junit.Test;

public class EditorNetworkTest extends AppTest {

    @Test
    public void theEditorsClientsReachTheBackend() {
        // The app is started before either client is used.
        Screens.start(app());

        // The request carries a list of template ids; only T001 is sent here, and its title is
        // checked.
        ApiResponse<TemplateModel> detail = EditorService.Companion.getService()
                .getTemplateDetail(new GetTemplateDetailReq(new ArrayList<>(List.of("T001")))).blockingGet();
        assertTrue(detail.isSuccessful());
        assertEquals("春节快乐海报", detail.getData().getTitle());

        // Spec 330 is requested by id, and both the response code 200 and the nested spec id must
        // come back.
        BaseDataModelV5<SpecDetail> spec = MakaApplicationLike.getHttpApi().getSpecDetailFromSpecId(330).blockingFirst();
        assertEquals(200, spec.getCode());
        assertEquals(330, spec.getData().getSpec().getId());
    }
}
