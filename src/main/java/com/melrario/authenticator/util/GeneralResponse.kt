/*
 * Response holding an optional title and required message, kept from shrinking.
 */
package com.melrario.authenticator.util

import androidx.annotation.Keep

@Keep
data class GeneralResponse(val title: String?, val message: String)
