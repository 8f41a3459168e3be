/*
 * Records app events to a log repository and to Logcat, and exports the collected logs as one CSV
 * file. The message, byte and error entry points each build a comma-joined line stamped with the
 * current Date text. LOG and ERROR entries go through recordLog into insertLog, which stores a
 * LogModel, while DEBUG entries only reach Logcat. exportLogs clears the log directory first, then
 * writes device, security key, paired PC and log sections in that order, each a header row
 * followed by data rows. The three repositories are fetched once from App.instance when the object
 * is first used.
 */
package app.crash

import activitylog.WelriMexModel
import android.util.Log
import app.glide.DeviceInfo2
import app.repository.LogRepository
import app.repository.WelriMexRepository
import app.repository.SecurityKeyRepository
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.LogModel
import preferences.AppPreferences
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date

object AppLogger {
    private val logStore: LogRepository = LogRepository.getInstance(App.instance)
    private val tokenStore: SecurityKeyRepository = SecurityKeyRepository.getInstance(App.instance)
    /**
     * Read only by buildWelriMexRows to list paired PCs in the export.
     */
    private val welriMexStore: WelriMexRepository = WelriMexRepository.getInstance(App.instance)

    @JvmStatic
    fun logMessage(
        logLevel: LogLevel,
        category: LogCategory,
        tags: EventTag,
        message: String,
    ) {
        writeLog(logLevel, category, tags, message)
    }
    @JvmStatic
    fun logBytes(
        logLevel: LogLevel,
        category: LogCategory,
        tags: EventTag,
        cborByte: ByteArray
    ) {

        // Routes to writeLogBytes with an empty description, so the bytes are logged as uppercase
        // hex text.
        writeLogBytes(logLevel, category, tags, cborByte)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logErrorMessage(
        logType: LogLevel, logCategory: LogCategory, logSubCategory: EventTag, message: String
    ) {
        // Goes through writeErrorLog, so the Logcat output uses error priority instead of debug.
        writeErrorLog(logType, logCategory, logSubCategory, message)

    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)

    }

    @JvmStatic
    fun writeLog(
        logType: LogLevel,
        logCategory: LogCategory,
        logSubCategory: EventTag,
        message: String, description: String = "",
    ) {
        val date = Date().toString()
        // This joined line is only for Logcat; the stored record receives the same fields
        // separately.
        val logString = "" + logCategory.toString() + "," + logSubCategory.toString() + "," + date + "," + message + "," + description
        // LOG and ERROR are both stored and echoed, DEBUG only reaches Logcat, and any other level
        // is dropped without output.
        when (logType) {
            LogLevel.LOG,
            LogLevel.ERROR -> {
                // The same date text goes to storage and to Logcat, so both carry an identical
                // timestamp.
                recordLog(logType, logCategory, logSubCategory, date, message, description)
                debug(logType.toString(), logString)
            }
            LogLevel.DEBUG -> debug(logType.toString(), logString)
            else -> {
            }
        }

    }
    @JvmStatic
    fun writeLogBytes(
        logType: LogLevel,
        logCategory: LogCategory,
        logSubCategory: EventTag,
        cborByte: ByteArray, description: String = ""
    ) {
        var date = Date().toString()
        // For example, bytes 0x0A and 0xFF become the text 0AFF.
        var toHex = toHex(cborByte)
        val logString = "" + logCategory.toString() + "," + logSubCategory.toString() + "," + date + "," + toHex.toString() + "," + description

        when (logType) {
            LogLevel.LOG,
            LogLevel.ERROR -> {
                // The hex text is stored in the message field.
                recordLog(logType, logCategory, logSubCategory, date, toHex.toString(), description)
                debug(logType.toString(), logString)
            }
            LogLevel.DEBUG -> debug(logType.toString(), logString)
            else -> {
            }
        }
    }
    @JvmStatic
    fun writeErrorLog(
        logType: LogLevel,
        logCategory: LogCategory,
        logSubCategory: EventTag,
        message: String,
        description: String = "",
    ) {
        val date = Date().toString()
        val logString = "" + logCategory.toString() + "," + logSubCategory.toString() + "," + date + "," + message + "," + description

        // Same level routing as writeLog, but every echoed line, DEBUG included, is written with
        // Log.e.
        when (logType) {
            LogLevel.LOG,
            LogLevel.ERROR -> {
                recordLog(logType, logCategory, logSubCategory, date, message, description)
                error(logType.toString(), logString)
            }
            LogLevel.DEBUG -> error(logType.toString(), logString)
            else -> {
            }
        }
    }

    private fun recordLog(
        logType: LogLevel,
        logCategory: LogCategory,
        logSubCategory: EventTag,
        date: String,
        message: String,
        description: String
    ) {
        // Repeats the level check, so insertLog runs only for LOG and ERROR whatever level is
        // passed in.
        when (logType) {
            LogLevel.LOG,
            LogLevel.ERROR ->
                insertLog(logType, logCategory, logSubCategory, date, message, description)
            else -> {
            }
        }
    }

