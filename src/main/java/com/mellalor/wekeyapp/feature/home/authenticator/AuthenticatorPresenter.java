/*
 * Presenter for AuthenticatorView whose only state is an AppService, resolved on first getValue
 * through AuthenticatorPresenterServiceLookup.
 */
package com.mellalor.wekeyapp.feature.home.authenticator;

import core.app.main.feature.home.authenticator.AuthenticatorView;
import com.ixdefen.base.mvp.BasePresenter;
import core.shared.lib.common.util.LazyHelper;

import kotlin.Lazy;

public final class AuthenticatorPresenter extends BasePresenter<AuthenticatorView> {
    public final Lazy serviceHolder = LazyHelper.lazy(AuthenticatorPresenterServiceLookup.INSTANCE);
}
