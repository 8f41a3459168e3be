/*
 * Wires the program's objects by hand. One NetworkModule and one OkHttpClient feed three lazily
 * built services (core, notify and WebAuthn), and every repository, view model, injector and
 * worker below draws on them. Lazy properties are built once, on first read, and then shared,
 * while each Provider in viewModels and injectors builds a new object on every get. Screens
 * receive a ViewModelFactory wrapping viewModels or a dagger-android injector from injectors,
 * whereas requesters and services receive collaborators through static setters. getInstance(app)
 * is called at every use, so whether those repositories are shared depends on getInstance alone.
 */
package app.di

import account.status.repository.SecurityKeyRepository as SecurityKeyRemoteRepository
import account.status.repository.UpgradeRepository as UpgradeDataSourceImpl
import account.status.repository.WorkSpaceStatusRepository as WorkSpaceStatusDataSourceImpl
import androidx.lifecycle.ViewModel
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import activitylog2.SessionHandle
import app.di2.DispatcherModule
import app.di2.HelperModule
import app.splash.di.SplashActivityMembersInjector
import app.splash.di.SplashViewModel
import app.splash.di.SplashPresenterFactory
import app.navigation2.ActivityLogScheduler
import app.ui.ProviderFactory
import app.di2.BiometricAuthenticationActivitySubcomponent
import app.di2.BluetoothProximityActivitySubcomponent
import app.di2.CredentialSelectionActivitySubcomponent
import app.di2.PresenceAlertActivitySubcomponent
import com.melrario.authenticator.presentation.biometricAuthentication.BiometricAuthenticationActivity
import com.melrario.authenticator.presentation.upa.PresenceAlertActivity
import auth.enrollment.BtInfoStore
import ble.fido2.FidoControlPointCharacteristic
import ble.fido2.FidoControlPointInjector
import com.melrario.authenticator.presentation.bluetoothProximity.BluetoothProximityActivity
import com.melrario.authenticator.presentation.credentialSelection.CredentialSelectionActivity
import com.melrario.authenticator.presentation.splash.SplashActivity
import com.melrario.authenticator.presentation.main.MainActivity
import com.melrario.authenticator.presentation.home.HomeFragment
import com.melrario.authenticator.presentation.credentials.CredentialsFragment
import app.repository.AccountRepository
import app.repository.LogRepository
import main.MainViewModel
import viewmodel.CredentialSelectionViewModel
import viewmodel.ProximityViewModel
import app.account.status.SecurityKeyRepository as SecurityKeyStatusRepository
import app.credential2.SecurityKeyTokenRequest
import app.credential2.SecurityKeyTokenRequestInjector
import app.account.status.UpgradeRepository
import app.account.status.WorkSpaceStatusRepository
import app.credential2.KeyCreator
import app.credential2.KeyCreatorInjector
import app.credential2.PlanUpgrader
import app.credential2.PlanUpgraderInjector
import app.credential2.SignInfoFetcher
import app.credential2.SignInfoFetcherInjector
import app.credential2.UserAuthorizationFetcher
import app.credential2.UserAuthorizerInjector
import app.di.factories.AccountRepositoryFactory
import app.di.factories.ClientConfigFactory
import app.di.factories.ConnectionFactory
import app.di.factories.CoreService
import app.di.factories.ModuleProviderFactory
import app.di.factories.NetworkModule
import app.di.factories.NotifyService
import app.di.factories.RemoteWebAuthnService
import app.di.factories.ServiceFactory
import app.di.factories.SessionFactory
import app.di.factories.SettingsFactory
import app.di2.BluetoothServiceSubcomponent
import app.di2.IntroActivitySubcomponent
import app.di2.MainActivitySubcomponent
import app.di2.ManageDalbeRoFragmentSubcomponent
import app.elritra.ElriTraViewModel
import app.credential2.DeleteCredentialRequest
import app.credential2.DeleteCredentialRequestInjector
import app.credential2.GetAllCredentialsRequest
import app.credential2.GetAllCredentialsRequestInjector
import app.credential4.CredentialViewModel
import app.credentials.RemoteCredentialsRepository
import app.credentials2.CredentialActivitiesViewModel
import app.credentials3.GetAllCredentialsRepository
import app.data2.TokenRepository
import app.gate.mapper.DeleteCredentialMapper
import app.gate.mapper.GetAllCredentialsMapper
import app.log.deletion.DeleteLocalLogPresenter
import app.log.deletion.DeleteLocalLogPresenterMembersInjector
import app.remote.credentials.GetAllCredentialsUseCase
import app.repository.CredentialActivityRepository
import app.repository.SecurityKeyRepository
import app.ui2.SecurityKeyFragment
import app.ui2.SecurityKeyViewModel
import app.ui2.ServiceFactory as SecurityKeyViewModelFactory
import app.fido.pairing.PairingRepositoryImpl
import app.fido2.repo.UserRepository
import app.gate.mapper.CreateKeyMapper
import app.gate.mapper.SignDataMapper
import app.gate.mapper.WorkSpaceSecurityKeyStatusMapper
import app.glide.AppMembersInjector
import app.glide.SessionHolder
import app.notifyid.InitPushTokenInjector
import app.notifyid.InitPushTokenService
import app.notifyid.NotifyIdUpdaterImpl
import app.notifyid.PushRepositoryInjector
import app.notifyid.UpdateAppVersionInjector
import app.notifyid.UpdateAppVersionService
import app.notifyid.UpdatePushTokenInjector
import app.notifyid.UpdatePushTokenService
import app.remote.InitNewPushNotificationRemote
import app.remote.UpdateAppVersionRemote
import app.remote.UpdateNotifyIdRemote
import app.remote.UpdatePushNotificationTokenRemote
import app.di2.RepositoryModule
import app.repository.ActivationRepository
import app.repository.NotifyRepository
import app.repository.SecurityKeySettingsUpdater
import app.repository.WelriMexRepository2
import app.sign.SignUseCase
import app.sign.remote.RemoteSignDataSource
import app.ui.MapProviderFactory
import app.ui.ViewModelFactory
import com.melrario.authenticator.app.App
import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService
import com.melrario.authenticator.presentation.intro.IntroActivity
import com.melrario.authenticator.presentation.manageDalbeRo.ManageDalbeRoFragment
import com.melrario.authenticator.presentation.securityKeySettings.SecurityKeySettingsFragment
import com.melrario.authenticator.presentation.subscriptionPlans.SubscriptionPlansFragment
import subscription.SubscriptionPlansViewModel
import app.repository.SubscriptionRepository
import app.fido2.repo.Fido2AccountRepository
import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.repository.ActivityLogLocalRepository
import app.repository.SecurityKeySettingsRepository
import app.repository.SettingRepository
import app.repository.WelriMexRepository as WelriMexStore
import app.ui.securitykey.SecurityKeySettingsViewModel
import com.melrario.authenticator.data.database.MyDatabase
import com.melrario.authenticator.presentation.elriTra.ElriTraFragment
import com.melrario.authenticator.presentation.activation.ChooseSecurityKeyFragment
import com.melrario.authenticator.presentation.activation.ChooseSecurityKeyFragment_MembersInjector
import com.melrario.authenticator.presentation.activation.CongratulationsFragment
import com.melrario.authenticator.presentation.activation.CongratulationsFragment_MembersInjector
import com.melrario.authenticator.presentation.activation.CreateProfileFragment
import com.melrario.authenticator.presentation.activation.CreateProfileFragment_MembersInjector
import com.melrario.authenticator.presentation.activation.EmailVerificationFragment
import com.melrario.authenticator.presentation.activation.EmailVerificationFragment_MembersInjector
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationFragment
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationFragment_MembersInjector
import com.melrario.authenticator.presentation.activation.SetupSecurityKeyFragment
import com.melrario.authenticator.presentation.activation.SetupSecurityKeyFragment_MembersInjector
import com.melrario.authenticator.presentation.activation.VerificationWithCodeFragment
import com.melrario.authenticator.presentation.activation.VerificationWithCodeFragment_MembersInjector
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationViewModel
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationViewModel_Factory
import com.melrario.authenticator.presentation.phoneVerification.PhoneNumberFragment
import com.melrario.authenticator.presentation.phoneVerification.PhoneVerificationBottomSheet
import credentials.ui.CredentialsViewModel
import credentials.ui.PresenterFactory
import dalbero.WelriMexRequester
import dalbero.WelriMexRequester_MembersInjector
import createkey.CreateKeyUseCase
import createkey.data.CreateKeyRepository
import createkey.data.remote.RemoteCreateKeyDataSource
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import domain.repository.impl.DeleteCredentialRepository
import domain.welrimex.WelriMexRepository
import fido.repository.FidoHttpRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import repository.FidoRepository
import securitykey.usecase.SecurityKeyRemoteService
import javax.inject.Provider
import okhttp3.OkHttpClient
import phoneverification.PhoneVerificationViewModel
import pairing.PairingService
import pairing.PairingServiceMembersInjector
import sign.SignRepository
import raldelin.DeleteLocalRaldeLinRepository
import welrimex.WelriMexRepositoryImpl

