/*
 * Provider contract for credentials. It lists CredentialSummary entries for a did string, deletes
 * a credential given as bytes, and parses bytes into a CredentialInfo.
 */
package com.mellalor.common.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.mellalor.common.model.CredentialInfo;
import com.mellalor.common.model.CredentialSummary;

import java.util.List;

public interface ICredManager extends IProvider {

    public List<CredentialSummary> listCredentials(String did);

    public void deleteCredential(byte[] bytes);

    public CredentialInfo parseCredential(byte[] model);
}
