/*
 * Groups a list of ClientApps with three Int fields named skip, limit and total, all required.
 */
package com.melrario.authenticator.domain.gate.welriMex

data class AllWelriMexResponseModel(
    val apps: List<ClientApps>,
    val skip: Int,
    val limit: Int,
    val total: Int,
)
