package consent;

/**
 * Types of request supported by the FIDO client
 * 
 */
public enum RequestType {
    /**
     * Identifies which kind of request a tap confirmation or a started request belongs to.
     */
    FIDO1_REGISTRATION,
    FIDO1_AUTHENTICATION,
    FIDO2_REGISTRATION,
    FIDO2_AUTHENTICATION,
    CREDENTIAL_DUPLICATION,
    CREDENTIAL_SELECTION,
    TAP_CONFIRMATION,
    AUTHENTICATOR_RESET
}
