/*
 * Presenter for the about screen, adding nothing to BasePresenter.
 */
package com.mellalor.wekeyapp.feature.about;

import com.ixdefen.base.mvp.BasePresenter;

public final class AboutPresenter extends BasePresenter<Object> {
}
