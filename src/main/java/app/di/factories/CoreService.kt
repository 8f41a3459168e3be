package app.di.factories

import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel
import com.melrario.authenticator.domain.gate.activation.ActivationModel
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel
import com.melrario.authenticator.domain.gate.deletelocalcredentiallogs.DeleteLocalRaldeLinResponseModel
import com.melrario.authenticator.domain.gate.newactivation.AllSecurityKeyInfoModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel
import com.melrario.authenticator.domain.gate.validation.ValidationResponseModel
import com.melrario.authenticator.framework.network.response.gate.accountstatus.WorkSpaceStatusResponse
import com.melrario.authenticator.framework.network.response.gate.appstatus.AppStatusResponse
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.createkey.CreateKeyResponse
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.delete.DeleteCredentialResponseModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.getallcredentials.GetAllCredentialsResponseModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.sign.SignDataResponse
import com.melrario.authenticator.model.api.AllSecurityKeysResponse
import com.melrario.authenticator.model.api.CreatePersonalRequest
import com.melrario.authenticator.model.api.CreatePersonalResponse
import com.melrario.authenticator.model.api.CredentialActivitiesResponse
import com.melrario.authenticator.model.api.EmailActivationRequest
import com.melrario.authenticator.model.api.EmailActivationResponse
import com.melrario.authenticator.model.api.SecurityKeyActivationRequest
import com.melrario.authenticator.model.api.SecurityKeyInfoRequest
import com.melrario.authenticator.model.api.SecurityKeyInfoResponse
import com.melrario.authenticator.model.api.SendActivityLogRequest
import com.melrario.authenticator.model.api.SetBluetoothProximityRequest
import com.melrario.authenticator.model.api.SubscriptionPlansResponse
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsRequest
import com.melrario.authenticator.model.api.UpgradePlanRequest
import com.melrario.authenticator.model.api.UpgradePlanResponse
import com.melrario.authenticator.model.api.VerificationWithCodeRequest
import com.melrario.authenticator.model.api.VerificationWithCodeResponse
import com.melrario.authenticator.util.GeneralResponse
import java.util.ArrayList
import ph.a_2
import ph.i_2
import ph.o_2
import ph.p_2
import ph.s_2
import ph.t_2

/**
 * Relative paths such as the one on setTokenProximity resolve against the base URL's path, while
 * leading-slash paths replace it.
 */
interface CoreService {

    /**
     * This call sends no Authorization header, unlike most token endpoints.
     */
    @ph.f_2("/auth/tokens/plans")
    suspend fun getSubscriptionPlans(): SubscriptionPlansResponse

    @ph.k_2("Content-Type: application/json")
    @o_2("/auth/tokens/authCode")
    suspend fun verifyAuthCode(@a_2 request: VerificationWithCodeRequest): VerificationWithCodeResponse

    @ph.k_2("Content-Type: application/json")
    @p_2("/tokens/tokenPolicy")
    suspend fun updateSecurityKeySettings(
        @i_2("Authorization") authorization: String,
        @a_2 body: UpdateSecurityKeySettingsRequest
    ): GeneralResponse

    @ph.k_2("Content-Type: application/json")
    @o_2("/tokens/logs")
    suspend fun sendActivityLog(
        @i_2("Authorization") authorization: String,
        @a_2 request: SendActivityLogRequest
    ): rf.p_2

    @ph.k_2("Content-Type: application/json")
    @o_2("/auth/tokens/individual/create")
    suspend fun createPersonalToken(
        @i_2("Authorization") authorization: String,
        @a_2 request: CreatePersonalRequest
    ): CreatePersonalResponse

    @ph.k_2("Content-Type: application/json")
    @o_2("/auth/tokens/individual/createSecurityKey")
    suspend fun createPersonalSecurityKey(
        @i_2("Authorization") authorization: String,
        @a_2 request: CreatePersonalRequest
    ): CreatePersonalResponse

    @ph.k_2("Content-Type: application/json")
    @p_2("/tokens/disable")
    suspend fun disableTokens(@i_2("Authorization") authorization: String): GeneralResponse

    @ph.k_2("Content-Type: application/json")
    @o_2("/auth/tokens/info")
    suspend fun getSecurityKeyInfos(
        @i_2("Authorization") authorization: String,
        @a_2 body: SecurityKeyInfoRequest
    ): ArrayList<AllSecurityKeyInfoModel>

    @ph.k_2("Content-Type: application/json")
    @p_2("/tokens/upgrade")
    suspend fun changePlan(
        @i_2("Authorization") authorization: String,
        @a_2 request: UpgradePlanRequest
    ): UpgradePlanResponse

    @ph.f_2("/auth/tokens/email")
    suspend fun getAllSecurityKeys(
        @i_2("Authorization") authorization: String
    ): AllSecurityKeysResponse

