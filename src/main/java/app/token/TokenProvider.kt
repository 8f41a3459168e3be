package app.token

import app.repository.SecurityKeyRepository
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyType

/**
 * The stored security key's activation token and token type, read from the database on each call.
 */
class TokenProvider {
    private val securityKey get() = SecurityKeyRepository.getInstance(App.instance).securityKey

    val activationToken: String get() = securityKey?.token ?: ""

    val tokenType: SecurityKeyType? get() = securityKey?.tokenPolicyCredentialType
}
