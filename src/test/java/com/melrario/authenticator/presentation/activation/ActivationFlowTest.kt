/*
 * Walks the activation screens of ActivationActivity under Robolectric against a local
 * StandInServer, from phone and e-mail verification to choosing or creating a security key. setUp
 * points the app's server properties at that server, makes the network available, accepts the
 * EULA, waits for the notify id and empties the key database. Helpers such as toChooser and
 * toSetup navigate by filling fields and clicking, current reads the NavHostFragment's current
 * destination, and waitFor idles the main looper until a condition holds. Server side state is
 * created or read through plain HTTP calls: business keys, codes sent by e-mail or SMS, and token
 * status.
 */
package com.melrario.authenticator.presentation.activation

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.SecurityKeyRepository
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.presentation.elriTra.ElriTraFragment
import com.melrario.authenticator.presentation.main.MainActivity
import com.melrario.authenticator.presentation.phoneVerification.PhoneVerificationBottomSheet
import com.melrario.authenticator.presentation.subscriptionPlans.SubscriptionPlansFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import notification.DeviceSetup
import preferences.AppPreferences
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The activation screens against the stand-in core and notify servers. */
@RunWith(RobolectricTestRunner::class)
class ActivationFlowTest {

    private lateinit var url: String
    /**
     * Read from RuntimeEnvironment on each use rather than stored, so it always gives the
     * application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        url = StandInServer.start()
        for (p in StandInServer.PROPERTIES) System.setProperty(p, url)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Every registered network callback hears of the active network, so code waiting for
        // connectivity goes ahead.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        // The EULA was agreed and push set up (the phone step's dialog does both): the notify server gives the notify id.
        AppPreferences.acceptEula(app)
        DeviceSetup().setUp()
        // DeviceSetup registers for push, and the notify server's id is stored asynchronously, so
        // the tests wait for it before any screen needs it.
        waitFor { AppPreferences.getNotifyId(app) != null }
        // The device name is set in global settings, so code reading it gets a fixed value.
        Settings.Global.putString(app.contentResolver, "device_name", "Test phone")
        clearKeys()
    }

    /** The database outlives each test (one sandbox): start and leave it without a key. */
    @After
    fun clearKeys() {
        SecurityKeyRepository.getInstance(app).deleteAll()
        // deleteAll returns before the row is gone, so the method polls until no key is read back.
        waitFor { SecurityKeyRepository.getInstance(app).securityKey == null }
    }

