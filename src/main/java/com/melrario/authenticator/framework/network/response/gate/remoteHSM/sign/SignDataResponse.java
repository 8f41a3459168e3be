/*
 * Gson target for a sign reply, holding a name, a nested SignSignature, a nested SignatureCrc32c
 * and a Boolean verification flag. Unlike the other replies, every field has a setter, so the
 * object can also be built or adjusted in code.
 */
package com.melrario.authenticator.framework.network.response.gate.remoteHSM.sign;

import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignSignature;

import com.google.gson.annotations.SerializedName;

public class SignDataResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("signature")
    private SignSignature signature;

    /**
     * SignatureCrc32c is resolved from this package, since it has no import.
     */
    @SerializedName("signatureCrc32c")
    private SignatureCrc32c signatureCrc32c;

    /**
     * Boxed Boolean, so it has three states: true, false, or null when the reply omits the key.
     */
    @SerializedName("verifiedDigestCrc32c")
    private Boolean verifiedDigestCrc32c;

    public String getName() {
        return name;
    }

    public SignSignature getSignature() {
        return signature;
    }

    public SignatureCrc32c getSignatureCrc32c() {
        return signatureCrc32c;
    }

    public Boolean getVerifiedDigestCrc32c() {
        return verifiedDigestCrc32c;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignature(SignSignature signature) {
        this.signature = signature;
    }

    public void setSignatureCrc32c(SignatureCrc32c signatureCrc32c) {
        this.signatureCrc32c = signatureCrc32c;
    }

    public void setVerifiedDigestCrc32c(Boolean verifiedDigestCrc32c) {
        this.verifiedDigestCrc32c = verifiedDigestCrc32c;
    }
}
