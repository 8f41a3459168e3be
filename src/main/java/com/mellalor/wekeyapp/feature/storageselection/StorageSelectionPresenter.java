/*
 * Presenter for the storage screen; it adds nothing to BasePresenter.
 */
package com.mellalor.wekeyapp.feature.storageselection;

import com.ixdefen.base.mvp.BasePresenter;

public final class StorageSelectionPresenter extends BasePresenter<Object> {
}
