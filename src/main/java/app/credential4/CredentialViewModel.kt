/*
 * Holds the credential operations for one screen. Two methods forward the activation token and an
 * id to callback-based request classes. The repository-backed methods return Single results that
 * the caller must subscribe to.
 */
package app.credential4

import androidx.lifecycle.ViewModel
import app.token.TokenProvider
import app.credential2.DeleteCredentialCallback
import app.credential2.DeleteCredentialRequest
import app.log.deletion.DeleteLocalLogPresenter
import app.log.deletion.DeleteLogCallback
import app.repository.SecurityKeyRepository
import app.data2.TokenRepository
import com.melrario.authenticator.model.Credential
import io.reactivex.rxjava3.core.Single

class CredentialViewModel(
    private val repository: TokenRepository,
    private val securityKeyRepo: SecurityKeyRepository
) : ViewModel() {

    /**
     * Created once per view model, so both request methods read activationToken from the same
     * provider instance.
     */
    private val helper = TokenProvider()

    fun loadCredentialDetail(
        credentialId: String,
        listener: DeleteLogCallback
    ) {
        DeleteLocalLogPresenter()
            .deleteLocalLog(helper.activationToken, credentialId, listener)
    }

    fun deleteSecurityKey(
        credentialId: String,
        listener: DeleteCredentialCallback
    ) {
        DeleteCredentialRequest()
            .sendRequest(helper.activationToken, credentialId, listener)
    }

    fun getTokenId(): String {
        return securityKeyRepo.securityKey.tokenId
    }

    fun setDefaultCredential(preset: Boolean, credential: Credential): Single<Int> {
        // When preset is false the id is replaced by null. The in-memory flag on credential
        // changes only when the repository reports 1, and only once the Single is subscribed.
        return repository.setDefaultCredential(credential.rpId, if (preset) credential.credentialId else null)
            .map { result: Int ->
                if (result == 1) {
                    credential.preset = preset
                }
                result
            }
    }

    fun deleteCredential(credentialId: String): Single<Int> {
        return repository.deleteCredential(credentialId)
    }
}