/**
 * The component, built by App from the program's own modules and factories: the view models
 * through app.ui.ViewModelFactory, the screens' injectors (the app/di2 subcomponents) through
 * dagger-android's dispatching injector.
 */
class AppComponentImpl(private val app: App) : AppComponent {

    /**
     * One instance goes to every factory call below, so the client and all three services are
     * configured from the same module.
     */
    private val networkModule = NetworkModule()

    /** One client for the three servers, its interceptors from the module (app/di/factories). */
    private val httpClient: OkHttpClient by lazy {
        // Runs when the first of the three services is first read; Kotlin's lazy is synchronized
        // by default, so the client is built only once even across threads.
        SessionFactory.provideSession(networkModule, ClientConfigFactory.provideClientConfig(networkModule),
            ModuleProviderFactory.provideModule(), AccountRepositoryFactory.provideAccountRepository(networkModule))
    }
    /**
     * The core service feeds the activity-log session, most repositories, and the credential, key,
     * sign, upgrade and notify-id requests below.
     */
    val coreService: CoreService by lazy { ServiceFactory.provideService(networkModule, httpClient) }
    /**
     * The notify service serves the phone-verification view model and the push-token and
     * app-version services.
     */
    val notifyService: NotifyService by lazy { SettingsFactory.provideSettings(networkModule, httpClient) }
    /**
     * The WebAuthn service serves the DalbeRo fragment's repository, FidoHttpRepository, pairing
     * and the WelriMex requester.
     */
    val webAuthnService: RemoteWebAuthnService by lazy { ConnectionFactory.provideConnection(networkModule, httpClient) }

