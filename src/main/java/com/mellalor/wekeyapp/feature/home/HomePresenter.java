/*
 * Presenter for HomeView that resolves AppService lazily, once per presenter instance, through
 * HomePresenterServiceLookup.
 */
package com.mellalor.wekeyapp.feature.home;

import core.app.main.api.AppService;
import shared.app.main.feature.home.HomeView;
import com.ixdefen.base.mvp.BasePresenter;
import core.shared.lib.common.util.LazyHelper;

import kotlin.Lazy;

/**
 * 主界面ViewPresenter
 *
 */
public final class HomePresenter extends BasePresenter<HomeView> {

    public final Lazy serviceHolder = LazyHelper.lazy(HomePresenterServiceLookup.INSTANCE);

    /**
     * Static accessor: the first call triggers the lookup, and later calls return the same cached
     * AppService.
     */
    public static final AppService getService(HomePresenter presenter) {
        return (AppService) presenter.serviceHolder.getValue();
    }
}
