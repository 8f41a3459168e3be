/*
 * Runs PhoneVerificationViewModel over a NotifyRepository built on the app component's
 * notifyService, against the StandInServer. Each step starts a request and then waits in
 * idleUntil, which runs the main looper's queued work, until the LiveData shows the outcome. The
 * steps are a Failure before DeviceSetup registers push, then a Success whose sessionId is used to
 * verify once with a wrong code and once with the code the server recorded for the number.
 */
package phoneverification

import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import app.di.AppComponentImpl
import app.repository.NotifyRepository
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.api.SetPhoneNumberResponse
import notification.DeviceSetup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resource.Resource2
import standin.StandInServer
import java.net.URL
import java.net.URLEncoder

/** A phone number gets its SMS code from the notify server; a wrong code is refused, the sent one verifies. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationViewModelTest {

    @Test
    fun smsCodeVerifiesTheNumber() {
        val url = StandInServer.start()
        for (p in StandInServer.PROPERTIES) System.setProperty(p, url)
        val app = RuntimeEnvironment.getApplication() as App
        Settings.Global.putString(app.contentResolver, "device_name", "Test phone")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        val viewModel = PhoneVerificationViewModel(NotifyRepository((App.appComponent as AppComponentImpl).notifyService))
        // Before push is registered the number is not sent, and the screen hears so.
        viewModel.setPhoneNumber("+86", "13800138000")
        idleUntil { viewModel.setPhoneNumberResult.value is Resource2.Failure }
        // The EULA's device setup registers push.
        DeviceSetup().setUp()

        assertTrue(!viewModel.isValidPhoneNumber("+86", "23800138000"))
        viewModel.setPhoneNumber("+86", "13800138000")
        // Waiting for either outcome makes a failed send fail at the cast below rather than time
        // out.
        idleUntil { viewModel.setPhoneNumberResult.value.let { it is Resource2.Success || it is Resource2.Failure } }
        val sessionId = ((viewModel.setPhoneNumberResult.value as Resource2.Success).data as SetPhoneNumberResponse).sessionId
        // URLEncoder turns "+" into "%2B", which a query would otherwise read as a space. The
        // regex keeps only the digits of the "code" field, and toInt fails if there are none.
        val code = URL(url + "stand-in/codes?to=" + URLEncoder.encode("+8613800138000", "UTF-8")).readText()
            .replace(Regex(".*\"code\":\"(\\d+)\".*"), "$1").toInt()

        // Sends whichever of 111111 and 222222 differs from the real code, so the first try is
        // always wrong: a code of 111111 sends 222222.
        viewModel.verifyPhoneNumber(if (code == 111111) 222222 else 111111, sessionId)
        idleUntil { viewModel.phoneVerificationResult.value.let { it != null && it !is Resource2.Loading } }
        assertTrue(viewModel.phoneVerificationResult.value is Resource2.Failure)
        viewModel.verifyPhoneNumber(code, sessionId)
        idleUntil { viewModel.phoneVerificationResult.value is Resource2.Success }
    }

    /**
     * Gives up with IllegalStateException "timed out" after 10 s; the 20 ms sleeps give background
     * threads time between looper runs.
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
