/*
 * Builds the navigation action from the credential information screen to the credential activities
 * screen. It packs a nullable credential id and a display flag into a Bundle under the action's
 * resource id. Callers get a NavDirections from actionToCredentialActivities and pass it to
 * navigation. The private class gives value semantics, so two requests with the same fields
 * compare equal.
 */
package app.credential4

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mellalor.wekey.R

class CredentialInformationFragmentDirections private constructor() {
  companion object {
        fun actionToCredentialActivities(
            credentialId: String?,
            showRpAndUsername: Boolean,
        ): NavDirections = ActionCredentialInformationFragmentToCredentialActivitiesFragment(
        credentialId,
        showRpAndUsername
    )
    
    private class ActionCredentialInformationFragmentToCredentialActivitiesFragment(
      private val credentialId: String?,
      private val showRpAndUsername: Boolean,
    ) : NavDirections {
      override val actionId: Int
        get() = R.id.action_credentialInformationFragment_to_credentialActivitiesFragment

      override val arguments: Bundle
        get() {
          val result = Bundle()
          // A null credentialId is still written under its key, as a null string, rather than
          // being left out.
          result.putString("credentialId", this.credentialId)
          result.putBoolean("showRpAndUsername", this.showRpAndUsername)
          return result
        }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as ActionCredentialInformationFragmentToCredentialActivitiesFragment

        if (credentialId != other.credentialId) return false
        if (showRpAndUsername != other.showRpAndUsername) return false
        return true
      }

      override fun hashCode(): Int {
        var result = credentialId?.hashCode() ?: 0
        // Example: a null credentialId hashes to 0, so with the flag true the result is 31 * 0 + 1
        // = 1. This stays consistent with equals, which compares the same two fields.
        result = 31 * result + if (showRpAndUsername) 1 else 0
        return result
      }

      override fun toString(): String = "ActionCredentialInformationFragmentToCredentialActivitiesFragment(" +
          "credentialId=" + credentialId + ", " +
          "showRpAndUsername=" + showRpAndUsername + ")"
    }
  }
}
