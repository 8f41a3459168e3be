/*
 * Builds the navigation action that opens phone verification, carrying the country code, phone
 * number and session id as Bundle arguments. The companion factory is the only way to get one, and
 * it hides the concrete action class behind NavDirections, so callers see only an action id and
 * arguments.
 */
package phoneverification

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mellalor.wekey.R

class PhoneVerificationDirections {
    companion object {
        fun toPhoneVerification(
            countryCode: String,
            phoneNumber: String,
            sessionId: String
        ): NavDirections =
            ToPhoneVerificationAction(countryCode, phoneNumber, sessionId)
    }

    private class ToPhoneVerificationAction(
        private val countryCode: String,
        private val phoneNumber: String,
        private val sessionId: String
    ) : NavDirections {

        override val actionId: Int = R.id.toPhoneVerification

        /**
         * A new Bundle is built on every read, so a caller that changes it does not affect later
         * reads.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("countryCode", countryCode)
            putString("phoneNumber", phoneNumber)
            putString("sessionId", sessionId)
        }

        /**
         * Two actions are equal when all three strings match; hashCode combines the same three
         * fields with multiplier 31, so it stays consistent with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ToPhoneVerificationAction

            if (countryCode != other.countryCode) return false
            if (phoneNumber != other.phoneNumber) return false
            if (sessionId != other.sessionId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = countryCode.hashCode()
            result = 31 * result + phoneNumber.hashCode()
            result = 31 * result + sessionId.hashCode()
            return result
        }

        override fun toString(): String =
            "ToPhoneVerification(countryCode=$countryCode, phoneNumber=$phoneNumber, sessionId=$sessionId)"
    }
}
