/*
 * Carries one message string that Gson fills from the JSON key "message"; the class has no setter
 * for it.
 */
package com.melrario.authenticator.framework.network.response.gate.trial;

import com.google.gson.annotations.SerializedName;

public class TrialResponseModel {

    @SerializedName(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
