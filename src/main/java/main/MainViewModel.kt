/*
 * Backs the main screen: it reads the stored security key's token id, workspace name and status
 * into private live data, forwards FIDO and Bluetooth stream events to observers, and drives
 * pairing, billing, in-app review, log export and data reset. Work runs in RxJava subscriptions,
 * coroutines in viewModelScope and listener callbacks, and results reach the screen only through
 * the LiveData fields. Pairing is a chain: a QR code triggers a notify-id request, then a device
 * info request through FidoRequestService, then a second notify-id request whose success sends the
 * pairing body to PairingService. Billing needs initBilling before queryPurchases. Each purchased
 * but unacknowledged subscription that queryPurchases finds goes to upgradePlan, which writes the
 * returned plan back into the stored security key.
 */
package main

import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.RuntimeExecutionException
import com.google.android.play.core.tasks.Task
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.SmartPhoneModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.UserInfoModel
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import com.melrario.authenticator.domain.gate.welriMex.ClientApps
import com.melrario.authenticator.model.LogModel
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.model.Setting
import com.melrario.authenticator.model.UserIssue
import com.melrario.authenticator.model.api.PurchaseData
import com.melrario.authenticator.model.api.UpgradePlanRequest
import com.melrario.authenticator.model.api.UpgradePlanResponse
import com.melrario.authenticator.util.GeneralResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import activitylog.AppSettings

import api.model.ApiRequest
import api.model.ApiResponse

import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel

import app.fido2.repo.Fido2AccountRepository
import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.fido2.repo.UserRepository

import app.glide.AppLogger as LogUtil
import app.glide.SessionHolder
import app.glide.SingleLiveEvent

import app.repository.AccountRepository
import app.repository.ActivityLogLocalRepository
import app.repository.LogRepository
import app.repository.WelriMexRepository
import app.repository.SecurityKeyRepository
import app.repository.SettingRepository

import app.ui2.UserPresenceViewModel

import app.util.HexUtils

import customtabs.CustomTabsManager
import app.util.LengthUtils

import fido.FidoMessage
import fido.FidoMessenger
import fido.service.FidoRequestService

import app.talvelia.WelriMexListener
import app.talvelia.WelriMexLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import resource.Resource2

import notification.DeviceSetup
import notification.DeviceSetupCallback

import bluetooth2.BluetoothIntent as BluetoothEvent
import bluetooth2.BluetoothIntentSource as BluetoothInteractor

import java.util.Optional as Maybe

import pairing.PairingCallback
import pairing.PairingService

import preferences.AppPreferences
import preferences.SecurePinStore
import preferences.SharedPreferencesHelper

import flavor.FidoFlavor

import alert.UserAlert

/**
 * The ten repositories arrive through the constructor; code that needs a Context but has no
 * parameter for one reads App.appContext.
 */
