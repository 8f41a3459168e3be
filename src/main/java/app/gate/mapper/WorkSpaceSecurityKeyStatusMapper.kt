/*
 * Builds the workspace security key status model from a status response, parsing the raw status
 * into a SecurityKeyStatus and keeping statusInfo and tokenPolicy as they are.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.gate.account.status.WorkSpaceSecurityKeyStatus
import com.melrario.authenticator.framework.network.response.gate.accountstatus.WorkSpaceStatusResponse
import app.mapping.BaseMapper

class WorkSpaceSecurityKeyStatusMapper :
    BaseMapper<WorkSpaceSecurityKeyStatus, WorkSpaceStatusResponse>() {

    /**
     * An unmatched status makes ofValue return null, which falls back to INACTIVE.
     */
    public override fun toModel(entity: WorkSpaceStatusResponse) = WorkSpaceSecurityKeyStatus(
        status = SecurityKeyStatus.ofValue(entity.statusInfo.status) ?: SecurityKeyStatus.INACTIVE,
        statusInfo = entity.statusInfo,
        tokenPolicy = entity.tokenPolicy
    )

    override fun toEntity(model: WorkSpaceSecurityKeyStatus): WorkSpaceStatusResponse? = null
}
