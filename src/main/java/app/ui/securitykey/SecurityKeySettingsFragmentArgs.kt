/*
 * Holds the navigation arguments for the security key settings screen and rebuilds them from a
 * Bundle, defaulting to false when the flag is missing.
 */
package app.ui.securitykey

import android.os.Bundle
import androidx.navigation.NavArgs

data class SecurityKeySettingsFragmentArgs(
  val shouldNavigateToPlans: Boolean = false,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SecurityKeySettingsFragmentArgs {
      // Setting the class loader first lets the bundle unparcel with this module's classes.
      bundle.classLoader = SecurityKeySettingsFragmentArgs::class.java.classLoader
      val __shouldNavigateToPlans : Boolean
      // A bundle without the key yields false, the same as the constructor default.
      if (bundle.containsKey("shouldNavigateToPlans")) {
        __shouldNavigateToPlans = bundle.getBoolean("shouldNavigateToPlans")
      } else {
        __shouldNavigateToPlans = false
      }
      return SecurityKeySettingsFragmentArgs(__shouldNavigateToPlans)
    }
  }
}
