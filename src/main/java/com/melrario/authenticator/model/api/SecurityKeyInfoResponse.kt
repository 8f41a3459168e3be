/*
 * Describes a security key with owner names, workspace, token policy, creation time and an
 * optional license.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel
import com.melrario.authenticator.model.SecurityKeyLicense

/**
 * Only license may be null; createdAt is kept as a raw string and not parsed here.
 */
data class SecurityKeyInfoResponse(
        val id: String,
        val lastName: String,
        val firstName: String,
        val workspace: WorkSpaceModel,
        val tokenPolicy: SecurityKeyPolicy,
        val license: SecurityKeyLicense?,
        val createdAt: String)
