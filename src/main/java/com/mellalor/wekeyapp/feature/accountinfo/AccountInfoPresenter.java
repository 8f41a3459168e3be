/*
 * Sends account deletion requests through an ApiService supplied lazily by ServiceFactory, then
 * broadcasts an RPEvent and informs the attached AccountView.
 */
package com.mellalor.wekeyapp.feature.accountinfo;

import com.ixdefen.base.mvp.BasePresenter;
import com.mellalor.common.model.event.RPEvent;
import com.mellalor.wekeyapp.api.ApiService;

import core.shared.lib.common.util.LazyHelper;

import org.greenrobot.eventbus.EventBus;

import kotlin.Lazy;

public final class AccountInfoPresenter extends BasePresenter<AccountView> {

    public final Lazy service$delegate;

    public AccountInfoPresenter() {
        // The ApiService is obtained on the first getValue, not when the presenter is constructed.
        this.service$delegate = LazyHelper.lazy(ServiceFactory.instance);
    }

    /** Deletes the account on the server; the list reloads and the screen closes. */
    public final void deleteAccount(String credId, boolean cloudHsm) {
        // The second lambda posts RPEvent on the default EventBus before notifying the view, and
        // skips the view when getMvpView returns null.
        request(continuation -> ((ApiService) service$delegate.getValue()).deleteAccount(credId, cloudHsm, continuation), result -> {
            EventBus.getDefault().post(new RPEvent());
            AccountView view = getMvpView();
            if (view != null) view.onAccountDeleted();
            return kotlin.Unit.INSTANCE;
        });
    }
}
