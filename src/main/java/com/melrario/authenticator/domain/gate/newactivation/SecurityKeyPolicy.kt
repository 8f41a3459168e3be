/*
 * Holds a security key policy; when omitted, proximity defaults to false and skin to 1.
 */
package com.melrario.authenticator.domain.gate.newactivation

data class SecurityKeyPolicy(

    val credentialType: Int,
    val verification: Int,
    val _id: String? = null,
    val name: String,
    val proximity:Boolean? = false,
    val skin:Int=1,
    val planName :String
)
