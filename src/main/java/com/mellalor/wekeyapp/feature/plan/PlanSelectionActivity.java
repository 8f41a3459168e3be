/*
 * Shows a screen whose only setup puts the layout's toolbar in place as the action bar with an up
 * arrow, and initData loads nothing.
 */
package com.mellalor.wekeyapp.feature.plan;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixdefen.base.base.BaseActivity;
import com.mellalor.wekeyapp.databinding.PlanSelectionActivityBinding;

import com.mellalor.wekeyapp.R;

public final class PlanSelectionActivity extends BaseActivity<PlanSelectionPresenter, PlanSelectionActivityBinding> {
    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when a bar is
        // actually set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData() {
    }
}
