/*
 * Requests the slide animation item list from a fixed URL. The base mission parses the reply as a
 * BaseDataModel holding AnimationItemModel entries, using the type from getDataType.
 * notifyDataLoaded just forwards to the base class.
 */
package com.garlanex.components.h5editor.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.components.common.mission.SimpleBaseDataMission;
import com.garlanex.components.h5editor.model.AnimationItemModel;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.List;

public class AnimationItemMission extends SimpleBaseDataMission<List<AnimationItemModel>> {
    @Override
    protected String getUrl() {
        return HttpUrl.URL_SLIDE_ANIMATION_ITEM;
    }

    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so Gson
        // builds AnimationItemModel entries rather than maps.
        return new TypeToken<BaseDataModel<List<AnimationItemModel>>>() {
        }.getType();
    }

    @Override
    protected void notifyDataLoaded(BaseDataModel<List<AnimationItemModel>> dataModel) {
        super.notifyDataLoaded(dataModel);
    }
}
