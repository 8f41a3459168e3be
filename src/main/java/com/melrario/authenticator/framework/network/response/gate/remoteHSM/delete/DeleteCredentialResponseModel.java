/*
 * Gson target holding only the message string of a delete-credential reply.
 */
package com.melrario.authenticator.framework.network.response.gate.remoteHSM.delete;

import com.google.gson.annotations.SerializedName;

public class DeleteCredentialResponseModel {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
