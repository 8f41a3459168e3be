/*
 * Hands out repository instances. Eight of the nine are obtained through each class's getInstance
 * and one is constructed directly. The first three providers read their context from App.instance,
 * while the next five take the Application as a parameter, so only the first three depend on
 * App.instance being set at call time.
 */
package app.di2

import android.app.Application
import app.fido2.repo.Fido2AccountRepository
import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.fido2.repo.UserRepository
import app.glide.SessionHolder
import app.repository.LogRepository
import app.repository.WelriMexRepository
import app.repository.SecurityKeyRepository
import app.repository.SettingRepository
import com.melrario.authenticator.app.App

class RepositoryModule {

    /**
     * Reads the context from App.instance, so the application must be set before this is called.
     */
    fun provideActivityLogLocalRepository(): LogRepository {
        return LogRepository.getInstance(
            App.instance
        )
    }

    /**
     * This provider also reads App.instance, so it has the same ordering requirement as the log
     * repository above.
     */
    fun provideTokenRepository(): SecurityKeyRepository {
        return SecurityKeyRepository.getInstance(App.instance)
    }

    fun provideSecurityKeyRepository(): WelriMexRepository {
        return WelriMexRepository.getInstance(
            App.instance
        )
    }

    /**
     * Because the Application is passed in explicitly, this provider and the four after it do not
     * depend on App.instance being initialized.
     */
    fun provideUserRepository(application: Application): SettingRepository {
        return SettingRepository.getInstance(application)
    }

    fun provideRpRepository(application: Application): Fido2CredentialRepository {
        return Fido2CredentialRepository.getInstance(application)
    }

    fun provideRpRepositoryInstance(application: Application): RelyingPartyRepository {
        return RelyingPartyRepository.getInstance(application)
    }

    fun provideUserRepositoryInstance(application: Application): UserRepository {
        return UserRepository.getInstance(application)
    }

    fun provideCredentialRepository(application: Application): Fido2AccountRepository {
        return Fido2AccountRepository.getInstance(application)
    }

    /**
     * SessionHolder is built with a direct constructor call instead of getInstance, so every call
     * yields a separate holder unless the caller keeps one.
     */
    fun provideCardCache(): SessionHolder {
        return SessionHolder()
    }
}
