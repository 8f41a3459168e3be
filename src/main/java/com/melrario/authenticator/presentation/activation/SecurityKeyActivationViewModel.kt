/*
 * Backs the security-key activation screens. It calls the activation repository for email
 * activation, code verification, token validation, plans, key lookup, personal key creation and
 * key activation, and posts each result as a Loading, Success or Failure Resource2 on its own
 * event LiveData. The calls that register the device first obtain a notification id through
 * DeviceSetup, then build device details and send the request on the IO dispatcher. The
 * saveActivationData overloads map a chosen response into one SecurityKey, write the crypto
 * counter and then replace the stored key. A Play Billing client, created by initBilling before
 * queryPurchases, reports purchased but unacknowledged subscriptions through unhandledPurchase.
 */
package com.melrario.authenticator.presentation.activation

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.melrario.authenticator.app.App
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.glide.FeatureFlags
import app.glide.SingleLiveEvent
import app.repository.ActivationRepository
import app.repository.SecurityKeyRepository
import app.fido2.repo.Fido2CredentialRepository
import auth.enrollment.BtInfoStore
import auth.enrollment.EnrollmentMode
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.domain.gate.activation.ActivationModel
import com.melrario.authenticator.domain.gate.newactivation.AllSecurityKeyInfoModel
import com.melrario.authenticator.domain.gate.validation.ValidationResponseModel
import com.melrario.authenticator.model.Authentication
import com.melrario.authenticator.model.DeviceInfo
import com.melrario.authenticator.model.OneSecurityKeyParcelModel
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.model.TokenPolicy
import com.melrario.authenticator.model.api.AllSecurityKeysResponse
import com.melrario.authenticator.model.api.CreatePersonalRequest
import com.melrario.authenticator.model.api.CreatePersonalResponse
import com.melrario.authenticator.model.api.EmailActivationRequest
import com.melrario.authenticator.model.api.EmailActivationResponse
import com.melrario.authenticator.model.api.PurchaseData
import com.melrario.authenticator.model.api.SecurityKeyActivationRequest
import com.melrario.authenticator.model.api.SecurityKeyInfoRequest
import com.melrario.authenticator.model.api.SubscriptionPlansResponse
import com.melrario.authenticator.model.api.VerificationWithCodeRequest
import com.melrario.authenticator.model.api.VerificationWithCodeResponse
import preferences.AppPreferences
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.DeviceSetup
import notification.DeviceSetupCallback
import resource.Resource2

/**
 * Holds no Context of its own: preference and settings calls go through App.appContext, while
 * billing uses the Context passed to initBilling. Three repositories are injected: activation
 * network calls, the stored security key, and FIDO2 credentials.
 */
