// Stand-in for com.budiyev.android.codescanner.CodeScannerView of the code-scanner library (not served here):
// the view that holds the camera preview of a QR scan. The code only lays it out; no camera is reachable
// here, so it shows an empty frame.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
