/*
 * Declares the one callback through which a transaction reports its result. credential may be
 * null, which ResultCallback allows for.
 */
package com.mellalor.common.handler;

import com.mellalor.common.model.CredentialInfo;

import java.util.ArrayList;

/**
 * Where a transaction hands its outcome: the authenticator id, the credential used (if any) and the
 * answer's payloads.
 */
public interface Submitter {
    void onResult(String authId, CredentialInfo credential, ArrayList<byte[]> payloads);
}
