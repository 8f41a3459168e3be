/*
 * Lets a security key's skin be changed either only in the local store or through a settings
 * update whose outcome is published as loading, success or failure states. saveSkin rewrites the
 * stored key's skin and inserts it again. changeSkin builds an update request from the stored
 * key's token, name and verification policy together with the new skin color, and posts each state
 * to result. getSkins supplies the fixed choice list, pairing each skin drawable with its skin
 * value.
 */
package app.elritra

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.glide.SingleLiveEvent
import app.repository.SecurityKeyRepository
import app.repository.SecurityKeySettingsUpdater

import com.mellalor.wekey.R
import com.melrario.authenticator.model.SecurityKeySkinResource
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsRequest
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsTokenPolicy
import com.melrario.authenticator.presentation.activation.SecurityKeySkin
import com.melrario.authenticator.util.GeneralResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import resource.Resource2

class ElriTraViewModel(
    private val repository: SecurityKeySettingsUpdater,
    securityKeyRepo: SecurityKeyRepository
) : ViewModel() {

    private val securityKeyRepository = securityKeyRepo
    /**
     * Only this class posts to it; observers get it through the read-only result property.
     */
    private val saveResult = SingleLiveEvent<Resource2<GeneralResponse>>()

    val result: LiveData<Resource2<GeneralResponse>> = saveResult

    // Update local skin information
    fun saveSkin(skin: SecurityKeySkin) {
        val securityKey = securityKeyRepository.securityKey
        // The key object read here is changed in place and then handed back to insert.
        securityKey.skin = skin.color
        securityKeyRepository.insert(securityKey)
    }

    fun getSkins(): List<SecurityKeySkinResource> {
        return listOf(
            SecurityKeySkinResource(
                resource = R.drawable.ic_key_skin_grey,
                value = SecurityKeySkin.SKIN_GREY
            ),
            SecurityKeySkinResource(
                resource = R.drawable.ic_key_skin_blue,
                value = SecurityKeySkin.SKIN_BLUE
            ),
            SecurityKeySkinResource(
                resource = R.drawable.ic_key_skin_red,
                value = SecurityKeySkin.SKIN_RED
            ),
            SecurityKeySkinResource(
                resource = R.drawable.ic_key_skin_green,
                value = SecurityKeySkin.SKIN_GREEN
            )
        )
    }

    // Change skin over API
    fun changeSkin(skin: SecurityKeySkin) {
        // The Main dispatcher is used because LiveData.setValue has to be called on the main
        // thread.
        viewModelScope.launch (Dispatchers.Main) {
            try {
                // Loading is posted first so observers see the pending state before the update
                // call runs.
                saveResult.setValue(Resource2.Loading)
                val token = securityKeyRepository.securityKey.token
                val keyName = securityKeyRepository.securityKey.keyName

                val securityKeyTokenPolicy = securityKeyRepository.securityKey.tokenPolicyTokenVerification.value
                val securityKeyTokenPolicySkin = skin.color
                val securityKeyTokenPolicyKeyName = keyName

                // Arguments are passed in the order key name, verification policy, skin color.
                val data = UpdateSecurityKeySettingsTokenPolicy(
                    securityKeyTokenPolicyKeyName,
                    securityKeyTokenPolicy,
                    securityKeyTokenPolicySkin
                )
                val body = UpdateSecurityKeySettingsRequest(data)
                val result = repository.updateSecurityKeySettings(token, body)
                saveResult.setValue(Resource2.Success(result))
            } catch (e: Exception) {
                // Any exception, including one thrown while reading the stored key, is reported as
                // a Failure and does not propagate out of the coroutine.
                saveResult.setValue(Resource2.Failure(e))
            }
        }
    }
}
