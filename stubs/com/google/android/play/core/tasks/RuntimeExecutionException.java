// Stand-in for com.google.android.play.core.tasks.RuntimeExecutionException of Play Core 1.x (not served here):
// thrown by getResult of a failed task, carrying the failure and its error code.
package com.google.android.play.core.tasks;

import com.google.android.play.core.review.ReviewException;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        // -100: an internal error, for a failure that carries no review error code.
        return getCause() instanceof ReviewException ? ((ReviewException) getCause()).getErrorCode() : -100;
    }
}
