/*
 * Builds NavDirections for the three actions out of the security key settings screen. Each private
 * data class pairs a fixed action id with an arguments Bundle, and the companion factories are the
 * only way to create them. Callers pass the result to the NavController, and each destination
 * reads its values back by the same keys written here. Data class equality lets two directions
 * with the same values compare equal.
 */
package app.ui.securitykey

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mellalor.wekey.R

class SecurityKeySettingsFragmentDirections {
  /**
   * Navigates to the credential activities screen. A null credentialId is stored as a null string
   * under its key.
   */
  private data class ActionSecurityKeySettingsFragmentToCredentialActivitiesFragment(
    val credentialId: String?,
    val showRpAndUsername: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_securityKeySettingsFragment_to_credentialActivitiesFragment

    /**
     * The getter builds a new Bundle on each access, so changes to one returned bundle never reach
     * another.
     */
    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putString("credentialId", this.credentialId)
        bundle.putBoolean("showRpAndUsername", this.showRpAndUsername)
        return bundle
      }
  }

  /**
   * Navigates to the ElriTra screen with the chosen skin number and whether to show a title.
   */
  private data class ActionSecurityKeySettingsFragmentToElriTraFragment(
    val selectedSkin: Int,
    val shouldShowTitle: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_securityKeySettingsFragment_to_elriTraFragment

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putInt("selectedSkin", this.selectedSkin)
        bundle.putBoolean("shouldShowTitle", this.shouldShowTitle)
        return bundle
      }
  }

  /**
   * Navigates to the subscription plans screen with the current plan number and whether previous
   * plans should be disabled.
   */
  private data class ActionSecurityKeySettingsFragmentToSubscriptionPlansFragment(
    val currentPlan: Int,
    val shouldDisablePrevious: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_securityKeySettingsFragment_to_subscriptionPlansFragment

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putInt("currentPlan", this.currentPlan)
        bundle.putBoolean("shouldDisablePrevious", this.shouldDisablePrevious)
        return bundle
      }
  }

  /**
   * Each factory returns the NavDirections interface, so callers never depend on the private
   * classes.
   */
  companion object {
    fun toCredentialActivities(credentialId: String?, showRpAndUsername: Boolean): NavDirections =
        ActionSecurityKeySettingsFragmentToCredentialActivitiesFragment(credentialId, showRpAndUsername)

    fun toElriTra(selectedSkin: Int, shouldShowTitle: Boolean): NavDirections =
        ActionSecurityKeySettingsFragmentToElriTraFragment(selectedSkin, shouldShowTitle)

    fun toSubscriptionPlans(currentPlan: Int, shouldDisablePrevious: Boolean): NavDirections =
        ActionSecurityKeySettingsFragmentToSubscriptionPlansFragment(currentPlan, shouldDisablePrevious)
  }
}
