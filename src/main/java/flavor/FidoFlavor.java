/*
 * Carries no data; SOLO and SYMPHONY differ only by name and ordinal.
 */
package flavor;

/**
 * The two FIDO GATT services the phone can publish.
 */
public enum FidoFlavor {
    SOLO,
    SYMPHONY
}
