/*
 * Wires up the activity-log pieces. Three FIDO2 repositories are combined into a SessionConfig,
 * which is then handed to SessionHandle along with the application scope, the local log
 * repository, the security-key repository and the remote CoreService. A WorkManager configuration
 * installs a custom worker factory.
 */
package app.di2

import androidx.work.Configuration
import app.di.factories.CoreService
import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.fido2.repo.UserRepository
import app.repository.ActivityLogLocalRepository
import app.repository.SecurityKeyRepository
import app.ui.ActivityLogHolder
import kotlinx.coroutines.CoroutineScope
import activitylog2.SessionConfig
import activitylog2.SessionHandle

class HelperModule {

    fun provideCredentialHelper(
        credentialRepo: Fido2CredentialRepository,
        rpRepo: RelyingPartyRepository,
        userRepo: UserRepository
    ): SessionConfig {
        // The repositories go in by position, so their order must match SessionConfig's
        // constructor parameters.
        return SessionConfig(credentialRepo, rpRepo, userRepo)
    }

    fun provideActivityLogImpl(
        applicationScope: CoroutineScope,
        helper: SessionConfig,
        activityLogLocalRepository: ActivityLogLocalRepository,
        securityKeyRepo: SecurityKeyRepository,
        remoteCloudService: CoreService
    ): SessionHandle {
        return SessionHandle(
            applicationScope = applicationScope,
            helper = helper,
            localRepository = activityLogLocalRepository,
            securityKeyRepo = securityKeyRepo,
            remoteCloudService = remoteCloudService
        )
    }

    /**
     * WorkManager asks this factory first for each worker it creates, and falls back to its
     * default reflective creation when the factory returns null.
     */
    fun workManagerConfiguration(customWorkerFactory: ActivityLogHolder): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(customWorkerFactory)
            .build()
    }
}
