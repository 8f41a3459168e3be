/*
 * Binds data-source and repository types to concrete classes. Most of them are built around one of
 * three remote services (CoreService, NotifyService or RemoteWebAuthnService), and some also take
 * a mapper. There is also one DAO-backed local repository and one provider with no dependencies. A
 * consumer asks for a type and receives the class chosen here, so swapping an implementation only
 * means changing its provider. Several providers return the concrete class itself, and those
 * consumers depend on that class directly.
 */
package app.di2

import app.account.status.SecurityKeyDataSource
import app.account.status.UpgradeDataSource
import app.account.status.WorkSpaceStatusDataSource
import app.account.status.remote.SecurityKeyDataSourceImpl
import app.account.status.remote.UpgradeDataSourceImpl
import app.account.status.remote.WorkSpaceStatusDataSourceImpl
import app.zenvadex.ZenvaDexDataSource
import app.zenvadex.remote.ZenvaDexDataSourceImpl
import app.credentials.RemoteCredentialsRepository
import app.dao.ActivityLogDao
import app.data.MappingServiceRepository
import app.data.ServiceDataSource
import app.data.ServiceGateway
import app.data.ServiceRepository
import app.data.ServiceStore
import app.data2.TokenRepository
import app.di.factories.CoreService
import app.di.factories.NotifyService
import app.di.factories.RemoteWebAuthnService
import app.fido.pairing.PairingRepositoryImpl
import app.gate.mapper.ActivationEmailMapper
import app.gate.mapper.AppStatusMapper
import app.gate.mapper.CreateKeyMapper
import app.gate.mapper.CryptoCounterMapper
import app.gate.mapper.DeleteCredentialMapper
import app.gate.mapper.GetAllCredentialsMapper
import app.gate.mapper.SignDataMapper
import app.gate.mapper.WorkSpaceSecurityKeyStatusMapper
import app.remote.InitNewPushNotificationRemote
import app.remote.UpdateAppVersionRemote
import app.remote.UpdateNotifyIdRemote
import app.remote.UpdatePushNotificationTokenRemote
import app.repository.AccountRepository
import app.repository.ActivationRepository
import app.repository.ActivityLogLocalRepository
import app.repository.CloudBluetoothRepository
import app.repository.NotifyRepository
import app.repository.SecurityKeySettingsRepository
import app.repository.SubscriptionRepository
import app.service.holder.ServiceHolder
import app.sign.remote.RemoteSignDataSource
import counter.CryptoCounter
import raldelin.DeleteLocalRaldeLinRepository
import crypto.CryptoEngine
import crypto.remote.CryptoEngineImpl
import data.repository.CredentialRepository
import device.DeviceInfo2
import device.DeviceInfoSource
import device.MappingDataSource
import contract.ReportStore
import device.ServiceSource
import domain.welrimex.WelriMexDataSource
import domain.repository.impl.DeleteCredentialRepository
import encryption.Encryptor
import key.KeyRepository
import key.remote.KeyRepositoryImpl
import logging.Logger
import welrimex.WelriMexRepositoryImpl
import provider.ServiceProvider
import report.ReportSink
import report.remote.ReportSinkImpl
import schedule.ScheduleRunner
import sign.SignDataSource
import storage.BlobStore
import storage.CacheStore
import app.store.LocalStore
import storage.RemoteStore
import upload.UploadScheduler
import vault.Vault
import vault.remote.VaultImpl

class ServiceModule {

    /**
     * Anyone asking for DeviceInfoSource receives a ServiceStore that talks to CoreService.
     */
    fun provideSecurityKeyRemoteSource(
        service: CoreService
    ): DeviceInfoSource {
        return ServiceStore(
            service = service
        )
    }

    /**
     * This is one of the NotifyService-backed sources: LocalStore resolves to
     * UpdateAppVersionRemote.
     */
    fun provideTokenRemoteSource(
        service: NotifyService
    ): LocalStore {
        return UpdateAppVersionRemote(
            service = service
        )
    }

    /**
     * RemoteStore resolves to UpdateNotifyIdRemote, which is given CoreService rather than
     * NotifyService.
     */
    fun provideTokenPolicyRemoteSource(
        service: CoreService
    ): RemoteStore {
        return UpdateNotifyIdRemote(
            service = service
        )
    }

    /**
     * BlobStore resolves to UpdatePushNotificationTokenRemote, built over NotifyService.
     */
    fun provideAuthRemoteSource(
        service: NotifyService
    ): BlobStore {
        return UpdatePushNotificationTokenRemote(
            service = service
        )
    }

