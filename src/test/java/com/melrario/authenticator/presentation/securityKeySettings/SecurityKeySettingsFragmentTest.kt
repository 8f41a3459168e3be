package com.melrario.authenticator.presentation.securityKeySettings

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.factories.CoreService
import app.repository.SecurityKeyRepository
import com.mellalor.wekey.R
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import start.StartProgram
import java.net.URL

/** In the key settings the key is renamed, and its skin is changed through the skin picker. */
@RunWith(RobolectricTestRunner::class)
class SecurityKeySettingsFragmentTest {

    @Test
    fun renamesTheKeyAndChangesItsSkin() {
        val url = StandInServer.start()
        StandInServer.PROPERTIES.forEach { System.setProperty(it, url) }
        val app = RuntimeEnvironment.getApplication() as App
        StartProgram.online(app)
        val service = Retrofit.Builder().baseUrl(url).addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(CoreService::class.java)
        val email = "settings@example.com"
        val token = runBlocking {
            service.activateByEmail(EmailActivationRequest(email, 1, "Kim", "Park"))
            val code = URL(url + "stand-in/codes?to=" + email).readText().replace(Regex(".*\"code\":\"(\\d+)\".*"), "$1").toInt()
            val userToken = service.verifyAuthCode(VerificationWithCodeRequest(Authentication(email, code))).token
            service.createPersonalToken(userToken, CreatePersonalRequest(DeviceInfo("phone", "Pixel", "Android", "true"),
                TokenPolicy("Key", 1, 0, SecurityKeySkin.SKIN_GREY.color, null, null, null), "", null, null)).token
        }
        val repo = SecurityKeyRepository.getInstance(app)
        repo.insert(SecurityKey("1", token, SecurityKeyStatus.ofValue(20), "", "", "Kim", "", "", WorkspaceType.INDIVIDUAL, "Kim", "Park", "t",
            0L, SecurityKeyType.values()[0], SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key",
            SecurityKeySkin.SKIN_GREY.color, StorageLocation.ON_SMARTPHONE, null))
        idleUntil { repo.securityKey != null }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.navigation_main)
        graph.setStartDestination(R.id.securityKeySettingsFragment)
        host.navController.graph = graph
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val settings = host.childFragmentManager.primaryNavigationFragment as SecurityKeySettingsFragment

        rowOf(settings.requireView(), settings.getString(R.string.rename_security_key)).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editText)!!.setText("Desk key")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { repo.securityKey.keyName == "Desk key" }
        assertEquals("Desk key", service.getSecurityKeys(token, "android", "1.58.2").blockingFirst().tokenPolicy!!.name)

        rowOf(settings.requireView(), settings.getString(R.string.change_skin)).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.elriTraFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val skins = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rcvSkins)!!
        idleUntil { skins.childCount == 4 }
        skins.getChildAt(2).performClick()
        idleUntil { repo.securityKey.skin == SecurityKeySkin.SKIN_RED.color }
        assertEquals(SecurityKeySkin.SKIN_RED.color, service.getSecurityKeys(token, "android", "1.58.2").blockingFirst().tokenPolicy!!.skin)
    }

    /** The row whose label shows the text. */
    private fun rowOf(root: android.view.View, text: String): android.view.View {
        val found = ArrayList<android.view.View>()
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.single().parent as android.view.View
    }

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
