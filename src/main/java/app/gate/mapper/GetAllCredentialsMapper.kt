/*
 * Maps a get-all-credentials response to its domain model, converting its numeric fields to Int
 * and passing the credential list and nextUrl through unchanged, while the reverse mapping returns
 * null.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.getallcredentials.GetAllCredentialsResponseModel
import app.mapping.BaseMapper

class GetAllCredentialsMapper:BaseMapper<GetAllCredentialsModel,GetAllCredentialsResponseModel>() {
    /**
     * Five values pass through toInt(), and credentialsList is stored under the name credentials.
     */
    override fun toModel(entity: GetAllCredentialsResponseModel) =GetAllCredentialsModel(
        cryptoCounter = entity.cryptoCounter.toInt(),
        credentials = entity.credentialsList,
        numOfCredentials = entity.numOfCredentials.toInt(),
        nextUrl = entity.nextUrl,
        skip = entity.skip.toInt(),
        limit = entity.limit.toInt(),
        count = entity.count.toInt(),
    )

    override fun toEntity(model: GetAllCredentialsModel): GetAllCredentialsResponseModel? = null
}
