/*
 * Gson target for a create-key reply, holding credRandom, credentialId and publicKey as strings
 * plus nested RpInfo and UserInfo objects; read-only since only getters exist.
 */
package com.melrario.authenticator.framework.network.response.gate.remoteHSM.createkey;

import com.melrario.authenticator.model.RpInfo;
import com.melrario.authenticator.model.UserInfo;

import com.google.gson.annotations.SerializedName;

public class CreateKeyResponse {

    @SerializedName("credRandom")
    private String credRandom;

    @SerializedName("credentialId")
    private String credentialId;

    @SerializedName("publicKey")
    private String publicKey;

    /**
     * RpInfo and UserInfo are the same types Credential stores, so these parsed objects can be
     * passed straight into a Credential.
     */
    @SerializedName("rpInfo")
    private RpInfo rpInfo;

    @SerializedName("userInfo")
    private UserInfo userInfo;

    public String getCredRandom() {
        return credRandom;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public RpInfo getRpInfo() {
        return rpInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
