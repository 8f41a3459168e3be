/*
 * Holds one FIDO status event together with its protocol generation, origin, user and creation
 * time, and turns it into user-facing text. getMessage and getTitle check whether log is an
 * AnalyticsEvent. If it is, they use the info mappings; anything else is cast to AnalyticsError
 * and uses the error mappings. For statuses the switches don't name, the result is null. tagId
 * derives a stable integer from the content fields, and isRecent and the consumed flag let readers
 * skip stale or already handled messages.
 */
package fido;

import android.content.Context;

import analytics.AnalyticsError;
import analytics.AnalyticsEvent;
import analytics.FidoStatus;

import com.mellalor.wekey.R;

public class FidoMessage {
    /**
     * The only mutable state; it starts false and changes only through setConsumed.
     */
    private boolean consumed;

    public final FidoStatus log;
    public final FidoVersion generation;
    public final String origin;
    public final String user;
    public final long timestamp;

    public FidoMessage(FidoStatus log, FidoVersion generation, String origin, String user, long timestamp) {
        this.log = log;
        this.generation = generation;
        this.origin = origin;
        this.user = user;
        this.timestamp = timestamp;
    }

    /**
     * ERROR_USER_NOT_AUTHORIZED picks between two resources by origin. A null origin gives the
     * generic text; otherwise the origin is formatted into the other resource. The last four cases
     * return fixed English strings rather than resources.
     */
    private String errorMessage(Context context, AnalyticsError err) {
        switch (err) {
            case ERROR_UV_NOT_ENABLED:
                return context.getString(R.string.err_uv_not_enabled);
            case ERROR_USER_NOT_AUTHORIZED:
                if (origin == null) {
                    return context.getString(R.string.err_user_not_authorized);
                } else {
                    return String.format(context.getString(R.string.err_user_not_authorized_rp), origin);
                }
            case ERROR_DEVICE_NOT_SECURE:
                return context.getString(R.string.err_device_not_secure);
            case ACTIVATION_TOKEN_IS_INVALID:
                return "activation token is invalid!";
            case INTERNET_NOT_AVAILABLE:
                return "please check your network connection.";
            case REGISTRATION_FAILED:
                return "Registration failed.";
            case AUTHENTICATION_FAILED:
                return "Authentication failed.";
            default:
                return null;
        }
    }

    /**
     * For U2F_V2 the registered and authenticated cases use texts that take no origin or user.
     * Every other generation formats origin and user into the string.
     */
    private String infoMessage(Context context, AnalyticsEvent info) {
        switch (info) {
            case INFO_USER_REGISTERED: {
                // generation is dereferenced here, so a registered or authenticated event must be
                // built with a non-null generation; FidoMessages.send passes null for it.
                if (generation.equals(FidoVersion.U2F_V2)) {
                    return context.getString(R.string.u2f_state_registered);
                } else {
                    return String.format(context.getString(R.string.state_registered), origin, user);
                }
            }
            case INFO_USER_AUTHENTICATED: {
                if (generation.equals(FidoVersion.U2F_V2)) {
                    return context.getString(R.string.u2f_state_authenticated);
                } else {
                    return String.format(context.getString(R.string.state_authenticated), origin, user);
                }
            }
            // The silent case ignores generation and always formats origin and user.
            case INFO_USER_AUTHENTICATED_SILENTLY: {
                return String.format(context.getString(R.string.state_authenticated_one_tap), origin, user);
            }
            default:
                return null;
        }
    }

    /**
     * log must be non-null and either an AnalyticsEvent or an AnalyticsError. Any other type fails
     * the cast, and a null log fails in the error switch.
     */
    public String getMessage(Context context) {
        if (log instanceof AnalyticsEvent) {
            return infoMessage(context, (AnalyticsEvent) log);
        } else {
            return errorMessage(context, (AnalyticsError) log);
        }
    }

    /**
     * Null fields are skipped and the rest are joined without separators, so the timestamp and
     * consumed flag don't affect the result. Messages with the same content therefore share an id.
     * Origin "ab" with no user also gives the same id as origin "a" with user "b".
     */
    public int tagId() {
        StringBuilder sb = new StringBuilder();

        if (log != null) {
            sb.append(log.toString());
        }
        if (generation != null) {
            sb.append(generation.toString());
        }
        if (origin != null) {
            sb.append(origin);
        }
        if (user != null) {
            sb.append(user);
        }

        return sb.toString().hashCode();
    }

    /**
     * Same dispatch rule as getMessage: an AnalyticsEvent selects infoTitle, and everything else
     * is cast to AnalyticsError.
     */
    public String getTitle() {
        if (log instanceof AnalyticsEvent) {
            return infoTitle((AnalyticsEvent) log);
        }
        return errorTitle((AnalyticsError) log);
    }

    private String errorTitle(AnalyticsError err) {
        switch (err) {
            case ERROR_UV_NOT_ENABLED:
                return "User Verification Issue";

            case ERROR_DEVICE_NOT_SECURE:
                return "Device Protection Issue";

            case ERROR_USER_NOT_AUTHORIZED:
                return "User Authorization Issue";

            case ACTIVATION_TOKEN_IS_INVALID:
                return "Invalid Token";

            case INTERNET_NOT_AVAILABLE:
                return "Network unavailable";

            case REGISTRATION_FAILED:
                return "Failed To Registration";

            case AUTHENTICATION_FAILED:
                return "Failed To Authentication";

            default:
                return null;
        }
    }

    private String infoTitle(AnalyticsEvent info) {
        switch (info) {
            case INFO_USER_REGISTERED:
                return "Successful Registration";

            case INFO_USER_AUTHENTICATED:
                return "Successful Authentication";

            case INFO_USER_AUTHENTICATED_SILENTLY:
                return "Silent Authentication";

            default:
                return null;
        }
    }

    public boolean isConsumed() {
        return consumed;
    }

    // True while the message is younger than 24 seconds.
    public boolean isRecent(long currentTimeMillis) {
        // With timestamp 1000, a current time of 24999 gives 23999 and counts as recent, while
        // 25000 gives 24000 and does not. A current time earlier than timestamp gives a negative
        // difference and also counts as recent.
        return (currentTimeMillis - timestamp) < 24000;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    @Override
    public String toString() {
        return "FidoMessage{" +
                "log=" + log +
                ", generation=" + generation +
                ", origin='" + origin + '\'' +
                ", user='" + user + '\'' +
                ", timestamp=" + timestamp +
                ", consumed=" + consumed +
                '}';
    }
}
