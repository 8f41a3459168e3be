/*
 * Holds only named constants without state, so each one can be passed wherever a FidoStatus is
 * expected.
 */
package analytics;

/** Error outcomes of a FIDO request; FidoMessage gives each its title and text. */
public enum AnalyticsError implements FidoStatus {
    ERROR_UV_NOT_ENABLED,
    ERROR_USER_NOT_AUTHORIZED,
    ERROR_DEVICE_NOT_SECURE,
    ACTIVATION_TOKEN_IS_INVALID,
    INTERNET_NOT_AVAILABLE,
    REGISTRATION_FAILED,
    AUTHENTICATION_FAILED
}
