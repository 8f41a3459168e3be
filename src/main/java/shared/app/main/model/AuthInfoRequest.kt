package shared.app.main.model

/**
 * The editable settings of an authenticator, sent whole on every change.
 */
class AuthInfoRequest(val hsm: Boolean, val name: String, val style: String)
