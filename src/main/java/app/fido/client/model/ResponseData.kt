package app.fido.client.model

/**
 * A FIDO request fetched by its message id; body is the encoded request the authenticator signs.
 */
class ResponseData(val body: String)
