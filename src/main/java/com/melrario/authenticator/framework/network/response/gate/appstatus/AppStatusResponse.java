/*
 * Gson target for an app-status reply, reading JSON keys code and msg into statusCode and message.
 */
package com.melrario.authenticator.framework.network.response.gate.appstatus;

import com.google.gson.annotations.SerializedName;

public class AppStatusResponse {

    @SerializedName("code")
    private Integer statusCode;

    @SerializedName("msg")
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * Unboxes the Integer, so when the reply has no code key this call throws
     * NullPointerException; callers need the key present.
     */
    public int getStatusCode() {
        return statusCode;
    }
}
