/*
 * Gson target for a list reply: credentialsList parses into Credential objects, and the remaining
 * Integer and String fields are plain values that stay null when their keys are missing.
 */
package com.melrario.authenticator.framework.network.response.gate.remoteHSM.getallcredentials;

import com.melrario.authenticator.domain.Credential;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllCredentialsResponseModel {

    /**
     * Gson builds this class through its implicit no-arg constructor, so the initializer runs
     * first and count stays 1 when the reply omits the key.
     */
    @SerializedName("count")
    private Integer count = 1;

    /**
     * Left null rather than empty when the reply has no credentialsList key, so callers must check
     * before iterating.
     */
    @SerializedName("credentialsList")
    private List<Credential> credentialsList;

    @SerializedName("cryptoCounter")
    private Integer cryptoCounter;

    @SerializedName("limit")
    private Integer limit;

    @SerializedName("nextUrl")
    private String nextUrl;

    @SerializedName("numOfCredentials")
    private Integer numOfCredentials;

    @SerializedName("skip")
    private Integer skip;


    public Integer getCount() {
        return count;
    }

    public List<Credential> getCredentialsList() {
        return credentialsList;
    }

    public Integer getCryptoCounter() {
        return cryptoCounter;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public Integer getNumOfCredentials() {
        return numOfCredentials;
    }

    public Integer getSkip() {
        return skip;
    }
}
