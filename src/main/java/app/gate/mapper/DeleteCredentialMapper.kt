/*
 * Maps a delete-credential response to its domain model by copying its message, and building a
 * response from the model always returns null.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.gate.remoteHsm.delete.DeleteCredentialModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.delete.DeleteCredentialResponseModel
import app.mapping.BaseMapper

class DeleteCredentialMapper : BaseMapper<DeleteCredentialModel, DeleteCredentialResponseModel>() {
    override fun toModel(entity: DeleteCredentialResponseModel) = DeleteCredentialModel(
        message = entity.message,
    )

    /**
     * No reverse conversion exists.
     */
    override fun toEntity(model: DeleteCredentialModel): DeleteCredentialResponseModel? = null

}
