// Stand-in for com.budiyev.android.codescanner.CodeScannerView of the code-scanner library (not served here):
// the view that holds the camera preview of a QR scan. No camera is reachable here, so it shows an empty
// frame; showFrame puts a camera frame in front of it (a test's picture of a QR code), which its scanner decodes.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the camera sees: a frame of the preview. */
    public void showFrame(Bitmap frame) {
        // A frame shown before a CodeScanner is made for this view is dropped.
        if (scanner != null) scanner.decode(frame);
    }
}
