/*
 * Empty presenter paired with ProfileSelectionActivity; all behavior comes from BasePresenter.
 */
package com.mellalor.wekeyapp.feature.profileselection;

import com.ixdefen.base.mvp.BasePresenter;

public final class ProfileSelectionPresenter extends BasePresenter<Object> {
}