    /**
     * One local log store over MyDatabase's credentialDao, shared by the session handle and the
     * main and settings view models, so all of them see the same stored logs.
     */
    private val activityLogLocalRepository by lazy { ActivityLogLocalRepository(MyDatabase.getInstance(app).credentialDao) }

    /** The activity-log session that the control point, BtInfoStore and the upload worker share. */
    val sessionHandle: SessionHandle by lazy {
        // HelperModule and DispatcherModule are new instances used only here; only what their
        // provide methods return is kept.
        val helpers = HelperModule()
        // The arguments follow SessionHandle's constructor order: the scope built on
        // provideIoDispatcher's dispatcher, the credential helper, the local store, the key
        // repository and the core service. Because this one lazy instance is shared, its syncing
        // flag keeps sync calls from all its callers from overlapping.
        helpers.provideActivityLogImpl(DispatcherModule().let { it.provideApplicationScope(it.provideIoDispatcher()) },
            helpers.provideCredentialHelper(Fido2CredentialRepository.getInstance(app), RelyingPartyRepository.getInstance(app), UserRepository.getInstance(app)),
            activityLogLocalRepository, SecurityKeyRepository.getInstance(app), coreService)
    }

    /** The view models that ViewModelFactory builds, each from its *_Factory. */
    private val viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>> = linkedMapOf(
        ElriTraViewModel::class.java to Provider { ElriTraViewModel(SecurityKeySettingsUpdater(coreService), SecurityKeyRepository.getInstance(app)) },
        PhoneVerificationViewModel::class.java to Provider { PhoneVerificationViewModel(NotifyRepository(notifyService)) },
        MainViewModel::class.java to Provider {
            // Each get builds a new MainViewModel with a new AccountRepository over the core
            // service, but with the shared local log store the session uploads from.
            MainViewModel(SecurityKeyRepository.getInstance(app), SettingRepository.getInstance(app), LogRepository.getInstance(app),
                WelriMexStore.getInstance(app), AccountRepository(coreService), Fido2CredentialRepository.getInstance(app),
                Fido2AccountRepository.getInstance(app), RelyingPartyRepository.getInstance(app), UserRepository.getInstance(app),
                activityLogLocalRepository)
        },
        SplashViewModel::class.java to Provider { SplashPresenterFactory.create { SecurityKeyRepository.getInstance(app) }.get() },
        ActivityLogScheduler::class.java to Provider { ActivityLogScheduler(app, sessionHandle, SecurityKeyRepository.getInstance(app)) },
        CredentialSelectionViewModel::class.java to Provider { CredentialSelectionViewModel(app) },
        ProximityViewModel::class.java to Provider { ProximityViewModel(SecurityKeyRepository.getInstance(app), SecurityKeySettingsRepository(coreService)) },
        SecurityKeySettingsViewModel::class.java to Provider {
            // Each build gets a new SecurityKeySettingsRepository, the same class the proximity
            // view model receives, together with the shared local log store.
            SecurityKeySettingsViewModel(SecurityKeySettingsRepository(coreService), SecurityKeyRepository.getInstance(app), WelriMexStore.getInstance(app),
                SettingRepository.getInstance(app), Fido2CredentialRepository.getInstance(app), Fido2AccountRepository.getInstance(app),
                RelyingPartyRepository.getInstance(app), UserRepository.getInstance(app), activityLogLocalRepository)
        },
        SecurityKeyActivationViewModel::class.java to Provider { SecurityKeyActivationViewModel_Factory.newInstance(
            ActivationRepository(coreService), SecurityKeyRepository.getInstance(app), RepositoryModule().provideRpRepository(app)) },
        SubscriptionPlansViewModel::class.java to Provider { SubscriptionPlansViewModel(SubscriptionRepository(coreService)) },
    )

