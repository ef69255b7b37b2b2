/*
 * Carries the temporary credentials from a security token service response: a security token, an
 * access key id and secret, and an expiry. Gson fills the fields by the capitalized JSON keys in
 * @SerializedName. Fields can be renamed freely, but the annotation values must match the JSON.
 */
package com.garlanex.components.common.platform.oss.sts;

import com.google.gson.annotations.SerializedName;

public class CredentialsModel {

    @SerializedName("SecurityToken")
    private String mSecurityToken;
    @SerializedName("AccessKeyId")
    private String mAccessKeyId;
    @SerializedName("AccessKeySecret")
    private String mAccessKeySecret;
    /**
     * Kept as the raw string from JSON; nothing here parses or checks it.
     */
    @SerializedName("Expiration")
    private String mExpiration;

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        mAccessKeySecret = AccessKeySecret;
    }

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        mAccessKeyId = AccessKeyId;
    }

    public String getExpiration() {
        return mExpiration;
    }

    public void setExpiration(String Expiration) {
        mExpiration = Expiration;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        mSecurityToken = SecurityToken;
    }
}
