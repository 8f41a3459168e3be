package com.mellalor.wekeyapp.feature.storageselection;

import common.framework.base.mvp.BasePresenter;

/**
 * Holds no logic; exists to satisfy the BaseActivity type parameter.
 */
public final class StorageSelectionPresenter extends BasePresenter<Object> {
}
