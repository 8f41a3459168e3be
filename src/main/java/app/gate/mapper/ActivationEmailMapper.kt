/*
 * Converts an activation email response into its domain model, carrying the message across
 * unchanged.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.gate.newactivation.ActivationEmailModel
import com.melrario.authenticator.framework.network.response.gate.newactivation.ActivationEmailResponseModel
import app.mapping.BaseMapper

class ActivationEmailMapper :
    BaseMapper<ActivationEmailModel, ActivationEmailResponseModel>() {
    override fun toModel(entity: ActivationEmailResponseModel) = ActivationEmailModel(
        message = entity.message
    )

     /**
      * Always yields null, so callers cannot rebuild a response from the model.
      */
     override fun toEntity(model: ActivationEmailModel): ActivationEmailResponseModel? = null
}
