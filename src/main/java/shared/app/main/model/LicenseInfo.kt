package shared.app.main.model

import java.io.Serializable

/**
 * A workspace licence offered to the user (by invite); hsm tells whether it allows CloudHSM
 * storage.
 */
class LicenseInfo(
    val licenseId: String,
    val workspace: String,
    val licenseName: String,
    val hsm: Boolean
) : Serializable
