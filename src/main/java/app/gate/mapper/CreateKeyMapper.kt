/*
 * Maps a create-key response to its domain model field by field, keeping the public key,
 * credential id, credRandom, rpInfo and userInfo unchanged.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.gate.remoteHsm.createkey.CreateKeyModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.createkey.CreateKeyResponse
import app.mapping.BaseMapper

class CreateKeyMapper : BaseMapper<CreateKeyModel, CreateKeyResponse>() {
    public override fun toModel(entity: CreateKeyResponse) = CreateKeyModel(
        publicKey = entity.publicKey,
        credentialId = entity.credentialId,
        credRandom = entity.credRandom,
        rpInfo = entity.rpInfo,
        userInfo = entity.userInfo,

    )

    /**
     * Reverse mapping is not provided and always returns null.
     */
    override fun toEntity(model: CreateKeyModel): CreateKeyResponse? = null

}
