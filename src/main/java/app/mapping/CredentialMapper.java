/*
 * Builds one Credential from a Fido2Credential, its RelyingParty and the Fido2User metadata,
 * returning null when any of the three is null. The credential's timestamp is formatted through
 * TimeFormatter, and its creation time as a yyyy-MM-dd date.
 */
package app.mapping;

import com.melrario.authenticator.model.Credential;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fido2.Fido2Credential;
import fido2.Fido2User;
import fido2.RelyingParty;

import app.util.TimeFormatter;

public class CredentialMapper {

    public Credential createCredential(final Fido2Credential fido2Credential, final RelyingParty relyingParty, final Fido2User metadata) {
        if (fido2Credential == null || relyingParty == null || metadata == null) {
            return null;
        }

        // The last argument is true only when the relying party has a default credential ID equal
        // to this credential's ID. The null check comes first so that equals is never called on
        // null.
        final Credential credential = new Credential(fido2Credential.getCredentialId(),
                relyingParty.getRpId(),
                relyingParty.getDisplayName(),
                metadata.getDisplayNameOrFallback(),
                metadata.getName(),
                metadata.getIcon(),
                metadata.getTokenStatus(),
                formatTime(fido2Credential.getTimestamp()),
                formatDate(fido2Credential.getCreatedAt()),
                fido2Credential.getRegistrationType(),
                relyingParty.getDefaultCredentialId() != null && relyingParty.getDefaultCredentialId().equals(fido2Credential.getCredentialId())
        );
        return credential;
    }

    private String formatDate(final long inputTimestamp) {
        // A new SimpleDateFormat is created on each call, so no instance is shared across threads.
        // The date uses the JVM default time zone, so a timestamp of 0 prints 1970-01-01 in UTC
        // but 1969-12-31 west of UTC.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(inputTimestamp));
    }

    private String formatTime(final long inputTimestamp) {
        return TimeFormatter.formatTimestamp(inputTimestamp);
    }

}
