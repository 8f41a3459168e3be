/*
 * Converts between the provider and the integer the notify server stores; fromValue gives null for
 * any integer but 1.
 */
package push

/** The push service that delivers the app's notifications; its value is what the notify server stores. */
enum class PushProvider(val value: Int) {
    JPUSH(1);

    companion object {
        fun toValue(provider: PushProvider): Int = provider.value

        fun fromValue(value: Int): PushProvider? = values().firstOrNull { it.value == value }
    }
}