    /**
     * Held as a lambda property; each byte becomes two uppercase hex digits with no separator, so
     * an empty array yields an empty string.
     */
    private val toHex = { bytes: ByteArray ->
        bytes.joinToString("") {
            "%02X".format(it)
        }
    }

    private fun insertLog(
        logType: LogLevel,
        logCategory: LogCategory,
        logSubCategory: EventTag,
        date: String,
        message: String,
        description: String
    ) {
        // The first LogModel argument is the insert time in milliseconds, separate from the date
        // text passed later.
        val c: Calendar = Calendar.getInstance()
        // With an empty description, the description argument is left out of the LogModel call.
        if (description.isEmpty()) {
            logStore.insert(
                LogModel(
                    c.timeInMillis,
                    logType,
                    logCategory,
                    logSubCategory,
                    date,
                    message,
                )
            )
        } else {
            logStore.insert(
                LogModel(
                    c.timeInMillis,
                    logType,
                    logCategory,
                    logSubCategory,
                    date,
                    message,
                    description
                )
            )
        }
    }

    @JvmStatic
    fun exportLogs(logModels: List<LogModel>): Boolean {
        // Clearing the directory first leaves only the new export in it; the Boolean result of the
        // delete is ignored.
        deleteLogFiles()
        var fileOutputStream: FileOutputStream? = null
        try {
            val externalFilesDir =
                File(App.appContext.filesDir.absolutePath + File.separator + App.appContext.getString(
                    R.string.log_dir))

            // Creates the directory and any missing parents when it is absent.
            if (!externalFilesDir.exists())
                externalFilesDir.mkdirs()

            // The name holds the installation ID and today's date, so a second export on the same
            // day reuses the name, and FileOutputStream truncates the existing file.
            val gpxFile = File(externalFilesDir, buildFileName())
            fileOutputStream = FileOutputStream(gpxFile)
            // Info  Header
            fileOutputStream.write(buildInfoHeader().toByteArray())
            fileOutputStream.write(buildDeviceInfoRow().toByteArray() )


            // Security key section: a header and a single row built from the one stored key.
            fileOutputStream.write(buildTokenHeader().toByteArray())
            fileOutputStream.write(buildTokenRow().toByteArray())

            // Paired PC section, built from the repository's current value.
            fileOutputStream.write(buildWelriMexHeader().toByteArray())
            fileOutputStream.write(buildWelriMexRows().toByteArray())

            fileOutputStream.write(buildLogHeader().toByteArray())

            // Commas inside message and description become |, so each log stays three CSV columns;
            // for example, a,b is written as a|b. The date is written unchanged.
            for (log in logModels) {
                val logLine: String =
                    (log.date + "," + log.message.replace(",", "|")) + "," + log.description.replace(
                        ",",
                        "|"
                    )
                fileOutputStream.write(logLine.toByteArray())
                fileOutputStream.write("\n".toByteArray())
            }
            return true
        } catch (e: IOException) {
            // A failure while opening or writing is printed and reported as false; the partly
            // written file stays on disk.
            e.printStackTrace()
            return false
        } finally {
            // A failure while closing the file makes the export count as failed.
            try {
                // The ?. calls skip flush and close when the stream was never opened.
                fileOutputStream?.flush()
                fileOutputStream?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
                return false
            }
        }
    }

    /**
     * Eight titles, in the same order as the eight values of each row in buildWelriMexRows.
     */
    private fun buildWelriMexHeader(): String =
        "%s,%s,%s,%s,%s,%s,%s,%s\n".format(
            "Paired PC ID",
            "Paired PC Name",
            "Paired PC OS",
            "Paired PC IP",
            "Paired PC Location",
            "Paired PC App Version",
            "Paired PC Smartphone Name",
            "Paired PC Last Activity Time"
        )

    private fun buildWelriMexRows(): String {
        var joinToString = ""
        // When the repository's current value is null, the whole section body is a single blank
        // line.
        if (welriMexStore.getAll().value != null) {
            welriMexStore.getAll().value!!.forEach {
                // Each paired PC row ends with two newlines, leaving a blank line between rows.
                joinToString += "%s,%s,%s,%s,%s,%s,%s,%s\n\n".format(
                    getWelriMexId(it),
                    getWelriMexName(it),
                    getWelriMexOs(it),
                    getWelriMexIp(it),
                    getWelriMexLocation(it),
                    getWelriMexAppVersion(it),
                    getWelriMexSmartphoneName(it),
                    formatActivityTime(it)
                )
            }
            return joinToString

        } else
            return "\n"


    }



