/*
 * Builds the application-wide object graph. DaggerAppComponent.builder() collects the Application,
 * and build() creates AppComponentImpl, whose initialize wires every provider from six module
 * instances in dependency order. Long-lived services sit behind DoubleCheck providers, so each is
 * created on its first get() and shared after that; these include the HTTP client, the three APIs,
 * the database, the preference stores, the data sources and the Authenticator. ViewModels, use
 * cases and repositories are rebuilt on every request. Activities, fragments, workers and
 * Bluetooth callbacks get their fields through the inject overloads, and per-screen subcomponents
 * reached through the dispatching injector hold only a back reference to the root component.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.work.Configuration;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService;
import com.melrario.authenticator.data.database.MyDatabase;
import com.melrario.authenticator.presentation.about.AboutFragment;
import com.melrario.authenticator.presentation.activation.ChooseSecurityKeyFragment;
import com.melrario.authenticator.presentation.activation.ChooseSecurityKeyFragment_MembersInjector;
import com.melrario.authenticator.presentation.activation.CongratulationsFragment;
import com.melrario.authenticator.presentation.activation.CongratulationsFragment_MembersInjector;
import com.melrario.authenticator.presentation.activation.CreateProfileFragment;
import com.melrario.authenticator.presentation.activation.CreateProfileFragment_MembersInjector;
import com.melrario.authenticator.presentation.activation.EmailVerificationFragment;
import com.melrario.authenticator.presentation.activation.EmailVerificationFragment_MembersInjector;
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationFragment;
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationFragment_MembersInjector;
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationViewModel;
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationViewModel_Factory;
import com.melrario.authenticator.presentation.activation.SetupSecurityKeyFragment;
import com.melrario.authenticator.presentation.activation.SetupSecurityKeyFragment_MembersInjector;
import com.melrario.authenticator.presentation.activation.VerificationWithCodeFragment;
import com.melrario.authenticator.presentation.activation.VerificationWithCodeFragment_MembersInjector;
import com.melrario.authenticator.presentation.biometricAuthentication.BiometricAuthenticationActivity;
import com.melrario.authenticator.presentation.bluetoothProximity.BluetoothProximityActivity;
import com.melrario.authenticator.presentation.credentialActivities.CredentialActivitiesFragment;
import com.melrario.authenticator.presentation.credentialInfo.CredentialInformationFragment;
import com.melrario.authenticator.presentation.credentialSelection.CredentialSelectionActivity;
import com.melrario.authenticator.presentation.credentials.CredentialsFragment;
import com.melrario.authenticator.presentation.home.HomeFragment;
import com.melrario.authenticator.presentation.intro.IntroActivity;
import com.melrario.authenticator.presentation.main.MainActivity;
import com.melrario.authenticator.presentation.manageDalbeRo.ManageDalbeRoFragment;
import com.melrario.authenticator.presentation.phoneVerification.PhoneNumberFragment;
import com.melrario.authenticator.presentation.phoneVerification.PhoneVerificationBottomSheet;
import com.melrario.authenticator.presentation.securityKeySettings.SecurityKeySettingsFragment;
import com.melrario.authenticator.presentation.elriTra.ElriTraFragment;
import com.melrario.authenticator.presentation.splash.SplashActivity;
import com.melrario.authenticator.presentation.subscriptionPlans.SubscriptionPlansFragment;
import com.melrario.authenticator.presentation.upa.PresenceAlertActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import about.AboutFragment_MembersInjector;

import account.AccountWorker;
import account.AccountWorker_MembersInjector;
import account.GetAccountStatusUseCase;

import activationdata.ActivationDataSource;
import app.repository.ActivationRepository;

import activationusecase.ActivateUseCase;

import activities.CredentialActivitiesFragment_MembersInjector;
import app.credentials2.CredentialActivitiesViewModel;
import activities.CredentialActivitiesViewModel_Factory;

import assertiondata.AssertionDataSource;
import assertiondata.AssertionRepository;

import assertionusecase.SignAssertionUseCase;

import authenticator.Authenticator;
import authenticator.CredentialStore;

import base.AppViewModel;
import base.AppViewModel_Factory;
import app.ui2.BaseActivity_MembersInjector;
import base.BaseFragment;
import base.BaseFragment_MembersInjector;
import base.HostActivity;
import base.SharedViewModel;
import base.SharedViewModel_Factory;

import collect.ImmutableMap;

import configdata.ConfigDataSource;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;

import credentialdata.CredentialDataSource;
import credentialdata.CredentialRepository;

import credentialinfo.CredentialInformationFragment_MembersInjector;
import credentialinfo.CredentialInformationViewModel;
import credentialinfo.CredentialInformationViewModel_Factory;

import credentials.CredentialsViewModel;
import credentials.CredentialsViewModel_Factory;

import credentialusecase.SyncCredentialsUseCase;

import dao.AppDao;

import deletiondata.DeletionDataSource;
import deletiondata.DeletionRepository;

import deletionusecase.DeleteCredentialUseCase;

import details.CredentialDetailsSource;

import domain.AccountStatusRepository;
import domain.BluetoothProximityRepository;
import app.repository.CredentialActivityRepository;
import domain.CredentialActivityRepository_Factory;
import domain.DeviceRepository;
import domain.LocalDataRepository;
import domain.Logger;
import domain.PairingManager;
import domain.PhoneVerificationRepository;
import domain.SecurityChecker;
import domain.SecurityKeyActivationRepository;
import app.repository.SecurityKeySettingsRepository;
import domain.SkinRepository;
import domain.SkinRepository_Factory;
import domain.SubscriptionPlansRepository;
import app.fido2.repo.UserRepository;

import enrollmentdata.EnrollmentDataSource;
import enrollmentdata.EnrollmentRepository;

import enrollmentusecase.EnrollUseCase;

import enrollmentwork.EnrollmentWorker;
import enrollmentwork.EnrollmentWorker_MembersInjector;

import factory.AppWorkerFactory;
import factory.AppWorkerFactory_Factory;
import app.ui.ViewModelFactory;
import factory.ViewModelFactory_Factory;

import fido.FidoCommandHandler;
import fido.FidoCommandHandler_MembersInjector;

import home.HomeFragment_MembersInjector;
import home.HomeViewModel;
import home.HomeViewModel_Factory;

import http.HttpClient;

import inject.Provider;

import internal.DoubleCheck;
import internal.InstanceFactory;
import internal.MapProviderFactory;
import internal.Preconditions;

import app.ui.securitykey.SecurityKeySettingsViewModel;
import keysettings.SecurityKeySettingsViewModel_Factory;

import logdata.LogDataSource;
import app.repository.LogRepository;

import app.di.factories.LoggingInterceptor;

import logusecase.UploadLogsUseCase;

import logwork.LogUploadWorker;
import logwork.LogUploadWorker_MembersInjector;

import main.MainActivity_MembersInjector;
import main.MainViewModel;
import main.MainViewModel_Factory;

import mapper.ActivationMapper;
import mapper.ActivationMapper_Factory;
import mapper.AssertionMapper;
import mapper.AssertionMapper_Factory;
import mapper.CredentialMapper;
import mapper.CredentialMapper_Factory;
import mapper.DeletionMapper;
import mapper.DeletionMapper_Factory;
import mapper.PairingMapper;
import mapper.PairingMapper_Factory;
import mapper.PushTokenMapper;
import mapper.PushTokenMapper_Factory;
import mapper.RegistrationMapper;
import mapper.RegistrationMapper_Factory;
import mapper.StatisticsMapper;
import mapper.StatisticsMapper_Factory;

import modules.AppModule;
import modules.AppModule_ProvideAppPreferencesFactory;
import modules.AppModule_ProvideDevicePreferencesFactory;
import modules.AppModule_ProvideDeviceRepositoryFactory;
import modules.AppModule_ProvideErrorHandlerFactory;
import modules.AppModule_ProvideKeyPreferencesFactory;
import modules.AppModule_ProvideLoggerFactory;
import modules.AppModule_ProvidePairingManagerFactory;
import modules.AppModule_ProvideSecurityCheckerFactory;
import modules.AppModule_ProvideSettingsPreferencesFactory;
import app.di2.BiometricAuthenticationActivitySubcomponent;
import app.di2.BluetoothProximityActivitySubcomponent;
import app.di2.BluetoothServiceSubcomponent;
import modules.CoroutineModule;
import modules.CoroutineModule_ProvideDispatcherFactory;
import modules.CoroutineModule_ProvideScopeFactory;
import app.di2.CredentialSelectionActivitySubcomponent;
import app.di2.CredentialsFragmentSubcomponent;
import modules.DataModule;
import modules.DataModule_ProvideActivationDataSourceFactory;
import modules.DataModule_ProvideAssertionDataSourceFactory;
import modules.DataModule_ProvideBluetoothProximityRepositoryFactory;
import modules.DataModule_ProvideCodeDataSourceFactory;
import modules.DataModule_ProvideConfigDataSourceFactory;
import modules.DataModule_ProvideCredentialDataSourceFactory;
import modules.DataModule_ProvideCredentialDetailsSourceFactory;
import modules.DataModule_ProvideDeletionDataSourceFactory;
import modules.DataModule_ProvideEmailVerificationDataSourceFactory;
import modules.DataModule_ProvideEnrollmentDataSourceFactory;
import modules.DataModule_ProvideLocalDataRepositoryFactory;
import modules.DataModule_ProvideLogDataSourceFactory;
import modules.DataModule_ProvideNotificationDataSourceFactory;
import modules.DataModule_ProvidePairedPcsDataSourceFactory;
import modules.DataModule_ProvidePairingDataSourceFactory;
import modules.DataModule_ProvidePhoneVerificationRepositoryFactory;
import modules.DataModule_ProvideProfileDataSourceFactory;
import modules.DataModule_ProvidePushRegistrationDataSourceFactory;
import modules.DataModule_ProvidePushSettingsDataSourceFactory;
import modules.DataModule_ProvidePushStatusDataSourceFactory;
import modules.DataModule_ProvidePushTokenDataSourceFactory;
import modules.DataModule_ProvidePushTopicDataSourceFactory;
import modules.DataModule_ProvideRegistrationDataSourceFactory;
import modules.DataModule_ProvideSecurityKeyActivationRepositoryFactory;
import modules.DataModule_ProvideSecurityKeySettingsRepositoryFactory;
import modules.DataModule_ProvideSmsDataSourceFactory;
import modules.DataModule_ProvideStatisticsDataSourceFactory;
import modules.DataModule_ProvideStatusDataSourceFactory;
import modules.DataModule_ProvideSubscriptionDataSourceFactory;
import modules.DataModule_ProvideSubscriptionPlansRepositoryFactory;
import modules.DataModule_ProvideUnpairDataSourceFactory;
import modules.DataModule_ProvideUserRepositoryFactory;
import modules.DataModule_ProvideVersionDataSourceFactory;
import app.di2.HomeFragmentSubcomponent;
import modules.HostActivitySubcomponent;
import app.di2.IntroActivitySubcomponent;
import app.di2.MainActivitySubcomponent;
import app.di2.ManageDalbeRoFragmentSubcomponent;
import app.di2.PresenceAlertActivitySubcomponent;
import modules.WorkModule;
import modules.WorkModule_ProvideAuthenticatorFactory;
import modules.WorkModule_ProvideCredentialStoreFactory;
import modules.WorkModule_ProvideWorkConfigurationFactory;

import network.AccountApi;
import network.AuthInterceptor;
import network.HeaderInterceptor;
import network.HeaderInterceptor_Factory;
import network.MainApi;
import app.di.factories.NetworkModule;
import network.NetworkModule_ProvideAccountApiFactory;
import network.NetworkModule_ProvideAuthInterceptorFactory;
import network.NetworkModule_ProvideHttpClientFactory;
import network.NetworkModule_ProvideLoggingInterceptorFactory;
import network.NetworkModule_ProvideMainApiFactory;
import network.NetworkModule_ProvideVerificationApiFactory;
import network.VerificationApi;

import notificationdata.NotificationDataSource;

import dalbero.ManageDalbeRoFragment_MembersInjector;
import dalbero.ManageDalbeRoViewModel;
import dalbero.ManageDalbeRoViewModel_Factory;

import pairingdata.DalbeRoDataSource;
import pairingdata.DalbeRoRepository;
import pairingdata.PairingDataSource;
import pairingdata.PairingRepository;
import pairingdata.UnpairDataSource;
import pairingdata.UnpairRepository;

import pairingusecase.GetDalbeRoUseCase;
import pairingusecase.PairUseCase;
import pairingusecase.UnpairUseCase;

import peripheral.GattServerCallback;
import peripheral.GattServerCallback_MembersInjector;

import persistence.DatabaseModule;
import persistence.DatabaseModule_ProvideAppDaoFactory;
import persistence.DatabaseModule_ProvideDatabaseFactory;

import preferences.AppPreferences;
import preferences.DevicePreferences;
import preferences.KeyPreferences;
import preferences.SettingsPreferences;

import presence.PresenceAlertViewModel;
import presence.PresenceAlertViewModel_Factory;

import proximity.BluetoothProximityActivity_MembersInjector;
import proximity.BluetoothProximityViewModel;
import proximity.BluetoothProximityViewModel_Factory;

import pushdata.PushRegistrationDataSource;
import pushdata.PushSettingsDataSource;
import pushdata.PushStatusDataSource;
import pushdata.PushTokenDataSource;
import pushdata.PushTopicDataSource;

import registrationdata.RegistrationDataSource;
import registrationdata.RegistrationRepository;

import registrationusecase.RegisterCredentialUseCase;

import selection.CredentialSelectionActivity_MembersInjector;
import selection.CredentialSelectionViewModel;
import selection.CredentialSelectionViewModel_Factory;

import skins.SkinPickerFragment_MembersInjector;
import app.elritra.ElriTraViewModel;
import skins.SkinPickerViewModel_Factory;

import splash.SplashActivity_MembersInjector;
import app.splash.di.SplashViewModel;
import splash.SplashViewModel_Factory;

import startup.App_MembersInjector;

import statisticsdata.StatisticsDataSource;

import statusdata.StatusDataSource;
import statusdata.StatusRepository;

import statususecase.GetStatusUseCase;

import statuswork.StatusWorker;
import statuswork.StatusWorker_MembersInjector;

import subscription.SubscriptionPlansViewModel;
import subscription.SubscriptionPlansViewModel_Factory;

import subscriptiondata.SubscriptionDataSource;
import app.repository.SubscriptionRepository;

import subscriptionusecase.GetSubscriptionUseCase;

import subscriptionwork.SubscriptionWorker;
import subscriptionwork.SubscriptionWorker_MembersInjector;

import verification.PhoneNumberFragment_MembersInjector;
import verification.PhoneVerificationBottomSheet_MembersInjector;
import phoneverification.PhoneVerificationViewModel;
import verification.PhoneVerificationViewModel_Factory;

import verificationdata.CodeDataSource;
import verificationdata.CodeRepository;
import verificationdata.EmailVerificationDataSource;
import verificationdata.EmailVerificationRepository;
import verificationdata.ProfileDataSource;
import verificationdata.ProfileRepository;
import verificationdata.SmsDataSource;
import verificationdata.SmsRepository;

import verificationusecase.CreateProfileUseCase;
import verificationusecase.SendSmsUseCase;
import verificationusecase.VerifyCodeUseCase;
import verificationusecase.VerifyEmailUseCase;

import verificationwork.CodeVerificationWorker;
import verificationwork.CodeVerificationWorker_MembersInjector;
import verificationwork.EmailVerificationWorker;
import verificationwork.EmailVerificationWorker_MembersInjector;
import verificationwork.ProfileWorker;
import verificationwork.ProfileWorker_MembersInjector;
import verificationwork.SmsWorker;
import verificationwork.SmsWorker_MembersInjector;

import versiondata.VersionDataSource;
import versiondata.VersionRepository;

import versionusecase.UpdateVersionUseCase;

import versionwork.VersionWorker;
import versionwork.VersionWorker_MembersInjector;

import worker.ActivationWorker;
import worker.ActivationWorker_MembersInjector;
import worker.AssertionWorker;
import worker.AssertionWorker_MembersInjector;
import worker.CredentialSyncWorker;
import worker.CredentialSyncWorker_MembersInjector;
import worker.DeletionWorker;
import worker.DeletionWorker_MembersInjector;
import worker.PairedPcsWorker;
import worker.PairedPcsWorker_MembersInjector;
import worker.PairingWorker;
import worker.PairingWorker_MembersInjector;
import worker.RegistrationWorker;
import worker.RegistrationWorker_MembersInjector;
import worker.UnpairWorker;
import worker.UnpairWorker_MembersInjector;

/**
 * Has no state of its own. It only nests the root implementation, the per-screen subcomponents
 * with their factories, and the builder. builder() is its only public member, so every component
 * starts there.
 */
