/*
 * Identifies a workspace by a required id; _id, name, icon and type may be null.
 */
package com.melrario.authenticator.domain.gate.newactivation

data class WorkSpaceModel(
    var _id: String?=null,
    var id: String,
    var name: String? = null,
    var icon: String?= null,
    var type: Int? = null
)

{

}