    /** The accounts' view models: list, key toolbar, detail, activities. */
    init {
        // This block must stay below viewModels, because Kotlin runs property initializers and
        // init blocks in text order, so above it the map would still be null. securityKeyRepo is a
        // Provider, so getInstance runs on each get and not here.
        val securityKeyRepo = Provider { SecurityKeyRepository.getInstance(app) }
        // PresenterFactory and SecurityKeyViewModelFactory receive the Provider itself and call
        // get only when they build.
        viewModels[CredentialsViewModel::class.java] = Provider { PresenterFactory.create(securityKeyRepo).get() }
        viewModels[SecurityKeyViewModel::class.java] = Provider { SecurityKeyViewModelFactory.create(securityKeyRepo).get() }
        // Both of these call securityKeyRepo.get() only when their own Provider runs, and each
        // CredentialViewModel gets a new TokenRepository.
        viewModels[CredentialViewModel::class.java] = Provider { CredentialViewModel(TokenRepository(), securityKeyRepo.get()) }
        viewModels[CredentialActivitiesViewModel::class.java] =
            Provider { CredentialActivitiesViewModel(CredentialActivityRepository(coreService), securityKeyRepo.get()) }
    }

    /** One injector factory per screen that calls AndroidInjection (Injection.inject). */
    private val injectors: MutableMap<Class<*>, Provider<AndroidInjector.Factory<*>>> = mutableMapOf(
        BluetoothService::class.java to Provider { BluetoothServiceSubcomponent.Builder { BluetoothServiceSubcomponent { } } },
        BiometricAuthenticationActivity::class.java to Provider { BiometricAuthenticationActivitySubcomponent.Builder { BiometricAuthenticationActivitySubcomponent { } } },
        BluetoothProximityActivity::class.java to Provider { BluetoothProximityActivitySubcomponent.Builder { BluetoothProximityActivitySubcomponent { } } },
        CredentialSelectionActivity::class.java to Provider { CredentialSelectionActivitySubcomponent.Builder { CredentialSelectionActivitySubcomponent { } } },
        PresenceAlertActivity::class.java to Provider { PresenceAlertActivitySubcomponent.Builder { PresenceAlertActivitySubcomponent { } } },
        IntroActivity::class.java to Provider { IntroActivitySubcomponent.Builder { IntroActivitySubcomponent { } } },
        MainActivity::class.java to Provider { MainActivitySubcomponent.Builder { MainActivitySubcomponent { } } },
        ManageDalbeRoFragment::class.java to Provider {
            // This subcomponent's inject sets welriMexRepo2 on the instance it is given to a new
            // WelriMexRepository2 over the WebAuthn service; each get builds a new Builder.
            ManageDalbeRoFragmentSubcomponent.Builder { ManageDalbeRoFragmentSubcomponent { it.welriMexRepo2 = WelriMexRepository2(webAuthnService) } }
        }
    )