public final class DaggerAppComponent {
    /**
     * Each call returns a new builder, and each build() on it makes an independent component with
     * its own cached objects. Two components therefore never share a database, HTTP client or
     * Authenticator. A caller sets the Application and builds, for example
     * builder().application(app).build().inject(app), which fills App's injector and WorkManager
     * configuration.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Root component. Every field ending in Provider is assigned once in initialize and never
     * reassigned. Providers wrapped in DoubleCheck cache their first value; the others create a
     * new object on every get(). The inject methods and the private use case and repository
     * builders below only read these fields, and they can only run after the private constructor
     * has finished.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Cached and built from NetworkModule alone. It is one of the three interceptors given to
         * the shared HttpClient.
         */
        private Provider<AuthInterceptor> authInterceptorProvider;
        private Provider<CredentialInformationViewModel> credentialInformationViewModelProvider;
        /**
         * Cached. MainApi, AccountApi and VerificationApi are each built on this one client, so
         * all network traffic passes through the same interceptor chain.
         */
        private Provider<HttpClient> httpClientProvider;
        private Provider<SecurityKeyActivationRepository> securityKeyActivationRepositoryProvider;
        /**
         * Cached. Most data sources, several repositories and the Authenticator call the backend
         * through this one MainApi instance.
         */
        private Provider<MainApi> mainApiProvider;
        private Provider<SecurityKeyActivationViewModel> securityKeyActivationViewModelProvider;
        /**
         * Cached, so one Authenticator serves AppWorkerFactory, FidoCommandHandler,
         * GattServerCallback and every HomeViewModel built by this component.
         */
        private Provider<Authenticator> authenticatorProvider;
        private Provider<ManageDalbeRoViewModel> manageDalbeRoViewModelProvider;
        private Provider<AppWorkerFactory> appWorkerFactoryProvider;
        private Provider<SplashViewModel> splashViewModelProvider;
        /**
         * The WorkManager Configuration built from the cached AppWorkerFactory. injectApp reads
         * it, and that first read builds the whole worker dependency chain.
         */
        private Provider<Configuration> workConfigurationProvider;
        private Provider<SecurityKeySettingsRepository> securityKeySettingsRepositoryProvider;
        private Provider<PairingMapper> pairingMapperProvider;
        private Provider<SecurityKeySettingsViewModel> securityKeySettingsViewModelProvider;
        private Provider<PairingDataSource> pairingDataSourceProvider;
        private Provider<BluetoothProximityRepository> bluetoothProximityRepositoryProvider;
        private Provider<RegistrationMapper> registrationMapperProvider;
        private Provider<BluetoothProximityViewModel> bluetoothProximityViewModelProvider;
        private Provider<RegistrationDataSource> registrationDataSourceProvider;
        private Provider<HomeViewModel> homeViewModelProvider;
        private Provider<StatisticsMapper> statisticsMapperProvider;
        private Provider<SharedViewModel> sharedViewModelProvider;
        private Provider<StatisticsDataSource> statisticsDataSourceProvider;
        private Provider<PhoneVerificationRepository> phoneVerificationRepositoryProvider;
        private Provider<DeletionMapper> deletionMapperProvider;
        private Provider<PhoneVerificationViewModel> phoneVerificationViewModelProvider;
        private Provider<DeletionDataSource> deletionDataSourceProvider;
        private Provider<SubscriptionPlansRepository> subscriptionPlansRepositoryProvider;
        private Provider<CredentialMapper> credentialMapperProvider;
        private Provider<SubscriptionPlansViewModel> subscriptionPlansViewModelProvider;
        private Provider<CredentialDataSource> credentialDataSourceProvider;
        private Provider<SkinRepository> skinRepositoryProvider;
        private Provider<AssertionMapper> assertionMapperProvider;
        private Provider<ElriTraViewModel> elriTraViewModelProvider;
        private Provider<AssertionDataSource> assertionDataSourceProvider;
        /**
         * Maps each ViewModel class to the provider that builds it and holds 17 entries. It is the
         * only argument given to ViewModelFactory_Factory.create. Adding a ViewModel means adding
         * both a provider field and an entry in initialize.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
        private Provider<AccountApi> accountApiProvider;
        /**
         * Cached. Every activity, fragment and bottom sheet that takes a ViewModelFactory, through
         * the root component or a subcomponent, receives this same instance.
         */
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<StatusDataSource> statusDataSourceProvider;
        private Provider<EnrollmentDataSource> enrollmentDataSourceProvider;
        private Provider<VersionDataSource> versionDataSourceProvider;
        private Provider<ConfigDataSource> configDataSourceProvider;
        private Provider<NotificationDataSource> notificationDataSourceProvider;
        private Provider<PushTokenMapper> pushTokenMapperProvider;
        private Provider<PushTokenDataSource> pushTokenDataSourceProvider;
        private Provider<PushSettingsDataSource> pushSettingsDataSourceProvider;
        private Provider<PushStatusDataSource> pushStatusDataSourceProvider;
        private Provider<PushRegistrationDataSource> pushRegistrationDataSourceProvider;
        /**
         * Subcomponent factory providers like this one are anonymous classes created in
         * initialize. Each get() returns a new factory bound to this component. They are reached
         * only through the class-keyed map behind the dispatching injector.
         */
        private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;
        private Provider<PushTopicDataSource> pushTopicDataSourceProvider;
        private Provider<CredentialSelectionActivitySubcomponent.Factory> credentialSelectionActivitySubcomponentFactoryProvider;
        private Provider<SubscriptionDataSource> subscriptionDataSourceProvider;
        private Provider<HostActivitySubcomponent.Factory> hostActivitySubcomponentFactoryProvider;
        private Provider<LogDataSource> logDataSourceProvider;
        private Provider<BiometricAuthenticationActivitySubcomponent.Factory> biometricAuthenticationActivitySubcomponentFactoryProvider;
        private Provider<ActivationMapper> activationMapperProvider;
        private Provider<PresenceAlertActivitySubcomponent.Factory> presenceAlertActivitySubcomponentFactoryProvider;
        private Provider<ActivationDataSource> activationDataSourceProvider;
        private Provider<BluetoothProximityActivitySubcomponent.Factory> bluetoothProximityActivitySubcomponentFactoryProvider;
        private Provider<VerificationApi> verificationApiProvider;
        private Provider<HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;
        private Provider<EmailVerificationDataSource> emailVerificationDataSourceProvider;
        private Provider<CredentialsFragmentSubcomponent.Factory> credentialsFragmentSubcomponentFactoryProvider;
        private Provider<CodeDataSource> codeDataSourceProvider;
        private Provider<ManageDalbeRoFragmentSubcomponent.Factory> manageDalbeRoFragmentSubcomponentFactoryProvider;
        private Provider<SmsDataSource> smsDataSourceProvider;
        private Provider<IntroActivitySubcomponent.Factory> introActivitySubcomponentFactoryProvider;
        private Provider<UnpairDataSource> unpairDataSourceProvider;
        private Provider<BluetoothServiceSubcomponent.Factory> bluetoothServiceSubcomponentFactoryProvider;
        private Provider<ProfileDataSource> profileDataSourceProvider;
        /**
         * Unscoped, and passed only to the scope factory, whose result is cached.
         */
        private Provider<CoroutineDispatcher> coroutineDispatcherProvider;
        private Provider<DalbeRoDataSource> dalbeRoDataSourceProvider;
        /**
         * Cached, so every consumer, the Authenticator among them, shares one CoroutineScope for
         * the life of the component.
         */
        private Provider<CoroutineScope> coroutineScopeProvider;
        private Provider<AppViewModel> appViewModelProvider;
        /**
         * Wraps the exact Application given to the builder. Every get() returns that same object,
         * so it needs no caching.
         */
        private Provider<Application> applicationProvider;
        private Provider<DeviceRepository> deviceRepositoryProvider;
        private Provider<AppPreferences> appPreferencesProvider;
        /**
         * Unscoped, like the pairing manager; see the note where both are assigned in initialize.
         */
        private Provider<SecurityChecker> securityCheckerProvider;
        private Provider<KeyPreferences> keyPreferencesProvider;
        private Provider<PairingManager> pairingManagerProvider;
        private Provider<SettingsPreferences> settingsPreferencesProvider;
        private Provider<UserRepository> userRepositoryProvider;
        /**
         * Cached, and built from the app, key and settings preference stores. The Authenticator
         * receives it through WorkModule.
         */
        private Provider<CredentialStore> credentialStoreProvider;
        private Provider<DevicePreferences> devicePreferencesProvider;
        /**
         * Cached, so the database is created at most once per component: on the first request for
         * the DAO, the local data repository, or anything built on them.
         */
        private Provider<MyDatabase> myDatabaseProvider;
        private Provider<MainViewModel> mainViewModelProvider;
        private Provider<AppDao> appDaoProvider;
        private Provider<CredentialsViewModel> credentialsViewModelProvider;
        /**
         * Cached. It sits on the DAO and is shared by the Authenticator, MainViewModel and
         * SecurityKeySettingsViewModel.
         */
        private Provider<LocalDataRepository> localDataRepositoryProvider;
        private Provider<CredentialSelectionViewModel> credentialSelectionViewModelProvider;
        /**
         * Unscoped, so each get() asks AppModule again. The inject methods that call
         * provideLogger(appModule) directly behave the same way.
         */
        private Provider<Logger> loggerProvider;
        /**
         * Unscoped. Each CredentialActivitiesViewModel gets its own repository, built around the
         * shared MainApi.
         */
        private Provider<CredentialActivityRepository> credentialActivityRepositoryProvider;
        private Provider<LoggingInterceptor> loggingInterceptorProvider;
        private Provider<CredentialActivitiesViewModel> credentialActivitiesViewModelProvider;
        private Provider<HeaderInterceptor> headerInterceptorProvider;
        /**
         * Cached and built from DataModule with no API argument. CredentialInformationViewModel is
         * its only consumer here.
         */
        private Provider<CredentialDetailsSource> credentialDetailsSourceProvider;
        /**
         * Always this component. Subcomponent factories get it through accessSelf.
         */
        private final AppComponentImpl self = this;
        /**
         * Kept as a field because the worker and handler inject methods call the error handler and
         * logger provision methods on it directly each time. initialize uses its own parameter
         * instead.
         */
        private final AppModule appModule;