class SecurityKeyActivationViewModel(private val repository: ActivationRepository, private val securityKeyRepo: SecurityKeyRepository,
                                     private val credentialRepo: Fido2CredentialRepository) : ViewModel() {
    /**
     * The class simple name, prefixed to billing log messages so their source shows in the log
     * file.
     */
    private val tag = SecurityKeyActivationViewModel::class.java.simpleName
    /**
     * Each private SingleLiveEvent is written only inside this class and only with postValue, so
     * it can be set from IO coroutines and billing callbacks; the public LiveData beside it is the
     * read-only view that screens observe.
     */
    private val _activateEmail = SingleLiveEvent<Resource2<EmailActivationResponse>>()
    val activateEmail: LiveData<Resource2<EmailActivationResponse>> = _activateEmail
    private val _verifyWithCode = SingleLiveEvent<Resource2<VerificationWithCodeResponse>>()
    val verifyWithCode: LiveData<Resource2<VerificationWithCodeResponse>> = _verifyWithCode
    private val _getSubscriptionPlans = SingleLiveEvent<Resource2<SubscriptionPlansResponse>>()
    val getSubscriptionPlans: LiveData<Resource2<SubscriptionPlansResponse>> = _getSubscriptionPlans
    private val _createPersonal = SingleLiveEvent<Resource2<CreatePersonalResponse>>()
    val createPersonal: LiveData<Resource2<CreatePersonalResponse>> = _createPersonal
    private val _getAllSecurityKeys = SingleLiveEvent<Resource2<AllSecurityKeysResponse>>()
    val getAllSecurityKeys: LiveData<Resource2<AllSecurityKeysResponse>> = _getAllSecurityKeys
    private val _getSecurityKeyInfo = SingleLiveEvent<Resource2<ArrayList<AllSecurityKeyInfoModel>>>()
    val getSecurityKeyInfo: LiveData<Resource2<ArrayList<AllSecurityKeyInfoModel>>> = _getSecurityKeyInfo
    private val _validateToken = SingleLiveEvent<Resource2<ValidationResponseModel>>()
    val validateToken: LiveData<Resource2<ValidationResponseModel>> = _validateToken
    private val _activateSecurityKey = SingleLiveEvent<Resource2<ActivationModel>>()
    val activateSecurityKey: LiveData<Resource2<ActivationModel>> = _activateSecurityKey
    /**
     * Assigned only by initBilling. queryPurchases reads it without a check, so calling it first
     * throws UninitializedPropertyAccessException, while stopBillingConnection checks
     * isInitialized.
     */
    private lateinit var billingClient: BillingClient
    private val _unhandledPurchase = SingleLiveEvent<Purchase>()
    val unhandledPurchase: LiveData<Purchase> = _unhandledPurchase
    /**
     * Counts reconnects made after onBillingServiceDisconnected; it is incremented in
     * queryPurchases' listener and not reset anywhere in this class, so it bounds reconnects over
     * the ViewModel's life.
     */
    private var billingRetryTime = 0

    // Purchase updates are not handled here
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { _, _ ->
        }

    /**
     * Receives the result of queryPurchasesAsync; the billing result is ignored, and each purchase
     * that is PURCHASED but not yet acknowledged is posted. Pending or already acknowledged
     * purchases post nothing, and an empty list posts nothing.
     */
    private val purchasesResponseListener =
        PurchasesResponseListener { _, purchases ->
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    // One postValue per qualifying purchase; LiveData keeps only the latest
                    // pending value, so if several are posted before the main thread runs,
                    // observers may see only the last.
                    _unhandledPurchase.postValue(purchase)
                }
            }
        }

    fun isAgreedEula(): Boolean{
        return AppPreferences.hasAgreedEula(App.appContext)
    }

    /**
     * Builds a display name with fallbacks: first "Jo" and last "Lee" gives "Jo Lee"; only one of
     * them present gives that one; neither gives the key's id. Null and empty strings both count
     * as absent.
     */
    fun getUserName(oneSecurityKeyParcelModel: OneSecurityKeyParcelModel): String{
        return if (!oneSecurityKeyParcelModel.firstName.isNullOrEmpty() && !oneSecurityKeyParcelModel.lastName.isNullOrEmpty()) {
            "${oneSecurityKeyParcelModel.firstName} ${oneSecurityKeyParcelModel.lastName}"
        } else if (!oneSecurityKeyParcelModel.firstName.isNullOrEmpty()){
            // The branch condition has already checked that firstName is neither null nor empty.
            oneSecurityKeyParcelModel.firstName!!
        } else if (!oneSecurityKeyParcelModel.lastName.isNullOrEmpty()){
            oneSecurityKeyParcelModel.lastName!!
        }
        else{
            oneSecurityKeyParcelModel.id
        }
    }

    /**
     * Returns the workspace name, or the workspace id when the name is null or empty.
     */
    fun getWorkspaceName(oneSecurityKeyParcelModel: OneSecurityKeyParcelModel): String{
        return if (!oneSecurityKeyParcelModel.workspaceName.isNullOrEmpty()){
            oneSecurityKeyParcelModel.workspaceName!!
        } else {
            oneSecurityKeyParcelModel.workspaceId
        }
    }

    fun isCongratulationAlreadyDisplayed(): Boolean =
        AppPreferences.hasSeenCongratulations(App.appContext)

    fun setAgreedEula(){
        AppPreferences.acceptEula(App.appContext)
    }

    /**
     * Unlike setAgreedEula, the caller picks the value, so passing false writes false rather than
     * leaving the flag set.
     */
    fun setCongratulationAlreadyDisplayed(State: Boolean){
        AppPreferences.setCongratulationsShown(App.appContext, State)
    }

    /**
     * Copies the token of the stored key, if any, into AppPreferences; activateSecurityKey later
     * sends the value read back with getOldToken. With no stored key nothing is written, so
     * whatever was stored before remains.
     */
    fun persistOldToken(){
        securityKeyRepo.getSecurityKey()?.let {
            AppPreferences.setOldToken(App.appContext, it.token)
        }
    }

    fun persistAppVersion(){
        // Writes the version string literal below rather than one read from the package, so the
        // stored value changes only when this literal is edited.
        AppPreferences.setAppVersion(App.appContext, "1.58.2")
    }

    /**
     * Only BASIC keys can be marked. With six or more non-systemic FIDO2 credentials and the
     * premium flag on, the result is true: a count of 6 gives true, and 5 gives false. Any other
     * key type writes false, which replaces an earlier true.
     */
    fun updateNeedToUpgrade(keyType: SecurityKeyType) {
        val context = App.appContext
        var needToUpgrade = false
        if (keyType == SecurityKeyType.BASIC){

            val countNonSystemic = credentialRepo.countNonSystemic()
            // Only mark as needing upgrade if premium feature is enabled
            needToUpgrade = countNonSystemic.toInt() >= 6 && FeatureFlags.isPremiumEnabled()

        }

        AppPreferences.setNeedToUpgrade(context, needToUpgrade)
    }

    /**
     * Walks every stored FIDO2 credential and deletes those whose registration type is REMOTE; all
     * others are kept.
     */
    fun deleteRemoteCredentials() {
        credentialRepo.getAll().forEach { fido2Credential ->
                    if (fido2Credential.registrationType == SecurityKeyType.REMOTE) {
                credentialRepo.delete(fido2Credential)
            }
        }
    }

    /**
     * Hands the raw message to the BtInfoStore singleton in automatic enrollment mode, passing
     * null for the seven arguments between the message and the mode.
     */
    fun handleZenvaDex(msgRequest: String){
        val btInfo = BtInfoStore.getInstance()
        btInfo.process(msgRequest, null, null, null, null, null, null, null, EnrollmentMode.AUTO_ENROLLMENT.value)
    }

    /**
     * Only a REMOTE credential type maps to the cloud HSM; every other type that ofValue yields is
     * treated as stored on the smartphone.
     */
    private fun getStorageLocation(type: Int) : StorageLocation{
        return when(SecurityKeyType.ofValue(type)){
            SecurityKeyType.REMOTE -> StorageLocation.ON_CLOUD_HSM
            else -> StorageLocation.ON_SMARTPHONE
        }
    }

    /**
     * Maps an activation response into a SecurityKey field by field, then hands it to the private
     * overload; the other two public overloads follow the same argument order for their own types.
     * A null proximity becomes false, and the storage location is derived from the policy
     * credential type.
     */
    fun saveActivationData(activationResponse: ActivationModel){
        val securityKey = SecurityKey(
            activationResponse._id,
            activationResponse.token,
            SecurityKeyStatus.ofValue(activationResponse.statusInfo.status),
            activationResponse.statusInfo.text,
            activationResponse.statusInfo.color,
            activationResponse.workspace.name,
            activationResponse.workspace.icon,
            activationResponse.workspace.id,
            WorkspaceType.ofValue(activationResponse.workspace.type),
            activationResponse.firstName,
            activationResponse.lastName,
            activationResponse.id,
            activationResponse.cryptoCounter,
            SecurityKeyType.ofValue(activationResponse.tokenPolicy.credentialType),
            SecurityKeyVerification.ofValue(activationResponse.tokenPolicy.verification),
            activationResponse.tokenPolicy._id,
            activationResponse.tokenPolicy.name,
            activationResponse.tokenPolicy.proximity ?: false,
            activationResponse.tokenPolicy.name,
            activationResponse.tokenPolicy.skin,
            getStorageLocation(activationResponse.tokenPolicy.credentialType),
            activationResponse.tokenPolicy.planName
        )
        // Resolves to the private SecurityKey overload, which writes the crypto counter and then
        // replaces the stored key.
        saveActivationData(securityKey)
    }

    /**
     * Same mapping as the ActivationModel overload, for one entry of the list that
     * getSecurityKeyInfo posts.
     */
    fun saveActivationData(allSecurityKeyInfoModel: AllSecurityKeyInfoModel){
        val securityKey = SecurityKey(
            allSecurityKeyInfoModel._id,
            allSecurityKeyInfoModel.token,
            SecurityKeyStatus.ofValue(allSecurityKeyInfoModel.statusInfo.status),
            allSecurityKeyInfoModel.statusInfo.text,
            allSecurityKeyInfoModel.statusInfo.color,
            allSecurityKeyInfoModel.workspace.name,
            allSecurityKeyInfoModel.workspace.icon,
            allSecurityKeyInfoModel.workspace.id,
            WorkspaceType.ofValue(allSecurityKeyInfoModel.workspace.type),
            allSecurityKeyInfoModel.firstName,
            allSecurityKeyInfoModel.lastName,
            allSecurityKeyInfoModel.id,
            allSecurityKeyInfoModel.cryptoCounter,
            SecurityKeyType.ofValue(allSecurityKeyInfoModel.tokenPolicy.credentialType),
            SecurityKeyVerification.ofValue(allSecurityKeyInfoModel.tokenPolicy.verification),
            allSecurityKeyInfoModel.tokenPolicy._id,
            allSecurityKeyInfoModel.tokenPolicy.name,
            allSecurityKeyInfoModel.tokenPolicy.proximity ?: false,
            allSecurityKeyInfoModel.tokenPolicy.name,
            allSecurityKeyInfoModel.tokenPolicy.skin,
            getStorageLocation(allSecurityKeyInfoModel.tokenPolicy.credentialType),
            allSecurityKeyInfoModel.tokenPolicy.planName
        )
        saveActivationData(securityKey)
    }
    /**
     * Same mapping again, for the response that createPersonal posts.
     */
    fun saveActivationData(data: CreatePersonalResponse){
        val securityKey = SecurityKey(
            data._id,
            data.token,
            SecurityKeyStatus.ofValue(data.statusInfo.status),
            data.statusInfo.text,
            data.statusInfo.color,
            data.workspace.name,
            data.workspace.icon,
            data.workspace.id,
            WorkspaceType.ofValue(data.workspace.type),
            data.firstName,
            data.lastName,
            data.id,
            data.cryptoCounter,
            SecurityKeyType.ofValue(data.tokenPolicy.credentialType),
            SecurityKeyVerification.ofValue(data.tokenPolicy.verification),
            data.tokenPolicy._id,
            data.tokenPolicy.name,
            data.tokenPolicy.proximity ?: false,
            data.tokenPolicy.name,
            data.tokenPolicy.skin,
            getStorageLocation(data.tokenPolicy.credentialType),
            data.tokenPolicy.planName
        )
        saveActivationData(securityKey)
    }
    /**
     * Picks the crypto counter to keep, then replaces the stored key. If a key is already stored
     * with the same id, LOCAL and BASIC keep the stored counter, and REMOTE takes the larger of
     * the stored and incoming values. If the id differs or nothing is stored, REMOTE takes that
     * larger value, and any other type resets to 0.
     */
    private fun saveActivationData(securityKey: SecurityKey) {
        val ctx = App.appContext
        val sk = securityKeyRepo.getSecurityKey()

        if (sk != null) {
            // There is an already existing security key (Upgrade security key case)
            val tokenType = sk.tokenPolicyCredentialType
            val needToCheckCryptoCounter: Long
            needToCheckCryptoCounter = if ((sk.id == securityKey.id)) {
                // Sk. update
                when (tokenType) {
                    SecurityKeyType.LOCAL, SecurityKeyType.BASIC -> {
                        AppPreferences.getCryptoCounter(ctx)
                    }
                    SecurityKeyType.REMOTE -> {
                        // An incoming 12 against a stored 40 keeps 40, and an incoming 50 keeps
                        // 50, so in this branch the counter never drops below the stored value.
                        if ((securityKey.cryptoCounter.toLong()) > AppPreferences.getCryptoCounter(ctx))
                            securityKey.cryptoCounter.toLong() else AppPreferences.getCryptoCounter(
                            ctx
                        )
                    }
                    else -> {
                        // Any other stored type resets the counter to 0.
                        0
                    }
                }
            } else { // Upgrade security key
                // A different id means another key replaces the stored one, and the old key's type
                // decides: an old LOCAL key gives 0 even when the new key is REMOTE.
                when (tokenType) {
                    SecurityKeyType.REMOTE -> {
                        if ((securityKey.cryptoCounter.toLong()) > AppPreferences.getCryptoCounter(ctx))
                            securityKey.cryptoCounter.toLong() else AppPreferences.getCryptoCounter(
                            ctx
                        )
                    }
                    else -> {
                        0
                    }
                }
            }
            // CryptoCounter setup
            AppPreferences.setCryptoCounter(ctx, needToCheckCryptoCounter)
            // deleteAll runs before insert and after the counter is written, so the repository is
            // left holding just this key.
            securityKeyRepo.deleteAll()
            securityKeyRepo.insert(securityKey)
        } else {
            // There is no activated security key (Activation case)

            // CryptoCounter setup
            val needToCheckCryptoCounter =
                when (securityKey.tokenPolicyCredentialType) {
                    // First activation still compares against whatever counter AppPreferences
                    // already holds, so a value left by an earlier key can win for a REMOTE key.
                    SecurityKeyType.REMOTE -> if (securityKey.cryptoCounter.toLong() > AppPreferences.getCryptoCounter(
                            ctx
                        )
                    )
                        securityKey.cryptoCounter.toLong() else AppPreferences.getCryptoCounter(ctx)
                    else -> 0
                }
            AppPreferences.setCryptoCounter(ctx, needToCheckCryptoCounter)
            securityKeyRepo.deleteAll()
            securityKeyRepo.insert(securityKey)
        }
    }

    /**
     * Posts Loading at once, then asks DeviceSetup for a notification id, and sends the request
     * only after it arrives. The error callbacks post Failure, and the coroutine posts Success or
     * Failure.
     */
    fun activateSecurityKey(token: String){
        _activateSecurityKey.postValue(Resource2.Loading)


        DeviceSetup().requestNotifyId(object : DeviceSetupCallback{
            override fun onError() {
                // Both error callbacks post a new IOException with no message, so observers cannot
                // tell the two cases apart from this value.
                _activateSecurityKey.postValue(Resource2.Failure(IOException()))
            }

            override fun onNetworkConnection() {
                _activateSecurityKey.postValue(Resource2.Failure(IOException()))
            }

            override fun onSuccess(notifyId: String) {
                // The settings read and network call run on Dispatchers.IO inside viewModelScope,
                // so they are cancelled when the ViewModel is cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // Settings.Global.getString returns null when DEVICE_NAME is unset, and
                        // that null goes into DeviceInfo as is.
                        val deviceName = Settings.Global.getString(App.appContext.contentResolver,
                            Settings.Global.DEVICE_NAME)
                        val manufacturer = Build.MANUFACTURER
                        // Upper-cases the first letter of the manufacturer and appends the model:
                        // manufacturer "maker" and model "M1" give "Maker M1". An empty
                        // manufacturer throws here and ends as a Failure through the catch.
                        val model = "${manufacturer[0].uppercaseChar()}${manufacturer.substring(1, manufacturer.length)} ${Build.MODEL}"
                        val deviceInfo = DeviceInfo(deviceName, model, "Android", "Enable")
                        // Sends the token written by persistOldToken, so that call has to run
                        // first for a replaced key's token to be included; otherwise whatever
                        // AppPreferences holds is sent.
                        val securityKeyActivationRequest = SecurityKeyActivationRequest(deviceInfo, AppPreferences.getOldToken(App.appContext), notifyId)
                        val response = repository.activateSecurityKey(token, securityKeyActivationRequest)
                        _activateSecurityKey.postValue(Resource2.Success(response))
                    } catch (e : Exception){
                        e.printStackTrace()
                        _activateSecurityKey.postValue(Resource2.Failure(e))
                    }
                }
            }

        })
    }

    /**
     * Same flow as activateSecurityKey, except the request carries a new token policy built from
     * the name, credential type, verification type value and skin.
     */
    fun createPersonal(token: String, securityKeyName: String, credentialType: Int, verificationType: SecurityKeyVerificationType, skin: Int, purchaseData: PurchaseData) {
        _createPersonal.postValue(Resource2.Loading)


        DeviceSetup().requestNotifyId(object : DeviceSetupCallback{
            override fun onError() {
                _createPersonal.postValue(Resource2.Failure(IOException()))
            }

            override fun onNetworkConnection() {
                _createPersonal.postValue(Resource2.Failure(IOException()))
            }

            override fun onSuccess(notifyId: String) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val deviceName = Settings.Global.getString(App.appContext.contentResolver,
                            Settings.Global.DEVICE_NAME)
                        val manufacturer = Build.MANUFACTURER
                        val model = "${manufacturer[0].uppercaseChar()}${manufacturer.substring(1, manufacturer.length)} ${Build.MODEL}"
                        val deviceInfo = DeviceInfo(deviceName, model, "Android", "Enable")
                        val tokenPolicy = TokenPolicy(securityKeyName, credentialType, verificationType.type, skin)
                        // This local shadows the parameter: it is the parameter when premium is
                        // enabled and null otherwise, so no purchase data is sent without the
                        // flag.
                        val purchaseData = if (FeatureFlags.isPremiumEnabled()) purchaseData else null
                        // provide the store (android) only when premium is enabled; otherwise do not send store
                        val storeParam = if (FeatureFlags.isPremiumEnabled()) "android" else null

                        val createPersonalRequest = CreatePersonalRequest(deviceInfo, tokenPolicy, notifyId, storeParam, purchaseData)
                        val response = repository.createPersonal(token, createPersonalRequest)
                        _createPersonal.postValue(Resource2.Success(response))
                    } catch (e : Exception){
                        e.printStackTrace()
                        _createPersonal.postValue(Resource2.Failure(e))
                    }
                }
            }

        })
    }

    /**
     * Same notification-id flow; the request asks about a single key, wrapped as a one-element
     * list.
     */
    fun getSecurityKeyInfo(token: String, securityKeyId: String) {
        _getSecurityKeyInfo.postValue(Resource2.Loading)


        DeviceSetup().requestNotifyId(object : DeviceSetupCallback{
            override fun onError() {
                _getSecurityKeyInfo.postValue(Resource2.Failure(IOException()))
            }

            override fun onNetworkConnection() {
                _getSecurityKeyInfo.postValue(Resource2.Failure(IOException()))
            }

            override fun onSuccess(notifyId: String) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val payload = arrayListOf(securityKeyId)
                        val deviceName = Settings.Global.getString(App.appContext.contentResolver,
                            Settings.Global.DEVICE_NAME)
                        val manufacturer = Build.MANUFACTURER
                        val model = "${manufacturer[0].uppercaseChar()}${manufacturer.substring(1, manufacturer.length)} ${Build.MODEL}"
                        val deviceInfo = DeviceInfo(deviceName, model, "Android", "Enable")
                        val securityKeyInfoRequest = SecurityKeyInfoRequest(payload, deviceInfo, notifyId)
                        val response = repository.getSecurityKeyInfos(token, securityKeyInfoRequest)
                        _getSecurityKeyInfo.postValue(Resource2.Success(response))
                    } catch (e : Exception){
                        e.printStackTrace()
                        _getSecurityKeyInfo.postValue(Resource2.Failure(e))
                    }
                }
            }

        })
    }

    /**
     * Unlike the notification-id flows, Loading is posted inside the coroutine just before the
     * call; since postValue keeps only the latest pending value, observers may see the result
     * without ever seeing Loading.
     */
    fun validateToken(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _validateToken.postValue(Resource2.Loading)
                val response = repository.validateActivation(token)
                _validateToken.postValue(Resource2.Success(response))
            } catch (e : Exception){
                // This catch posts Failure without printing the stack trace, as
                // getSubscriptionPlans does too.
                _validateToken.postValue(Resource2.Failure(e))
            }
        }
    }

    fun getSubscriptionPlans() {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                _getSubscriptionPlans.postValue(Resource2.Loading)
                val response = repository.getSubscriptionPlans()
                _getSubscriptionPlans.postValue(Resource2.Success(response))
            } catch (e : Exception){
                _getSubscriptionPlans.postValue(Resource2.Failure(e))
            }
        }
    }

    fun verifyWithCode(email: String, code: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _verifyWithCode.postValue(Resource2.Loading)
                // The email and numeric code are wrapped in an Authentication, which is then
                // wrapped in the request.
                val verificationRequest = VerificationWithCodeRequest(Authentication(email,code))
                val response = repository.verifyWithCode(verificationRequest)
                _verifyWithCode.postValue(Resource2.Success(response))
            } catch (e : Exception){
                e.printStackTrace()
                _verifyWithCode.postValue(Resource2.Failure(e))
            }
        }

    }

    /**
     * Fetches every key available for the token and posts the whole response as it came back.
     */
    fun getAllSecurityKeys(token: String){

        viewModelScope.launch(Dispatchers.IO) {
            try {
                _getAllSecurityKeys.postValue(Resource2.Loading)
                val response = repository.getAllSecurityKeys(token)
                _getAllSecurityKeys.postValue(Resource2.Success(response))
            } catch (e : Exception){
                e.printStackTrace()
                _getAllSecurityKeys.postValue(Resource2.Failure(e))
            }
        }
    }

    fun activateEmail(email: String, securityKeyActivationType: SecurityKeyActivationType, firstName: String?, lastName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _activateEmail.postValue(Resource2.Loading)
                // firstName and lastName may be null and go into the request as given; the
                // activation type is sent as its type value.
                val activationRequest = EmailActivationRequest(email, securityKeyActivationType.type, firstName, lastName)
                val response = repository.activateByEmail(activationRequest)
                _activateEmail.postValue(Resource2.Success(response))
            } catch (e : Exception){
                e.printStackTrace()
                _activateEmail.postValue(Resource2.Failure(e))
            }
        }
    }

    /**
     * Has to run before queryPurchases. Each call builds a new client with pending purchases
     * enabled and overwrites the previous reference; endConnection is called only from
     * stopBillingConnection.
     */
    fun initBilling(context: Context){
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * The isInitialized check makes this a no-op when initBilling never ran.
     */
    fun stopBillingConnection(){
        if (this::billingClient.isInitialized){
            billingClient.endConnection()
        }
    }

    /**
     * Connects, and on an OK setup queries subscription purchases, whose results flow through
     * purchasesResponseListener to unhandledPurchase. A failed setup is only logged, and nothing
     * is posted.
     */
    fun queryPurchases() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Reconnects with the same listener while billingRetryTime is 0, 1 or 2, so three
                // reconnects are tried, and the fourth disconnect is only logged.
                if (billingRetryTime < 3){
                    billingRetryTime ++
                    billingClient.startConnection(this)
                }
                else {
                    AppLogger.logMessage(
                        LogLevel.LOG,
                        LogCategory.LOG_FILE,
                        EventTag.BILLING,
                        "$tag: Billing service disconnected"
                    )
                }
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup queries purchases; any other response code is logged with its
                // numeric value.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener)
                }
                else {
                    AppLogger.logMessage(
                        LogLevel.LOG,
                        LogCategory.LOG_FILE,
                        EventTag.BILLING,
                        "$tag: Billing setup failed with code ${billingResult.responseCode}"
                    )
                }
            }
        })
    }

    /**
     * Returns the stored key or null; saveActivationData treats null as the first-activation case.
     */
    fun getSecurityKey(): SecurityKey? = securityKeyRepo.getSecurityKey()
}