    /** WorkManager's workers come from ActivityLogHolder, built on first use: the session handle reaches the server. */
    override fun workManagerConfiguration(): Configuration = Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
        // ProviderFactory.create runs for every worker WorkManager asks for, so each worker
        // request gets a new factory, but all of them share the one lazy sessionHandle.
        override fun createWorker(context: Context, name: String, params: WorkerParameters) =
            ProviderFactory.create { sessionHandle }.get().createWorker(context, name, params)
    }).build()

    /**
     * Called again by each inject below, so every screen gets its own factory from
     * MapProviderFactory.wrap over the same viewModels map.
     */
    override fun viewModelFactory(): ViewModelFactory = MapProviderFactory.wrap(viewModels)

    /**
     * Returns the lazy instance, building the client and the service on the first call.
     */
    override fun coreService(): CoreService = coreService

    /**
     * Builds a new FidoHttpRepository and FidoRepository on each call, both over the shared
     * WebAuthn service.
     */
    override fun fidoHttpRepository(): FidoHttpRepository = FidoHttpRepository(FidoRepository(webAuthnService))

    override fun inject(app: App) {
        // The second map holds string-keyed factories and is left empty, so dagger-android can
        // inject only the classes keyed in injectors and throws IllegalArgumentException for any
        // other class.
        AppMembersInjector.injectDispatchingAndroidInjector(
            app, DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap()))
        // App receives a Configuration that is separate from any other call's, with its own
        // WorkerFactory.
        AppMembersInjector.injectWorkerFactory(app, workManagerConfiguration())
    }

    /**
     * Splash is the only activity whose factory is set through a MembersInjector call rather than
     * by assigning the field directly.
     */
    override fun inject(activity: SplashActivity) = SplashActivityMembersInjector.injectSettings(activity, viewModelFactory())

    override fun inject(activity: MainActivity) {
        // Each inject assigns a new factory, so injecting the same activity again replaces the
        // earlier one.
        activity.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: HomeFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: CredentialsFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(activity: CredentialSelectionActivity) {
        activity.viewModelFactory = viewModelFactory()
    }

    override fun inject(activity: BluetoothProximityActivity) {
        activity.viewModelFactory = viewModelFactory()
    }

    /**
     * The session and the key repository are passed as lambdas, which read the lazy sessionHandle
     * and call getInstance only when the injector invokes them.
     */
    override fun inject(characteristic: FidoControlPointCharacteristic) =
        FidoControlPointInjector({ sessionHandle }, { SecurityKeyRepository.getInstance(app) }).injectMembers(characteristic)

    override fun inject(store: BtInfoStore) {
        // This is auth.enrollment's FidoControlPointInjector, not the ble.fido2 one imported
        // above; BtInfoStore receives the key repository and, as its sender, the same
        // sessionHandle the control point uses.
        auth.enrollment.FidoControlPointInjector.injectTokenProvider(store, SecurityKeyRepository.getInstance(app))
        auth.enrollment.FidoControlPointInjector.injectSender(store, sessionHandle)
    }

    /**
     * Unlike the other screens, this fragment is injected through its subcomponent in injectors;
     * getValue looks the fragment up by its runtime class, so a subclass with no key of its own
     * throws NoSuchElementException.
     */
    override fun inject(fragment: ManageDalbeRoFragment) = injectMembers(fragment)

    override fun inject(fragment: SecurityKeySettingsFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    /** Injects a screen through its subcomponent, as dagger-android's dispatching injector does. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> injectMembers(instance: T) =
        (injectors.getValue(instance.javaClass).get() as AndroidInjector.Factory<T>).create(instance).inject(instance)

    /**
     * The seven activation fragments, from here through VerificationWithCodeFragment, each receive
     * a new factory through their own MembersInjector's injectViewModelFactory.
     */
    override fun inject(fragment: ChooseSecurityKeyFragment) {
        ChooseSecurityKeyFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory())
    }

    override fun inject(fragment: CongratulationsFragment) {
        CongratulationsFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory())
    }

    override fun inject(fragment: CreateProfileFragment) {
        CreateProfileFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory())
    }

    override fun inject(fragment: EmailVerificationFragment) {
        EmailVerificationFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory())
    }

    override fun inject(fragment: SecurityKeyActivationFragment) {
        SecurityKeyActivationFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory())
    }

    override fun inject(fragment: SetupSecurityKeyFragment) {
        SetupSecurityKeyFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory())
    }

    override fun inject(fragment: VerificationWithCodeFragment) {
        VerificationWithCodeFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory())
    }

    /**
     * PhoneNumber, ElriTra, SubscriptionPlans, the bottom sheet and SecurityKeyFragment receive
     * their factory by direct field assignment, as the activities do.
     */
    override fun inject(fragment: PhoneNumberFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: ElriTraFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: SubscriptionPlansFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: PhoneVerificationBottomSheet) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: SecurityKeyFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(request: GetAllCredentialsRequest) {
        // Builds the chain from the inside out: the core service and the mapper go into
        // RemoteCredentialsRepository, that into GetAllCredentialsRepository, and that into the
        // use case, all new on each inject.
        GetAllCredentialsRequestInjector.injectRemoteService(request,
            GetAllCredentialsUseCase(GetAllCredentialsRepository(RemoteCredentialsRepository(coreService, GetAllCredentialsMapper()))))
        // Each request gets a SessionHolder of its own, and every later inject likewise gets its
        // own holder instead of a shared one.
        GetAllCredentialsRequestInjector.injectDisposables(request, SessionHolder())
    }

    override fun inject(request: DeleteCredentialRequest) {
        // DeleteCredentialRepository is built straight over the core service and its mapper, with
        // no use-case layer in between.
        DeleteCredentialRequestInjector.injectRemoteService(request, DeleteCredentialRepository(coreService, DeleteCredentialMapper()))
        DeleteCredentialRequestInjector.injectDisposables(request, SessionHolder())
    }

    override fun inject(presenter: DeleteLocalLogPresenter) {
        // The presenter gets a new DeleteLocalRaldeLinRepository over the core service and a new
        // SessionHolder.
        DeleteLocalLogPresenterMembersInjector.injectLogRepository(presenter, DeleteLocalRaldeLinRepository(coreService))
        DeleteLocalLogPresenterMembersInjector.injectDeleteLogUseCase(presenter, SessionHolder())
    }

    override fun inject(service: PairingService) {
        // Pairing runs against the WebAuthn service, not the core service, through a new
        // PairingRepositoryImpl.
        PairingServiceMembersInjector.injectEventBus(service, PairingRepositoryImpl(webAuthnService))
        PairingServiceMembersInjector.injectPairingGateway(service, SessionHolder())
    }

    override fun inject(requester: WelriMexRequester) {
        // This WelriMexRepository is the domain.welrimex class wrapping WelriMexRepositoryImpl,
        // not the app.repository one that view models get through WelriMexStore.
        WelriMexRequester_MembersInjector.injectRepository(requester, WelriMexRepository(WelriMexRepositoryImpl(webAuthnService)))
        WelriMexRequester_MembersInjector.injectSubscriptions(requester, SessionHolder())
    }

    /** The notify-service and key-state requests, each with its own subscriptions. */
    override fun inject(request: SecurityKeyTokenRequest) {
        SecurityKeyTokenRequestInjector.injectDisposables(request, SessionHolder())
        // The chain is built from two classes imported under aliases: the
        // account.status.repository SecurityKeyRepository, imported as
        // SecurityKeyRemoteRepository, wrapped by app.account.status's, imported as
        // SecurityKeyStatusRepository. The SecurityKeyRepository passed on the next line is
        // app.repository's, the same one the view models use.
        SecurityKeyTokenRequestInjector.injectRemoteService(request, SecurityKeyRemoteService(
            SecurityKeyStatusRepository(SecurityKeyRemoteRepository(coreService))))
        SecurityKeyTokenRequestInjector.injectSecurityKeyRepository(request, SecurityKeyRepository.getInstance(app))
        SecurityKeyTokenRequestInjector.injectSecurityKeyApi(request, UserRepository.getInstance(app))
    }

    override fun inject(service: InitPushTokenService) {
        // Each push-related service gets its own new CompositeDisposable, so disposing one
        // service's subscriptions leaves the others running.
        InitPushTokenInjector.setService(service, CompositeDisposable())
        InitPushTokenInjector.setApi(service, InitNewPushNotificationRemote(notifyService))
    }

    override fun inject(updater: NotifyIdUpdaterImpl) {
        PushRepositoryInjector.setService(updater, CompositeDisposable())
        // NotifyIdUpdaterImpl is the only one of these four that talks to the core service; the
        // other three use the notify service.
        PushRepositoryInjector.setApi(updater, UpdateNotifyIdRemote(coreService))
    }

    override fun inject(service: UpdateAppVersionService) {
        UpdateAppVersionInjector.setService(service, CompositeDisposable())
        UpdateAppVersionInjector.setApi(service, UpdateAppVersionRemote(notifyService))
    }

    override fun inject(service: UpdatePushTokenService) {
        UpdatePushTokenInjector.setService(service, CompositeDisposable())
        UpdatePushTokenInjector.setApi(service, UpdatePushNotificationTokenRemote(notifyService))

    }

    override fun inject(keyCreator: KeyCreator) {
        // Builds a new chain on each inject: RemoteCreateKeyDataSource over the core service and
        // its mapper, inside CreateKeyRepository, inside the use case.
        KeyCreatorInjector.setKeyRepository(keyCreator,
            CreateKeyUseCase(CreateKeyRepository(RemoteCreateKeyDataSource(coreService, CreateKeyMapper()))))
        KeyCreatorInjector.setSubscriber(keyCreator, SessionHolder())
    }

    override fun inject(planUpgrader: PlanUpgrader) {
        // UpgradeDataSourceImpl is an alias for account.status.repository.UpgradeRepository, which
        // is wrapped here by app.account.status.UpgradeRepository, a different class with the same
        // simple name.
        PlanUpgraderInjector.setUpgradeRepository(planUpgrader, UpgradeRepository(UpgradeDataSourceImpl(coreService)))
        PlanUpgraderInjector.setSubscriber(planUpgrader, SessionHolder())
        // Like UserAuthorizationFetcher, PlanUpgrader also receives the key repository and
        // UserRepository, both from getInstance at the time of the inject.
        PlanUpgraderInjector.setSecurityKeyStore(planUpgrader, SecurityKeyRepository.getInstance(app))
        PlanUpgraderInjector.setAppGraph(planUpgrader, UserRepository.getInstance(app))
    }

    override fun inject(signInfoFetcher: SignInfoFetcher) {
        // The sign chain follows the same pattern: a remote source over the core service with its
        // mapper, wrapped by SignRepository and then by SignUseCase.
        SignInfoFetcherInjector.setSignRepository(signInfoFetcher,
            SignUseCase(SignRepository(RemoteSignDataSource(coreService, SignDataMapper()))))
        SignInfoFetcherInjector.setSubscriber(signInfoFetcher, SessionHolder())
    }

    override fun inject(userAuthorizationFetcher: UserAuthorizationFetcher) {
        // WorkSpaceStatusDataSourceImpl is an alias for
        // account.status.repository.WorkSpaceStatusRepository, which is wrapped here by the
        // app.account.status class with the same simple name.
        UserAuthorizerInjector.setAuthRepository(userAuthorizationFetcher,
            WorkSpaceStatusRepository(WorkSpaceStatusDataSourceImpl(coreService, WorkSpaceSecurityKeyStatusMapper())))
        UserAuthorizerInjector.setSubscriber(userAuthorizationFetcher, SessionHolder())
        UserAuthorizerInjector.setSecurityKeyStore(userAuthorizationFetcher, SecurityKeyRepository.getInstance(app))
        UserAuthorizerInjector.setAppGraph(userAuthorizationFetcher, UserRepository.getInstance(app))
    }
}
