/*
 * Stateless constants that, as FidoStatus values, can go wherever an AnalyticsError can.
 */
package analytics;

/** Info outcomes of a FIDO request; FidoMessenger publishes them without a notification. */
public enum AnalyticsEvent implements FidoStatus {
    INFO_USER_REGISTERED,
    INFO_USER_AUTHENTICATED,
    INFO_USER_AUTHENTICATED_SILENTLY
}
