package com.jalderio.sdk;

import com.ixdefen.base.util.AppLogger;
import com.mellalor.common.handler.Submitter;
import com.mellalor.common.model.CredentialInfo;

import java.util.ArrayList;

/**
 * The answer to one pushed or scanned message: the push service carries no reply of its own, so the
 * outcome is logged against the message it answers.
 */
public class ResultCallback implements Submitter {
    private final String msg;

    public ResultCallback(String msg) {
        this.msg = msg;
    }

    @Override
    public void onResult(String authId, CredentialInfo credential, ArrayList<byte[]> payloads) {
        AppLogger.log("PushProvider", "answered " + msg + " for " + authId + ": " + payloads.size() + " payload(s)");
    }
}
