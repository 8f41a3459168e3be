/*
 * Gson target for an activation reply, mapping each JSON key named in @SerializedName onto a
 * private field with a getter and no setter, so values come only from deserialization. Numeric
 * fields are boxed Integers, so a key missing from the JSON leaves null rather than 0, and callers
 * must check before unboxing.
 */
package com.melrario.authenticator.framework.network.response.gate.activation;

import com.google.gson.annotations.SerializedName;

public class ActivationResponseModel {

    @SerializedName("credentialType")
    private Integer credentialType;

    @SerializedName("cryptoCounter")
    private Integer cryptoCounter;

    @SerializedName("numOfCredentials")
    private Integer numOfCredentials;

    @SerializedName("rpIconUrl")
    private String rpIconUrl;

    @SerializedName("rpId")
    private String rpId;

    @SerializedName("rpName")
    private String rpName;

    @SerializedName("token")
    private String token;

    @SerializedName("userDisplayName")
    private String userDisplayName;

    @SerializedName("userIconUrl")
    private String userIconUrl;

    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("userStatus")
    private Integer userStatus;

    /**
     * Gson can instantiate through this no-arg constructor and then set the private fields
     * reflectively.
     */
    public ActivationResponseModel() {
    }

    public Integer getCredentialType() {
        return credentialType;
    }

    public Integer getCryptoCounter() {
        return cryptoCounter;
    }

    public Integer getNumOfCredentials() {
        return numOfCredentials;
    }

    public String getRpIconUrl() {
        return rpIconUrl;
    }

    public String getRpId() {
        return rpId;
    }

    public String getRpName() {
        return rpName;
    }

    public String getToken() {
        return token;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserStatus() {
        return userStatus;
    }
}
