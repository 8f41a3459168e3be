/*
 * Presenter for NewProfileView that resolves AppService lazily through
 * NewProfilePresenterServiceLookup, once per presenter.
 */
package com.mellalor.wekeyapp.feature.newprofile;

import core.app.main.api.AppService;
import core.app.main.feature.newprofile.NewProfileView;
import com.ixdefen.base.mvp.BasePresenter;
import core.shared.lib.common.util.LazyHelper;

import kotlin.Lazy;

public final class NewProfilePresenter extends BasePresenter<NewProfileView> {
    public final Lazy serviceHolder = LazyHelper.lazy(NewProfilePresenterServiceLookup.INSTANCE);

    /**
     * Static accessor: the first call performs the ServiceLocator lookup, and later calls reuse
     * the cached AppService.
     */
    public static final AppService getService(NewProfilePresenter presenter) {
        return (AppService) presenter.serviceHolder.getValue();
    }
}
