/*
 * Logs the answer, then encodes each payload and the credential id with ByteEncoder. It posts
 * them, with the message they answer, through the ApiService found by ServiceLocator. A null
 * credential sends a null id.
 */
package com.jalderio.sdk;

import app.fido.client.transport.ApiService;
import com.ixdefen.base.net.ServiceLocator;
import com.ixdefen.base.util.AppLogger;
import lib.startup.ByteEncoder;
import com.mellalor.common.handler.Submitter;
import com.mellalor.common.model.CredentialInfo;

import java.util.ArrayList;

/**
 * The answer to one pushed or scanned message: the push service carries no reply of its own, so the
 * outcome goes to the WeKey server against the message it answers (called off the main thread).
 */
public class ResultCallback implements Submitter {
    private final String msg;

    public ResultCallback(String msg) {
        this.msg = msg;
    }

    @Override
    public void onResult(String authId, CredentialInfo credential, ArrayList<byte[]> payloads) {
        AppLogger.log("PushProvider", "answered " + msg + " for " + authId + ": " + payloads.size() + " payload(s)");
        ArrayList<String> encoded = new ArrayList<>();
        for (byte[] payload : payloads) encoded.add(ByteEncoder.INSTANCE.encode(payload));
        String credId = credential == null ? null : ByteEncoder.INSTANCE.encode(credential.getId());
        try {
            // The response of execute() is not inspected. Any exception, such as a failed send, is
            // only logged, and the answer is not sent again.
            ServiceLocator.get(ApiService.class).postResponse(new ApiService.Answer(msg, authId, credId, encoded)).execute();
        } catch (Exception e) {
            AppLogger.log("PushProvider", "the answer was not delivered: " + e);
        }
    }
}
