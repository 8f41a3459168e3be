/*
 * Immutable policy record; name, credentialType and verification are required, and the other four
 * default to null.
 */
package com.melrario.authenticator.model

data class TokenPolicy(
        val name: String,
        val credentialType: Int,
        val verification: Int,
        val skin: Int? = null,
        val notAuditable: Boolean? = null,
        val _id: String? = null,
        val proximity: Boolean? = null)
