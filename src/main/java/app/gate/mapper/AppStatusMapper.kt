/*
 * Turns an app status response into its domain model, renaming statusCode to code and message to
 * msg.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.gate.appstatus.AppStatusModel
import com.melrario.authenticator.framework.network.response.gate.appstatus.AppStatusResponse
import app.mapping.BaseMapper

class AppStatusMapper : BaseMapper<AppStatusModel, AppStatusResponse>() {
    /**
     * Returns null unconditionally, so mapping works in one direction only.
     */
    override fun toEntity(model: AppStatusModel): AppStatusResponse? {
        return null
    }

    override fun toModel(entity: AppStatusResponse) = AppStatusModel(
        code = entity.statusCode,
        msg = entity.message
    )

}
