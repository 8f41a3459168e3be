/*
 * Builds activity-log records for a credential use and maps them to the API shape.
 * createActivityLog looks up the credential, then its relying party and user, turns the
 * hex-encoded CTAP request into an action code and stamps the current time. toApiModel later
 * splits that record into rp and user info and renders the timestamp as a UTC string.
 */
package activitylog2

import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.fido2.repo.UserRepository
import app.util.HexUtils
import com.melrario.authenticator.model.ActivityLog
import com.melrario.authenticator.model.ActivityLogApiModel
import com.melrario.authenticator.model.RpInfo
import com.melrario.authenticator.model.UserInfo
import crypto.hmacsecret.CommandFactory
import crypto.hmacsecret.GetAssertionCommand
import crypto.hmacsecret.MakeCredentialCommand
import message.CtapRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SessionConfig(
    private val credentialRepository: Fido2CredentialRepository,
    private val rpRepository: RelyingPartyRepository,
    private val userRepository: UserRepository
) {
    /**
     * Renders epoch milliseconds as ISO-8601 in UTC, e.g. 0 becomes 1970-01-01T00:00:00.000Z; a
     * new formatter is made on each call, so no formatter state is shared between calls.
     */
    private fun formatTimestamp(timestamp: Long): String {
        val date = Date(timestamp)
        val format = SimpleDateFormat(
            /* pattern = */"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            /* locale = */Locale.ENGLISH
        )
        // The trailing Z is literal text in the pattern, so the output is only correct because the
        // zone is forced to GMT here.
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(date)
    }

    private fun parseCtapType(ctapRequest: String): Int {
        val bytes = HexUtils.hexToBytes(ctapRequest)
        // Skips the first three decoded bytes before parsing; input that decodes to fewer than
        // three bytes makes copyOfRange throw.
        val payload = bytes.copyOfRange(3, bytes.size)
        val commandType = CommandFactory.getCommand(CtapRequest(payload).command)
        // Action codes: 1 for a make-credential command, 2 for a get-assertion command, -1 for any
        // other command.
        return when (commandType) {
            is MakeCredentialCommand -> 1
            is GetAssertionCommand -> 2
            else -> -1
        }
    }

    fun createActivityLog(credentialId: String, ctapRequest: String): ActivityLog {
        val credential = credentialRepository.find(credentialId)
        val rp = rpRepository.findByRpId(credential.rpId)
        val user = userRepository.findByUserId(credential.userId, credential.userName)

        // The createdAt value below is the time this record is built, not a time taken from the
        // request.
        val commandType2 = parseCtapType(ctapRequest)
        return ActivityLog(
            credentialId = credentialId,
            rpId = rp.rpId,
            rpName = rp.name,
            userId = user.userId,
            userName = user.name,
            userDisplayName = user.displayNameOrEmpty,
            action = commandType2,
            createdAt = System.currentTimeMillis()
        )
    }

    fun toApiModel(log: ActivityLog): ActivityLogApiModel {
        val rpInfo = RpInfo(id = log.rpId, name = log.rpName)
        val userInfo = UserInfo(
            id = log.userId,
            name = log.userName,
            displayName = log.userDisplayName
        )

        return ActivityLogApiModel(
            rpInfo = rpInfo,
            userInfo = userInfo,
            action = log.action,
            credentialId = log.credentialId,
            createdAt = formatTimestamp(log.createdAt)
        )
    }
}
