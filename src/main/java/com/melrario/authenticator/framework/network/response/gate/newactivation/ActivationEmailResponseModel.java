/*
 * Gson target holding only the message string of an activation-email reply.
 */
package com.melrario.authenticator.framework.network.response.gate.newactivation;

import com.google.gson.annotations.SerializedName;

public class ActivationEmailResponseModel {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
