package shared.app.main.model

import java.io.Serializable

/**
 * A workspace licence offered to the user (by invite); hsm tells whether it allows CloudHSM
 * storage, employeeName and createAt (ms) are the invite's.
 */
class LicenseInfo(
    @JvmField val licenseId: String,
    @JvmField val workspace: String,
    @JvmField val licenseName: String,
    @JvmField val hsm: Boolean,
    @JvmField val employeeName: String? = null,
    @JvmField val createAt: Long = 0
) : Serializable
