/*
 * Loads the current user's leased fonts as a TemplatePayList through the SimpleBaseDataMission
 * base class. The URL embeds the user id read in the constructor, so a later user change needs a
 * new instance. notifyDataLoaded only forwards to the base class.
 */
package com.garlanex.components.postereditor.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.components.common.mission.SimpleBaseDataMission;
import com.garlanex.components.postereditor.api.ApiUrl;
import im.zebra.user.UserManager;
import com.garlanex.components.util.model.BaseDataModel;

import java.lang.reflect.Type;

/**
 * 会员免费字体
 */
public class MemberFontMission extends SimpleBaseDataMission<TemplatePayList> {

    private String mUrl;

    public MemberFontMission() {
        String userId = UserManager.getInstance().getUserId();
        // The user id fills %s in the lease_fonts path once, when the instance is created.
        this.mUrl = ApiUrl.buildUrl("qs/api/v1/users/%s/lease_fonts", userId);
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<BaseDataModel<TemplatePayList>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected void notifyDataLoaded(BaseDataModel<TemplatePayList> baseDataModel) {
        super.notifyDataLoaded(baseDataModel);
    }
}
