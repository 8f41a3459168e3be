/*
 * Turns the extras of an Android Intent into an immutable value holding a notification id, a
 * source action, a title, a body, approve and deny labels and a foregrounded flag. Callers create
 * a Builder, call setIntent with the incoming Intent, then call build. build logs a warning and
 * returns null when the source action, title or body is null or empty, so callers must null-check
 * the result. setIntent reads either a nested Bundle under "EXTRA_BUNDLE" or the top-level extras,
 * never a mix of the two.
 */
package com.melrario.authenticator.model;

import android.content.Intent;
import android.os.Bundle;

import app.glide.AppLogger;

public class UserPresenceIntent {

    private final int notificationId;
    private final String sourceAction;
    private final String messageTitle;
    private final String messageBody;
    private final String approveLabel;
    private final String denyLabel;
    private final boolean foregrounded;

    /**
     * Private, so instances only come from Builder.build, which has already checked the three
     * required strings; each builder field is copied once here.
     */
    private UserPresenceIntent(Builder builder) {
        this.notificationId = builder.notificationId;
        this.sourceAction = builder.sourceAction;
        this.messageTitle = builder.messageTitle;
        this.messageBody = builder.messageBody;
        this.approveLabel = builder.approveLabel;
        this.denyLabel = builder.denyLabel;
        this.foregrounded = builder.foregrounded;
    }

    /**
     * May be null, because build does not check either label.
     */
    public String getApproveLabel() {
        return approveLabel;
    }
    public String getDenyLabel() {
        return denyLabel;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    /**
     * Zero when the Intent had no "EXTRA_NOTIFICATION_ID" extra, since setIntent uses 0 as the
     * default.
     */
    public int getNotificationId() {
        return notificationId;
    }

    public String getSourceAction() {
        return sourceAction;
    }

    /**
     * False when the extra was missing, because both branches of setIntent default it to false.
     */
    public boolean isForegrounded() {
        return foregrounded;
    }

    @Override
    public String toString() {
        // Prints the title and body text verbatim, so logging this object writes the message
        // contents.
        return "UserPresenceIntent{" +
                "notificationId=" + notificationId +
                ", sourceAction='" + sourceAction + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageBody='" + messageBody + '\'' +
                ", approveLabel='" + approveLabel + '\'' +
                ", denyLabel='" + denyLabel + '\'' +
                ", foregrounded=" + foregrounded +
                '}';
    }

    /**
     * Mutable accumulator whose fields start at the Java defaults (0, null, false) until setIntent
     * fills them.
     */
    public static final class Builder {
        private int notificationId;
        private String sourceAction;
        private String messageTitle;
        private String messageBody;
        private String approveLabel;
        private String denyLabel;
        private boolean foregrounded;

        public Builder() {
        }

        public UserPresenceIntent build() {
            final String sourceAction = this.sourceAction;
            final String messageTitle = this.messageTitle;
            final String messageBody = this.messageBody;

            // Only null and empty are rejected: a body of " " passes, while a body of "" returns
            // null even when title and source action are set.
            if (sourceAction == null || sourceAction.isEmpty() || messageTitle == null || messageTitle.isEmpty() || messageBody == null || messageBody.isEmpty()) {
                AppLogger.warn(UserPresenceIntent.class.getSimpleName(), "Some of the {sourceAction, messageTitle, messageBody} values is NULL.");
                return null;
            }

            return new UserPresenceIntent(this);
        }

        /**
         * Overwrites every field on each call; a null intent throws NullPointerException at the
         * first getIntExtra call.
         */
        public Builder setIntent(Intent intent) {
            // Read from the top-level extras in both cases, even when a nested Bundle is present.
            this.notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0);
            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            // When the Bundle exists, keys present only as top-level extras are ignored; for
            // example, a missing "EXTRA_MESSAGE_TITLE" in the Bundle gives a null title and makes
            // build return null.
            if (bundle != null) {
                this.sourceAction = bundle.getString("EXTRA_SOURCE_ACTION");
                this.messageTitle = bundle.getString("EXTRA_MESSAGE_TITLE");
                this.messageBody = bundle.getString("EXTRA_MESSAGE_BODY");
                this.approveLabel = bundle.getString("EXTRA_POSITIVE_ACTION_LABEL");
                this.denyLabel = bundle.getString("EXTRA_NEGATIVE_ACTION_LABEL");
                this.foregrounded = bundle.getBoolean("EXTRA_FOREGROUNDED", false);
            } else {
                this.sourceAction = intent.getStringExtra("EXTRA_SOURCE_ACTION");
                this.messageTitle = intent.getStringExtra("EXTRA_MESSAGE_TITLE");
                this.messageBody = intent.getStringExtra("EXTRA_MESSAGE_BODY");
                this.approveLabel = intent.getStringExtra("EXTRA_POSITIVE_ACTION_LABEL");
                this.denyLabel = intent.getStringExtra("EXTRA_NEGATIVE_ACTION_LABEL");
                this.foregrounded = intent.getBooleanExtra("EXTRA_FOREGROUNDED", false);
            }
            return this;
        }
    }
}
