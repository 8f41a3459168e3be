package auth.enrollment

/**
 * Enrollment mode, identified by its string value.
 */
enum class EnrollmentMode(val value: String) {
    LOCAL_OBR("1"),
    AUTO_ENROLLMENT("1000");

    companion object {
        /**
         * A null or unmatched string returns null rather than throwing.
         */
        fun fromValue(value: String?): EnrollmentMode? =
            values().firstOrNull { it.value == value }
    }
}
