/*
 * Lists the log categories, each carrying a string value equal to its name, and maps such a string
 * back to its constant.
 */
package app.crash

enum class LogCategory(val value: String) {
    UI("UI"),
    SERVER_CALL("SERVER_CALL"),
    LOG_FILE("LOG_FILE"),
    FIDO_COMMAND( "FIDO_COMMAND"),
    ;


    companion object {
        /**
         * Scans all constants in order; an unknown or differently cased string returns null.
         */
        fun fromValue(value: String): LogCategory? {
            for (logCategory in values()) {
                if (logCategory.value == value) {
                    return logCategory
                }
            }
            return null
        }
    }

}
