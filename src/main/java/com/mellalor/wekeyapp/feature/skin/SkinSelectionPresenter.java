/*
 * Presenter for the skin screen; it adds nothing to BasePresenter.
 */
package com.mellalor.wekeyapp.feature.skin;

import com.ixdefen.base.mvp.BasePresenter;

public final class SkinSelectionPresenter extends BasePresenter<Object> {
}
