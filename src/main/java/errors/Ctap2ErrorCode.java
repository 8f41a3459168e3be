package errors;

/**
 * CTAP2 status codes (one byte), with the vendor keep-alive and authorization codes.
 */
public enum Ctap2ErrorCode {
    CTAP1_ERR_SUCCESS(0x00),
    CTAP1_ERR_INVALID_COMMAND(0x01),
    CTAP2_ERR_CBOR_UNEXPECTED_TYPE(0x11),
    CTAP2_ERR_INVALID_CBOR(0x12),
    CTAP2_ERR_MISSING_PARAMETER(0x14),
    CTAP2_ERR_CREDENTIAL_EXCLUDED(0x19),
    CTAP2_ERR_PROCESSING(0x21),
    CTAP2_ERR_UNSUPPORTED_ALGORITHM(0x26),
    CTAP2_ERR_OPERATION_DENIED(0x27),
    CTAP2_ERR_INVALID_OPTION(0x2C),
    CTAP2_ERR_USER_ACTION_TIMEOUT(0x2F),
    CTAP2_ERR_NOT_ALLOWED(0x30),
    CTAP2_ERR_PIN_INVALID(0x31),
    CTAP2_ERR_PIN_BLOCKED(0x32),
    CTAP2_ERR_PIN_AUTH_INVALID(0x33),
    CTAP2_ERR_PIN_AUTH_BLOCKED(0x34),
    CTAP2_ERR_PIN_NOT_SET(0x35),
    CTAP2_ERR_PIN_REQUIRED(0x36),
    CTAP2_ERR_PIN_POLICY_VIOLATION(0x37),
    CTAP2_ERR_ACTION_TIMEOUT(0x3A),
    VANCOKEY_ERR_KEEPALIVE_PROCESSING(0xF1),
    VANCOKEY_ERR_KEEPALIVE_UP_NEEDED(0xF2),
    VANCOKEY_ERR_USER_NOT_AUTHORIZED(0xF3),
    VANCOKEY_ERR_USER_VERIFICATION_NOT_APPLICABLE(0xF4);

    private final int value;

    Ctap2ErrorCode(int value) {
        this.value = value;
    }

    public byte getCode() {
        return (byte) value;
    }

    public int getValue() {
        return value;
    }
}