    /** The keys a test stores stay in the shared database otherwise. */
    @After
    fun tearDown() {
        val keys = SecurityKeyRepository.getInstance(app)
        keys.deleteAll()
        // Polls for up to 100 rounds of 20 ms; unlike waitFor, it gives up without failing if a
        // key remains.
        for (i in 0 until 100) { if (keys.securityKey == null) break; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** E-mail, its code, no key yet, a named key with a skin: saved in Room, then Congratulations and Main. */
    @Test
    fun newKeyFromEmailAndCode() {
        val activity = toSetup("new@example.com")
        type(activity, R.id.edtKeyName, "My key")
        click(activity, R.id.constraintLayoutSkin)
        waitFor { current(activity) is ElriTraFragment }
        val skins = view<RecyclerView>(activity, R.id.rcvSkins)
        // A RecyclerView creates view holders only after measure and layout, so both run before
        // asking for position 2.
        skins.measure(0, 0); skins.layout(0, 0, 1000, 1000)
        // Position 2 in the skin list is the skin the later assertion expects, SKIN_RED.
        skins.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { current(activity) is SetupSecurityKeyFragment }
        shadowOf(Looper.getMainLooper()).idle()
        for ((label, value) in listOf(R.id.textViewSecurityKeySkinLabel to R.id.textViewSecurityKeySkin, R.id.textViewLicenseTypeLabel to R.id.textViewLicenseType))
            // Each value starts at or right of its label's right edge, so none sits under or over
            // its label.
            assertTrue(view<View>(activity, value).left >= view<View>(activity, label).right) // each value beside its label
        click(activity, R.id.btnNext)
        waitFor { current(activity) is CongratulationsFragment }
        val key = SecurityKeyRepository.getInstance(app).securityKey
        assertEquals("My key", key.keyName)
        assertEquals(SecurityKeySkin.SKIN_RED.color, key.skin)
        click(activity, R.id.btnDoLater)
        // Do later ends the flow by starting MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** An e-mail with a key on the server: the key is picked from the list, approved and activated here. */
    @Test
    fun existingKeyIsPickedAndActivated() {
        // The server creates a business key for this e-mail before verification, so the chooser
        // later lists exactly one key.
        val token = businessToken("pick@example.com")
        val activity = toChooser("pick@example.com")
        val list = view<RecyclerView>(activity, R.id.rcvSecurityKeys)
        waitFor { list.adapter?.itemCount == 1 }
        // Layout is forced so the row's view holder exists before its radio button is clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.workSpaceRadioButton)!!.performClick()
        click(activity, R.id.confirmButton)
        waitFor { current(activity) is SecurityKeyActivationFragment }
        click(activity, R.id.activationApproveButton)
        waitFor { current(activity) is CongratulationsFragment }
        assertEquals("Acme", SecurityKeyRepository.getInstance(app).securityKey.workspaceName)
        // A 200 from tokens/status means the server now sees the picked key as activated.
        assertEquals(200, status("tokens/status", token))
    }

    /** The paid plan needs the store, which sells nothing here: refused, and the key keeps the free plan. */
    @Test
    fun paidPlanIsNotGivenWithoutPurchase() {
        val activity = toSetup("plan@example.com")
        click(activity, R.id.constraintLayoutLicenseType)
        // The list is ready once the plans fragment shows three plans.
        waitFor { current(activity) is SubscriptionPlansFragment && view<RecyclerView>(activity, R.id.rcvPlans).adapter!!.itemCount == 3 }
        val plans = view<RecyclerView>(activity, R.id.rcvPlans)
        plans.measure(0, 0); plans.layout(0, 0, 1000, 1000)
        assertTrue((plans.findViewHolderForAdapterPosition(0)!!.itemView as CheckedTextView).isChecked)
        // The free plan at position 0 is preselected, so upgrade stays disabled until another plan
        // is picked.
        assertTrue(!view<View>(activity, R.id.btnUpgrade).isEnabled)
        plans.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        click(activity, R.id.btnUpgrade)
        // With nothing to buy, the upgrade attempt ends in an alert and the screen does not move
        // on.
        waitFor { alert(activity) != null }
        assertTrue(current(activity) is SubscriptionPlansFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { current(activity) is SetupSecurityKeyFragment }
        // Going back keeps the Basic plan on the setup screen.
        assertEquals("Basic", view<TextView>(activity, R.id.textViewLicenseType).text)
    }

    /** A wrong e-mail code is refused with the server's message, and the screen stays. */
    @Test
    fun wrongCodeShowsTheError() {
        val activity = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()
        activity.onPhoneVerified()
        waitFor { current(activity) is CreateProfileFragment }
        type(activity, R.id.edtFirstName, "Bo"); type(activity, R.id.edtLastName, "Ng"); type(activity, R.id.confirmEditText, "bo@example.com")
        click(activity, R.id.btnSendEmail)
        waitFor { current(activity) is EmailVerificationFragment }
        click(activity, R.id.btnVerifyWithCode)
        // Chooses a code that surely differs from the one sent: 222222 if the real code is 111111,
        // else 111111.
        enterCode(activity, if (code("bo@example.com") == "111111") "222222" else "111111")
        waitFor { alert(activity) != null }
        assertEquals("The code is wrong or has expired.", alert(activity))
        assertTrue(current(activity) is VerificationWithCodeFragment)
    }

    /** A tapped business link opens the approval: approve activates the key on the server; deny calls no server and leaves it pending. */
    @Test
    fun tappedLinkIsApprovedOrDenied() {
        val denied = businessToken("deny@example.com")
        val denying = Robolectric.buildActivity(ActivationActivity::class.java, link(denied)).setup().get()
        waitFor { view<TextView>(denying, R.id.workSpaceInfo).text == "Acme" }
        click(denying, R.id.activationDenyButton)
        // Deny closes the activity without storing a key.
        assertTrue(denying.isFinishing)
        assertNull(SecurityKeyRepository.getInstance(app).securityKey)
        // tokens/status answers 401 while the key is not activated, yet auth/tokens/validate
        // answers 200: the token is still valid and pending.
        assertEquals(401, status("tokens/status", denied))
        assertEquals(200, status("auth/tokens/validate", denied))

        val token = businessToken("ok@example.com")
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, link(token)).setup().get()
        waitFor { view<TextView>(activity, R.id.workSpaceInfo).text == "Acme" }
        click(activity, R.id.activationApproveButton)
        waitFor { current(activity) is CongratulationsFragment }
        assertEquals(token, SecurityKeyRepository.getInstance(app).securityKey.token)
        assertEquals(200, status("tokens/status", token))
    }

    /** A phone number gets its SMS code through the screens; the sent code reaches onPhoneVerified. */
    @Test
    fun phoneNumberIsVerifiedBySms() {
        val activity = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()
        type(activity, R.id.edtPhoneNumber, "13800138000")
        click(activity, R.id.checkBoxEula)
        click(activity, R.id.btnNext)
        waitFor { sheet(activity)?.view != null }
        val sheet = sheet(activity)!!
        // The resend row shows only once the countdown has run out.
        val resend = sheet.requireView().findViewById<View>(R.id.txtResendCode)!!
        waitFor { sheet.requireView().findViewById<View>(R.id.txtTimer)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, resend.visibility)
        // The shadow clock moves 60 seconds so the countdown ends and the resend row appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(View.VISIBLE, resend.visibility)
        // The server records the SMS under the number with country code, so 13800138000 is read
        // back as +8613800138000.
        val otp = code("+8613800138000")
        sheet.requireView().findViewById<EditText>(R.id.otpView)!!.setText(otp)
        sheet.requireView().findViewById<View>(R.id.btnSubmit)!!.performClick()
        waitFor { current(activity) is CreateProfileFragment }
    }

    private fun toSetup(email: String): ActivationActivity {
        val activity = toChooser(email)
        click(activity, R.id.confirmButton)
        // The setup screen counts as ready only once the licence type shows Basic, so later checks
        // don't read an empty label.
        waitFor { current(activity) is SetupSecurityKeyFragment && view<TextView>(activity, R.id.textViewLicenseType).text == "Basic" }
        return activity
    }

    private fun toChooser(email: String): ActivationActivity {
        val activity = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()
        // The phone step is skipped by calling onPhoneVerified directly; the flow goes on to the
        // profile form.
        activity.onPhoneVerified()
        waitFor { current(activity) is CreateProfileFragment }
        type(activity, R.id.edtFirstName, "Ann"); type(activity, R.id.edtLastName, "Lee"); type(activity, R.id.confirmEditText, email)
        click(activity, R.id.btnSendEmail)
        waitFor { current(activity) is EmailVerificationFragment }
        click(activity, R.id.btnVerifyWithCode)
        enterCode(activity, code(email))
        // The chooser counts as ready only when its confirm button is enabled, so clicks made
        // right after return succeed.
        waitFor { current(activity) is ChooseSecurityKeyFragment && view<View>(activity, R.id.confirmButton).isEnabled }
        return activity
    }

    private fun status(path: String, token: String): Int {
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", token)
        // responseCode returns the status without throwing on 4xx, so a refused token gives 401
        // here instead of an exception.
        return c.responseCode
    }

    /**
     * The link carries the token as a query parameter, which the activity reads from
     * EXTRA_TAPPED_LINK.
     */
    private fun link(token: String) = Intent(RuntimeEnvironment.getApplication(), ActivationActivity::class.java)
        .putExtra(ActivationActivity.EXTRA_TAPPED_LINK, "https://vendor.example/activate?token=$token")

    /**
     * The regex keeps only the token value; if the response holds no token, replace finds no match
     * and returns the whole response unchanged.
     */
    private fun businessToken(email: String): String = post("stand-in/business-keys", "{\"email\":\"$email\",\"workspace\":\"Acme\"}")
        .replace(Regex(".*\"token\":\"([^\"]+)\".*"), "$1")

    /**
     * The recipient is URL-encoded so a leading plus in a phone number reaches the server intact;
     * the regex keeps the digits of the code field.
     */
    private fun code(to: String) = URL(url + "stand-in/codes?to=" + java.net.URLEncoder.encode(to, "UTF-8")).readText()
        .replace(Regex(".*\"code\":\"(\\d+)\".*"), "$1")

    private fun post(path: String, body: String): String {
        val c = URL(url + path).openConnection() as HttpURLConnection
        // POST with doOutput set sends the body; no Authorization header is added, so post only
        // suits calls that need none.
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    private fun enterCode(activity: ActivationActivity, code: String) {
        waitFor { current(activity) is VerificationWithCodeFragment }
        // Each of the six digit fields gets one character, so a code shorter than six characters
        // throws at code[i].
        val ids = listOf(R.id.et_vfcode_digit1, R.id.et_vfcode_digit2, R.id.et_vfcode_digit3, R.id.et_vfcode_digit4, R.id.et_vfcode_digit5, R.id.et_vfcode_digit6)
        ids.forEachIndexed { i, id -> type(activity, id, code[i].toString()) }
        click(activity, R.id.btnDone)
    }

    private fun navHost(activity: ActivationActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment

    /**
     * The NavHostFragment's primary navigation fragment is the destination on screen; null before
     * the graph shows one.
     */
    private fun current(activity: ActivationActivity): Fragment? = navHost(activity).childFragmentManager.primaryNavigationFragment

    private fun sheet(activity: ActivationActivity) =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<PhoneVerificationBottomSheet>().firstOrNull()

    private fun alert(activity: ActivationActivity): String? {
        // Takes the first DialogFragment managed beside the current fragment and reads its
        // AlertDialog message; any missing step gives null.
        val dialog = current(activity)?.parentFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.firstOrNull()?.dialog
        return (dialog as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /**
     * Looks only inside the current destination's view, and throws if there is no current fragment
     * or no such view.
     */
    private fun <T : View> view(activity: ActivationActivity, id: Int): T = current(activity)!!.requireView().findViewById<T>(id)!!

    private fun type(activity: ActivationActivity, id: Int, text: String) = view<EditText>(activity, id).setText(text)

    private fun click(activity: ActivationActivity, id: Int) {
        // Clicking a disabled view would do nothing, so the assert turns a not-yet-ready screen
        // into a failure.
        assertTrue(view<View>(activity, id).isEnabled)
        view<View>(activity, id).performClick()
        // Idling after the click runs the navigation and callbacks the click posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(done: () -> Boolean) {
        // Five seconds from the first call; past that, check throws IllegalStateException with
        // "timed out".
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            // The main looper is idled before each check, so posted navigation and results can
            // arrive between tries.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
