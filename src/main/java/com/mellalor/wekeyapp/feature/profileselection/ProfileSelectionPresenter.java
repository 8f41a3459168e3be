package com.mellalor.wekeyapp.feature.profileselection;

import f.e.a.g.BasePresenter;

/**
 * Presenter with no members of its own.
 */
public final class ProfileSelectionPresenter extends BasePresenter<Object> {
}
