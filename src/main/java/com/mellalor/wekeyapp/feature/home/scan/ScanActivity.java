/*
 * Barcode scanning screen built on CaptureActivity that supplies its own layout and adds a toolbar
 * whose up button closes the screen.
 */
package com.mellalor.wekeyapp.feature.home.scan;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mellalor.zxing.activity.CaptureActivity;

import core.app.main.R;

import support.ui.ByteEncoder;

public final class ScanActivity extends CaptureActivity {
    @Override
    public int getLayoutId() {
        return R.layout.scan_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ByteEncoder.setLightStatusBar(this, true);
        ByteEncoder.setStatusBarColor(this, Color.WHITE);
        // Making the toolbar the action bar is what lets setDisplayHomeAsUpEnabled show its up
        // button.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar((Toolbar) toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish is called first, so up navigation closes this screen whatever the superclass
        // returns.
        finish();
        return super.onSupportNavigateUp();
    }
}
