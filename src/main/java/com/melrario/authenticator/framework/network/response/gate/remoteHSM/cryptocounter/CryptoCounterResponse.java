/*
 * Gson target for a single cryptoCounter value, left null when the key is absent; the setter also
 * lets code build or change one directly.
 */
package com.melrario.authenticator.framework.network.response.gate.remoteHSM.cryptocounter;

import com.google.gson.annotations.SerializedName;

public class CryptoCounterResponse {

    @SerializedName("cryptoCounter")
    private Integer cryptoCounter;

    public Integer getCryptoCounter() {
        return cryptoCounter;
    }

    public void setCryptoCounter(Integer cryptoCounter) {
        this.cryptoCounter = cryptoCounter;
    }
}