        /**
         * Only AppComponentBuilder.build calls this constructor, and always with new module
         * instances. It stores appModule first, then lets initialize assign every provider, so the
         * component is complete before any inject call can reach it.
         */
        private AppComponentImpl(
                DataModule dataModuleParam,
                DatabaseModule databaseModuleParam,
                NetworkModule networkModuleParam,
                AppModule appModuleParam,
                CoroutineModule coroutineModuleParam,
                WorkModule workModuleParam,
                Application applicationParam) {
            appModule = appModuleParam;
            initialize(
                    dataModuleParam,
                    databaseModuleParam,
                    networkModuleParam,
                    appModuleParam,
                    coroutineModuleParam,
                    workModuleParam,
                    applicationParam);
        }

        /**
         * Sets two fields: a new error handler from AppModule and a new RegisterCredentialUseCase.
         * Trace: registerCredentialUseCase() builds a RegistrationRepository around the cached
         * RegistrationDataSource, which already wraps the shared MainApi and RegistrationMapper.
         * Only the use case and repository are new for each worker.
         */
        private RegistrationWorker injectRegistrationWorker(RegistrationWorker instance) {
            RegistrationWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            RegistrationWorker_MembersInjector.injectUseCase(instance, registerCredentialUseCase());
            return instance;
        }

