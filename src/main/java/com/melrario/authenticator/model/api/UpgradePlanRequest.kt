/*
 * Carries a nullable plan number, with app type and purchase data defaulting to null.
 */
package com.melrario.authenticator.model.api

data class UpgradePlanRequest (

    val plan : Int?,
    val appType : String? = null,
    val purchase : PurchaseData? = null

)
