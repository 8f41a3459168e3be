/*
 * Presenter for CertFragment, typed on Object and with no members.
 */
package com.mellalor.wekeyapp.feature.home.cert;

import com.ixdefen.base.mvp.BasePresenter;

public final class CertPresenter extends BasePresenter<Object> {
}
