/*
 * Reasons passed to cancellation; the cancel command uses CANCELED_BY_PLATFORM.
 */
package fido.service;

public enum CancelReason {
    CANCELED_BY_PLATFORM, CANCELED_LOGICALLY, APP_TIME_OUT
}
