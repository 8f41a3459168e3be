// Stand-in for com.google.android.play.core.review.ReviewInfo of Play Core 1.x (not served here): the handle of a
// review flow that the store granted. With no store here none is ever granted.
package com.google.android.play.core.review;

public final class ReviewInfo {
    private ReviewInfo() {
    }
}