    /**
     * UpgradeDataSource resolves to UpgradeDataSourceImpl, and the service is passed through its
     * coreService parameter.
     */
    fun provideTransactionRemoteSource(
        service: CoreService
    ): UpgradeDataSource {
        return UpgradeDataSourceImpl(
            coreService = service
        )
    }

    /**
     * This returns the concrete SubscriptionRepository type, so consumers depend on the class
     * rather than an abstraction.
     */
    fun provideWorkSpaceRepository(
        service: CoreService
    ): SubscriptionRepository {
        return SubscriptionRepository(
            coreService = service
        )
    }

    /**
     * ServiceProvider resolves to ServiceHolder, built over CoreService.
     */
    fun provideAppStatusRemoteSource(
        service: CoreService
    ): ServiceProvider {
        return ServiceHolder(
            service = service
        )
    }

    /**
     * Vault is backed by the WebAuthn service rather than CoreService, through VaultImpl.
     */
    fun provideDeviceRemoteSource(
        service: RemoteWebAuthnService
    ): Vault {
        return VaultImpl(
            webAuthnService = service
        )
    }

    /**
     * ReportSink resolves to ReportSinkImpl, built over CoreService.
     */
    fun provideAccountRemoteSource(
        service: CoreService
    ): ReportSink {
        return ReportSinkImpl(
            coreService = service
        )
    }

    /**
     * MappingServiceRepository needs both the service and an ActivationEmailMapper, so
     * MappingDataSource can only be built once a mapper is available.
     */
    fun provideCredentialRemoteSource(
        service: CoreService,
        mapper: ActivationEmailMapper
    ): MappingDataSource {
        return MappingServiceRepository(
            coreService = service,
            activationEmailMapper = mapper
        )
    }

    /**
     * HelperModule's provideActivityLogImpl takes this ActivityLogLocalRepository type.
     * RepositoryModule's method of the same name returns LogRepository instead, so the two methods
     * provide different types.
     */
    fun provideActivityLogLocalRepository(
        dao: ActivityLogDao
    ): ActivityLogLocalRepository {
        return ActivityLogLocalRepository(
            dao = dao
        )
    }

    /**
     * WelriMexDataSource resolves to WelriMexRepositoryImpl, built over the WebAuthn service.
     */
    fun provideNotificationRemoteSource(
        service: RemoteWebAuthnService
    ): WelriMexDataSource {
        return WelriMexRepositoryImpl(
            webAuthnService = service
        )
    }

    /**
     * The ZenvaDexDataSource returned here is the app.zenvadex type, not the class with the same
     * name in app.nortevio.
     */
    fun provideActivityRemoteSource(
        service: CoreService
    ): ZenvaDexDataSource {
        return ZenvaDexDataSourceImpl(
            coreService = service
        )
    }

    /**
     * Encryptor resolves to PairingRepositoryImpl, which receives the WebAuthn service.
     */
    fun provideKeyRemoteSource(
        service: RemoteWebAuthnService
    ): Encryptor {
        return PairingRepositoryImpl(
            webAuthnService = service
        )
    }

    /**
     * This returns the concrete CloudBluetoothRepository, constructed over CoreService.
     */
    fun provideRpLocalRepository(
        service: CoreService
    ): CloudBluetoothRepository {
        return CloudBluetoothRepository(
            coreService = service
        )
    }

    /**
     * KeyRepositoryImpl combines CoreService with a CreateKeyMapper, so both must be available to
     * obtain a KeyRepository.
     */
    fun provideRegistrationRemoteSource(
        service: CoreService,
        mapper: CreateKeyMapper
    ): KeyRepository {
        return KeyRepositoryImpl(
            coreService = service,
            createKeyMapper = mapper
        )
    }

    /**
     * TokenRepository takes no dependencies. Each call constructs a new one, so any state it holds
     * is shared only by callers that share the returned instance.
     */
    fun provideUserPreferences(): TokenRepository {
        return TokenRepository()
    }

    /**
     * UploadScheduler resolves to DeleteCredentialRepository, which is paired with a
     * DeleteCredentialMapper.
     */
    fun provideLicenseRemoteSource(
        service: CoreService,
        mapper: DeleteCredentialMapper
    ): UploadScheduler {
        return DeleteCredentialRepository(
            coreService = service,
            deleteCredentialMapper = mapper
        )
    }

    /**
     * Logger resolves to DeleteLocalRaldeLinRepository, built over CoreService.
     */
    fun provideWorkSpaceRemoteSource(
        service: CoreService
    ): Logger {
        return DeleteLocalRaldeLinRepository(
            coreService = service
        )
    }