class MainViewModel(
    private val securityKeyRepo: SecurityKeyRepository,
    private val settingRepo: SettingRepository,
    private val logRepo: LogRepository,
    private val welriMexRepo: WelriMexRepository,
    private val repository: AccountRepository,
    private val fido2CredentialRepo: Fido2CredentialRepository,
    private val fido2AccountRepo: Fido2AccountRepository,
    private val rpRepo: RelyingPartyRepository,
    private val userRepo: UserRepository,
    private val activityLogLocalRepository: ActivityLogLocalRepository
) : UserPresenceViewModel() {
    /**
     * Simple class name, used as the prefix of the log lines written here.
     */
    private val tag = MainViewModel::class.java.simpleName

    /**
     * Assigned in init by loadSettings, before any public member can run; setConnectionVibration
     * and settingLiveData read it.
     */
    private lateinit var bluetoothSettingLiveData: LiveData<Setting>
    /**
     * Created only by initBilling; queryPurchases uses it without a check, while
     * stopBillingConnection tests isInitialized first.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Counts reconnect attempts in queryPurchases; it is never reset, so three retries in total
     * are allowed per view model instance.
     */
    private var billingRetryCount = 0

    /**
     * Set by initGooglePlayInAppReview; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reviewManager: ReviewManager
    /**
     * Written by upgradePlan, which posts Loading and then Success or Failure; exposed read-only
     * on the next line.
     */
    private val upgradePlanMutable = SingleLiveEvent<Resource2<UpgradePlanResponse>>()
    val upgradePlanLiveData: LiveData<Resource2<UpgradePlanResponse>> = upgradePlanMutable

    /**
     * Carries the Loading, Success or Failure states of logoutSecurityKey.
     */
    private val generalResponseMutable = SingleLiveEvent<Resource2<GeneralResponse>>()
    val generalResponseLiveData: LiveData<Resource2<GeneralResponse>> = generalResponseMutable

    /**
     * Receives the review task only when it completed successfully; failures are only logged.
     */
    private val reviewInfoMutable = SingleLiveEvent<Task<ReviewInfo>>()
    val reviewInfoLiveData: LiveData<Task<ReviewInfo>> = reviewInfoMutable

    /**
     * Pairing outcomes. pairingLoading goes true when handleQrCodeResult starts, and each callback
     * that ends the flow sets it false and then posts to one of pairingResult, pairingFailure or
     * pairingSuccess.
     */
    val pairingResult = SingleLiveEvent<PairingResponseModel>()
    val pairingFailure = SingleLiveEvent<Boolean>()
    val pairingSuccess = SingleLiveEvent<Boolean>()
    val pairingLoading = SingleLiveEvent<Boolean>()
    /**
     * These two are plain MutableLiveData fed by postBluetoothEvent and postFidoMessage from the
     * Rx subscriptions.
     */
    val bluetoothEvents = MutableLiveData<BluetoothEvent>()
    val fidoEvents = MutableLiveData<FidoMessage>()
    val userIssueMessage = SingleLiveEvent<String>()
    val userAlert = SingleLiveEvent<UserAlert>()
    /**
     * Posted by loadAppLogs; the value is null when no log file was found.
     */
    val appLogsUri = SingleLiveEvent<Uri>()
    private val customTabsMutable = MutableLiveData<CustomTabsManager>()
    val customTabsEvent: LiveData<CustomTabsManager> = customTabsMutable

    /**
     * Filled once in init from the stored security key; this class gives them no public accessor.
     */
    private val tokenIdMutable = MutableLiveData<String>()
    private val securityKeyStatusMutable = MutableLiveData<SecurityKeyStatus>()
    private val workspaceNameMutable = MutableLiveData<String>()

    /**
     * Maybe is java.util.Optional here; it is empty until onBleServiceConnected and becomes empty
     * again after onBleServiceDisconnected.
     */
    private var bluetoothInteractor : Maybe<BluetoothInteractor> = Maybe.empty()

    /**
     * Holds the FIDO and Bluetooth subscriptions added through addDisposable, so disposeAll can
     * end them together.
     */
    private val disposables = SessionHolder()

    /**
     * Filled by fetchDalbeRo.
     */
    private val welriMexMutable = SingleLiveEvent<Resource2<AllWelriMexResponseModel>>()
    val welriMexLiveData: LiveData<Resource2<AllWelriMexResponseModel>> = welriMexMutable

    /**
     * loadSettings must run here so that bluetoothSettingLiveData is set before any public member
     * reads it. The three load calls read the stored security key on the constructing thread and
     * post their values. The stored app logs are deleted each time the view model is created.
     */
    init {
        subscribeToFido()
        loadWorkspaceName()
        loadTokenId()
        loadSecurityKeyStatus()
        loadSettings()
        logRepo.deleteAll()
    }

    /**
     * Intents arrive on the main thread and each one goes through onBluetoothEvent. Every call
     * adds one more subscription to the holder, so each service connection adds its own.
     */
    private fun subscribeToBluetooth(bluetoothInteractor: BluetoothInteractor) {
        val bluetoothDisposable = bluetoothInteractor.observeIntents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onBluetoothEvent(it)
            }
        addDisposable(bluetoothDisposable)
        LogUtil.warn(tag, "Subscribed to Bluetooth events.")
    }

    private fun onBluetoothEvent(intent: BluetoothEvent) {
        // The event's toString is written to the log file before the event is forwarded.
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MAIN_VM, "$tag: Bluetooth Event: ${intent.toString()}")
        postBluetoothEvent(intent)
    }

    /**
     * Subscribes to the shared FidoMessenger stream once, from init, for the life of the view
     * model. Each message is logged and then posted to fidoEvents.
     */
    private fun subscribeToFido() {
        val fidoDisposable = FidoMessenger.getInstance().getMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onFidoMessage(it)
            }
        addDisposable(fidoDisposable)
        LogUtil.warn(tag, "Subscribed to FIDO messages.")
    }

    private fun onFidoMessage(message: FidoMessage) {
        // getMessage needs a Context, so the log line resolves the text with App.appContext.
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MAIN_VM, "$tag: FIDO Message: ${message.getMessage(App.appContext)}")
        postFidoMessage(message)
    }

    /**
     * Posts an empty string when no security key is stored.
     */
    private fun loadTokenId() {
        val securityKey = securityKeyRepo.securityKey
        val tokenId: String = if (securityKey != null) securityKey.tokenId else ""
        tokenIdMutable.postValue(tokenId)
    }

    /**
     * Collapses the stored status into three values: UNKNOWN is shown as INACTIVE. A status
     * outside the four listed posts nothing, and so does a missing key. Example: a key with status
     * UNKNOWN leaves INACTIVE in securityKeyStatusMutable.
     */
    private fun loadSecurityKeyStatus() {
        val securityKey = securityKeyRepo.securityKey

        securityKey?.apply {
            when (status) {
                SecurityKeyStatus.ACTIVE -> securityKeyStatusMutable.postValue(SecurityKeyStatus.ACTIVE)
                SecurityKeyStatus.INACTIVE,
                SecurityKeyStatus.UNKNOWN -> securityKeyStatusMutable.postValue(SecurityKeyStatus.INACTIVE)
                SecurityKeyStatus.LOCKED -> securityKeyStatusMutable.postValue(SecurityKeyStatus.LOCKED)
                else -> { }
            }
        }
    }

    private fun loadWorkspaceName() {
        val securityKey = securityKeyRepo.securityKey
        val workspaceName: String = if (securityKey != null) {
            // Falls back to the workspace id when the name is null; with no key the value is an
            // empty string.
            securityKey.workspaceName ?: securityKey.workspaceId
        } else ""
        workspaceNameMutable.postValue(workspaceName)
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.submit(disposable)
    }

    /**
     * Wipes local state in a fixed order. The activity log worker is cancelled, each repository is
     * emptied, and the activity log deletion is awaited. Then the PIN store and preferences are
     * cleared, and finally a default setting row is inserted.
     */
    fun clearAllData() {
        val workManager = WorkManager.getInstance(App.appContext)
        workManager.cancelUniqueWork("ACTIVITY_LOG_WORKER_NAME")
        securityKeyRepo.deleteAll()
        welriMexRepo.deleteAll()
        settingRepo.deleteAll()
        fido2CredentialRepo.deleteAll()
        fido2AccountRepo.deleteAll()
        rpRepo.deleteAll()
        userRepo.deleteAll()
        // runBlocking holds the calling thread until the suspend deletion finishes, so initSdk
        // runs only after the activity log is empty.
        runBlocking { activityLogLocalRepository.deleteAll() }
        initSdk()
        // The default setting is inserted on an IO coroutine, so it may still be pending when
        // clearAllData returns.
        initSettings()
    }

    /**
     * Posts Loading at once, then maps the WelriMexLoader callbacks onto welriMexMutable.
     * onProgress and onAppsLoaded do nothing.
     */
    fun fetchDalbeRo(token: String) {
        welriMexMutable.postValue(Resource2.Loading)
        WelriMexLoader().load(token, object : WelriMexListener {
            override fun onResponse(data: AllWelriMexResponseModel) {
                welriMexMutable.postValue(Resource2.Success(data))
                // The flag is stored under a preference file and a key that share one name. It
                // becomes true when at least one client app is returned, so a response with zero
                // apps writes false.
                App.appContext.getSharedPreferences("KEY_IS_PAIRED_WITH_CLIENT_APP_VALUE", Context.MODE_PRIVATE).edit {
                    putBoolean("KEY_IS_PAIRED_WITH_CLIENT_APP_VALUE", data.apps.isNotEmpty())
                }
            }

            override fun onProgress(progress: Int) {
            }

            override fun onError() {
                welriMexMutable.postValue(Resource2.Failure(Exception("Failed")))
            }

            override fun onFinished() {
                welriMexMutable.postValue(Resource2.Failure(Exception("Network error")))
            }

            override fun onAppsLoaded(list: List<ClientApps>) {
            }
        })
    }

    /**
     * Starts the pairing chain. The pairing token is read first and a notify id is requested; only
     * its success leads to sendInfoRequest. The notify id delivered here is not passed on, because
     * sendPairingRequest asks for a new one later.
     */
    fun handleQrCodeResult(qrCode: String) {
        val authorization = AppPreferences.getPairingToken(App.appContext)
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.DONE_VIEW,
            "$tag: handleQrCodeResult: qrCode: $qrCode"
        )
        pairingLoading.postValue(true)
        DeviceSetup().requestNotifyId(object : DeviceSetupCallback {
            override fun onError() {
                pairingLoading.postValue(false)
                pairingFailure.postValue(true)
            }

            override fun onSuccess(notifyId: String) {
                sendInfoRequest(qrCode, authorization)
            }
        })
    }

    /**
     * The review flow request completes asynchronously; its result is handled in
     * onReviewTaskComplete.
     */
    fun initGooglePlayInAppReview(context: Context) {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.IN_APP_REVIEW,
            "$tag: initGooglePlayInAppReview"
        )
        reviewManager = ReviewManagerFactory.create(context)
        val requestFlow = reviewManager.requestReviewFlow()
        requestFlow.addOnCompleteListener { request: Task<ReviewInfo> ->
            onReviewTaskComplete(
                request
            )
        }
    }

    /**
     * Must run before queryPurchases. It cannot be called from init, because
     * purchasesUpdatedListener is declared after the init block and would still be null there.
     */
    fun initBilling(context: Context) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * The interactor is wrapped in Maybe because the service may not provide one; only a present
     * interactor is subscribed.
     */
    fun onBleServiceConnected(service: BluetoothService) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MAIN_VM, "$tag: BLE service connected")
        bluetoothInteractor = Maybe.ofNullable(service.bluetoothInteractor)
        subscribeToBleEvents()
    }

    /**
     * Only the reference is dropped; the existing Bluetooth subscription stays in the holder until
     * onCleared.
     */
    fun onBleServiceDisconnected() {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MAIN_VM, "$tag: BLE service disconnected")
        bluetoothInteractor = Maybe.empty()
    }

    /**
     * super.onCleared runs first, then the subscriptions in the holder are ended.
     */
    override fun onCleared() {
        super.onCleared()
        disposeAll()
    }

    fun onUserIssue(issue: UserIssue) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MAIN_VM, "$tag: onUserIssue: ${issue.message}")
        postUserIssue(issue.message)
    }

    /**
     * Does nothing if initBilling was never called.
     */
    fun stopBillingConnection() {
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }
    }

    /**
     * Changes the current Setting in place and saves it. The !! throws a NullPointerException when
     * the observed setting holds no value yet.
     */
    fun setConnectionVibration(enabled: Boolean) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SETTINGS_VM, "$tag: Set connection vibration: enabled: $enabled")
        val setting = bluetoothSettingLiveData.value!!.apply { isConnectionVibration = enabled }
        settingRepo.updateSettings(setting)
    }

    private fun postUserIssue(message: String) {
        userIssueMessage.postValue(message)
    }

    private fun subscribeToBleEvents() {
        // Runs subscribeToBluetooth only when an interactor is present; an empty Maybe does
        // nothing.
        bluetoothInteractor.ifPresent { subscribeToBluetooth(it) }
    }

    private fun loadSettings() {
        bluetoothSettingLiveData = settingRepo.observeSetting()
    }

    /**
     * Any failure of the insert is printed and swallowed, so clearAllData does not learn of it.
     */
    private fun initSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                settingRepo.insertSetting(AppSettings.createDefault())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Purchase updates are ignored. Purchases are processed only through queryPurchases and
     * onPurchasesResponse.
     */
    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Purchase?>?,
    ) {
        // No op
    }

    /**
     * Clears the secure PIN store and the shared preferences, both through the application
     * context.
     */
    private fun initSdk() {
        val context = App.appContext
        SecurePinStore.resetAll(context)
        SharedPreferencesHelper.clearAll(context)
    }

    /**
     * Only a credential type above zero clears the need-to-upgrade flag; zero or a negative type
     * leaves the flag as it was. Example: type 1 sets it to false.
     */
    private fun updateCredentialSettings(credentialType: Int) {
        if (credentialType > 0) {
            AppPreferences.setNeedToUpgrade(App.appContext, false)
        }
    }

    /**
     * The holder is reset only when its session is not already disposed, which avoids a second
     * reset.
     */
    private fun disposeAll() {
        if (!disposables.isDisposed()) {
            disposables.reset()
        }
    }

    /**
     * postValue can be called from any thread; the value reaches observers on the main thread.
     */
    private fun postBluetoothEvent(b: BluetoothEvent) {
        bluetoothEvents.postValue(b)
    }

    private fun postFidoMessage(d: FidoMessage) {
        fidoEvents.postValue(d)
    }

    /**
     * Runs in viewModelScope on its default dispatcher. The credential flag is updated first, then
     * the stored key is rewritten from the response, and only then is Success posted. A response
     * without tokenPolicy makes the !! throw before either write, and the catch turns that into a
     * Failure.
     */
    fun upgradePlan(sku: String, purchaseToken: String) {
        viewModelScope.launch {
            try {
                upgradePlanMutable.postValue(Resource2.Loading)
                val securityKey = securityKeyRepo.securityKey
                // The key's token is sent as the credential name of the upgrade request.
                val credName = securityKey.token
                val request =
                    UpgradePlanRequest(
                        null,
                        "android",
                        PurchaseData(sku, purchaseToken)
                    )
                val response = repository.upgradePlan(credName, request)
                response.tokenPolicy!!.credentialType.run {
                    updateCredentialSettings(this)
                }
                applyUpgradePlanResponse(response)
                upgradePlanMutable.postValue(Resource2.Success(response))
            } catch (e: Exception) {
                e.printStackTrace()
                upgradePlanMutable.postValue(Resource2.Failure(e))
            }
        }
    }

    /**
     * Export and file listing run on Dispatchers.Default, off the main thread. The resulting Uri,
     * possibly null, is posted to appLogsUri.
     */
    fun loadAppLogs() {
        viewModelScope.launch(Dispatchers.Default) {
            val appLogs = logRepo.getAll()
            val appLogDir = App.appContext.getString(R.string.log_dir)
            val appLogUri = findLogFileUri(appLogs, appLogDir)
            appLogsUri.postValue(appLogUri)
        }
    }

    /**
     * Exports the given logs, then returns a Uri for the first file that listFiles reports in the
     * log directory under filesDir. listFiles returns null when the directory is missing, which
     * leaves the result null. From Android 7.0 the file is shared through FileProvider with this
     * authority, since passing file Uris to other apps throws FileUriExposedException there. Older
     * versions use a plain file Uri.
     */
    private fun findLogFileUri(appLogs: List<LogModel>, appLogDir: String): Uri? {
        AppLogger.exportLogs(appLogs.toMutableList())
        val logsDir = "${App.appContext.filesDir.absolutePath}${File.separator}$appLogDir"
        val files = File(logsDir).listFiles()
        var appLogUri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            files?.let {
                    appLogUri = FileProvider.getUriForFile(App.appContext, "com.mellalor.wekey.provider", it[0])
            }
        } else {
            files?.let {
                appLogUri = Uri.fromFile(it[0])
            }
        }
        return appLogUri
    }

    /**
     * Only a successful task is posted. On failure the value logged is the error code from
     * ReviewException or RuntimeExecutionException, or else the exception's message, which may be
     * null.
     */
    private fun onReviewTaskComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewInfoMutable.postValue(task)
        } else {
            val reviewErrorCode=when(val exception=task.exception){
                is ReviewException->{
                    exception.errorCode
                }

                is RuntimeExecutionException->{
                    exception.errorCode
                }

                else->{
                    exception?.message
                }
            }

            AppLogger.writeLog(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.IN_APP_REVIEW,
                "$tag: initGooglePlayInAppReview error : $reviewErrorCode"
            )
        }
    }

    /**
     * Overlays the response onto the stored key section by section: a null statusInfo, tokenPolicy
     * or license leaves its fields unchanged. The whole key is then saved with insert. Example: a
     * response with only a REMOTE tokenPolicy updates the plan name and credential type and sets
     * ON_CLOUD_HSM, while status and licence expiry stay as stored. Any other credential type
     * keeps the current storage location.
     */
    private fun applyUpgradePlanResponse(response: UpgradePlanResponse) {
        val securityKey = securityKeyRepo.securityKey
        response.statusInfo?.let { status ->
            securityKey.status = SecurityKeyStatus.ofValue(status.status)
            securityKey.statusText = status.text
            securityKey.statusColor = status.color
        }
        response.tokenPolicy?.let { policy ->
            securityKey.tokenPolicyCredentialType = SecurityKeyType.ofValue(policy.credentialType)
            securityKey.planName = policy.planName
            if (SecurityKeyType.ofValue(policy.credentialType) == SecurityKeyType.REMOTE) {
                securityKey.storageLocation = StorageLocation.ON_CLOUD_HSM
            }
        }
        response.license?.let { license ->
            securityKey.licenceExpiryDate = license.expireTime
        }
        securityKeyRepo.insert(securityKey)
    }

    /**
     * billingResult is not read. Each purchase that is PURCHASED and not yet acknowledged starts
     * its own upgradePlan with its first SKU. Two such purchases therefore start two coroutines,
     * and both post to upgradePlanMutable.
     */
    private fun onPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>,
    ) {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BILLING,
            "$tag: purchasesResponseListener : $purchases"
        )
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                // first throws NoSuchElementException if the purchase lists no SKU.
                val sku = purchase.skus.first()
                val purchaseToken = purchase.purchaseToken
                upgradePlan(sku, purchaseToken)
            }
        }
    }

    /**
     * Requests a second notify id. PairingRequest receives it together with the token, the QR code
     * and the hex info response, and makes the pairing call.
     */
    private fun sendPairingRequest(qrCode: String, getInfoResponse: String, authorization: String) {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.MAIN_VM,
            "$tag: requestToServer: QRCode: $qrCode getInfoResponse: $getInfoResponse"
        )
        DeviceSetup().requestNotifyId(PairingRequest(authorization, qrCode, this, getInfoResponse))
    }

    /**
     * Builds the request from a fixed hex string. The first byte becomes the first ApiRequest
     * argument and the bytes from index 3 onward become the second, so indexes 1 and 2 are left
     * out. The reply is handled on an IO thread; an error clears the loading flag and posts a
     * failure.
     */
    private fun sendInfoRequest(qrCode: String, authorization: String) {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.MAIN_VM,
            "$tag: getInfoRequest: qrCode: $qrCode"
        )
        val getInfoReq = HexUtils.hexToBytes("83000104")
        FidoRequestService.getInstance()
            .processApiRequest(
                ApiRequest(
                    getInfoReq[0],
                    getInfoReq.copyOfRange(3, getInfoReq.size)
                ), FidoFlavor.SYMPHONY
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ r -> onInfoResponse(qrCode, authorization, r) }, {
                pairingLoading.postValue(false)
                pairingFailure.postValue(true)
            })
    }

    /**
     * Rebuilds a frame from the ApiResponse and hex-encodes it. Example: a status byte and a
     * 5-byte payload give an 8-byte array. The status sits at index 0, the two bytes from
     * intToTwoBytes(5) at 1 and 2, and the payload at 3 to 7, which encodes to 16 hex characters.
     */
    private fun onInfoResponse(qrCode: String, authorization: String, r: ApiResponse) {
        val status = r.stat
        val response = r.data
        val len = LengthUtils.intToTwoBytes(response.size)
        // Status byte, two length bytes, then the payload
        val responseArray = ByteArray(3 + response.size)
        responseArray[0] = status
        responseArray[1] = len[0]
        responseArray[2] = len[1]
        System.arraycopy(response, 0, responseArray, 3, response.size)
        // Two hex characters encode one byte, so the prefix test below depends only on the status
        // byte at index 0.
        val resp = HexUtils.encodeToHexadecimal(responseArray)
        // Pairing continues only when the encoded frame starts with this prefix. Any other
        // response ends the flow: the loading flag is cleared and a failure is posted.
        if (resp.startsWith("83")) {
            val getInfoResponse = HexUtils.encodeToHexadecimal(responseArray)
            sendPairingRequest(qrCode, getInfoResponse, authorization)
        } else {
            pairingLoading.postValue(false)
            pairingFailure.postValue(true)
        }
    }

    /**
     * Avoids repeating the brand when the model already contains it; the check is case-sensitive.
     * Example: brand Brand with model Brand M1 gives Brand M1, and model M1 also gives Brand M1.
     */
    private fun getDeviceName(): String {
        val brand = Build.BRAND
        val model = Build.MODEL
        return if (model.contains(brand)) {
            model
        } else {
            "$brand $model"
        }
    }

    fun setBiometricEnabled(enabled: Boolean) {
        AppPreferences.setInAppReviewShown(App.appContext, enabled)
    }

    /**
     * Runs on Dispatchers.IO. It posts Loading, then the result of repository.getStatus for the
     * stored key's token as Success, or the caught exception as Failure.
     */
    fun logoutSecurityKey() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                generalResponseMutable.postValue(Resource2.Loading)
                val securityKey = securityKeyRepo.securityKey
                val credName = securityKey.token
                val response = repository.getStatus(credName)
                generalResponseMutable.postValue(Resource2.Success(response))
            } catch (e: Exception) {
                e.printStackTrace()
                generalResponseMutable.postValue(Resource2.Failure(e))
            }
        }
    }

    /**
     * Requires initBilling first. Each disconnect retries with the same listener while
     * billingRetryCount is below 3; after that, disconnects are only logged. On a successful setup
     * the subscription purchases are queried and handed to purchasesResponseListener.
     */
    fun queryPurchases() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                if (billingRetryCount < 3) {
                    billingRetryCount++
                    billingClient.startConnection(this)
                } else {
                    AppLogger.writeLog(
                        LogLevel.LOG,
                        LogCategory.LOG_FILE,
                        EventTag.BILLING,
                        "$tag: Billing service disconnected"
                    )
                }
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                        BillingClient.SkuType.SUBS,
                        purchasesResponseListener
                    )
                } else {
                    AppLogger.writeLog(
                        LogLevel.LOG,
                        LogCategory.LOG_FILE,
                        EventTag.BILLING,
                        "$tag: Billing setup failed with code ${billingResult.responseCode}"
                    )
                }
            }
        })
    }

    /** The custom tabs helper of the main screen, once its service is connected (null when it disconnects). */
    fun setCustomTabsHelper(helper: CustomTabsManager?) {
        // setValue must be called on the main thread, unlike the postValue calls used elsewhere.
        customTabsMutable.value = helper
    }

    /**
     * Uses postValue, so callers may be on any thread.
     */
    fun postUserAlert(userAlert: UserAlert) {
        this.userAlert.postValue(userAlert)
    }

    fun isBiometricEnabled(): Boolean {
        return AppPreferences.hasSeenInAppReview(App.appContext)
    }

    /**
     * Anything other than REMOTE counts as local, a null credential type included.
     */
    fun isLocalCredential(): Boolean {
        val securityKey = securityKeyRepo.securityKey
        return securityKey.tokenPolicyCredentialType != SecurityKeyType.REMOTE
    }

    /**
     * Each read calls observeSecurityKey again instead of keeping one LiveData.
     */
    val securityKeyLiveData: LiveData<SecurityKey> get() = securityKeyRepo.observeSecurityKey()

    val settingLiveData: LiveData<Setting> get() = bluetoothSettingLiveData

    val authType: Int get() = AppPreferences.getSuccessfulGetAssertionCount(App.appContext)

    /**
     * May be null when no key is stored, as loadTokenId allows for.
     */
    val securityKey: SecurityKey? get() = securityKeyRepo.securityKey

    /**
     * Declared after init, so these listeners are set only after the init block has run;
     * initBilling and queryPurchases use them later.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener(::onPurchasesUpdated)
    private val purchasesResponseListener =
        PurchasesResponseListener { billingResult, purchases ->
            onPurchasesResponse(
                billingResult,
                purchases
            )
        }

    /**
     * Holds the view model and the pairing inputs until the notify id arrives. On success it sends
     * the QR code, device name, the stored key's token id, the new notify id and the hex info
     * response to PairingService. Each outcome clears pairingLoading before posting its result. As
     * a nested class it can reach the view model's private repository and getDeviceName.
     */
    private class PairingRequest(
        private val authorization: String,
        private val qrCode: String,
        private val viewModel: MainViewModel,
        private val infoResponse: String,
    ) : DeviceSetupCallback {
        override fun onSuccess(notifyId: String) {
            PairingService().pair(authorization,
                    PairingRequestBodyModel(
                    qrCode,
                    SmartPhoneModel("ANDROID", viewModel.getDeviceName()),
                    UserInfoModel(viewModel.securityKeyRepo.securityKey.tokenId),
                    notifyId, infoResponse
                ), object : PairingCallback {
                    override fun onPaired(pairingResponse: PairingResponseModel) {
                        viewModel.pairingLoading.postValue(false)
                        viewModel.pairingResult.postValue(pairingResponse)
                    }

                    override fun onHttpError() {
                        viewModel.pairingLoading.postValue(false)
                        viewModel.pairingFailure.postValue(true)
                    }

                    override fun onNetworkUnavailable() {
                        viewModel.pairingLoading.postValue(false)
                        viewModel.pairingSuccess.postValue(true)
                    }
                })
        }

        override fun onError() {
            viewModel.pairingLoading.postValue(false)
            viewModel.pairingFailure.postValue(true)
        }
    }
}
