/*
 * Pairs a product id with a purchase token, and either one may be null.
 */
package com.melrario.authenticator.model.api

data class PurchaseData(val productId: String?, val purchaseToken: String?)
