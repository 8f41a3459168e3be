/*
 * Protocol generations; U2F_V2 selects the generic success texts in FidoMessage.
 */
package fido;

public enum FidoVersion {
    U2F_V2,
    FIDO_2_0
}
