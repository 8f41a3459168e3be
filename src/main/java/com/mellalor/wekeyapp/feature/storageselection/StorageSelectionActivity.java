/*
 * Lets the user choose between HSM and local storage, marks the choice with an indicator image,
 * and returns it. initView reads the current choice from the boolean "KEY_PARAMS_2" extra into
 * hsmSelected, where false means local. initData then shows the matching indicator, so it depends
 * on initView having already run. quickClick treats any view other than the HSM row as the local
 * choice, and sends back true for HSM or false for local under "KEY_PARAMS_1".
 */
package com.mellalor.wekeyapp.feature.storageselection;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import support.ui.ByteEncoder;

import com.ixdefen.base.base.BaseActivity;
import com.mellalor.wekeyapp.databinding.StorageSelectionActivityBinding;

import common.app.core.R;
import com.ixdefen.base.mvp.BaseView;

import kotlin.jvm.internal.Intrinsics;

public final class StorageSelectionActivity
        extends BaseActivity<StorageSelectionPresenter, StorageSelectionActivityBinding> implements BaseView {
    public boolean hsmSelected;

    @Override
    public void initData() {
        updateStorageSelection(hsmSelected);
    }

    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        ((StorageSelectionActivityBinding) getBinding()).llHsm.setOnClickListener(this);
        ((StorageSelectionActivityBinding) getBinding()).llLocal.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing intent or a missing extra both leave local storage selected.
        hsmSelected = intent != null ? intent.getBooleanExtra("KEY_PARAMS_2", false) : false;
    }

    /**
     * Always calls show on one indicator and hide on the other, so the two indicators never end up
     * in the same state.
     */
    public final void updateStorageSelection(boolean hsm) {
        hsmSelected = hsm;
        if (hsm) {
            ImageView imageView = ((StorageSelectionActivityBinding)this.getBinding()).ivSelectHsm;
            ByteEncoder.show((View)imageView);
            imageView = ((StorageSelectionActivityBinding)this.getBinding()).ivSelectLocal;
            ByteEncoder.hide((View)imageView);
        } else {
            ImageView imageView = ((StorageSelectionActivityBinding)this.getBinding()).ivSelectLocal;
            ByteEncoder.show((View)imageView);
            imageView = ((StorageSelectionActivityBinding)this.getBinding()).ivSelectHsm;
            ByteEncoder.hide((View)imageView);
        }

    }

    @Override
    public void quickClick(View v) {
        // This is true only for llHsm, so tapping llLocal records false and returns false.
        updateStorageSelection(Intrinsics.areEqual(v, ((StorageSelectionActivityBinding)this.getBinding()).llHsm));
        this.setResult(-1, (new Intent()).putExtra("KEY_PARAMS_1", Intrinsics.areEqual(v, ((StorageSelectionActivityBinding)this.getBinding()).llHsm)));
        this.finish();
    }
}
