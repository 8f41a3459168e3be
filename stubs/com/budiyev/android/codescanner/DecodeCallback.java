// Stand-in for com.budiyev.android.codescanner.DecodeCallback of the code-scanner library (not served here):
// told the decoded code.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
