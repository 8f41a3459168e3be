/*
 * Suspending wrappers over the core service for activation and security key setup. Each method
 * makes exactly one service call and returns its result as is. Nothing here catches errors, so any
 * exception from a service call reaches the caller. createPersonal is the only method that picks
 * between endpoints, and it does so from a feature flag.
 */
package app.repository

import app.di.factories.CoreService
import app.glide.FeatureFlags
import com.melrario.authenticator.domain.gate.activation.ActivationModel
import com.melrario.authenticator.domain.gate.newactivation.AllSecurityKeyInfoModel
import com.melrario.authenticator.domain.gate.validation.ValidationResponseModel
import com.melrario.authenticator.model.api.AllSecurityKeysResponse
import com.melrario.authenticator.model.api.CreatePersonalRequest
import com.melrario.authenticator.model.api.CreatePersonalResponse
import com.melrario.authenticator.model.api.EmailActivationRequest
import com.melrario.authenticator.model.api.EmailActivationResponse
import com.melrario.authenticator.model.api.SecurityKeyActivationRequest
import com.melrario.authenticator.model.api.SecurityKeyInfoRequest
import com.melrario.authenticator.model.api.SubscriptionPlansResponse
import com.melrario.authenticator.model.api.VerificationWithCodeRequest
import com.melrario.authenticator.model.api.VerificationWithCodeResponse
import java.util.ArrayList

class ActivationRepository(
    private val remoteCloudService: CoreService
) {

    /**
     * Sends the code verification request without a token.
     */
    suspend fun verifyWithCode(verificationWithCodeRequest: VerificationWithCodeRequest): VerificationWithCodeResponse {
        return remoteCloudService.verifyAuthCode(verificationWithCodeRequest)
    }


    suspend fun activateByEmail(emailActivationRequest: EmailActivationRequest): EmailActivationResponse {
        return remoteCloudService.activateByEmail(emailActivationRequest)
    }


    /**
     * The token is passed as the sole positional argument to validateToken.
     */
    suspend fun validateActivation(token: String): ValidationResponseModel {
        return remoteCloudService.validateToken(token)
    }

    /**
     * Needs no token, so plans can be fetched before activation.
     */
    suspend fun getSubscriptionPlans(): SubscriptionPlansResponse {
        return remoteCloudService.getSubscriptionPlans()
    }

    suspend fun createPersonal(
        token: String,
        createPersonalRequest: CreatePersonalRequest
    ): CreatePersonalResponse {

        // The flag is read on every call, so a change affects all later calls. Enabled goes to
        // createPersonalSecurityKey and disabled to createPersonalToken, both with the same token
        // and request.
        return if (FeatureFlags.flags.isEnabled()) {

            remoteCloudService.createPersonalSecurityKey(token, createPersonalRequest)

        } else {

            remoteCloudService.createPersonalToken(token, createPersonalRequest)

        }

    }


    /**
     * Maps the token to authorization and the request to the request parameter of
     * activateSecurityKey.
     */
    suspend fun activateSecurityKey(
        token: String,
        securityKeyActivationRequest: SecurityKeyActivationRequest
    ): ActivationModel {

        return remoteCloudService.activateSecurityKey(
            authorization = token,
            request = securityKeyActivationRequest
        )
    }


    suspend fun getAllSecurityKeys(token: String): AllSecurityKeysResponse {

        return remoteCloudService.getAllSecurityKeys(
            authorization = token
        )
    }


    /**
     * Sends the request as the body, with the token as authorization, and returns the service's
     * list as is.
     */
    suspend fun getSecurityKeyInfos(
        token: String,
        securityKeyInfoRequest: SecurityKeyInfoRequest
    ): ArrayList<AllSecurityKeyInfoModel> {

        return remoteCloudService.getSecurityKeyInfos(
            authorization = token,
            body = securityKeyInfoRequest
        )
    }

}
