/*
 * Runs SecurityKeyTokenRequest.fetchToken under Robolectric against the server StandInServer
 * starts, with a key that this server created and activated stored on the phone. The callback
 * records whichever outcome arrives in answer, and idleUntil pumps the main looper until it does.
 * One test checks that a success also rewrites the stored key. The other raises the server's app
 * versions and expects an error model naming the latest one.
 */
package app.credential2

import android.os.Looper
import app.repository.SecurityKeyRepository
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import com.melrario.authenticator.model.SecurityKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import start.StartProgram
import java.net.HttpURLConnection
import java.net.URL

/** The key-status request mirrors the server's state of the key; an outdated app is told to update. */
@RunWith(RobolectricTestRunner::class)
class SecurityKeyTokenRequestTest {
    /**
     * Evaluated as each test instance is built, so every property in StandInServer.PROPERTIES
     * points at the server before the test runs.
     */
    private val url = StandInServer.start().also { u -> StandInServer.PROPERTIES.forEach { System.setProperty(it, u) } }
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val keys get() = SecurityKeyRepository.getInstance(app)
    /**
     * Stays null until a callback fires; the first value set ends the wait in each test.
     */
    private var answer: Any? = null

    /**
     * Removes the key activatedKey stored, since the database outlives the test in this JVM.
     */
    @After
    fun clear() = keys.deleteAll()

    @Test
    fun mirrorsTheServersStateIntoTheStoredKey() {
        val token = activatedKey()
        SecurityKeyTokenRequest().fetchToken(token, callback())
        idleUntil { answer != null }
        // A string here means onNetworkUnavailable or onError fired instead of onSuccess.
        assertEquals(SecurityKeyResponseModel::class.java, answer!!.javaClass)
        // The stored key may change after the callback fired, so this is waited for on its own.
        idleUntil { keys.securityKey.workspaceName == "Acme" }
        // The key was stored with ofValue(0), so reading ofValue(20) shows the server's status was
        // copied in.
        assertEquals(SecurityKeyStatus.ofValue(20), keys.securityKey.status)
    }

    @Test
    fun anOutdatedAppIsToldToUpdate() {
        val token = activatedKey()
        // Raises the server's minimum and latest app versions; this call carries no token.
        call("PUT", "stand-in/config", "{\"minAppVersion\":\"9.0.0\",\"latestAppVersion\":\"9.1.0\"}", null)
        SecurityKeyTokenRequest().fetchToken(token, callback())
        idleUntil { answer != null }
        assertEquals("9.1.0", (answer as SecurityKeyErrorModel).latestVersion)
    }

    private fun callback() = object : SecurityKeyTokenCallback {
        override fun onNetworkUnavailable() { answer = "offline" }
        override fun onError() { answer = "error" }
        override fun onSecurityKeyError(errorBody: SecurityKeyErrorModel) { answer = errorBody }
        override fun onSuccess(response: SecurityKeyResponseModel) { answer = response }
    }

    /** A business key, activated on the stand-in and stored on the phone without its state. */
    private fun activatedKey(): String {
        StartProgram.online(app)
        // The token is the text between "token":" and the next quote in the JSON reply.
        val token = call("POST", "stand-in/business-keys", "{\"email\":\"status@example.com\",\"workspace\":\"Acme\"}", null)
            .substringAfter("\"token\":\"").substringBefore('"')
        call("POST", "auth/tokens/activate", "{}", token)
        // Stored with status ofValue(0), so a later status can only have come from the server's
        // answer.
        keys.insert(SecurityKey("1", token, SecurityKeyStatus.ofValue(0), "", "", "", "", "", WorkspaceType.values()[0], "Sam", "Lee", "t",
            0L, SecurityKeyType.values()[0], SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key", 0, StorageLocation.NOT_SPECIFIED, null))
        idleUntil { keys.securityKey?.token == token }
        return token
    }

    private fun call(method: String, path: String, body: String, token: String?): String {
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", it) }
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Fails with "timed out" after 10 s of pumping the main looper and checking the condition
        // every 20 ms.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
