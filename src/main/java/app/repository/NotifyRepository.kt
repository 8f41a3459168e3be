/*
 * Forwards phone number calls to the notification service. The token and the request are passed
 * positionally, and each response is returned unchanged. Errors are not caught here.
 */
package app.repository

import app.di.factories.NotifyService
import com.melrario.authenticator.model.api.PhoneVerificationRequest
import com.melrario.authenticator.model.api.PhoneVerificationResponse
import com.melrario.authenticator.model.api.SetPhoneNumberRequest
import com.melrario.authenticator.model.api.SetPhoneNumberResponse

class NotifyRepository(
    private val remoteNotifyService: NotifyService
) {

    /**
     * Registers the phone number given in the request for the token's account.
     */
    suspend fun setPhoneNumber(token: String, setPhoneNumberRequest: SetPhoneNumberRequest): SetPhoneNumberResponse =
        remoteNotifyService.setPhoneNumber(
            token, setPhoneNumberRequest
        )


    /**
     * Verifies the phone number through the service's verifyPhoneNumber call.
     */
    suspend fun verifyPhone(token: String, phoneVerificationRequest: PhoneVerificationRequest): PhoneVerificationResponse =
        remoteNotifyService.verifyPhoneNumber(
            token, phoneVerificationRequest
        )


}
