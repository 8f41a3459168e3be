/*
 * Empty final presenter that inherits everything from BasePresenter, with Object as its view type.
 */
package com.mellalor.fidotrustasia;

import com.ixdefen.base.mvp.BasePresenter;

public final class LauncherPresenter extends BasePresenter<Object> {
}
