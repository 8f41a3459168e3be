/*
 * Abstract scanner screen: a subclass gives the layout and calls onDecoded, which returns the text
 * to whoever started the activity for a result.
 */
package com.mellalor.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The QR scanner screen a subclass lays out (getLayoutId): a decoded text is handed back to the
 * caller as the "result_string" extra.
 */
public abstract class CaptureActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Called with each decoded code: the first one ends the scan. */
    public void onDecoded(String text) {
        // setResult comes before finish so the result is delivered to the caller.
        setResult(RESULT_OK, new Intent().putExtra("result_string", text));
        finish();
    }
}
