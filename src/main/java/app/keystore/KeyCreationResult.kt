/*
 * Holds key-creation outputs; reading any field before it is assigned throws.
 */
package app.keystore

class KeyCreationResult {
    lateinit var credentialId: ByteArray
    lateinit var secret: ByteArray
    lateinit var publicKey: ByteArray
    lateinit var credentialKeyAlias: String
}
