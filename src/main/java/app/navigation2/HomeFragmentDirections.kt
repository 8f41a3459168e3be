/*
 * Builds navigation directions out of the home screen: one action with no arguments, and one that
 * carries the current plan and a disable flag in a Bundle. The Bundle keys must match the argument
 * names the destination declares.
 */
package app.navigation2

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mellalor.wekey.R

class HomeFragmentDirections private constructor() {

    private data class ActionHomeFragmentToSubscriptionPlansFragment(
        private val currentPlan: Int,
        private val shouldDisablePrevious: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_subscriptionPlansFragment
        override val arguments: Bundle
            get() {
                // A new Bundle is created on every read of arguments, so changing a returned
                // Bundle never alters this action or later reads.
                val result = Bundle()
                result.putInt("currentPlan", currentPlan)
                result.putBoolean("shouldDisablePrevious", shouldDisablePrevious)
                return result
            }
    }

    companion object {
        fun toCredentialsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_credentialsFragment)

        fun toSubscriptionPlans(
            currentPlan: Int,
            shouldDisablePrevious: Boolean
        ): NavDirections =
            ActionHomeFragmentToSubscriptionPlansFragment(currentPlan, shouldDisablePrevious)
    }
}