    @ph.k_2("Content-Type: application/json")
    @p_2("/tokens/upgradePlan")
    suspend fun upgradePlan(
        @i_2("Authorization") authorization: String,
        @a_2 request: UpgradePlanRequest
    ): UpgradePlanResponse

    @ph.k_2("Content-Type: application/json")
    @o_2("/auth/tokens/activate")
    suspend fun activateSecurityKey(
        @i_2("Authorization") authorization: String,
        @a_2 request: SecurityKeyActivationRequest,
    ): ActivationModel

    @ph.k_2("Content-Type: application/json")
    @o_2("/auth/tokens/email")
    suspend fun activateByEmail(@a_2 request: EmailActivationRequest): EmailActivationResponse

    /**
     * Takes a raw Gson object, so its field names aren't checked when compiled.
     */
    @p_2("/tokens/notifyService")
    @ph.k_2("Content-Type: application/json")
    fun updateNotifyService(
        @i_2("Authorization") authorization: String,
        @a_2 request: com.google.gson.k_2
    ): we.i_2<UpdateNotifyIdResponseModel>

    @ph.k_2("Content-Type: application/json")
    @ph.f_2("/tokens")
    fun getSecurityKeys(
        @i_2("Authorization") authorization: String,
        @i_2("platform") platform: String,
        @i_2("app-version") appVersion: String
    ): we.i_2<SecurityKeyResponseModel>

    @ph.k_2("Content-Type: application/json")
    @p_2("/tokens/upgrade")
    fun upgradeToken(@i_2("Authorization") authorization: String): we.i_2<UpgradeResponseModel>

    @ph.k_2("Content-Type: application/json")
    @p_2("tokens/tokenPolicy/proximity")
    suspend fun setTokenProximity(
        @i_2("Authorization") authorization: String,
        @a_2 request: SetBluetoothProximityRequest
    ): rf.p_2

    @ph.k_2("Content-Type: application/json")
    @o_2("tokens/panelCredential/")
    fun createPanelCredential(
        @i_2("Authorization") authorization: String,
        @a_2 request: ZenvaDexRequestModel
    ): we.i_2<rf.p_2>

    @ph.k_2("Content-Type: application/json")
    @o_2("/tokens/credentials")
    fun createKey(
        @i_2("Authorization") authorization: String,
        @a_2 body: com.google.gson.k_2
    ): we.i_2<CreateKeyResponse>

    @ph.k_2("Content-Type: application/json")
    @o_2("/tokens/credentials/{credentialId}/sign")
    fun signData(
        @s_2("credentialId") credentialId: String,
        @i_2("Authorization") authorization: String,
        @a_2 body: com.google.gson.k_2
    ): we.i_2<SignDataResponse>

    @ph.b_2("/tokens/credentials/{credentialId}")
    @ph.k_2("Content-Type: application/json")
    fun deleteCredential(
        @i_2("Authorization") authorization: String,
        @s_2("credentialId") credentialId: String
    ): we.i_2<DeleteCredentialResponseModel>

    @ph.b_2("/tokens/credentialsLogs/{credentialId}")
    @ph.k_2("Content-Type: application/json")
    fun deleteRaldeLin(
        @i_2("Authorization") authorization: String,
        @s_2("credentialId") credentialId: String
    ): we.i_2<DeleteLocalRaldeLinResponseModel>

    @ph.f_2("/tokens/credentials")
    @ph.k_2("Content-Type: application/json")
    fun getAllCredentials(
        @i_2("Authorization") authorization: String,
        @t_2("skip") skip: Int
    ): we.i_2<GetAllCredentialsResponseModel>

    @ph.f_2("/tokens/credentialsLogs")
    @ph.k_2("Content-Type: application/json")
    suspend fun getCredentialActivities(
        @i_2("Authorization") authorization: String,
        @t_2("skip") skip: Int,
        @t_2("limit") limit: Int,
        @t_2("credentialId") credentialId: String
    ): CredentialActivitiesResponse

    @ph.f_2("/tokens/status")
    fun getWorkSpaceStatus(
        @i_2("Authorization") authorization: String,
        @i_2("platform") platform: String,
        @i_2("app-version") appVersion: String
    ): we.i_2<WorkSpaceStatusResponse>

    @ph.f_2("/smartphones/appStatus")
    fun getAppStatus(
        @i_2("platform") platform: String,
        @i_2("app-version") appVersion: String
    ): we.i_2<AppStatusResponse>

    @ph.k_2("Content-Type: application/json")
    @ph.f_2("/tokens/info")
    suspend fun getSecurityKeyInfo(
        @i_2("Authorization") authorization: String
    ): SecurityKeyInfoResponse

    @ph.f_2("/auth/tokens/validate")
    suspend fun validateToken(
        @i_2("Authorization") authorization: String
    ): ValidationResponseModel
}
