/*
 * Lists what the composition root must provide: getters for the shared WorkManager configuration,
 * view-model factory, core service and FIDO HTTP repository, plus one inject overload for each
 * class that receives members. Kotlin chooses the overload by the argument's static type, so
 * supporting a new class means adding an overload here and an override in AppComponentImpl.
 */
package app.di

import androidx.work.Configuration
import app.credential2.KeyCreator
import app.credential2.PlanUpgrader
import app.credential2.SecurityKeyTokenRequest
import app.credential2.SignInfoFetcher
import app.credential2.UserAuthorizationFetcher
import app.di.factories.CoreService
import app.notifyid.InitPushTokenService
import app.notifyid.NotifyIdUpdaterImpl
import app.notifyid.UpdateAppVersionService
import app.notifyid.UpdatePushTokenService
import app.credential2.DeleteCredentialRequest
import app.credential2.GetAllCredentialsRequest
import app.log.deletion.DeleteLocalLogPresenter
import app.ui.ViewModelFactory
import auth.enrollment.BtInfoStore
import ble.fido2.FidoControlPointCharacteristic
import com.melrario.authenticator.presentation.bluetoothProximity.BluetoothProximityActivity
import com.melrario.authenticator.presentation.credentialSelection.CredentialSelectionActivity
import com.melrario.authenticator.presentation.splash.SplashActivity
import com.melrario.authenticator.presentation.main.MainActivity
import com.melrario.authenticator.presentation.home.HomeFragment
import com.melrario.authenticator.presentation.credentials.CredentialsFragment
import app.ui2.SecurityKeyFragment
import com.melrario.authenticator.app.App
import com.melrario.authenticator.presentation.manageDalbeRo.ManageDalbeRoFragment
import com.melrario.authenticator.presentation.securityKeySettings.SecurityKeySettingsFragment
import com.melrario.authenticator.presentation.activation.ChooseSecurityKeyFragment
import com.melrario.authenticator.presentation.activation.CongratulationsFragment
import com.melrario.authenticator.presentation.activation.CreateProfileFragment
import com.melrario.authenticator.presentation.activation.EmailVerificationFragment
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationFragment
import com.melrario.authenticator.presentation.activation.SetupSecurityKeyFragment
import com.melrario.authenticator.presentation.activation.VerificationWithCodeFragment
import com.melrario.authenticator.presentation.elriTra.ElriTraFragment
import com.melrario.authenticator.presentation.phoneVerification.PhoneNumberFragment
import com.melrario.authenticator.presentation.phoneVerification.PhoneVerificationBottomSheet
import com.melrario.authenticator.presentation.subscriptionPlans.SubscriptionPlansFragment
import dalbero.WelriMexRequester
import fido.repository.FidoHttpRepository
import pairing.PairingService

/** The program's component: one inject for each class that asks it for its members. */
interface AppComponent {
    /**
     * AppComponentImpl builds a new Configuration on each call, and its worker factory reaches the
     * shared activity-log session.
     */
    fun workManagerConfiguration(): Configuration

    /**
     * Each call returns a factory built over the same map of view-model Providers.
     */
    fun viewModelFactory(): ViewModelFactory

    /**
     * The single, lazily built core service; the first call also builds the shared HTTP client.
     */
    fun coreService(): CoreService

    /**
     * Each call returns a new repository over the shared WebAuthn service.
     */
    fun fidoHttpRepository(): FidoHttpRepository

    /**
     * Gives App its dispatching injector, built from the screens' subcomponent factories, and its
     * worker configuration.
     */
    fun inject(app: App)

    /**
     * From here on, screens receive a ViewModelFactory through a field or a MembersInjector;
     * ManageDalbeRoFragment goes through its subcomponent instead.
     */
    fun inject(activity: SplashActivity)

    fun inject(activity: MainActivity)

    fun inject(fragment: HomeFragment)

    fun inject(fragment: CredentialsFragment)

    fun inject(activity: CredentialSelectionActivity)

    fun inject(activity: BluetoothProximityActivity)

    /**
     * The control point and BtInfoStore both receive the one SessionHandle, so the logs they
     * record go through one upload path and one local store.
     */
    fun inject(characteristic: FidoControlPointCharacteristic)

    fun inject(store: BtInfoStore)

    fun inject(fragment: ManageDalbeRoFragment)

    fun inject(fragment: SecurityKeySettingsFragment)
    /**
     * Each of the activation flow's seven fragments gets its factory through its own
     * MembersInjector class.
     */
    fun inject(fragment: ChooseSecurityKeyFragment)

    fun inject(fragment: CongratulationsFragment)
    fun inject(fragment: CreateProfileFragment)
    fun inject(fragment: EmailVerificationFragment)
    fun inject(fragment: SecurityKeyActivationFragment)
    fun inject(fragment: SetupSecurityKeyFragment)
    fun inject(fragment: VerificationWithCodeFragment)

    fun inject(fragment: ElriTraFragment)

    fun inject(fragment: SubscriptionPlansFragment)

    fun inject(fragment: PhoneNumberFragment)

    fun inject(fragment: PhoneVerificationBottomSheet)

    fun inject(fragment: SecurityKeyFragment)

    /**
     * From here on, requests, presenters and services receive remote repositories and subscription
     * holders instead of a view-model factory, and each inject builds new ones.
     */
    fun inject(request: GetAllCredentialsRequest)

    fun inject(request: DeleteCredentialRequest)

    fun inject(presenter: DeleteLocalLogPresenter)

    fun inject(service: PairingService)

    fun inject(requester: WelriMexRequester)

    fun inject(request: SecurityKeyTokenRequest)

    /**
     * The three push services get the notify service, while NotifyIdUpdaterImpl gets the core
     * service.
     */
    fun inject(service: InitPushTokenService)

    fun inject(updater: NotifyIdUpdaterImpl)

    fun inject(service: UpdateAppVersionService)

    fun inject(service: UpdatePushTokenService)

    fun inject(keyCreator: KeyCreator)

    fun inject(planUpgrader: PlanUpgrader)

    fun inject(signInfoFetcher: SignInfoFetcher)

    fun inject(userAuthorizationFetcher: UserAuthorizationFetcher)
}
