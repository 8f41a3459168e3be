/*
 * Converts WorkspaceType to its Int value and back through WorkspaceType.ofValue; a null type
 * gives null.
 */
package workspace

import com.melrario.authenticator.domain.WorkspaceType

class WorkspaceTypeMapper {
    fun toValue(type: WorkspaceType?): Int? = type?.value
    fun fromValue(integer: Int?) = WorkspaceType.ofValue(integer)
}
