/*
 * Builds the NavDirections for the setup screen's three actions, each an action id paired with a
 * bundle of arguments. The congratulations action reuses CongratulationsFragmentArgs.toBundle,
 * while the other two write their keys directly, so those key names must match what the
 * destination screens read.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mellalor.wekey.R

/** Actions out of the setup screen: to congratulations, to the plans and to the skin picker. */
class SetupSecurityKeyFragmentDirections private constructor() {
    /**
     * Private, so callers only ever get it as NavDirections from the factory functions below.
     */
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        /**
         * planName may be null; the congratulations screen then leaves its hint as laid out.
         */
        fun actionSetupSecurityKeyFragmentToCongratulationsFragment(
            securityKeyActivationType: SecurityKeyActivationType,
            planName: String?
        ): NavDirections = Action(
            R.id.action_setupSecurityKeyFragment_to_congratulationsFragment,
            CongratulationsFragmentArgs(securityKeyActivationType, planName).toBundle()
        )

        fun actionSetupSecurityKeyFragmentToSubscriptionPlansFragment(
            currentPlan: Int,
            shouldDisablePrevious: Boolean
        ): NavDirections = Action(
            R.id.action_setupSecurityKeyFragment_to_subscriptionPlansFragment,
            Bundle().apply {
                putInt("currentPlan", currentPlan)
                putBoolean("shouldDisablePrevious", shouldDisablePrevious)
            }
        )

        fun actionSetupSecurityKeyFragmentToElriTraFragment(selectedSkin: Int, shouldShowTitle: Boolean): NavDirections =
            Action(
                R.id.action_setupSecurityKeyFragment_to_elriTraFragment,
                Bundle().apply {
                    putInt("selectedSkin", selectedSkin)
                    putBoolean("shouldShowTitle", shouldShowTitle)
                }
            )
    }
}
