/*
 * Maps a sign-data response to its domain model by carrying the signature across, and the reverse
 * direction always returns null.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.sign.SignDataResponse
import app.mapping.BaseMapper

class SignDataMapper:BaseMapper<SignDataModel,SignDataResponse>() {
    public override fun toModel(entity: SignDataResponse) = SignDataModel(
        signature = entity.signature
    )

    override fun toEntity(model: SignDataModel): SignDataResponse? = null

}
