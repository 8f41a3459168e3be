package credentials.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import adapter.CredentialAdapter
import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.fido2.repo.UserRepository
import app.repository.SecurityKeyRepository
import com.google.gson.JsonParser
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.presentation.credentialActivities.CredentialActivitiesFragment
import com.melrario.authenticator.presentation.credentialInfo.CredentialInformationFragment
import com.melrario.authenticator.presentation.credentials.CredentialsFragment
import com.melrario.authenticator.presentation.main.MainActivity
import credentials.CredentialType
import fido2.Fido2Credential
import fido2.Fido2User
import fido2.RelyingParty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import start.StartProgram
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/** The accounts of a cloud-HSM key, through the screens MainActivity opens for them. */
@RunWith(RobolectricTestRunner::class)
class CredentialsTest {

    companion object {
        private lateinit var url: String

        @BeforeClass
        @JvmStatic
        fun server() {
            url = StandInServer.start()
            StandInServer.PROPERTIES.forEach { System.setProperty(it, url) }
        }
    }

    /**
     * A getter, so each access returns the current test's application rather than one captured
     * earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Set by accounts; it stays null when a test never opens the screen, and close then skips the
     * lifecycle calls.
     */
    private var opened: ActivityController<MainActivity>? = null

    /** The screen and the key go, so that no later test meets them. */
    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
        SecurityKeyRepository.getInstance(app).deleteAll()
        // The delete finishes asynchronously, so without this wait the next test could still find
        // this key.
        waitFor { SecurityKeyRepository.getInstance(app).securityKey == null }
    }

    private fun call(method: String, path: String, token: String?, body: String): String {
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        // A null token sends no Authorization header, as when a business key is created.
        token?.let { c.setRequestProperty("Authorization", it) }
        // GET sends no body; other methods write theirs, even the empty one DELETE passes.
        if (method != "GET") {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws when an error status's body is read this way, so any failed
        // server call fails the test here.
        return c.inputStream.bufferedReader().readText()
    }

    /** A cloud-HSM key, active on the stand-in and stored on the phone. */
    private fun remoteKey(email: String): String {
        // Created without a token; the server's JSON answer carries the token that every later
        // call uses.
        val token = JsonParser.parseString(call("POST", "stand-in/business-keys", null,
            "{\"email\":\"$email\",\"workspace\":\"Acme\",\"credentialType\":2}")).asJsonObject["token"].asString
        // Activates the new key on the server, authorised by its own token.
        call("POST", "auth/tokens/activate", token, "{}")
        val repo = SecurityKeyRepository.getInstance(app)
        // Cleared first, so the freshly inserted key is the only one stored.
        repo.deleteAll()
        repo.insert(com.melrario.authenticator.model.SecurityKey("1", token, SecurityKeyStatus.ofValue(20), "", "", "Acme", "", "", WorkspaceType.values()[0],
            "Ann", "Lee", "key-1", 0L, SecurityKeyType.REMOTE, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key", 1,
            StorageLocation.ON_SMARTPHONE, null))
        // insert completes later, so this waits until the stored key carries this token.
        waitFor { repo.securityKey?.token == token }
        return token
    }

    /**
     * Creates a credential on the server under the key and returns the id the server assigned; the
     * user id is the name plus "-id", so "ann" becomes "ann-id".
     */
    private fun remoteCredential(token: String, rpId: String, rpName: String, user: String): String =
        JsonParser.parseString(call("POST", "tokens/credentials", token,
            "{\"rpInfo\":{\"id\":\"$rpId\",\"name\":\"$rpName\"},\"userInfo\":{\"id\":\"$user-id\",\"name\":\"$user\",\"displayName\":\"$user\",\"serverId\":\" \"}}"))
            .asJsonObject["credentialId"].asString

    /** The server answers and the sync calls back on background threads: poll briefly, idling the main looper. */
    private fun waitFor(done: () -> Boolean) {
        // A 5-second limit polled every 20 ms gives at most about 250 checks before check throws
        // "timed out".
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            // The looper is idled before each check, so results posted to the main thread are
            // delivered first.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The accounts list, opened as MainActivity opens it for a new request; it syncs on resume. */
    private fun accounts(): MainActivity {
        StartProgram.online(app)
        // setup() takes the activity through create, start and resume, which starts the sync; the
        // controller is kept so close can destroy it.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent("ACTION_NEW_OBR")).setup().also { opened = it }.get()
        waitFor { main.screen() is CredentialsFragment }
        return main
    }

    /**
     * The shown destination is the primary navigation fragment of the nav host's child manager;
     * the result is null if the host is absent.
     */
    private fun MainActivity.screen(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_main)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Throws at once if the view is missing, so a wrong screen fails at the lookup.
     */
    private fun <T : android.view.View> MainActivity.v(id: Int): T = findViewById<T>(id)!!

    /**
     * The display names in the adapter's current list, in order; an absent list gives an empty
     * result, and a credential without a name throws.
     */
    private fun MainActivity.shown(): List<String> =
        (v<RecyclerView>(R.id.recycler_view_credentials).adapter as CredentialAdapter).getCredentialList().orEmpty().map { it.rpDisplayName!! }

    /**
     * The message of the most recent dialog, or null when no dialog has been shown.
     */
    private fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun phoneAndServerCredentialsShowAndSearchNarrowsThem() {
        val token = remoteKey("list@example.com")
        // This credential exists only on the server and reaches the list through the sync.
        remoteCredential(token, "cloud.example", "Cloud Example", "ann")
        // This one exists only on the phone: the relying party, user and credential rows are
        // linked by "phone.example" and "bob-id", and "Phone Example" appears only in the relying
        // party row.
        RelyingPartyRepository.getInstance(app).insert(RelyingParty("phone.example", "Phone Example", null, null))
        UserRepository.getInstance(app).insert(Fido2User("bob-id", "bob", "Bob", null, SecurityKeyStatus.ACTIVE, Date()))
        Fido2CredentialRepository.getInstance(app).insert(Fido2Credential(SecurityKeyType.LOCAL, CredentialType.RESIDENT_CREDENTIAL,
            "local-1", "phone.example", "bob-id", "bob", "alias", "r", 1L, 1L))

        val main = accounts()
        // Waits for both, because the server credential appears only after the sync.
        waitFor { main.shown().size == 2 }
        assertEquals(setOf("Cloud Example", "Phone Example"), main.shown().toSet())

        // Opening search is what makes the search field available.
        shadowOf(main).clickMenuItem(R.id.search)
        main.v<EditText>(R.id.edtSearch).setText("cloud")
        // Typing "cloud" leaves only the server credential.
        waitFor { main.shown().size == 1 }
        assertEquals(listOf("Cloud Example"), main.shown())
    }

    @Test
    fun aCredentialDeletedOnTheServerGoesAtTheNextRefresh() {
        val token = remoteKey("refresh@example.com")
        val gone = remoteCredential(token, "old.example", "Old Example", "ann")
        remoteCredential(token, "cloud.example", "Cloud Example", "ann")
        val main = accounts()
        // Both must be shown first; otherwise the final check could pass without the list ever
        // having held the deleted credential.
        waitFor { main.shown().size == 2 }
        // Deleted directly on the server, so only a new sync can remove it from the phone.
        call("DELETE", "tokens/credentials/$gone", token, "")
        (main.screen() as CredentialsFragment).onRefresh()
        waitFor { main.shown() == listOf("Cloud Example") }
    }

    @Test
    fun aFailingSyncShowsTheScreensError() {
        remoteKey("fail@example.com")
        val repo = SecurityKeyRepository.getInstance(app)
        repo.securityKey.let { it.token = "unknown-token"; repo.updateSecurityKeys(it) }
        waitFor { repo.securityKey.token == "unknown-token" }
        accounts()
        waitFor { dialogMessage() == app.getString(R.string.message_sync_operation_failed) }
    }

    @Test
    fun detailShowsDataAndServerActivitiesAndDeleteReachesBoth() {
        val token = remoteKey("detail@example.com")
        val id = remoteCredential(token, "shop.example", "Shop", "cat")
        // A log entry for the new credential, which the activities screen later shows as
        // "Registered on Shop".
        call("POST", "tokens/logs", token, "{\"logs\":[{\"action\":1,\"credentialId\":\"$id\",\"createdAt\":\"2026-01-01T10:00:00Z\"," +
            "\"rpInfo\":{\"id\":\"shop.example\",\"name\":\"Shop\"},\"userInfo\":{\"id\":\"cat-id\",\"name\":\"cat\",\"displayName\":\"Cat\",\"serverId\":\" \"}}]}")
        val main = accounts()
        val list = main.v<RecyclerView>(R.id.recycler_view_credentials)
        // The row must be in the list and also laid out, because a view holder exists only for
        // bound rows and the click needs its view.
        waitFor { "Shop" in main.shown() && list.findViewHolderForAdapterPosition(main.shown().indexOf("Shop")) != null }
        list.findViewHolderForAdapterPosition(main.shown().indexOf("Shop"))!!.itemView.performClick()
        waitFor { main.screen() is CredentialInformationFragment }
        assertEquals("Shop", main.v<TextView>(R.id.txtRpName).text.toString())
        assertEquals("cat", main.v<TextView>(R.id.txtUserName).text.toString())
        // A credential under this remote key is labelled as stored in the cloud HSM.
        assertEquals(app.getString(R.string.on_cloud_hsm), main.v<TextView>(R.id.textView19).text.toString())

        main.v<android.view.View>(R.id.cnsActivities).performClick()
        waitFor { main.screen() is CredentialActivitiesFragment }
        val activities = main.v<RecyclerView>(R.id.recycler_view_activities)
        // Waits until the first activity row is bound.
        waitFor { activities.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Registered on Shop",
            activities.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.txtTitle)!!.text.toString())

        // Back returns to the detail screen, which holds the delete menu.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { main.screen() is CredentialInformationFragment }
        shadowOf(main).clickMenuItem(R.id.deleteAccount)
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits both for the return to the list and for the local row to be gone, because the
        // delete finishes in the background.
        waitFor { main.screen() is CredentialsFragment && Fido2CredentialRepository.getInstance(app).find(id) == null }
        assertNull(Fido2CredentialRepository.getInstance(app).find(id))
        // The credential is gone from the server's list as well.
        assertFalse(call("GET", "tokens/credentials?skip=0", token, "").contains(id))
    }
}
