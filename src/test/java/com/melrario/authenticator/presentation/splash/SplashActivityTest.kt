/*
 * Starts SplashActivity under different conditions and checks where it leads: a first start, a
 * stored key, an outdated app, a tapped link, and a device that fails its root or emulator check.
 * The route helper builds the splash screen and polls the looper until the screen starts an
 * activity or shows its dialog fragment. The key repository and the update state are reset after
 * each test, because both outlive it.
 */
package com.melrario.authenticator.presentation.splash

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.repository.SecurityKeyRepository
import app.update.UpdateManager
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.presentation.activation.ActivationActivity
import com.melrario.authenticator.presentation.intro.IntroActivity
import com.melrario.authenticator.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import start.StartProgram
import java.net.HttpURLConnection
import java.net.URL

/** Splash routes a start by the code's rules: its device checks, first start, no key, a key, a tapped link. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val keys get() = SecurityKeyRepository.getInstance(app)

    @After
    fun clear() {
        keys.deleteAll()
        // The update state is a singleton that outlives a test.
        UpdateManager.getInstance().setStatus(null)
    }

    @Test
    fun firstStartShowsTheIntroduction() {
        // The first start leads to the introduction; a second start in the same test, still with
        // no key, goes straight to activation.
        assertEquals(IntroActivity::class.java.name, route(Intent())!!.component!!.className)
        assertEquals(ActivationActivity::class.java.name, route(Intent())!!.component!!.className)
    }

    @Test
    fun withAKeyItOpensTheMainScreen() {
        keys.insert(SecurityKey("1", "token", SecurityKeyStatus.ACTIVE, "", "", "", "", "", WorkspaceType.values()[0], "Sam", "Lee", "t",
            0L, SecurityKeyType.LOCAL, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key", 0, StorageLocation.ON_SMARTPHONE, null))
        // Waits up to 200 rounds of 10 ms for the insert to land, without failing if it never
        // does.
        for (i in 0 until 200) if (keys.securityKey == null) Thread.sleep(10)
        assertEquals(MainActivity::class.java.name, route(Intent())!!.component!!.className)
    }

    @Test
    fun anOutdatedAppIsPromptedToUpdateOnTheMainScreen() {
        val url = StandInServer.start().also { u -> StandInServer.PROPERTIES.forEach { System.setProperty(it, u) } }
        StartProgram.online(app)
        (URL(url + "stand-in/config").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write("{\"minAppVersion\":\"9.0.0\",\"latestAppVersion\":\"9.1.0\"}".toByteArray()) }
            // Reading responseCode is what sends the request and waits for the server's answer.
            responseCode
        }
        keys.insert(SecurityKey("1", "token", SecurityKeyStatus.ACTIVE, "", "", "", "", "", WorkspaceType.values()[0], "Sam", "Lee", "t",
            0L, SecurityKeyType.LOCAL, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false, "Key", 0, StorageLocation.ON_SMARTPHONE, null))
        for (i in 0 until 200) if (keys.securityKey == null) Thread.sleep(10)
        // The main screen also asks for its permissions: the prompts are among the dialogs shown.
        val prompt = app.getString(R.string.message_update_required, "9.1.0")
        // Counts every shown dialog whose message equals the prompt, so the main screen's
        // permission dialogs do not affect the count.
        val prompts = { ShadowDialog.getShownDialogs().count { (it as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text.toString() == prompt } }
        // Waits up to 200 rounds of 25 ms for at least n prompts and does not fail by itself; the
        // assertions below check the counts.
        val awaitPrompts = { n: Int -> for (i in 0 until 200) if (prompts() < n) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        // A first start: Splash's check answers before the main screen it opens observes the update state.
        val main = Robolectric.buildActivity(MainActivity::class.java, route(Intent())).setup()
        awaitPrompts(1)
        // The count is taken right after the first opening, so the check below proves the first
        // start produced exactly one prompt.
        val onOpening = prompts()
        // Started again while the main screen is open: the answer reaches it off the UI thread.
        route(Intent())
        awaitPrompts(2)
        main.pause().stop().destroy()
        // One prompt on opening and a second after the later start; the second must reach the
        // already open main screen.
        assertEquals(1, onOpening)
        assertEquals(2, prompts())
    }

    @Test
    fun aTappedLinkIsHandedToActivation() {
        val link = "https://get.authlink.example/activate?code=12"
        val next = route(Intent(Intent.ACTION_VIEW, Uri.parse(link)))!!
        assertEquals(ActivationActivity::class.java.name, next.component!!.className)
        // The link is passed on unchanged in the EXTRA_TAPPED_LINK extra.
        assertEquals(link, next.getStringExtra("EXTRA_TAPPED_LINK"))
    }

    @Test
    fun aRootedDeviceOrAnEmulatorIsRefused() {
        // The test-keys build tag should trigger the root message.
        ShadowBuild.setTags("test-keys")
        assertRefused(R.string.message_error_root)
        // release-keys clears the root check, so the generic fingerprint alone must trigger the
        // emulator message.
        ShadowBuild.setTags("release-keys")
        ShadowBuild.setFingerprint("generic/sdk_gphone/generic:15")
        assertRefused(R.string.message_error_emulator)
    }

    private fun assertRefused(message: Int) {
        lateinit var splash: SplashActivity
        // A refused start shows a dialog and starts nothing, so route returns null. The callback
        // captures the splash screen so it can be checked after the dialog is confirmed.
        assertNull(route(Intent()) { splash = it })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the dialog must finish the splash screen; the idle lets the finish run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    /** Starts Splash and returns the screen it starts once its checks have run, or null once a dialog stops it. */
    private fun route(intent: Intent, started: (SplashActivity) -> Unit = {}): Intent? {
        // The started callback runs before polling, so a test can keep the screen even when route
        // returns null.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        started(splash)
        // Up to 200 rounds of 10 ms. A started activity is checked before the dialog fragment
        // tagged "SplashActivity", so a start wins if both appear in the same round. If neither
        // appears, an AssertionError is thrown.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it }
            if (splash.supportFragmentManager.findFragmentByTag("SplashActivity") != null) return null
            Thread.sleep(10)
        }
        throw AssertionError("Splash routed nowhere")
    }
}
