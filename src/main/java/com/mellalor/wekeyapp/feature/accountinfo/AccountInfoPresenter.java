package com.mellalor.wekeyapp.feature.accountinfo;

import com.framework.base.mvp.BasePresenter;

import f.i.a.a.d1.d_2;

import kotlin.Lazy;

public final class AccountInfoPresenter extends BasePresenter<AccountView> {

    public final Lazy service$delegate;

    public AccountInfoPresenter() {
        // Lazy ApiService; ServiceFactory builds it on first getValue.
        this.service$delegate = d_2.B0(ServiceFactory.instance);
    }
}
