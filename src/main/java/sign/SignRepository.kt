/*
 * Forwards sign requests to the injected SignDataSource unchanged and returns its Observable as
 * is.
 */
package sign

class SignRepository(private val dataSource: SignDataSource) {
    fun sign(
        token: String,
        credentialId: String,
        digest: String,
        documentAlgorithm: Int
    ) = dataSource.sign(token, credentialId, digest, documentAlgorithm)
}
