/*
 * Exposes the repository's security key LiveData, obtained lazily on first access and reused after
 * that.
 */
package app.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.SecurityKeyRepository
import com.melrario.authenticator.model.SecurityKey

class SecurityKeyViewModel(private val securityKeyRepo: SecurityKeyRepository) : ViewModel() {

    val securityKeyLiveData: LiveData<SecurityKey> by lazy { securityKeyRepo.observeSecurityKey() }
}
