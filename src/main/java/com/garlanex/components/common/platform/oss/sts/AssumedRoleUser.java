/*
 * Holds the assumed-role part of a security token service response; Gson maps the JSON keys
 * AssumedRoleId and Arn onto the prefixed fields.
 */
package com.garlanex.components.common.platform.oss.sts;

import com.google.gson.annotations.SerializedName;

public class AssumedRoleUser {

    @SerializedName("AssumedRoleId")
    private String mAssumedRoleId;
    @SerializedName("Arn")
    private String mArn;

    public String getAssumedRoleId() {
        return mAssumedRoleId;
    }

    public void setAssumedRoleId(String AssumedRoleId) {
        mAssumedRoleId = AssumedRoleId;
    }

    public String getArn() {
        return mArn;
    }

    public void setArn(String Arn) {
        mArn = Arn;
    }
}
