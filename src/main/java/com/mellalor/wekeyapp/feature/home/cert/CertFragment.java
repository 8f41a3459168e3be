/*
 * Fragment paired with CertPresenter and CertFragmentBinding; its initView and initData hooks do
 * nothing.
 */
package com.mellalor.wekeyapp.feature.home.cert;

import com.ixdefen.base.base.BaseFragment;
import com.mellalor.wekeyapp.databinding.CertFragmentBinding;

import com.ixdefen.base.mvp.BaseView;

public final class CertFragment extends BaseFragment<CertPresenter, CertFragmentBinding> implements BaseView {
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