    /**
     * DeviceInfo2 resolves to ServiceRepository, which receives CoreService.
     */
    fun provideCredentialListRemoteSource(
        service: CoreService
    ): DeviceInfo2 {
        return ServiceRepository(
            coreService = service
        )
    }

    /**
     * ReportStore resolves to ServiceDataSource, which receives CoreService.
     */
    fun provideCredentialDetailRemoteSource(
        service: CoreService
    ): ReportStore {
        return ServiceDataSource(
            coreService = service
        )
    }

    /**
     * ScheduleRunner resolves to RemoteCredentialsRepository, and the GetAllCredentialsMapper is
     * passed in as remoteCredentialsMapper.
     */
    fun provideTransferRemoteSource(
        service: CoreService,
        mapper: GetAllCredentialsMapper
    ): ScheduleRunner {
        return RemoteCredentialsRepository(
            coreService = service,
            remoteCredentialsMapper = mapper
        )
    }

    /**
     * CryptoEngine resolves to CryptoEngineImpl, which combines CoreService with an
     * AppStatusMapper.
     */
    fun provideAppStatusLocalSource(
        service: CoreService,
        appStatusMapper: AppStatusMapper
    ): CryptoEngine {
        return CryptoEngineImpl(
            service = service,
            appStatusMapper = appStatusMapper
        )
    }

    /**
     * CryptoCounter resolves to data.repository.CredentialRepository, using a CryptoCounterMapper.
     */
    fun provideDeviceStatusRemoteSource(
        service: CoreService,
        mapper: CryptoCounterMapper
    ): CryptoCounter {
        return CredentialRepository(
            coreService = service,
            cryptoCounterMapper = mapper
        )
    }

    /**
     * SecurityKeyDataSource resolves to SecurityKeyDataSourceImpl, built over CoreService.
     */
    fun provideRegistrationStatusRemoteSource(
        service: CoreService
    ): SecurityKeyDataSource {
        return SecurityKeyDataSourceImpl(
            coreService = service
        )
    }

    /**
     * ServiceSource resolves to ServiceGateway, built over CoreService.
     */
    fun provideMineLorRemoteSource(
        service: CoreService
    ): ServiceSource {
        return ServiceGateway(
            coreService = service
        )
    }

    /**
     * CacheStore resolves to InitNewPushNotificationRemote, built over NotifyService.
     */
    fun provideSessionRemoteSource(
        service: NotifyService
    ): CacheStore {
        return InitNewPushNotificationRemote(
            service = service
        )
    }

    /**
     * This returns the concrete AccountRepository, constructed over CoreService.
     */
    fun provideUserLocalRepository(
        service: CoreService
    ): AccountRepository {
        return AccountRepository(
            coreService = service
        )
    }

    /**
     * NotifyRepository takes the NotifyService, passed in through its parameter named coreService.
     */
    fun provideSecurityKeyLocalRepository(
        service: NotifyService
    ): NotifyRepository {
        return NotifyRepository(
            coreService = service
        )
    }

    /**
     * WorkSpaceStatusDataSourceImpl combines CoreService with the WorkSpaceSecurityKeyStatusMapper
     * it is handed.
     */
    fun provideWorkSpaceSecurityKeyStatusRepository(
        service: CoreService,
        workSpaceSecurityKeyStatusResponseMapper: WorkSpaceSecurityKeyStatusMapper
    ): WorkSpaceStatusDataSource {
        return WorkSpaceStatusDataSourceImpl(
            coreService = service,
            workSpaceSecurityKeyStatusMapper = workSpaceSecurityKeyStatusResponseMapper
        )
    }

    /**
     * This returns the concrete ActivationRepository, constructed over CoreService.
     */
    fun provideAccountLocalRepository(
        service: CoreService
    ): ActivationRepository {
        return ActivationRepository(
            coreService = service
        )
    }

    /**
     * This returns the concrete SecurityKeySettingsRepository, constructed over CoreService.
     */
    fun provideTokenLocalRepository(
        service: CoreService
    ): SecurityKeySettingsRepository {
        return SecurityKeySettingsRepository(
            coreService = service
        )
    }

    /**
     * SignDataSource resolves to RemoteSignDataSource, using a SignDataMapper.
     */
    fun provideSettingsRemoteSource(
        service: CoreService,
        mapper: SignDataMapper
    ): SignDataSource {
        return RemoteSignDataSource(
            coreService = service,
            signDataMapper = mapper
        )
    }
}
