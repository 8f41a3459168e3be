/*
 * Gson model that keeps the checksum under the JSON key value, as the string that was sent;
 * nothing here parses or checks it.
 */
package com.melrario.authenticator.framework.network.response.gate.remoteHSM.sign;

import com.google.gson.annotations.SerializedName;

/**
 * CRC32C checksum of the signature in a sign reply, sent as a wrapped number string.
 */
public class SignatureCrc32c {
    @SerializedName("value")
    private String value;

    public SignatureCrc32c(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
