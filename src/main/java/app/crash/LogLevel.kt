/*
 * Maps log level tags to enum constants; fromValue scans them with an exact, case-sensitive match
 * and returns null when none matches.
 */
package app.crash

enum class LogLevel(val tag : String) {
    DEBUG("DEBUG"),
    ERROR("ERROR"),
    LOG("LOG");

    companion object {
        fun fromValue(value: String): LogLevel? {
            LogLevel.values().forEach {
                if (it.tag == value) return it
            }
            return null
        }
    }
}
