// Stand-in for com.google.android.play.core.review.ReviewManagerFactory of Play Core 1.x (com.google.android.play:core,
// not served here; the served review 2.x returns gms Tasks, an API the code does not use). The in-app review is
// a Play Store service that can't be had here: the manager answers as a device without the store does, a
// request fails with PLAY_STORE_NOT_FOUND, and a launch completes without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Task.forException(new ReviewException(ReviewException.PLAY_STORE_NOT_FOUND));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Task.forResult(null);
            }
        };
    }
}
