/*
 * Provider contract that holds an IAuthenticator through a matching setter and getter.
 */
package com.mellalor.common.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IClient extends IProvider {

    public void setAuthenticator(IAuthenticator authenticator);

    public IAuthenticator getAuthenticator();
}
