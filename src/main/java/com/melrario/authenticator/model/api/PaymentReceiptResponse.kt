package com.melrario.authenticator.model.api

/**
 * All three fields are required and non-nullable, with no defaults.
 */
data class PaymentReceiptResponse(
    val success: Boolean,
    val title: String,
    val message: String
)
