/*
 * Builds the JSON body for a remote key creation and maps the service's reply into a Resource
 * stream. The call runs on the IO scheduler. A reply becomes Resource.success through
 * CreateKeyMapper, and an error becomes Resource.error, so subscribers get an item instead of an
 * error signal.
 */
package createkey.data.remote

import app.di.factories.CoreService
import app.gate.mapper.CreateKeyMapper
import com.google.gson.JsonObject
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.createkey.CreateKeyModel
import createkey.data.CreateKeyDataSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Creates a credential key in the remote HSM (POST /tokens/credentials); the arguments come in the
 * order CreateKeyUseCase passes them.
 */
class RemoteCreateKeyDataSource(
    private val service: CoreService,
    private val mapper: CreateKeyMapper
) : CreateKeyDataSource {

    override fun createKey(
        token: String,
        rpId: String,
        rpName: String?,
        rpIcon: String?,
        userId: String,
        userName: String?,
        userDisplayName: String?,
        userIcon: String?,
        serverId: String
    ): Observable<Resource<CreateKeyModel>> {
        // The body has the form {"rpInfo": {id, name, icon}, "userInfo": {id, name, displayName,
        // icon}, "serverId": ...}. Gson's addProperty stores a null value as JSON null.
        val rpInfo = JsonObject().apply {
            addProperty("id", rpId)
            addProperty("name", rpName)
            addProperty("icon", rpIcon)
        }
        val userInfo = JsonObject().apply {
            addProperty("id", userId)
            addProperty("name", userName)
            addProperty("displayName", userDisplayName)
            addProperty("icon", userIcon)
        }
        val body = JsonObject().apply {
            add("rpInfo", rpInfo)
            add("userInfo", userInfo)
            addProperty("serverId", serverId)
        }
        return service.createKey(token, body)
            .map { Resource.success(mapper.toModel(it)) }
            .onErrorReturn { Resource.error(it) }
            .subscribeOn(Schedulers.io())
    }
}
