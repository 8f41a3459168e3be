/*
 * Runs the app's activity log sync under Robolectric against the server StandInServer starts. Each
 * test stores a security key and some log rows, then calls sync on the app component's
 * sessionHandle. One test checks that the rows left the local store and that the server's log page
 * counts them all. The other uses a token the server never issued and checks that the rows stayed.
 */
package activitylog2

import android.os.Looper
import app.di.AppComponentImpl
import app.repository.ActivityLogLocalRepository
import app.repository.SecurityKeyRepository
import com.melrario.authenticator.app.App
import com.melrario.authenticator.data.database.MyDatabase
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.model.ActivityLog
import com.melrario.authenticator.model.SecurityKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The activity log goes up in batches of 15 under the key's token; what the server refuses stays. */
@RunWith(RobolectricTestRunner::class)
class ActivityLogUploadTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Evaluated as each test instance is built, so every property named in
     * StandInServer.PROPERTIES points at the server before the test body runs.
     */
    private val url = StandInServer.start().also { u -> StandInServer.PROPERTIES.forEach { System.setProperty(it, u) } }
    private val logs get() = ActivityLogLocalRepository(MyDatabase.getInstance(app).credentialDao)

    @Test
    fun uploadsAllStoredLogsInBatches() {
        // The token is cut out of the JSON reply as the text between "token":" and the next quote.
        val token = post("stand-in/business-keys", "{\"email\":\"logs@example.com\",\"workspace\":\"Acme\"}", null).substringAfter("\"token\":\"").substringBefore('"')
        post("auth/tokens/activate", "{}", token)
        // Twenty rows make two batches, 15 then 5, so the local count reaches 0 only if both went
        // up.
        storeKeyAndLogs(token, 20)
        (App.appComponent as AppComponentImpl).sessionHandle.sync()
        idleUntil { runBlocking { logs.getCount() } == 0 }
        val page = get("tokens/credentialsLogs?limit=50", token)
        assertEquals("20", page.substringAfter("\"total\":").substringBefore('}').trim())
    }

    @Test
    fun keepsTheLogsTheServerRefuses() {
        storeKeyAndLogs("unknown-token", 16)
        (App.appComponent as AppComponentImpl).sessionHandle.sync()
        // When the rows stay there is nothing to wait for, so a fixed pause gives the sync time to
        // be refused.
        Thread.sleep(1500)
        // 16 rows span two batches, 15 and 1; both are refused, so all 16 remain.
        assertEquals(16, runBlocking { logs.getCount() })
        // The database outlives this test in the JVM, so its rows are removed here.
        runBlocking { logs.deleteAll() }
    }

    private fun storeKeyAndLogs(token: String, count: Int) {
        val keys = SecurityKeyRepository.getInstance(app)
        keys.insert(SecurityKey("1", token, SecurityKeyStatus.ofValue(20), "", "", "", "", "", WorkspaceType.values()[0], "Sam", "Lee", "t",
            0L, SecurityKeyType.values()[0], SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key", 0, StorageLocation.ON_SMARTPHONE, null))
        idleUntil { keys.securityKey?.token == token }
        runBlocking { repeat(count) { logs.insert(ActivityLog(0, "cred$it", 1, "rp.example", "RP", "u1", "sam", "Sam", 1000L * it)) } }
    }

    private fun post(path: String, body: String, token: String?): String = call("POST", path, body, token)

    private fun get(path: String, token: String): String = call("GET", path, null, token)

    private fun call(method: String, path: String, body: String?, token: String?): String {
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", it) }
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        // HttpURLConnection's getInputStream throws for an error status, so a refused call fails
        // the test here.
        return c.inputStream.bufferedReader().readText()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Fails with "timed out" after 10 s, pumping the main looper and checking the condition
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
