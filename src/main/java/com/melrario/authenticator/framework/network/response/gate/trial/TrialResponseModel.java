package com.melrario.authenticator.framework.network.response.gate.trial;

import app.json.JsonName;

/**
 * Holds the server's reply to a trial request; only the message text is mapped from the JSON.
 */
public class TrialResponseModel {

    @JsonName(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
