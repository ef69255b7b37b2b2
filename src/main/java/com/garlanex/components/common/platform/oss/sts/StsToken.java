/*
 * Wraps a security token service response as Gson maps it: the credentials, the assumed-role user
 * and the request id, each under its capitalized JSON key. Any of them stays null when the
 * matching key is absent.
 */
package com.garlanex.components.common.platform.oss.sts;

import com.google.gson.annotations.SerializedName;

public class StsToken {
    @SerializedName("Credentials")
    private CredentialsModel mCredentials;

    @SerializedName("AssumedRoleUser")
    private AssumedRoleUser mAssumedRoleUser;

    @SerializedName("RequestId")
    private String mRequestId;

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String RequestId) {
        mRequestId = RequestId;
    }

    public AssumedRoleUser getAssumedRoleUser() {
        return mAssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleUser AssumedRoleUser) {
        mAssumedRoleUser = AssumedRoleUser;
    }

    public CredentialsModel getCredentials() {
        return mCredentials;
    }

    public void setCredentials(CredentialsModel Credentials) {
        mCredentials = Credentials;
    }
}