    private fun buildFileName(): String {
        // Calendar.MONTH counts from 0, so the +1 turns January's 0 into 01; the year is padded to
        // 4 digits and the month and day to 2.
        return String.format(
            "%s_%s_(%04d-%02d-%02d).csv",
            "Log",
            DeviceInfo2.getInstallationId(),
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH) + 1,
            Calendar.getInstance().get(Calendar.DATE)
        )
    }

    private fun buildInfoHeader(): String =
        "%s,%s,%s,%s\n".format(
            "Device ID",
            "File Generation Date",
            "Device Information",
            "App Version"
        )

    /**
     * The leading newline separates the log header from the paired PC section above it.
     */
    private fun buildLogHeader(): String =
        "\n%s,%s,%s\n".format("Log Date", "Log Message", "Log Description")

    /**
     * Six titles, in the same order as the six values of buildTokenRow.
     */
    private fun buildTokenHeader(): String =
        "%s,%s,%s,%s,%s,%s\n".format(
            "User ID",
            "Workspace Type",
            "Credential Type",
            "Credential Verification",
            "Notify ID",
            "Notification Provider"
        )

    /**
     * This row sits under buildInfoHeader; the version column is the app name plus a fixed version
     * text, and the trailing blank line separates it from the next section.
     */
    private fun buildDeviceInfoRow(): String = "%s,%s,%s,%s\n\n".format(
        DeviceInfo2.getInstallationId(),
        Date().toString(),
        DeviceInfo2.getDeviceInfo(),
        App.appContext.getString(R.string.app_name) + " 1.58.2"

    )

    /**
     * Each of these getters reads the security key again from tokenStore.
     */
    private fun getWorkspaceType3(): String {
        return tokenStore.getSecurityKey().workspaceType.toString()
    }

    private fun getCredentialType(): String {
        return tokenStore.getSecurityKey().tokenPolicyCredentialType.toString()
    }

    private fun getCredentialVerification(): String {
        return tokenStore.getSecurityKey().tokenPolicyTokenVerification.toString()
    }



    private fun getNotificationProvider(): String {
        // The notification columns come from AppPreferences, not from the security key.
        return AppPreferences.getNotifyServiceProvider(App.appContext).toString()

    }

    private fun getTokenId2(): String {
        // Falls back to a fixed placeholder text when there is no key or no token ID.
        return tokenStore.getSecurityKey()?.tokenId ?: "Not \u064DExist"
    }
    private fun getNotifyId(): String {
        return AppPreferences.getNotifyId(App.appContext).toString()

    }

    /**
     * One row for the stored security key, followed by a blank line.
     */
    private fun buildTokenRow(): String {
        return "%s,%s,%s,%s,%s,%s\n\n".format(
            getTokenId2(),
            getWorkspaceType3(),
            getCredentialType(),
            getCredentialVerification(),
            getNotifyId(),
            getNotificationProvider()
        )
    }

    private fun getWelriMexAppVersion(welriMex: WelriMexModel?): String {
        // Each paired PC getter returns the literal text null for a missing model or field, so
        // every row keeps eight columns.
        return welriMex?.clientAppVersion ?: "null"
    }

    private fun getWelriMexSmartphoneName(welriMex: WelriMexModel?): String {
        return welriMex?.smartPhoneData?.name ?: "null"
    }


    private fun formatActivityTime(welriMex: WelriMexModel?): String {
        // Parses the stored time as an ISO zoned date-time and re-expresses the same instant in
        // the device's time zone, and a missing time gives an empty column. A malformed string
        // throws DateTimeParseException, which is not an IOException, so exportLogs does not catch
        // it.
        welriMex?.smartPhoneData?.activityTime?.let {
            return ZonedDateTime.parse(it).withZoneSameInstant(ZoneId.systemDefault()).toString()
        }
        return ""

    }


    private fun getWelriMexIp(welriMex: WelriMexModel?): String {
        return welriMex?.ip ?: "null"
    }

    private fun getWelriMexLocation(welriMex: WelriMexModel?): String {
        return welriMex?.location ?: "null"
    }


    private fun getWelriMexName(welriMex: WelriMexModel?): String {
        return welriMex?.pcName ?: "null"
    }

    private fun getWelriMexOs(welriMex: WelriMexModel?): String {
        // Joins the OS name and version with a space, and a null part is printed as null; for
        // example, name Windows with no version gives "Windows null".
        welriMex?.os.let { return it?.name + " " + welriMex?.os?.version }
    }

    private fun getWelriMexId(welriMex: WelriMexModel?): String {
        return welriMex?.pcId ?: "null"
    }


    @JvmStatic
    fun deleteLogFiles(): Boolean {
        // If the directory is missing, listFiles returns null, nothing is deleted and true is
        // returned. Any exception is logged at debug level and gives false.
        return try {
            val externalFilesDir =
                File(App.appContext.filesDir.absolutePath + File.separator + App.appContext.getString(
                    R.string.log_dir))

            externalFilesDir.listFiles()?.forEach {
                // Only direct entries are deleted, and the result of each delete is ignored.
                it.delete()
            }
            true

        } catch ( e:Exception){
            debug("fileCount", "not exist any file in this folder ," + e.localizedMessage)
            false
        }
    }

}
