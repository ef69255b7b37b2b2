/*
 * Event carrying a project model and a type string. The constructor sets both, and the setters can
 * replace them later.
 */
package com.garlanex.components.store.event;

import com.common.base.template.bean.MyProjectModel;

public class WorksEvent {
    private MyProjectModel mWorksData;
    private String mType;
    private Boolean mSuccess;

    public WorksEvent(MyProjectModel worksData, String type) {
        mWorksData = worksData;
        mType = type;
    }

    public MyProjectModel getWorksData() {
        return mWorksData;
    }

    public void setWorksData(MyProjectModel worksData) {
        mWorksData = worksData;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
