/*
 * Empty presenter paired with PlanSelectionActivity; all behavior comes from BasePresenter.
 */
package com.mellalor.wekeyapp.feature.plan;

import com.ixdefen.base.mvp.BasePresenter;

public final class PlanSelectionPresenter extends BasePresenter<Object> {
}
