/*
 * Shows the about screen. initView sets up the toolbar with an up button, registers the activity
 * as click listener on the rating row and on the privacy and terms texts, and fills in the version
 * name. quickClick routes a click by comparing the view with those bound views: rating opens the
 * store page for this package, and each text opens a WebActivity with a page address under
 * KEY_WEB_URLA.
 */
package com.mellalor.wekeyapp.feature.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixdefen.base.base.BaseActivity;
import com.ixdefen.base.mvp.BaseView;
import com.ixdefen.base.util.ToastUtils;
import com.ixdefen.base.util.UpdateReporter;
import com.mellalor.common.webview.WebActivity;
import com.mellalor.wekeyapp.R;
import com.mellalor.wekeyapp.databinding.AboutActivityBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseActivity<AboutPresenter, AboutActivityBinding> implements BaseView {

    @Override
    public void initView() {
        // The toolbar is taken with findViewById instead of the binding; getSupportActionBar can
        // still return null, hence the check.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBarCompat = getSupportActionBar();
        if(actionBarCompat != null) {
            actionBarCompat.setDisplayHomeAsUpEnabled(true);
        }
        ((AboutActivityBinding) getBinding()).llRating.setOnClickListener(this);
        ((AboutActivityBinding) getBinding()).tvPrivacy.setOnClickListener(this);
        ((AboutActivityBinding) getBinding()).tvService.setOnClickListener(this);
        ((AboutActivityBinding) getBinding()).tvVersion.setText(UpdateReporter.INSTANCE.getVersionName());
    }

    @Override
    public void initData() {
    }

    @Override
    public void quickClick(View v) {
        // Only these three bound views lead to an action; any other view passed in does nothing.
        if(Intrinsics.areEqual(v, ((AboutActivityBinding) getBinding()).llRating)) {
            try {
                String pkg = getApplicationInfo().packageName;
                // The store URI is built from the running package's name; if no activity handles
                // it, startActivity throws and the catch shows a toast instead.
                Uri parse = Uri.parse("market://details?id=" + pkg);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.setFlags(268435456);
                startActivity(intent);
            } catch(Exception unused) {
                ToastUtils toastUtils = ToastUtils.INSTANCE;
                ToastUtils.show("您的手机还没有安装任何安装安装应用市场");
            }
        } else if(Intrinsics.areEqual(v, ((AboutActivityBinding) getBinding()).tvPrivacy)) {
            // WebActivity is given the page address as an extra under KEY_WEB_URLA.
            startActivity(new Intent(this, WebActivity.class).putExtra("KEY_WEB_URLA", "https://company.example/legal/privacy-policy-and"));
        } else if(Intrinsics.areEqual(v, ((AboutActivityBinding) getBinding()).tvService)) {
            startActivity(new Intent(this, WebActivity.class).putExtra("KEY_WEB_URLA", "https://company.example/legal/terms-of-use-and"));
        }
    }
}
