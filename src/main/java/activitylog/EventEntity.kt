package activitylog

/**
 * A paired PC as one row of paired_pc_table.
 */
data class EventEntity(val id: String,
                       val osId: String?,
                       val osName: String,
                       val osVersion: String,
                       val clientAppVersion: String,
                       val pcName: String,
                       val ip: String?,
                       val location: String?,
                       val smartphoneId: String?,
                       val smartphoneName: String?,
                       val smartphoneActivityTime: String?)
