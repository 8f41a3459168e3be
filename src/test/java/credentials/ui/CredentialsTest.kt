package credentials.ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.mellalor.wekey.R
import com.melrario.authenticator.presentation.credentialInfo.CredentialInformationFragment
import org.robolectric.Robolectric
import app.credential2.DeleteCredentialCallback
import app.credential4.CredentialViewModel
import app.data2.TokenRepository
import failure.ApiFailure
import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.fido2.repo.UserRepository
import app.repository.CredentialActivitiesPagingSource
import app.repository.SecurityKeyRepository
import app.sync.SyncCallback
import androidx.paging.PagingSource
import com.google.gson.JsonParser
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.model.Credential
import com.melrario.authenticator.model.CredentialActivity
import credentials.CredentialType
import fido2.Fido2Credential
import fido2.Fido2User
import fido2.RelyingParty
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import start.StartProgram
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/** The accounts of a cloud-HSM key: the list with sync and search, a detail's activities, delete. */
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

    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun call(method: String, path: String, token: String?, body: String): String {
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", it) }
        if (method != "GET") {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }

    /** A cloud-HSM key, active on the stand-in and stored on the phone. */
    private fun remoteKey(email: String): String {
        val token = JsonParser.parseString(call("POST", "stand-in/business-keys", null,
            "{\"email\":\"$email\",\"workspace\":\"Acme\",\"credentialType\":2}")).asJsonObject["token"].asString
        call("POST", "auth/tokens/activate", token, "{}")
        val repo = SecurityKeyRepository.getInstance(app)
        repo.deleteAll()
        repo.insert(com.melrario.authenticator.model.SecurityKey("1", token, SecurityKeyStatus.ofValue(20), "", "", "Acme", "", "", WorkspaceType.values()[0],
            "Ann", "Lee", "key-1", 0L, SecurityKeyType.REMOTE, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key", 1,
            StorageLocation.ON_SMARTPHONE, null))
        idleUntil { repo.securityKey?.token == token }
        return token
    }

    private fun remoteCredential(token: String, rpId: String, rpName: String, user: String): String =
        JsonParser.parseString(call("POST", "tokens/credentials", token,
            "{\"rpInfo\":{\"id\":\"$rpId\",\"name\":\"$rpName\"},\"userInfo\":{\"id\":\"$user-id\",\"name\":\"$user\",\"displayName\":\"$user\",\"serverId\":\" \"}}"))
            .asJsonObject["credentialId"].asString

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun sync(viewModel: CredentialsViewModel): String {
        var outcome = ""
        viewModel.sync(object : SyncCallback {
            override fun onProgress(progress: Int) {}
            override fun onError() { outcome = "error" }
            override fun onStopped() { outcome = "stopped" }
            override fun onRetry() { outcome = "retry" }
            override fun onComplete() { outcome = "complete" }
        })
        idleUntil { outcome.isNotEmpty() }
        return outcome
    }

    @Test
    fun phoneAndServerCredentialsShowAndSearchNarrowsThem() {
        StartProgram.online(app)
        val token = remoteKey("list@example.com")
        remoteCredential(token, "cloud.example", "Cloud Example", "ann")
        RelyingPartyRepository.getInstance(app).insert(RelyingParty("phone.example", "Phone Example", null, null))
        UserRepository.getInstance(app).insert(Fido2User("bob-id", "bob", "Bob", null, SecurityKeyStatus.ACTIVE, Date()))
        Fido2CredentialRepository.getInstance(app).insert(Fido2Credential(SecurityKeyType.LOCAL, CredentialType.RESIDENT_CREDENTIAL,
            "local-1", "phone.example", "bob-id", "bob", "alias", "r", 1L, 1L))

        val viewModel = CredentialsViewModel(SecurityKeyRepository.getInstance(app))
        assertTrue(viewModel.isRemote())
        var shown: List<Credential> = emptyList()
        viewModel.searchResults.observeForever { shown = it }
        assertEquals("complete", sync(viewModel))
        idleUntil { shown.size == 2 }
        assertEquals(setOf("Cloud Example", "Phone Example"), shown.map { it.rpDisplayName }.toSet())

        viewModel.setSearchQuery("cloud")
        idleUntil { shown.size == 1 }
        assertEquals(SecurityKeyType.REMOTE, shown[0].credentialRegistrationType)
    }

    @Test
    fun aFailingSyncReportsAnError() {
        StartProgram.online(app)
        remoteKey("fail@example.com")
        val repo = SecurityKeyRepository.getInstance(app)
        repo.securityKey.let { it.token = "unknown-token"; repo.updateSecurityKeys(it) }
        idleUntil { repo.securityKey.token == "unknown-token" }
        assertEquals("error", sync(CredentialsViewModel(repo)))
    }

    @Test
    fun detailActivitiesComeFromTheServerAndDeleteReachesBoth() {
        StartProgram.online(app)
        val token = remoteKey("detail@example.com")
        val id = remoteCredential(token, "shop.example", "Shop", "cat")
        call("POST", "tokens/logs", token, "{\"logs\":[{\"action\":1,\"credentialId\":\"$id\",\"createdAt\":\"2026-01-01T10:00:00Z\"," +
            "\"rpInfo\":{\"id\":\"shop.example\",\"name\":\"Shop\"},\"userInfo\":{\"id\":\"cat-id\",\"name\":\"cat\",\"displayName\":\"Cat\",\"serverId\":\" \"}}]}")
        val page = runBlocking {
            CredentialActivitiesPagingSource(App.appComponent.coreService(), id)
                .load(PagingSource.LoadParams.Refresh(null, 30, false))
        } as PagingSource.LoadResult.Page<Int, CredentialActivity>
        assertEquals(listOf("Shop"), page.data.map { it.rpInfo.name })

        val credentials = CredentialsViewModel(SecurityKeyRepository.getInstance(app))
        credentials.searchResults.observeForever { }
        assertEquals("complete", sync(credentials))
        idleUntil { Fido2CredentialRepository.getInstance(app).find(id) != null }

        var deleted: Boolean? = null
        val detail = CredentialViewModel(TokenRepository(), SecurityKeyRepository.getInstance(app))
        detail.deleteSecurityKey(id, object : DeleteCredentialCallback {
            override fun onSuccess() { deleted = true }
            override fun onError(credentialError: ApiFailure) { deleted = false }
            override fun onNetworkUnavailable() { deleted = false }
        })
        idleUntil { deleted != null }
        assertEquals(true, deleted)
        assertEquals(1, detail.deleteCredential(id).blockingGet())
        assertNull(Fido2CredentialRepository.getInstance(app).find(id))
        assertTrue(!call("GET", "tokens/credentials?skip=0", token, "").contains(id))
    }

    @Test
    fun detailShowsTheCredentialsData() {
        remoteKey("show@example.com")
        val credential = Credential("c-1", "shop.example", "Shop", "Cat", "cat", null, SecurityKeyStatus.ACTIVE,
            "2026-01-02 10:00", "2026-01-01", SecurityKeyType.REMOTE, true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        val fragment = CredentialInformationFragment()
        fragment.arguments = CredentialsFragmentDirections.toCredentialInformation(credential).arguments
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()
        assertEquals("Shop", view.findViewById<TextView>(R.id.txtRpName)!!.text.toString())
        assertEquals("cat", view.findViewById<TextView>(R.id.txtUserName)!!.text.toString())
        assertEquals(app.getString(R.string.on_cloud_hsm), view.findViewById<TextView>(R.id.textView19)!!.text.toString())
        assertEquals("2026-01-01", view.findViewById<TextView>(R.id.textView14)!!.text.toString())
        assertTrue(view.findViewById<SwitchCompat>(R.id.switchDefault)!!.isChecked)
    }
}
