/*
 * A single constant, which ActionReceiver and BroadcastUtil take as a parameter.
 */
package broadcast;

/**
 * Who can send to and receive from the app's broadcasts: GLOBAL goes through the system, so other
 * processes' broadcasts (Bluetooth state, screen unlock) reach the receiver too.
 */
public enum ReceiverScope {
    GLOBAL
}