        /**
         * Sets the same two fields as the CredentialSelectionActivity subcomponent. The activity
         * gets a newly built DispatchingAndroidInjector for injecting its own children, and the
         * single shared ViewModelFactory.
         */
        private CredentialSelectionActivity injectCredentialSelectionActivity(CredentialSelectionActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjectorOfObject());
            CredentialSelectionActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
            return activity;
        }

        /**
         * Same shape as the registration worker. A fresh error handler, plus a fresh
         * SignAssertionUseCase over a new AssertionRepository, which is backed by the cached
         * AssertionDataSource and AssertionMapper.
         */
        private AssertionWorker injectAssertionWorker(AssertionWorker instance) {
            AssertionWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            AssertionWorker_MembersInjector.injectUseCase(instance, signAssertionUseCase());
            return instance;
        }

        /**
         * UploadLogsUseCase wraps a new LogRepository over the cached LogDataSource. That data
         * source talks to MainApi and needs no mapper.
         */
        private LogUploadWorker injectLogUploadWorker(LogUploadWorker instance) {
            LogUploadWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            LogUploadWorker_MembersInjector.injectUseCase(instance, uploadLogsUseCase());
            return instance;
        }

        /**
         * Receives the cached Authenticator, so it shares that instance with GattServerCallback,
         * HomeViewModel and the worker factory. The logger is asked from AppModule directly, not
         * through loggerProvider.
         */
        private FidoCommandHandler injectFidoCommandHandler(FidoCommandHandler instance) {
            FidoCommandHandler_MembersInjector.injectLogger(instance, AppModule_ProvideLoggerFactory.provideLogger(appModule));
            FidoCommandHandler_MembersInjector.injectAuthenticator(instance, authenticatorProvider.get());
            return instance;
        }

        /**
         * Fills a CredentialSyncWorker; inject(CredentialSyncWorker) calls this method. The chain
         * is SyncCredentialsUseCase, then a new CredentialRepository, then the cached
         * CredentialDataSource over MainApi and CredentialMapper.
         */
        private CredentialSyncWorker injectMineLorWorker(CredentialSyncWorker instance) {
            CredentialSyncWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            CredentialSyncWorker_MembersInjector.injectUseCase(instance, syncCredentialsUseCase());
            return instance;
        }

        /**
         * Reads the same cached authenticatorProvider as FidoCommandHandler. If neither has run
         * yet, this get() builds the Authenticator together with its scope, credential store,
         * local data repository and MainApi.
         */
        private GattServerCallback injectGattServerCallback(GattServerCallback instance) {
            GattServerCallback_MembersInjector.injectLogger(instance, AppModule_ProvideLoggerFactory.provideLogger(appModule));
            GattServerCallback_MembersInjector.injectAuthenticator(instance, authenticatorProvider.get());
            return instance;
        }

        /**
         * The email verification data source is backed by VerificationApi rather than MainApi.
         * Both APIs share the one HttpClient.
         */
        private EmailVerificationWorker injectEmailVerificationWorker(EmailVerificationWorker instance) {
            EmailVerificationWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            EmailVerificationWorker_MembersInjector.injectUseCase(instance, verifyEmailUseCase());
            return instance;
        }

        /**
         * Sets the same fields as MainActivitySubcomponentImpl, so injecting through the root
         * component or through the dispatching map leaves the activity in the same state.
         */
        private MainActivity injectMainActivity(MainActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjectorOfObject());
            MainActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
            return activity;
        }

        /**
         * GetStatusUseCase reads through StatusRepository and the cached StatusDataSource, which
         * is built on AccountApi, not MainApi.
         */
        private StatusWorker injectStatusWorker(StatusWorker instance) {
            StatusWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            StatusWorker_MembersInjector.injectUseCase(instance, getStatusUseCase());
            return instance;
        }

        /**
         * Sets four fields. The settings object is the cached SettingsPreferences, the same
         * instance held by the credential store, MainViewModel and SecurityKeySettingsViewModel.
         * The logger and error handler are asked from AppModule on each call.
         */
        private UnpairWorker injectUnpairWorker(UnpairWorker instance) {
            UnpairWorker_MembersInjector.injectLogger(instance, AppModule_ProvideLoggerFactory.provideLogger(appModule));
            UnpairWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            UnpairWorker_MembersInjector.injectUseCase(instance, unpairUseCase());
            UnpairWorker_MembersInjector.injectSettings(instance, settingsPreferencesProvider.get());
            return instance;
        }

        /**
         * DeleteCredentialUseCase gets a new DeletionRepository over the cached
         * DeletionDataSource, which pairs MainApi with DeletionMapper.
         */
        private DeletionWorker injectDeletionWorker(DeletionWorker instance) {
            DeletionWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            DeletionWorker_MembersInjector.injectUseCase(instance, deleteCredentialUseCase());
            return instance;
        }

        /**
         * SendSmsUseCase reads through SmsRepository and the cached SmsDataSource, which is built
         * on VerificationApi.
         */
        private SmsWorker injectSmsWorker(SmsWorker instance) {
            SmsWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            SmsWorker_MembersInjector.injectUseCase(instance, sendSmsUseCase());
            return instance;
        }

        /**
         * CreateProfileUseCase gets a new ProfileRepository over the cached ProfileDataSource,
         * which is built on MainApi.
         */
        private ProfileWorker injectProfileWorker(ProfileWorker instance) {
            ProfileWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            ProfileWorker_MembersInjector.injectUseCase(instance, createProfileUseCase());
            return instance;
        }

        /**
         * VerifyCodeUseCase reads through CodeRepository and the cached CodeDataSource, which
         * shares VerificationApi with the email and SMS sources.
         */
        private CodeVerificationWorker injectCodeVerificationWorker(CodeVerificationWorker instance) {
            CodeVerificationWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            CodeVerificationWorker_MembersInjector.injectUseCase(instance, verifyCodeUseCase());
            return instance;
        }

        /**
         * Fills a PairedPcsWorker. Its use case reads through DalbeRoRepository and
         * dalbeRoDataSourceProvider, which is the provider made by DataModule's paired-PCs data
         * source factory. Like the pairing and unpair workers, it also gets the cached settings
         * preferences.
         */
        private PairedPcsWorker injectDalbeRoWorker(PairedPcsWorker instance) {
            PairedPcsWorker_MembersInjector.injectLogger(instance, AppModule_ProvideLoggerFactory.provideLogger(appModule));
            PairedPcsWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            PairedPcsWorker_MembersInjector.injectUseCase(instance, getDalbeRoUseCase());
            PairedPcsWorker_MembersInjector.injectSettings(instance, settingsPreferencesProvider.get());
            return instance;
        }

        /**
         * PairUseCase gets a new PairingRepository over the cached PairingDataSource, which pairs
         * MainApi with PairingMapper. The logger, error handler and shared settings are set as in
         * the unpair worker.
         */
        private PairingWorker injectPairingWorker(PairingWorker instance) {
            PairingWorker_MembersInjector.injectLogger(instance, AppModule_ProvideLoggerFactory.provideLogger(appModule));
            PairingWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            PairingWorker_MembersInjector.injectUseCase(instance, pairUseCase());
            PairingWorker_MembersInjector.injectSettings(instance, settingsPreferencesProvider.get());
            return instance;
        }

        /**
         * Assigns every provider field exactly once. Statements run from top to bottom and pass
         * already assigned fields into factories, so a provider must be assigned above its first
         * use. If the mainApiProvider assignment moved below the pairing data source line, that
         * factory would receive null. No get() is called here, so no object in the graph exists
         * yet; everything is built lazily on the first inject or get().
         */
        private void initialize(
                final DataModule dataModuleParam,
                final DatabaseModule databaseModuleParam,
                final NetworkModule networkModuleParam,
                final AppModule appModuleParam,
                final CoroutineModule coroutineModuleParam,
                final WorkModule workModuleParam,
                final Application applicationParam) {
            // Anonymous providers read AppComponentImpl.this only when get() runs, so they can
            // come first, before any other field is set. Each get() makes a new factory object
            // that holds nothing but this component.
            mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Factory>() {
                @Override
                public MainActivitySubcomponent.Factory get() {
                    return new MainActivitySubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            credentialSelectionActivitySubcomponentFactoryProvider = new Provider<CredentialSelectionActivitySubcomponent.Factory>() {
                @Override
                public CredentialSelectionActivitySubcomponent.Factory get() {
                    return new CredentialSelectionActivitySubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            hostActivitySubcomponentFactoryProvider = new Provider<HostActivitySubcomponent.Factory>() {
                @Override
                public HostActivitySubcomponent.Factory get() {
                    return new HostActivitySubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            biometricAuthenticationActivitySubcomponentFactoryProvider = new Provider<BiometricAuthenticationActivitySubcomponent.Factory>() {
                @Override
                public BiometricAuthenticationActivitySubcomponent.Factory get() {
                    return new BiometricAuthenticationActivitySubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            presenceAlertActivitySubcomponentFactoryProvider = new Provider<PresenceAlertActivitySubcomponent.Factory>() {
                @Override
                public PresenceAlertActivitySubcomponent.Factory get() {
                    return new PresenceAlertActivitySubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            bluetoothProximityActivitySubcomponentFactoryProvider = new Provider<BluetoothProximityActivitySubcomponent.Factory>() {
                @Override
                public BluetoothProximityActivitySubcomponent.Factory get() {
                    return new BluetoothProximityActivitySubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            homeFragmentSubcomponentFactoryProvider = new Provider<HomeFragmentSubcomponent.Factory>() {
                @Override
                public HomeFragmentSubcomponent.Factory get() {
                    return new HomeFragmentSubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            credentialsFragmentSubcomponentFactoryProvider = new Provider<CredentialsFragmentSubcomponent.Factory>() {
                @Override
                public CredentialsFragmentSubcomponent.Factory get() {
                    return new CredentialsFragmentSubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            manageDalbeRoFragmentSubcomponentFactoryProvider = new Provider<ManageDalbeRoFragmentSubcomponent.Factory>() {
                @Override
                public ManageDalbeRoFragmentSubcomponent.Factory get() {
                    return new ManageDalbeRoFragmentSubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            introActivitySubcomponentFactoryProvider = new Provider<IntroActivitySubcomponent.Factory>() {
                @Override
                public IntroActivitySubcomponent.Factory get() {
                    return new IntroActivitySubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            bluetoothServiceSubcomponentFactoryProvider = new Provider<BluetoothServiceSubcomponent.Factory>() {
                @Override
                public BluetoothServiceSubcomponent.Factory get() {
                    return new BluetoothServiceSubcomponentFactory(AppComponentImpl.accessSelf(AppComponentImpl.this));
                }
            };
            // The dispatcher provider is assigned inside the argument list, so this one statement
            // sets both fields. Only the scope is cached, so the dispatcher factory is consulted
            // when the scope is first built.
            coroutineScopeProvider = DoubleCheck.provider(CoroutineModule_ProvideScopeFactory.create(coroutineModuleParam, coroutineDispatcherProvider = CoroutineModule_ProvideDispatcherFactory.create(coroutineModuleParam)));
            // applicationProvider is first assigned here, inline, and the next two lines reuse it.
            // The app, key and settings preference stores are therefore all created from the same
            // Application.
            appPreferencesProvider = DoubleCheck.provider(AppModule_ProvideAppPreferencesFactory.create(appModuleParam, applicationProvider = InstanceFactory.create(applicationParam)));
            keyPreferencesProvider = DoubleCheck.provider(AppModule_ProvideKeyPreferencesFactory.create(appModuleParam, applicationProvider));
            // The raw local is just another name for the new settings provider, used on the next
            // line. It is not a second provider.
            Provider settingsPreferences = settingsPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSettingsPreferencesFactory.create(appModuleParam, applicationProvider));
            // All three preference providers are cached, so the credential store holds the same
            // preference objects that MainViewModel, SecurityKeySettingsViewModel and the workers
            // later receive.
            credentialStoreProvider = DoubleCheck.provider(WorkModule_ProvideCredentialStoreFactory.create(workModuleParam, appPreferencesProvider, keyPreferencesProvider, settingsPreferences));
            // Nested assignments build the chain database, then DAO, then local data repository in
            // one statement. All three are cached, and the database is opened only when one of
            // them is first requested.
            localDataRepositoryProvider = DoubleCheck.provider(DataModule_ProvideLocalDataRepositoryFactory.create(dataModuleParam, appDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideAppDaoFactory.create(databaseModuleParam, myDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(databaseModuleParam, applicationProvider))))));
            loggerProvider = AppModule_ProvideLoggerFactory.create(appModuleParam);
            loggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideLoggingInterceptorFactory.create(networkModuleParam));
            headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptor_Factory.create());
            Provider authInterceptor = authInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthInterceptorFactory.create(networkModuleParam));
            // One cached HttpClient is built from the logging, header and auth interceptors, and
            // MainApi is built on it. AccountApi and VerificationApi below reuse
            // httpClientProvider, so changing the interceptor list here affects all three APIs.
            Provider mainApi = mainApiProvider = DoubleCheck.provider(NetworkModule_ProvideMainApiFactory.create(networkModuleParam, httpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(networkModuleParam, loggingInterceptorProvider, headerInterceptorProvider, authInterceptor))));
            // Builds the worker chain in one expression. The Authenticator, made from the
            // coroutine scope, credential store, local data repository, logger and MainApi, feeds
            // AppWorkerFactory, which feeds the WorkManager Configuration. All three are cached,
            // so the Configuration handed to App carries the same Authenticator that the Bluetooth
            // and FIDO handlers receive.
            workConfigurationProvider = DoubleCheck.provider(WorkModule_ProvideWorkConfigurationFactory.create(workModuleParam, appWorkerFactoryProvider = DoubleCheck.provider(AppWorkerFactory_Factory.create(authenticatorProvider = DoubleCheck.provider(WorkModule_ProvideAuthenticatorFactory.create(workModuleParam, coroutineScopeProvider, credentialStoreProvider, localDataRepositoryProvider, loggerProvider, mainApi))))));
            // From here on, each mapper is cached and passed with the shared MainApi into one
            // cached data source. The same pattern repeats for registration, statistics, deletion,
            // credentials, assertion, push tokens and activation.
            Provider pairingMapper = pairingMapperProvider = DoubleCheck.provider(PairingMapper_Factory.create());
            pairingDataSourceProvider = DoubleCheck.provider(DataModule_ProvidePairingDataSourceFactory.create(dataModuleParam, mainApiProvider, pairingMapper));
            Provider registrationMapper = registrationMapperProvider = DoubleCheck.provider(RegistrationMapper_Factory.create());
            registrationDataSourceProvider = DoubleCheck.provider(DataModule_ProvideRegistrationDataSourceFactory.create(dataModuleParam, mainApiProvider, registrationMapper));
            Provider statisticsMapper = statisticsMapperProvider = DoubleCheck.provider(StatisticsMapper_Factory.create());
            statisticsDataSourceProvider = DoubleCheck.provider(DataModule_ProvideStatisticsDataSourceFactory.create(dataModuleParam, mainApiProvider, statisticsMapper));
            Provider deletionMapper = deletionMapperProvider = DoubleCheck.provider(DeletionMapper_Factory.create());
            deletionDataSourceProvider = DoubleCheck.provider(DataModule_ProvideDeletionDataSourceFactory.create(dataModuleParam, mainApiProvider, deletionMapper));
            Provider credentialMapper = credentialMapperProvider = DoubleCheck.provider(CredentialMapper_Factory.create());
            credentialDataSourceProvider = DoubleCheck.provider(DataModule_ProvideCredentialDataSourceFactory.create(dataModuleParam, mainApiProvider, credentialMapper));
            Provider assertionMapper = assertionMapperProvider = DoubleCheck.provider(AssertionMapper_Factory.create());
            assertionDataSourceProvider = DoubleCheck.provider(DataModule_ProvideAssertionDataSourceFactory.create(dataModuleParam, mainApiProvider, assertionMapper));
            // AccountApi is assigned inline on the shared HttpClient. The status, version and
            // subscription data sources and AccountStatusRepository use it instead of MainApi, so
            // this line must stay above their first use of accountApiProvider.
            statusDataSourceProvider = DoubleCheck.provider(DataModule_ProvideStatusDataSourceFactory.create(dataModuleParam, accountApiProvider = DoubleCheck.provider(NetworkModule_ProvideAccountApiFactory.create(networkModuleParam, httpClientProvider))));
            versionDataSourceProvider = DoubleCheck.provider(DataModule_ProvideVersionDataSourceFactory.create(dataModuleParam, accountApiProvider));
            // The data sources from here to the log source take MainApi without a mapper, except
            // push tokens, which take PushTokenMapper.
            configDataSourceProvider = DoubleCheck.provider(DataModule_ProvideConfigDataSourceFactory.create(dataModuleParam, mainApiProvider));
            notificationDataSourceProvider = DoubleCheck.provider(DataModule_ProvideNotificationDataSourceFactory.create(dataModuleParam, mainApiProvider));
            Provider pushTokenMapper = pushTokenMapperProvider = DoubleCheck.provider(PushTokenMapper_Factory.create());
            pushTokenDataSourceProvider = DoubleCheck.provider(DataModule_ProvidePushTokenDataSourceFactory.create(dataModuleParam, mainApiProvider, pushTokenMapper));
            pushSettingsDataSourceProvider = DoubleCheck.provider(DataModule_ProvidePushSettingsDataSourceFactory.create(dataModuleParam, mainApiProvider));
            pushStatusDataSourceProvider = DoubleCheck.provider(DataModule_ProvidePushStatusDataSourceFactory.create(dataModuleParam, mainApiProvider));
            pushRegistrationDataSourceProvider = DoubleCheck.provider(DataModule_ProvidePushRegistrationDataSourceFactory.create(dataModuleParam, mainApiProvider));
            pushTopicDataSourceProvider = DoubleCheck.provider(DataModule_ProvidePushTopicDataSourceFactory.create(dataModuleParam, mainApiProvider));
            subscriptionDataSourceProvider = DoubleCheck.provider(DataModule_ProvideSubscriptionDataSourceFactory.create(dataModuleParam, accountApiProvider));
            logDataSourceProvider = DoubleCheck.provider(DataModule_ProvideLogDataSourceFactory.create(dataModuleParam, mainApiProvider));
            Provider activationMapper = activationMapperProvider = DoubleCheck.provider(ActivationMapper_Factory.create());
            activationDataSourceProvider = DoubleCheck.provider(DataModule_ProvideActivationDataSourceFactory.create(dataModuleParam, mainApiProvider, activationMapper));
            // VerificationApi is assigned inline here and then reused by the code, SMS and phone
            // verification providers. This statement must stay above all three.
            emailVerificationDataSourceProvider = DoubleCheck.provider(DataModule_ProvideEmailVerificationDataSourceFactory.create(dataModuleParam, verificationApiProvider = DoubleCheck.provider(NetworkModule_ProvideVerificationApiFactory.create(networkModuleParam, httpClientProvider))));
            codeDataSourceProvider = DoubleCheck.provider(DataModule_ProvideCodeDataSourceFactory.create(dataModuleParam, verificationApiProvider));
            smsDataSourceProvider = DoubleCheck.provider(DataModule_ProvideSmsDataSourceFactory.create(dataModuleParam, verificationApiProvider));
            unpairDataSourceProvider = DoubleCheck.provider(DataModule_ProvideUnpairDataSourceFactory.create(dataModuleParam, mainApiProvider));
            profileDataSourceProvider = DoubleCheck.provider(DataModule_ProvideProfileDataSourceFactory.create(dataModuleParam, mainApiProvider));
            dalbeRoDataSourceProvider = DoubleCheck.provider(DataModule_ProvidePairedPcsDataSourceFactory.create(dataModuleParam, mainApiProvider));
            // Unscoped ViewModel providers like this one build a new ViewModel on every get(). Of
            // the providers involved in building ViewModels, only the ViewModelFactory itself is
            // cached.
            appViewModelProvider = AppViewModel_Factory.create(applicationProvider);
            // Cached device repository. MainViewModel and SecurityKeySettingsViewModel receive the
            // same instance.
            deviceRepositoryProvider = DoubleCheck.provider(AppModule_ProvideDeviceRepositoryFactory.create(appModuleParam, applicationProvider));
            // The security checker and pairing manager are unscoped: every get() asks AppModule
            // again. ManageDalbeRoViewModel and MainViewModel therefore each receive whatever
            // the module returns at that moment, not a shared instance held by this component.
            securityCheckerProvider = AppModule_ProvideSecurityCheckerFactory.create(appModuleParam);
            pairingManagerProvider = AppModule_ProvidePairingManagerFactory.create(appModuleParam);
            // Cached, so every MainViewModel built by this component sees one UserRepository over
            // MainApi.
            userRepositoryProvider = DoubleCheck.provider(DataModule_ProvideUserRepositoryFactory.create(dataModuleParam, mainApiProvider));
            Provider devicePreferences = devicePreferencesProvider = DoubleCheck.provider(AppModule_ProvideDevicePreferencesFactory.create(appModuleParam, applicationProvider));
            // Takes ten providers. The cached ones here, namely the device and user repositories,
            // the four preference stores and the local data repository, are the same objects the
            // credential store and SecurityKeySettingsViewModel hold. Two MainViewModel instances
            // therefore share them by identity.
            mainViewModelProvider = MainViewModel_Factory.create(loggerProvider, deviceRepositoryProvider, securityCheckerProvider, pairingManagerProvider, userRepositoryProvider, appPreferencesProvider, devicePreferences, keyPreferencesProvider, settingsPreferencesProvider, localDataRepositoryProvider);
            credentialsViewModelProvider = CredentialsViewModel_Factory.create(loggerProvider);
            credentialSelectionViewModelProvider = CredentialSelectionViewModel_Factory.create(applicationProvider, loggerProvider);
            // The credential activity repository is assigned inline and left unscoped, so each
            // ViewModel built here gets a new one over the shared MainApi.
            credentialActivitiesViewModelProvider = CredentialActivitiesViewModel_Factory.create(credentialActivityRepositoryProvider = CredentialActivityRepository_Factory.create(mainApiProvider), loggerProvider);
            // The credential details source is cached and built from DataModule alone.
            credentialInformationViewModelProvider = CredentialInformationViewModel_Factory.create(credentialDetailsSourceProvider = DoubleCheck.provider(DataModule_ProvideCredentialDetailsSourceFactory.create(dataModuleParam)), loggerProvider);
            // The security key activation repository is cached and built on MainApi. The ViewModel
            // also takes the logger and the shared app preferences.
            securityKeyActivationViewModelProvider = SecurityKeyActivationViewModel_Factory.create(securityKeyActivationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSecurityKeyActivationRepositoryFactory.create(dataModuleParam, mainApiProvider)), loggerProvider, appPreferencesProvider);
            manageDalbeRoViewModelProvider = ManageDalbeRoViewModel_Factory.create(pairingManagerProvider);
            splashViewModelProvider = SplashViewModel_Factory.create(loggerProvider);
            // Takes the most inputs of any ViewModel here. The settings repository is cached and
            // assigned inline; the logger and pairing manager are unscoped; the device repository,
            // all four preference stores and the local data repository are the shared cached ones.
            securityKeySettingsViewModelProvider = SecurityKeySettingsViewModel_Factory.create(securityKeySettingsRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSecurityKeySettingsRepositoryFactory.create(dataModuleParam, mainApiProvider)), loggerProvider, pairingManagerProvider, deviceRepositoryProvider, appPreferencesProvider, devicePreferencesProvider, keyPreferencesProvider, settingsPreferencesProvider, localDataRepositoryProvider);
            // The Bluetooth proximity repository is cached and built on MainApi, and assigned
            // inline before the ViewModel factory receives it.
            bluetoothProximityViewModelProvider = BluetoothProximityViewModel_Factory.create(bluetoothProximityRepositoryProvider = DoubleCheck.provider(DataModule_ProvideBluetoothProximityRepositoryFactory.create(dataModuleParam, mainApiProvider)), loggerProvider);
            // Receives the Application and the cached authenticatorProvider, so the ViewModel
            // reaches the same Authenticator that the Bluetooth and FIDO handlers use.
            homeViewModelProvider = HomeViewModel_Factory.create(applicationProvider, authenticatorProvider, loggerProvider);
            sharedViewModelProvider = SharedViewModel_Factory.create(loggerProvider);
            // This ViewModel's only input is a cached repository built on VerificationApi, which
            // is why verificationApiProvider must already be set.
            phoneVerificationViewModelProvider = PhoneVerificationViewModel_Factory.create(phoneVerificationRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePhoneVerificationRepositoryFactory.create(dataModuleParam, verificationApiProvider)));
            subscriptionPlansViewModelProvider = SubscriptionPlansViewModel_Factory.create(subscriptionPlansRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSubscriptionPlansRepositoryFactory.create(dataModuleParam, mainApiProvider)), loggerProvider);
            // The provider stored for ElriTraViewModel comes from SkinPickerViewModel_Factory,
            // with an unscoped SkinRepository over MainApi and the logger.
            elriTraViewModelProvider = SkinPickerViewModel_Factory.create(skinRepositoryProvider = SkinRepository_Factory.create(mainApiProvider), loggerProvider);
            // builder(17) sizes the map for exactly the 17 entries put below. Each value is cast
            // to a raw Provider because Provider<MainViewModel> is not a Provider<ViewModel> under
            // Java's invariant generics. PresenceAlertViewModel is the one entry created inline
            // with no dependencies. The ViewModelFactory wrapping the map is cached, so all
            // screens share it.
            viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(17)
                    .put(AppViewModel.class, (Provider) appViewModelProvider)
                    .put(MainViewModel.class, (Provider) mainViewModelProvider)
                    .put(CredentialsViewModel.class, (Provider) credentialsViewModelProvider)
                    .put(CredentialSelectionViewModel.class, (Provider) credentialSelectionViewModelProvider)
                    .put(PresenceAlertViewModel.class, (Provider) PresenceAlertViewModel_Factory.create())
                    .put(CredentialActivitiesViewModel.class, (Provider) credentialActivitiesViewModelProvider)
                    .put(CredentialInformationViewModel.class, (Provider) credentialInformationViewModelProvider)
                    .put(SecurityKeyActivationViewModel.class, (Provider) securityKeyActivationViewModelProvider)
                    .put(ManageDalbeRoViewModel.class, (Provider) manageDalbeRoViewModelProvider)
                    .put(SplashViewModel.class, (Provider) splashViewModelProvider)
                    .put(SecurityKeySettingsViewModel.class, (Provider) securityKeySettingsViewModelProvider)
                    .put(BluetoothProximityViewModel.class, (Provider) bluetoothProximityViewModelProvider)
                    .put(HomeViewModel.class, (Provider) homeViewModelProvider)
                    .put(SharedViewModel.class, (Provider) sharedViewModelProvider)
                    .put(PhoneVerificationViewModel.class, (Provider) phoneVerificationViewModelProvider)
                    .put(SubscriptionPlansViewModel.class, (Provider) subscriptionPlansViewModelProvider)
                    .put(ElriTraViewModel.class, (Provider) elriTraViewModelProvider)
                    .build()));
            // Assigned last, yet enrollmentRepository() still works, because it reads this field
            // when called, after initialize has returned. Only providers passed into other
            // factories within initialize need to be assigned earlier.
            enrollmentDataSourceProvider = DoubleCheck.provider(DataModule_ProvideEnrollmentDataSourceFactory.create(dataModuleParam, mainApiProvider));
        }

        /**
         * UpdateVersionUseCase reads through VersionRepository and the cached VersionDataSource,
         * which is built on AccountApi.
         */
        private VersionWorker injectVersionWorker(VersionWorker instance) {
            VersionWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            VersionWorker_MembersInjector.injectUseCase(instance, updateVersionUseCase());
            return instance;
        }

        /**
         * GetSubscriptionUseCase reads through SubscriptionRepository and the cached
         * SubscriptionDataSource, which is also built on AccountApi.
         */
        private SubscriptionWorker injectSubscriptionWorker(SubscriptionWorker instance) {
            SubscriptionWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            SubscriptionWorker_MembersInjector.injectUseCase(instance, getSubscriptionUseCase());
            return instance;
        }

        /**
         * The workConfigurationProvider.get() here first builds the worker chain: Configuration,
         * AppWorkerFactory, Authenticator, then the coroutine scope, the credential store with its
         * three preference stores, the local data repository with DAO and database, the logger,
         * and MainApi with its HttpClient. A repeated inject(app) reuses these cached objects but
         * builds a new DispatchingAndroidInjector.
         */
        private App injectApp(App app) {
            App_MembersInjector.injectAndroidInjector(app, dispatchingAndroidInjectorOfObject());
            App_MembersInjector.injectWorkConfiguration(app, workConfigurationProvider.get());
            return app;
        }

        /**
         * Besides the error handler and ActivateUseCase, it also gets the cached settings
         * preferences. The use case goes through ActivationRepository and the cached
         * ActivationDataSource with ActivationMapper.
         */
        private ActivationWorker injectActivationWorker(ActivationWorker instance) {
            ActivationWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            ActivationWorker_MembersInjector.injectUseCase(instance, activateUseCase());
            ActivationWorker_MembersInjector.injectSettings(instance, settingsPreferencesProvider.get());
            return instance;
        }

        /**
         * EnrollUseCase gets a new EnrollmentRepository over enrollmentDataSourceProvider, the
         * provider assigned at the very end of initialize.
         */
        private EnrollmentWorker injectEnrollmentWorker(EnrollmentWorker instance) {
            EnrollmentWorker_MembersInjector.injectErrorHandler(instance, AppModule_ProvideErrorHandlerFactory.provideErrorHandler(appModule));
            EnrollmentWorker_MembersInjector.injectUseCase(instance, enrollUseCase());
            return instance;
        }

        /**
         * Sets the same two fields as BluetoothProximityActivitySubcomponentImpl, so the root path
         * and the dispatching-map path give the same result.
         */
        private BluetoothProximityActivity injectBluetoothProximityActivity(BluetoothProximityActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjectorOfObject());
            BluetoothProximityActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
            return activity;
        }

        /**
         * Fragment inject methods from here on set only the shared ViewModelFactory. Unlike the
         * activities, they receive no android injector.
         */
        private ChooseSecurityKeyFragment injectChooseSecurityKeyFragment(ChooseSecurityKeyFragment fragment) {
            ChooseSecurityKeyFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private CongratulationsFragment injectCongratulationsFragment(CongratulationsFragment fragment) {
            CongratulationsFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private CreateProfileFragment injectCreateProfileFragment(CreateProfileFragment fragment) {
            CreateProfileFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private CredentialActivitiesFragment injectCredentialActivitiesFragment(CredentialActivitiesFragment fragment) {
            CredentialActivitiesFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private CredentialInformationFragment injectCredentialInformationFragment(CredentialInformationFragment fragment) {
            CredentialInformationFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Goes through BaseFragment's member injector, as do SecurityKeySettingsFragment and
         * SubscriptionPlansFragment. It sets the same field as
         * CredentialsFragmentSubcomponentImpl.
         */
        private CredentialsFragment injectCredentialsFragment(CredentialsFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private EmailVerificationFragment injectEmailVerificationFragment(EmailVerificationFragment fragment) {
            EmailVerificationFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Sets the same field as HomeFragmentSubcomponentImpl. HomeFragment can be filled through
         * either path with the same result.
         */
        private HomeFragment injectHomeFragment(HomeFragment fragment) {
            HomeFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private ManageDalbeRoFragment injectManageDalbeRoFragment(ManageDalbeRoFragment fragment) {
            ManageDalbeRoFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        // Accessors used by the nested subcomponent classes.
        static AppComponentImpl accessSelf(AppComponentImpl appComponentImpl) {
            // Returns the self field, which always holds the component passed in. The anonymous
            // factory providers in initialize call it with AppComponentImpl.this.
            return appComponentImpl.self;
        }

        /**
         * Only the use case is set; no error handler is injected. GetAccountStatusUseCase wraps a
         * new AccountStatusRepository built directly on AccountApi, with no data source layer
         * between them.
         */
        private AccountWorker injectAccountWorker(AccountWorker instance) {
            AccountWorker_MembersInjector.injectUseCase(instance, getAccountStatusUseCase());
            return instance;
        }

        /**
         * Returns the provider itself, not its value, so each subcomponent's get() still reaches
         * the single cached ViewModelFactory. The raw return type is why callers cast the result
         * to ViewModelFactory.
         */
        static Provider accessViewModelFactoryProvider(AppComponentImpl appComponentImpl) {
            return appComponentImpl.viewModelFactoryProvider;
        }

        static DispatchingAndroidInjector accessDispatchingAndroidInjector(AppComponentImpl appComponentImpl) {
            // Delegates to the private builder, so each call returns a new
            // DispatchingAndroidInjector over a freshly built map.
            return appComponentImpl.dispatchingAndroidInjectorOfObject();
        }

        /**
         * Sets only the shared ViewModelFactory. Only the root component can fill this fragment,
         * because it has no entry in the dispatching map.
         */
        private PhoneNumberFragment injectPhoneNumberFragment(PhoneNumberFragment fragment) {
            PhoneNumberFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Use case and repository builders like this one return new objects on every call; only
         * the data source underneath is cached. Here the chain is UpdateVersionUseCase, then
         * VersionRepository, then the cached VersionDataSource on AccountApi.
         */
        private UpdateVersionUseCase updateVersionUseCase() {
            return new UpdateVersionUseCase(versionRepository());
        }

        /**
         * Fills the bottom sheet with the shared ViewModelFactory, through which it can reach
         * PhoneVerificationViewModel and that ViewModel's repository on VerificationApi.
         */
        private PhoneVerificationBottomSheet injectPhoneVerificationBottomSheet(PhoneVerificationBottomSheet sheet) {
            PhoneVerificationBottomSheet_MembersInjector.injectViewModelFactory(sheet, viewModelFactoryProvider.get());
            return sheet;
        }

        private VersionRepository versionRepository() {
            return new VersionRepository(versionDataSourceProvider.get());
        }

        /**
         * Like the other activation-flow fragments here, it gets only the shared ViewModelFactory.
         */
        private SecurityKeyActivationFragment injectSecurityKeyActivationFragment(SecurityKeyActivationFragment fragment) {
            SecurityKeyActivationFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private GetSubscriptionUseCase getSubscriptionUseCase() {
            return new GetSubscriptionUseCase(subscriptionRepository());
        }

        /**
         * Reads the cached subscription data source, so every repository made here wraps the same
         * AccountApi-backed source.
         */
        private SubscriptionRepository subscriptionRepository() {
            return new SubscriptionRepository(subscriptionDataSourceProvider.get());
        }

        /**
         * Uses BaseFragment's member injector, like CredentialsFragment.
         */
        private SecurityKeySettingsFragment injectSecurityKeySettingsFragment(SecurityKeySettingsFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private ActivateUseCase activateUseCase() {
            return new ActivateUseCase(activationRepository());
        }

        private SetupSecurityKeyFragment injectSetupSecurityKeyFragment(SetupSecurityKeyFragment fragment) {
            SetupSecurityKeyFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * A new repository on each call over the cached ActivationDataSource, which pairs MainApi
         * with ActivationMapper.
         */
        private ActivationRepository activationRepository() {
            return new ActivationRepository(activationDataSourceProvider.get());
        }

        private EnrollUseCase enrollUseCase() {
            return new EnrollUseCase(enrollmentRepository());
        }

        /**
         * ElriTraFragment is filled through SkinPickerFragment's member injector with the shared
         * ViewModelFactory.
         */
        private ElriTraFragment injectElriTraFragment(ElriTraFragment fragment) {
            SkinPickerFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Reads a field set on the last line of initialize. This works because the method runs
         * only after initialize has finished.
         */
        private EnrollmentRepository enrollmentRepository() {
            return new EnrollmentRepository(enrollmentDataSourceProvider.get());
        }

        /**
         * Unlike the other activities, it gets only the ViewModelFactory and no android injector.
         * SplashActivity also has no entry in the dispatching map, so this root method is its only
         * injection path.
         */
        private SplashActivity injectSplashActivity(SplashActivity activity) {
            SplashActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
            return activity;
        }

        private PairingRepository pairingRepository() {
            return new PairingRepository(pairingDataSourceProvider.get());
        }

        /**
         * Uses BaseFragment's member injector with the shared ViewModelFactory.
         */
        private SubscriptionPlansFragment injectSubscriptionPlansFragment(SubscriptionPlansFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        private RegisterCredentialUseCase registerCredentialUseCase() {
            return new RegisterCredentialUseCase(registrationRepository());
        }

        private RegistrationRepository registrationRepository() {
            return new RegistrationRepository(registrationDataSourceProvider.get());
        }

        /**
         * The cached AssertionDataSource means every new repository made here shares one source
         * and one AssertionMapper.
         */
        private AssertionRepository assertionRepository() {
            return new AssertionRepository(assertionDataSourceProvider.get());
        }

        private UploadLogsUseCase uploadLogsUseCase() {
            return new UploadLogsUseCase(logRepository());
        }

        /**
         * A new LogRepository on each call, over the cached LogDataSource built on MainApi.
         */
        private LogRepository logRepository() {
            return new LogRepository(logDataSourceProvider.get());
        }

        private SignAssertionUseCase signAssertionUseCase() {
            return new SignAssertionUseCase(assertionRepository());
        }

        private VerificationWithCodeFragment injectVerificationWithCodeFragment(VerificationWithCodeFragment fragment) {
            VerificationWithCodeFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Builds a new injector on every call, from a freshly built class-keyed map and an empty
         * string-keyed map. Every injector dispatches to the same provider fields. For example, a
         * HomeFragment passed to any of these injectors looks up HomeFragment.class and gets a new
         * HomeFragmentSubcomponentFactory from its anonymous provider. A class with no entry, such
         * as SplashActivity, has no factory to dispatch to.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            // builderWithExpectedSize(11) matches the 11 entries below. Each entry maps an
            // activity, fragment or service class to the provider field that makes its
            // subcomponent factory, and the raw casts bridge the generic type mismatch.
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(11)
                    .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
                    .put(CredentialSelectionActivity.class, (Provider) credentialSelectionActivitySubcomponentFactoryProvider)
                    .put(HostActivity.class, (Provider) hostActivitySubcomponentFactoryProvider)
                    .put(BiometricAuthenticationActivity.class, (Provider) biometricAuthenticationActivitySubcomponentFactoryProvider)
                    .put(PresenceAlertActivity.class, (Provider) presenceAlertActivitySubcomponentFactoryProvider)
                    .put(BluetoothProximityActivity.class, (Provider) bluetoothProximityActivitySubcomponentFactoryProvider)
                    .put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider)
                    .put(CredentialsFragment.class, (Provider) credentialsFragmentSubcomponentFactoryProvider)
                    .put(ManageDalbeRoFragment.class, (Provider) manageDalbeRoFragmentSubcomponentFactoryProvider)
                    .put(IntroActivity.class, (Provider) introActivitySubcomponentFactoryProvider)
                    .put(BluetoothService.class, (Provider) bluetoothServiceSubcomponentFactoryProvider)
                    .build();
        }

        /**
         * SyncCredentialsUseCase wraps a new CredentialRepository, which reads the cached
         * CredentialDataSource.
         */
        private SyncCredentialsUseCase syncCredentialsUseCase() {
            return new SyncCredentialsUseCase(credentialRepository());
        }

        private GetStatusUseCase getStatusUseCase() {
            return new GetStatusUseCase(statusRepository());
        }

        /**
         * A new repository on each call over the cached CredentialDataSource, which pairs MainApi
         * with CredentialMapper.
         */
        private CredentialRepository credentialRepository() {
            return new CredentialRepository(credentialDataSourceProvider.get());
        }

        /**
         * Built directly on the cached AccountApi with no data source between them. Each call
         * still makes a new repository.
         */
        private AccountStatusRepository accountStatusRepository() {
            return new AccountStatusRepository(accountApiProvider.get());
        }

        /**
         * PairUseCase wraps a new PairingRepository, which reads the cached PairingDataSource.
         */
        private PairUseCase pairUseCase() {
            return new PairUseCase(pairingRepository());
        }

        private GetAccountStatusUseCase getAccountStatusUseCase() {
            return new GetAccountStatusUseCase(accountStatusRepository());
        }

        /**
         * UnpairUseCase wraps a new UnpairRepository over the cached UnpairDataSource, which is
         * built on MainApi.
         */
        private UnpairUseCase unpairUseCase() {
            return new UnpairUseCase(unpairRepository());
        }

        private StatusRepository statusRepository() {
            return new StatusRepository(statusDataSourceProvider.get());
        }

        /**
         * VerifyEmailUseCase wraps a new EmailVerificationRepository over the cached source built
         * on VerificationApi.
         */
        private VerifyEmailUseCase verifyEmailUseCase() {
            return new VerifyEmailUseCase(emailVerificationRepository());
        }

        private UnpairRepository unpairRepository() {
            return new UnpairRepository(unpairDataSourceProvider.get());
        }

        private EmailVerificationRepository emailVerificationRepository() {
            return new EmailVerificationRepository(emailVerificationDataSourceProvider.get());
        }

        /**
         * DeleteCredentialUseCase wraps a new DeletionRepository, which reads the cached
         * DeletionDataSource.
         */
        private DeleteCredentialUseCase deleteCredentialUseCase() {
            return new DeleteCredentialUseCase(deletionRepository());
        }

        private DeletionRepository deletionRepository() {
            return new DeletionRepository(deletionDataSourceProvider.get());
        }

        /**
         * Sets only the shared ViewModelFactory. AboutFragment has no entry in the dispatching
         * map.
         */
        private AboutFragment injectAboutFragment(AboutFragment fragment) {
            AboutFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * SendSmsUseCase wraps a new SmsRepository over the cached SmsDataSource built on
         * VerificationApi.
         */
        private SendSmsUseCase sendSmsUseCase() {
            return new SendSmsUseCase(smsRepository());
        }

        private SmsRepository smsRepository() {
            return new SmsRepository(smsDataSourceProvider.get());
        }

        /**
         * CreateProfileUseCase wraps a new ProfileRepository over the cached ProfileDataSource
         * built on MainApi.
         */
        private CreateProfileUseCase createProfileUseCase() {
            return new CreateProfileUseCase(profileRepository());
        }

        private ProfileRepository profileRepository() {
            return new ProfileRepository(profileDataSourceProvider.get());
        }

        /**
         * VerifyCodeUseCase wraps a new CodeRepository over the cached CodeDataSource built on
         * VerificationApi.
         */
        private VerifyCodeUseCase verifyCodeUseCase() {
            return new VerifyCodeUseCase(codeRepository());
        }

        private CodeRepository codeRepository() {
            return new CodeRepository(codeDataSourceProvider.get());
        }

        /**
         * Lets any BaseFragment be filled through the root component. Java picks the inject
         * overload by the argument's static type. A CredentialsFragment typed as
         * CredentialsFragment goes to inject(CredentialsFragment); the same object typed as
         * BaseFragment comes here. Both paths set the same field through BaseFragment's member
         * injector.
         */
        private BaseFragment injectBaseFragment(BaseFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * GetDalbeRoUseCase wraps a new DalbeRoRepository over dalbeRoDataSourceProvider, which is
         * cached and built on MainApi.
         */
        private GetDalbeRoUseCase getDalbeRoUseCase() {
            return new GetDalbeRoUseCase(dalbeRoRepository());
        }

        private DalbeRoRepository dalbeRoRepository() {
            return new DalbeRoRepository(dalbeRoDataSourceProvider.get());
        }

        /**
         * Each public inject overload delegates to its private inject method and discards the
         * returned instance. Which overload runs depends on the static type of the argument.
         */
        @Override
        public void inject(CredentialInformationFragment fragment) {
            injectCredentialInformationFragment(fragment);
        }

        @Override
        public void inject(CredentialActivitiesFragment fragment) {
            injectCredentialActivitiesFragment(fragment);
        }

        @Override
        public void inject(GattServerCallback instance) {
            injectGattServerCallback(instance);
        }

        @Override
        public void inject(ElriTraFragment fragment) {
            injectElriTraFragment(fragment);
        }

        @Override
        public void inject(SubscriptionWorker instance) {
            injectSubscriptionWorker(instance);
        }

        /**
         * Must run before App reads its WorkManager configuration, because that field stays unset
         * until this call. The call also builds the whole worker chain.
         */
        @Override
        public void inject(App app) {
            injectApp(app);
        }

        @Override
        public void inject(CongratulationsFragment fragment) {
            injectCongratulationsFragment(fragment);
        }

        @Override
        public void inject(ProfileWorker instance) {
            injectProfileWorker(instance);
        }

        @Override
        public void inject(ManageDalbeRoFragment fragment) {
            injectManageDalbeRoFragment(fragment);
        }

        @Override
        public void inject(BaseFragment fragment) {
            injectBaseFragment(fragment);
        }

        @Override
        public void inject(ActivationWorker instance) {
            injectActivationWorker(instance);
        }

        @Override
        public void inject(SecurityKeyActivationFragment fragment) {
            injectSecurityKeyActivationFragment(fragment);
        }

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        @Override
        public void inject(PhoneNumberFragment fragment) {
            injectPhoneNumberFragment(fragment);
        }

        @Override
        public void inject(HomeFragment fragment) {
            injectHomeFragment(fragment);
        }

        @Override
        public void inject(SecurityKeySettingsFragment fragment) {
            injectSecurityKeySettingsFragment(fragment);
        }

        @Override
        public void inject(PairingWorker instance) {
            injectPairingWorker(instance);
        }

        @Override
        public void inject(VersionWorker instance) {
            injectVersionWorker(instance);
        }

        @Override
        public void inject(AccountWorker instance) {
            injectAccountWorker(instance);
        }

        @Override
        public void inject(LogUploadWorker instance) {
            injectLogUploadWorker(instance);
        }

        @Override
        public void inject(AboutFragment fragment) {
            injectAboutFragment(fragment);
        }

        @Override
        public void inject(SmsWorker instance) {
            injectSmsWorker(instance);
        }

        @Override
        public void inject(BluetoothProximityActivity activity) {
            injectBluetoothProximityActivity(activity);
        }

        @Override
        public void inject(FidoCommandHandler instance) {
            injectFidoCommandHandler(instance);
        }

        @Override
        public void inject(EmailVerificationWorker instance) {
            injectEmailVerificationWorker(instance);
        }

        @Override
        public void inject(VerificationWithCodeFragment fragment) {
            injectVerificationWithCodeFragment(fragment);
        }

        /**
         * PairedPcsWorker is filled by injectDalbeRoWorker.
         */
        @Override
        public void inject(PairedPcsWorker instance) {
            injectDalbeRoWorker(instance);
        }

        @Override
        public void inject(EnrollmentWorker instance) {
            injectEnrollmentWorker(instance);
        }

        @Override
        public void inject(SetupSecurityKeyFragment fragment) {
            injectSetupSecurityKeyFragment(fragment);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(EmailVerificationFragment fragment) {
            injectEmailVerificationFragment(fragment);
        }

        @Override
        public void inject(ChooseSecurityKeyFragment fragment) {
            injectChooseSecurityKeyFragment(fragment);
        }

        @Override
        public void inject(AssertionWorker instance) {
            injectAssertionWorker(instance);
        }

        @Override
        public void inject(RegistrationWorker instance) {
            injectRegistrationWorker(instance);
        }

        @Override
        public void inject(UnpairWorker instance) {
            injectUnpairWorker(instance);
        }

        @Override
        public void inject(CodeVerificationWorker instance) {
            injectCodeVerificationWorker(instance);
        }

        @Override
        public void inject(PhoneVerificationBottomSheet sheet) {
            injectPhoneVerificationBottomSheet(sheet);
        }

        @Override
        public void inject(CreateProfileFragment fragment) {
            injectCreateProfileFragment(fragment);
        }

        @Override
        public void inject(SubscriptionPlansFragment fragment) {
            injectSubscriptionPlansFragment(fragment);
        }

        @Override
        public void inject(CredentialsFragment fragment) {
            injectCredentialsFragment(fragment);
        }

        @Override
        public void inject(CredentialSelectionActivity activity) {
            injectCredentialSelectionActivity(activity);
        }

        @Override
        public void inject(DeletionWorker instance) {
            injectDeletionWorker(instance);
        }

        /**
         * CredentialSyncWorker is filled by injectMineLorWorker.
         */
        @Override
        public void inject(CredentialSyncWorker instance) {
            injectMineLorWorker(instance);
        }

        @Override
        public void inject(StatusWorker instance) {
            injectStatusWorker(instance);
        }
    }

    /**
     * Its inject does nothing, so a BluetoothService sent through the dispatching injector gets no
     * fields set. The factory checks the service for null, but the constructor does not keep it.
     */
    private static final class BluetoothServiceSubcomponentImpl implements BluetoothServiceSubcomponent {
        private final BluetoothServiceSubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private BluetoothServiceSubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, BluetoothService service) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(BluetoothService service) {}
    }

    /**
     * Its inject does nothing, so an IntroActivity injected this way receives neither an android
     * injector nor a ViewModelFactory. The activity argument is not stored.
     */
    private static final class IntroActivitySubcomponentImpl implements IntroActivitySubcomponent {
        private final IntroActivitySubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private IntroActivitySubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, IntroActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(IntroActivity activity) {}
    }

    /**
     * Fragment-scoped subcomponent that only forwards the parent's shared ViewModel factory. It
     * sets the same field as the root component's inject(ManageDalbeRoFragment), so either path
     * leaves the fragment in the same state.
     */
    private static final class ManageDalbeRoFragmentSubcomponentImpl implements ManageDalbeRoFragmentSubcomponent {
        private final ManageDalbeRoFragmentSubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private ManageDalbeRoFragmentSubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, ManageDalbeRoFragment fragment) {
            this.appComponentImpl = appComponentImpl;
        }

        private ManageDalbeRoFragment injectManageDalbeRoFragment(ManageDalbeRoFragment fragment) {
            ManageDalbeRoFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) DaggerAppComponent.AppComponentImpl.accessViewModelFactoryProvider(appComponentImpl).get());
            return fragment;
        }

        @Override
        public void inject(ManageDalbeRoFragment fragment) {
            injectManageDalbeRoFragment(fragment);
        }
    }

    /**
     * Sets the same field as the root injectCredentialsFragment. The cast is needed because
     * accessViewModelFactoryProvider returns a raw Provider.
     */
    private static final class CredentialsFragmentSubcomponentImpl implements CredentialsFragmentSubcomponent {
        private final CredentialsFragmentSubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private CredentialsFragmentSubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, CredentialsFragment fragment) {
            this.appComponentImpl = appComponentImpl;
        }

        private CredentialsFragment injectCredentialsFragment(CredentialsFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) DaggerAppComponent.AppComponentImpl.accessViewModelFactoryProvider(appComponentImpl).get());
            return fragment;
        }

        @Override
        public void inject(CredentialsFragment fragment) {
            injectCredentialsFragment(fragment);
        }
    }

    /**
     * Sets the same field as the root injectHomeFragment, using the parent's cached
     * ViewModelFactory through the raw-provider accessor.
     */
    private static final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
        private final HomeFragmentSubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private HomeFragmentSubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, HomeFragment fragment) {
            this.appComponentImpl = appComponentImpl;
        }

        private HomeFragment injectHomeFragment(HomeFragment fragment) {
            HomeFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) DaggerAppComponent.AppComponentImpl.accessViewModelFactoryProvider(appComponentImpl).get());
            return fragment;
        }

        @Override
        public void inject(HomeFragment fragment) {
            injectHomeFragment(fragment);
        }
    }

    /**
     * Sets both the android injector and the ViewModelFactory, the same two fields as the root
     * path. The injector comes from accessDispatchingAndroidInjector, so each injection gets a new
     * instance.
     */
    private static final class BluetoothProximityActivitySubcomponentImpl implements BluetoothProximityActivitySubcomponent {
        private final BluetoothProximityActivitySubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private BluetoothProximityActivitySubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, BluetoothProximityActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private BluetoothProximityActivity injectBluetoothProximityActivity(BluetoothProximityActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, DaggerAppComponent.AppComponentImpl.accessDispatchingAndroidInjector(appComponentImpl));
            BluetoothProximityActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelFactory) DaggerAppComponent.AppComponentImpl.accessViewModelFactoryProvider(appComponentImpl).get());
            return activity;
        }

        @Override
        public void inject(BluetoothProximityActivity activity) {
            injectBluetoothProximityActivity(activity);
        }
    }

    /**
     * Sets only the android injector. There is no root inject(PresenceAlertActivity), so this
     * subcomponent is the only path that fills the activity.
     */
    private static final class PresenceAlertActivitySubcomponentImpl implements PresenceAlertActivitySubcomponent {
        private final PresenceAlertActivitySubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private PresenceAlertActivitySubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, PresenceAlertActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private PresenceAlertActivity injectPresenceAlertActivity(PresenceAlertActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, DaggerAppComponent.AppComponentImpl.accessDispatchingAndroidInjector(appComponentImpl));
            return activity;
        }

        @Override
        public void inject(PresenceAlertActivity activity) {
            injectPresenceAlertActivity(activity);
        }
    }

    /**
     * Sets only the android injector, taken from the parent. It refers to AppComponentImpl without
     * the outer class name, which is the same class the other subcomponents name in full.
     */
    private static final class BiometricAuthenticationActivitySubcomponentImpl implements BiometricAuthenticationActivitySubcomponent {
        private final BiometricAuthenticationActivitySubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        private BiometricAuthenticationActivitySubcomponentImpl(AppComponentImpl appComponentImpl, BiometricAuthenticationActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private BiometricAuthenticationActivity injectBiometricAuthenticationActivity(BiometricAuthenticationActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, AppComponentImpl.accessDispatchingAndroidInjector(appComponentImpl));
            return activity;
        }

        @Override
        public void inject(BiometricAuthenticationActivity activity) {
            injectBiometricAuthenticationActivity(activity);
        }
    }

    /**
     * Sets only the android injector, so the host activity can dispatch injection to the fragments
     * that have map entries.
     */
    private static final class HostActivitySubcomponentImpl implements HostActivitySubcomponent {
        private final HostActivitySubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private HostActivitySubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, HostActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private HostActivity injectHostActivity(HostActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, DaggerAppComponent.AppComponentImpl.accessDispatchingAndroidInjector(appComponentImpl));
            return activity;
        }

        @Override
        public void inject(HostActivity activity) {
            injectHostActivity(activity);
        }
    }

    /**
     * Sets the same two fields as the root injectCredentialSelectionActivity: a new dispatching
     * injector and the shared ViewModelFactory.
     */
    private static final class CredentialSelectionActivitySubcomponentImpl implements CredentialSelectionActivitySubcomponent {
        private final CredentialSelectionActivitySubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private CredentialSelectionActivitySubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, CredentialSelectionActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private CredentialSelectionActivity injectCredentialSelectionActivity(CredentialSelectionActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, DaggerAppComponent.AppComponentImpl.accessDispatchingAndroidInjector(appComponentImpl));
            CredentialSelectionActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelFactory) DaggerAppComponent.AppComponentImpl.accessViewModelFactoryProvider(appComponentImpl).get());
            return activity;
        }

        @Override
        public void inject(CredentialSelectionActivity activity) {
            injectCredentialSelectionActivity(activity);
        }
    }

    /**
     * Sets the same two fields as the root injectMainActivity. MainActivity's children are then
     * injected through the new dispatching injector it receives.
     */
    private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        private final MainActivitySubcomponentImpl self = this;
        private final DaggerAppComponent.AppComponentImpl appComponentImpl;

        private MainActivitySubcomponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, MainActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private MainActivity injectMainActivity(MainActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, DaggerAppComponent.AppComponentImpl.accessDispatchingAndroidInjector(appComponentImpl));
            MainActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelFactory) DaggerAppComponent.AppComponentImpl.accessViewModelFactoryProvider(appComponentImpl).get());
            return activity;
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }
    }

    /**
     * Subcomponent factories hold only the root component. create rejects null through
     * Preconditions.checkNotNull, which throws NullPointerException before any subcomponent is
     * built, and each call returns a new subcomponent.
     */
    private static final class BluetoothServiceSubcomponentFactory implements BluetoothServiceSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private BluetoothServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public BluetoothServiceSubcomponent create(BluetoothService service) {
            Preconditions.checkNotNull(service);
            return new BluetoothServiceSubcomponentImpl(appComponentImpl, service);
        }
    }

    /**
     * Same contract: a null activity throws, otherwise a new, field-free subcomponent is returned.
     */
    private static final class IntroActivitySubcomponentFactory implements IntroActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private IntroActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public IntroActivitySubcomponent create(IntroActivity activity) {
            Preconditions.checkNotNull(activity);
            return new IntroActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Rejects a null fragment. Each call builds a new subcomponent that points back at the same
     * root component.
     */
    private static final class ManageDalbeRoFragmentSubcomponentFactory implements ManageDalbeRoFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private ManageDalbeRoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ManageDalbeRoFragmentSubcomponent create(ManageDalbeRoFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ManageDalbeRoFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Rejects a null fragment and returns a new subcomponent tied to the root component.
     */
    private static final class CredentialsFragmentSubcomponentFactory implements CredentialsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private CredentialsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public CredentialsFragmentSubcomponent create(CredentialsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CredentialsFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Rejects a null fragment and returns a new subcomponent tied to the root component.
     */
    private static final class HomeFragmentSubcomponentFactory implements HomeFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private HomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public HomeFragmentSubcomponent create(HomeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new HomeFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Rejects a null activity. The subcomponent it returns reads the parent's injector and
     * ViewModelFactory when inject runs.
     */
    private static final class BluetoothProximityActivitySubcomponentFactory implements BluetoothProximityActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private BluetoothProximityActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public BluetoothProximityActivitySubcomponent create(BluetoothProximityActivity activity) {
            Preconditions.checkNotNull(activity);
            return new BluetoothProximityActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Rejects a null activity and returns a new subcomponent that sets only the android injector.
     */
    private static final class PresenceAlertActivitySubcomponentFactory implements PresenceAlertActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private PresenceAlertActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PresenceAlertActivitySubcomponent create(PresenceAlertActivity activity) {
            Preconditions.checkNotNull(activity);
            return new PresenceAlertActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Rejects a null activity and returns a new subcomponent that sets only the android injector.
     */
    private static final class BiometricAuthenticationActivitySubcomponentFactory implements BiometricAuthenticationActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private BiometricAuthenticationActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public BiometricAuthenticationActivitySubcomponent create(BiometricAuthenticationActivity activity) {
            Preconditions.checkNotNull(activity);
            return new BiometricAuthenticationActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Rejects a null activity and returns a new subcomponent tied to the root component.
     */
    private static final class HostActivitySubcomponentFactory implements HostActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private HostActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public HostActivitySubcomponent create(HostActivity activity) {
            Preconditions.checkNotNull(activity);
            return new HostActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Rejects a null activity and returns a new subcomponent tied to the root component.
     */
    private static final class CredentialSelectionActivitySubcomponentFactory implements CredentialSelectionActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private CredentialSelectionActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public CredentialSelectionActivitySubcomponent create(CredentialSelectionActivity activity) {
            Preconditions.checkNotNull(activity);
            return new CredentialSelectionActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Rejects a null activity. Every factory made by the anonymous provider shares the same root
     * component.
     */
    private static final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public MainActivitySubcomponent create(MainActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Collects the only required input, the Application. The six modules are not supplied by
     * callers and are always created new inside build().
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        /**
         * Null until application() is called. build() refuses to continue while it is still null.
         */
        private Application application;

        @Override
        public AppComponent build() {
            // Preconditions.checkBuilderRequirement throws IllegalStateException naming
            // Application when application() was never called, so no partly built component can
            // exist.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Argument order follows the AppComponentImpl constructor: data, database, network,
            // app, coroutine and work modules, then the Application. Calling build() twice gives
            // two components whose cached objects are separate.
            return new AppComponentImpl(
                    new DataModule(),
                    new DatabaseModule(),
                    new NetworkModule(),
                    new AppModule(),
                    new CoroutineModule(),
                    new WorkModule(),
                    application
            );
        }

        @Override
        public AppComponentBuilder application(Application value) {
            // Rejects null at once instead of waiting for build(). A later call replaces the
            // stored Application, and the method returns this so calls can be chained.
            this.application = Preconditions.checkNotNull(value);
            return this;
        }
    }
}
