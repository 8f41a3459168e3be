/*
 * Reads a credential-selection request out of an Android Intent. Builder.setIntent pulls the
 * notification id, the source action and the eligible credential ids. build turns them into an
 * instance with final fields, or returns null when the action or the id list is null or empty. The
 * values come from the nested EXTRA_BUNDLE extra when it is present, otherwise from the intent's
 * own extras.
 */
package com.melrario.authenticator.model;

import android.content.Intent;
import android.os.Bundle;

import app.glide.AppLogger;

import java.util.List;

/**
 * This class is used in requesting for the selection between eligible credentials.
 */

public class CredentialSelectionIntent {
    private final int notificationId;
    private final String sourceAction;
    private final List<String> eligibleIds;

    private CredentialSelectionIntent(Builder builder) {
        this.notificationId = builder.notificationId;
        this.sourceAction = builder.sourceAction;
        // Keeps the builder's list reference as it is; the list is not copied.
        this.eligibleIds = builder.eligibleIds;
    }

    public List<String> getEligibleIds() {
        return eligibleIds;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getSourceAction() {
        return sourceAction;
    }

    @Override
    public String toString() {
        return "CredentialSelectionIntent{" +
                "notificationId=" + notificationId +
                ", sourceAction='" + sourceAction + '\'' +
                ", eligibleIds=" + eligibleIds +
                '}';
    }

    /**
     * Builder class for CredentialSelectionIntent
     */
    public static final class Builder {
        private int notificationId;
        private String sourceAction;
        private List<String> eligibleIds;

        /**
         * Callers must handle null: for example, an action of "X" with an empty list logs a
         * warning and returns null, and so does a builder on which setIntent was never called;
         * notificationId is never checked.
         */
        public CredentialSelectionIntent build() {
            if (this.sourceAction == null || this.sourceAction.isEmpty() || this.eligibleIds == null || this.eligibleIds.isEmpty()) {
                AppLogger.warn(CredentialSelectionIntent.class.getSimpleName(), "some of the {sourceAction, eligibleIds} values is NULL.");
                return null;
            }
            return new CredentialSelectionIntent(this);
        }

        public Builder setIntent(Intent intent) {
            // Defaults to 0 when the extra is absent.
            this.notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0);
            final Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            // With a bundle present, the action and ids are read only from it, even if the intent
            // also carries them directly.
            if (bundle != null) {
                this.sourceAction = bundle.getString("EXTRA_SOURCE_ACTION");
                this.eligibleIds = bundle.getStringArrayList("EXTRA_ELIGIBLE_CREDENTIALS");
            } else {
                this.sourceAction = intent.getStringExtra("EXTRA_SOURCE_ACTION");
                this.eligibleIds = intent.getStringArrayListExtra("EXTRA_ELIGIBLE_CREDENTIALS");
            }

            return this;
        }
    }
}
