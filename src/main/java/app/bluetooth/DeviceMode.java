/*
 * Modes a device session moves through; each new session starts in SLEEP.
 */
package app.bluetooth;

public enum DeviceMode {
    SLEEP,
    IDLE,
    ADVERTISING,
    CONNECTED
}
