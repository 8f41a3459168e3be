// Stand-in for com.google.android.play.core.review.ReviewException of Play Core 1.x (not served here).
package com.google.android.play.core.review;

public class ReviewException extends RuntimeException {
    /** The error code when no Play Store app is on the device. */
    public static final int PLAY_STORE_NOT_FOUND = -1;

    private final int errorCode;

    public ReviewException(int errorCode) {
        super("Review Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
