// Stand-in for com.budiyev.android.codescanner.CodeScanner of the code-scanner library (not served here):
// it decodes the QR code in the frames of its view's camera preview with ZXing and hands the result to its
// decode callback. No camera is reachable here: the frames are the ones handed to CodeScannerView.showFrame.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private boolean previewing;

    public CodeScanner(Context context, CodeScannerView view) {
        view.scanner = this;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewing = true;
    }

    public void releaseResources() {
        previewing = false;
    }

    /** A frame of the preview: its QR code, if it shows one, goes to the decode callback. */
    void decode(Bitmap frame) {
        if (!previewing || decodeCallback == null) return;
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            // Runs the callback on the thread that called showFrame, once for every frame with a
            // code; the library calls it on a worker thread.
            decodeCallback.onDecoded(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))));
        } catch (ReaderException e) {
            // No QR code in this frame: the scanner waits for the next one.
        }
    }
}
