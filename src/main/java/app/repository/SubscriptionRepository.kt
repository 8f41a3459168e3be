/*
 * Wraps the core service for subscription plans. Plans are fetched without a token, and an upgrade
 * goes to one of two endpoints chosen by a feature flag.
 */
package app.repository

import app.di.factories.CoreService
import app.glide.FeatureFlags
import com.melrario.authenticator.model.api.SubscriptionPlansResponse
import com.melrario.authenticator.model.api.UpgradePlanRequest
import com.melrario.authenticator.model.api.UpgradePlanResponse

class SubscriptionRepository(
    private val remoteCloudService: CoreService
) {

    suspend fun getSubscriptionPlans(): SubscriptionPlansResponse {
        return remoteCloudService.getSubscriptionPlans()
    }

    suspend fun upgradePlan(
        token: String,
        upgradePlanRequest: UpgradePlanRequest
    ): UpgradePlanResponse {


        // The flag is read on each call. Enabled goes to changePlan and disabled to upgradePlan,
        // both taking the same positional arguments.
        return (if (FeatureFlags.flags.isEnabled()) {
            remoteCloudService.changePlan(token, upgradePlanRequest)
        } else {
            remoteCloudService.upgradePlan(token, upgradePlanRequest)
        })

    }
}
