/*
 * The exception message is the error code's text, so a caller showing getMessage shows the
 * user-facing line.
 */
package app.fido.core.error

/** A transaction the authenticator refused, by the CTAP2 status byte it answered. */
class TransactionException(val errorCode: ErrorCode) : Exception(errorCode.message) {
    /**
     * Each constant pairs a status byte with its message.
     */
    enum class ErrorCode(val code: Byte, val message: String) {
        CREDENTIAL_EXCLUDED(0x19, "该账户已注册"),
        OPERATION_DENIED(0x27, "您已拒绝该请求"),
        NO_CREDENTIALS(0x2E, "没有可用的凭证"),
        USER_ACTION_TIMEOUT(0x2F, "操作超时"),
        NOT_ALLOWED(0x30, "不允许该操作")
    }
}
