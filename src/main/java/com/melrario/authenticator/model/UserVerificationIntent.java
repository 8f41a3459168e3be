/*
 * Turns the extras of an Android Intent into an immutable value holding a notification id, a
 * source action, a title, a body and lock-screen and foregrounded flags. Callers create a Builder,
 * pass the Intent to setIntent, then call build. build returns null after logging a warning if the
 * source action, title or body is null or empty. setIntent takes every value except the
 * notification id from a nested "EXTRA_BUNDLE" Bundle when one exists, and from the top-level
 * extras otherwise.
 */
package com.melrario.authenticator.model;

import android.content.Intent;
import android.os.Bundle;

import app.glide.AppLogger;

public class UserVerificationIntent {

    private final int notificationId;
    private final String sourceAction;
    private final String messageTitle;
    private final String messageBody;
    private final boolean lockScreen;
    private final boolean foregrounded;


    /**
     * Private, so only build can create instances, after its required-field check has passed.
     */
    private UserVerificationIntent(Builder builder) {
        this.notificationId = builder.notificationId;
        this.sourceAction = builder.sourceAction;
        this.messageTitle = builder.messageTitle;
        this.messageBody = builder.messageBody;
        this.lockScreen = builder.lockScreen;
        this.foregrounded = builder.foregrounded;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    /**
     * Zero when "EXTRA_NOTIFICATION_ID" was absent, which is the default given in setIntent.
     */
    public int getNotificationId() {
        return notificationId;
    }

    public String getSourceAction() {
        return sourceAction;
    }

    public boolean isForegrounded() {
        return foregrounded;
    }

    /**
     * False unless "EXTRA_LOCK_SCREEN" was set in whichever source setIntent read.
     */
    public boolean isLockScreen() {
        return lockScreen;
    }

    @Override
    public String toString() {
        // Includes the title and body text, so logging this writes the message contents.
        return "UserVerificationIntent{" +
                "notificationId=" + notificationId +
                ", sourceAction='" + sourceAction + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageBody='" + messageBody + '\'' +
                ", lockScreen=" + lockScreen +
                ", foregrounded=" + foregrounded +
                '}';
    }

    /**
     * Holds 0, null and false until setIntent runs, so calling build first always returns null.
     */
    public static final class Builder {
        private int notificationId;
        private String sourceAction;
        private String messageTitle;
        private String messageBody;
        private boolean lockScreen;
        private boolean foregrounded;

        public Builder() {
        }

        public UserVerificationIntent build() {
            // A value of "" fails the isEmpty check just as null does, but whitespace-only strings
            // pass.
            if (sourceAction == null || sourceAction.isEmpty() || messageTitle == null || messageTitle.isEmpty() || messageBody == null || messageBody.isEmpty()) {
                AppLogger.warn(UserVerificationIntent.class.getSimpleName(), "Some of the {sourceAction, messageTitle, messageBody} values is NULL.");
                return null;
            }
            return new UserVerificationIntent(this);
        }

        /**
         * Replaces all fields on every call; passing null throws NullPointerException at the
         * getIntExtra call.
         */
        public Builder setIntent(Intent intent) {
            notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0);
            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            // Uses the Bundle alone when it exists; top-level extras with the same keys are then
            // ignored.
            if (bundle != null) {
                sourceAction = bundle.getString("EXTRA_SOURCE_ACTION");
                messageTitle = bundle.getString("EXTRA_MESSAGE_TITLE");
                messageBody = bundle.getString("EXTRA_MESSAGE_BODY");
                lockScreen = bundle.getBoolean("EXTRA_LOCK_SCREEN", false);
                foregrounded = bundle.getBoolean("EXTRA_FOREGROUNDED", false);
            } else {
                sourceAction = intent.getStringExtra("EXTRA_SOURCE_ACTION");
                messageTitle = intent.getStringExtra("EXTRA_MESSAGE_TITLE");
                messageBody = intent.getStringExtra("EXTRA_MESSAGE_BODY");
                lockScreen = intent.getBooleanExtra("EXTRA_LOCK_SCREEN", false);
                foregrounded = intent.getBooleanExtra("EXTRA_FOREGROUNDED", false);
            }
            return this;
        }
    }
}
