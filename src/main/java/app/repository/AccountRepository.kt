/*
 * Forwards account calls to the core service, passing the token as the authorization argument and
 * returning each response unchanged.
 */
package app.repository

import app.di.factories.CoreService
import com.melrario.authenticator.model.api.UpgradePlanRequest
import com.melrario.authenticator.model.api.UpgradePlanResponse
import com.melrario.authenticator.util.GeneralResponse

class AccountRepository(
    private val remoteCloudService: CoreService
) {

    /**
     * The status comes from the service's disableTokens call.
     */
    suspend fun getStatus(token: String) : GeneralResponse {

        return remoteCloudService.disableTokens(
            authorization = token
        )
    }


    /**
     * The upgrade goes through the service's changePlan call.
     */
    suspend fun upgradePlan(token: String,upgradePlanRequest: UpgradePlanRequest): UpgradePlanResponse {

        return remoteCloudService.changePlan(
            authorization = token,
            request = upgradePlanRequest
        )

    }

}
