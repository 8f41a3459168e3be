/*
 * Checks the skin-change path from the view model to both the server and the local store. A key is
 * activated and created over HTTP with suspend calls inside runBlocking, then inserted into
 * SecurityKeyRepository so the view model has a current key. changeSkin must reach the server and
 * post a Resource2 result; saveSkin must update the stored key. Both complete off the test thread,
 * so idleUntil pumps the main looper until each effect is visible, and the server is queried
 * afterwards to confirm the change.
 */
package app.elritra

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.di.factories.CoreService
import app.repository.SecurityKeyRepository
import app.repository.SecurityKeySettingsUpdater
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.model.Authentication
import com.melrario.authenticator.model.DeviceInfo
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.model.TokenPolicy
import com.melrario.authenticator.model.api.CreatePersonalRequest
import com.melrario.authenticator.model.api.EmailActivationRequest
import com.melrario.authenticator.model.api.VerificationWithCodeRequest
import com.melrario.authenticator.presentation.activation.SecurityKeySkin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.net.URL

/** The skin picker changes the key's skin on the server and in the stored key. */
@RunWith(RobolectricTestRunner::class)
class ElriTraViewModelTest {

    @Test
    fun changesTheSkinOnTheServerAndLocally() {
        val url = StandInServer.start()
        val service = Retrofit.Builder().baseUrl(url)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(CoreService::class.java)
        val email = "skin@example.com"
        // The block returns the personal key's token. The key is created grey so that the later
        // change to red is a real change on the server.
        val token = runBlocking {
            service.activateByEmail(EmailActivationRequest(email, 1, "Sam", "Lee"))
            val code = URL(url + "stand-in/codes?to=" + email).readText().replace(Regex(".*\"code\":\"(\\d+)\".*"), "$1").toInt()
            val userToken = service.verifyAuthCode(VerificationWithCodeRequest(Authentication(email, code))).token
            service.createPersonalToken(userToken, CreatePersonalRequest(DeviceInfo("phone", "Pixel", "Android", "true"),
                TokenPolicy("Key", 1, 0, SecurityKeySkin.SKIN_GREY.color, null, null, null), "", null, null)).token
        }
        // getInstance is given the Robolectric application, which must be an App for the cast to
        // succeed.
        val repo = SecurityKeyRepository.getInstance(RuntimeEnvironment.getApplication() as App)
        repo.deleteAll() // tests share the database: only this key
        // The stored key carries the server token, so the settings updater can address this key on
        // the server. Its skin is grey, matching the server side; the other values only need to
        // satisfy the constructor.
        repo.insert(SecurityKey("1", token, SecurityKeyStatus.ofValue(20), "", "", "", "", "", WorkspaceType.values()[0], "Sam", "Lee", "t",
            0L, SecurityKeyType.values()[0], SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key",
            SecurityKeySkin.SKIN_GREY.color, StorageLocation.ON_SMARTPHONE, null))
        // The insert completes asynchronously, so the test waits until the repository reports a
        // current key before the view model reads it.
        idleUntil { repo.securityKey != null }

        val viewModel = ElriTraViewModel(SecurityKeySettingsUpdater(service), repo)
        viewModel.changeSkin(SecurityKeySkin.SKIN_RED)
        // The wait ends on either terminal state, so a failure stops it early and is then shown
        // through toString in the assertion message below.
        idleUntil { viewModel.result.value.let { it is Resource2.Success || it is Resource2.Failure } }
        assertTrue(viewModel.result.value.toString(), viewModel.result.value is Resource2.Success)
        // Reading the skin back from the server proves that changeSkin reached it, not just the
        // view model's state.
        assertEquals(SecurityKeySkin.SKIN_RED.color, service.getSecurityKeys(token, "android", "1.58.2").blockingFirst().tokenPolicy!!.skin)

        viewModel.saveSkin(SecurityKeySkin.SKIN_RED)
        idleUntil { repo.securityKey.skin == SecurityKeySkin.SKIN_RED.color }
    }

    /**
     * Polls done for up to 10 seconds. Before each check it drains tasks queued on the main
     * looper, then sleeps 20 ms so background threads can post their results. Past the deadline,
     * check throws IllegalStateException with "timed out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
