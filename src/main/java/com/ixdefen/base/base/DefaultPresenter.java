/*
 * Presenter with no members of its own, bound to the plain BaseView type.
 */
package com.ixdefen.base.base;

import com.ixdefen.base.mvp.BasePresenter;
import com.ixdefen.base.mvp.BaseView;

public final class DefaultPresenter extends BasePresenter<BaseView> {

}
