/*
 * Runs MainActivity against the StandInServer, reached over HTTP, with a security key stored on
 * the phone before each launch. Each test stores a key activated on that server, launches the
 * screen, then drives clicks, dialogs and navigation. It checks the results in the nav controller,
 * the key repository, app preferences and the server's answers. The idleUntil helper is the only
 * wait: every asynchronous step, whether database, network or looper, is awaited through it. The
 * answer helper confirms dialogs by their exact message text.
 */
package com.melrario.authenticator.presentation.main

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.credential2.SecurityKeyTokenCallback
import app.credential2.SecurityKeyTokenRequest
import app.repository.SecurityKeyRepository
import com.budiyev.android.codescanner.CodeScannerView
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.SecurityKeyVerification
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.model.api.SubscriptionPlansResponse
import com.melrario.authenticator.presentation.activation.ActivationActivity
import notification.DeviceSetup
import keystore.SoftAndroidKeyStore
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import standin.StandInServer
import start.StartProgram
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The main screen: home shows the key, a PC pairs by its QR code, logs are shared, the key is deactivated. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A new server is started for each test instance, because JUnit creates one instance per test.
     * Every property in PROPERTIES is set to its base URL, so the app's clients call this server.
     */
    private val url = StandInServer.start().also { u -> StandInServer.PROPERTIES.forEach { System.setProperty(it, u) } }
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val keys get() = SecurityKeyRepository.getInstance(app)
    private lateinit var main: MainActivity
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Both getters are evaluated on every access, so they follow the fragment currently shown by
     * the nav host; shown is null until the first destination is attached.
     */
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
    private val shown get() = host.childFragmentManager.primaryNavigationFragment

    /**
     * Installs SoftAndroidKeyStore before each test, ahead of any launch.
     */
    @Before
    fun keyStore() = SoftAndroidKeyStore.install()

    @After
    fun clear() {
        // A screen left alive would go on observing the stored key of the next test.
        controller?.pause()?.stop()?.destroy()
        // The deletion completes asynchronously, so the next test waits until the repository
        // reports no key.
        keys.deleteAll()
        idleUntil { keys.securityKey == null }
    }

    @Test
    fun homeShowsTheStoredKeyAndTheServersStatus() {
        val token = storedKey()
        launch()
        val home = shown!!.requireView()
        assertEquals("Desk key", home.findViewById<TextView>(R.id.txtKeyName)!!.text)
        // With an active key the status row stays hidden; it appears only once the stored status
        // changes.
        assertEquals(View.GONE, home.findViewById<View>(R.id.cnsKeyStatus)!!.visibility)

        // The workspace disables the key; the key's status request mirrors it into the stored key.
        call("PUT", "tokens/disable", token)
        // Only onError sets the flag, so the test treats the disabled key's status reply as an
        // error. The wait below needs both that reply and the home row becoming visible, because
        // the row changes only after the stored key is updated.
        var answered = false
        SecurityKeyTokenRequest().fetchToken(token, object : SecurityKeyTokenCallback {
            override fun onNetworkUnavailable() {}
            override fun onError() { answered = true }
            override fun onSecurityKeyError(errorBody: SecurityKeyErrorModel) {}
            override fun onSuccess(response: SecurityKeyResponseModel) {}
        })
        idleUntil { answered && home.findViewById<View>(R.id.cnsKeyStatus)!!.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.security_key_is_disabled), home.findViewById<TextView>(R.id.txtKeyStatus)!!.text)
    }

    @Test
    fun anUnlicensedIndividualKeyLeadsToThePlans() {
        storedKey(SecurityKeyStatus.UNLICENSED)
        launch()
        assertEquals(main.getString(R.string.security_key_is_unlicensed), shown!!.requireView().findViewById<TextView>(R.id.txtKeyStatus)!!.text)
        // An unlicensed individual key gets the licence-expired dialog, and confirming it leads on
        // to the plans.
        answer(main.getString(R.string.message_license_expired))
        plansTickTheKeysOwnAndSellNothing(SecurityKeyType.LOCAL)
    }

    @Test
    fun aBasicKeysUpgradePromptLeadsToThePlans() {
        storedKey(type = SecurityKeyType.BASIC)
        launch()
        val prompt = main.findViewById<View>(R.id.txtUpgradeNow)!!
        // The upgrade prompt appears only after the stored key's type has been observed, so its
        // visibility is awaited before the click.
        idleUntil { prompt.visibility == View.VISIBLE }
        prompt.performClick()
        plansTickTheKeysOwnAndSellNothing(SecurityKeyType.BASIC)
    }

    /** The plans screen ticks the served plan of the key's type; a paid plan can be picked and goes to the store, which sells nothing here. */
    private fun plansTickTheKeysOwnAndSellNothing(type: SecurityKeyType) {
        // The plans screen counts as shown only when it is the current destination and its view
        // exists.
        idleUntil { host.navController.currentDestination?.id == R.id.subscriptionPlansFragment && shown?.view != null }
        // The expected plans are read from the same endpoint the screen uses, so the assertions
        // follow whatever the server serves.
        val served = Gson().fromJson(URL(url + "auth/tokens/plans").readText(), SubscriptionPlansResponse::class.java).plans
        val rows = shown!!.requireView().findViewById<RecyclerView>(R.id.rcvPlans)!!
        idleUntil { rows.adapter?.itemCount == served.size }
        // Measure and layout make the list create its row holders; without them the row lambda
        // would dereference null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val row = { i: Int -> rows.findViewHolderForAdapterPosition(i)!!.itemView as CheckedTextView }
        // Exactly one row is checked: the first served plan whose credentialType equals the key
        // type's value. A second checked row, or none, makes the lists differ.
        assertEquals(listOf(served.indexOfFirst { it.credentialType == type.value }), served.indices.filter { row(it).isChecked })
        val upgrade = shown!!.requireView().findViewById<View>(R.id.btnUpgrade)!!
        // Upgrade stays disabled while only the key's own plan is selected.
        assertFalse(upgrade.isEnabled)
        // Picks the first plan with a positive price and a different credential type. indexOfFirst
        // returns -1 when no plan qualifies, and the row lookup then fails.
        row(served.indexOfFirst { it.price > 0 && it.credentialType != type.value }).performClick()
        assertTrue(upgrade.isEnabled)
        upgrade.performClick()
        answer(main.getString(R.string.message_purchase_failed))
        // A failed purchase leaves the user on the plans screen.
        assertEquals(R.id.subscriptionPlansFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun aPcPairedByItsQrCodeShowsAmongThePairedPcs() {
        storedKey()
        // The device setup runs first, so the notify id is in preferences before the pairing
        // starts.
        pushReady()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The server registers a PC and returns its QR payload, which is cut out of the raw JSON
        // between "qr":" and the next quote.
        val qr = call("POST", "stand-in/pcs", null, "{\"PCName\":\"DESK-2\",\"os\":{\"name\":\"Windows\",\"version\":\"11\"},"
            + "\"version\":\"2.1\",\"ip\":\"10.0.0.8\",\"location\":\"Lab\"}").substringAfter("\"qr\":\"").substringBefore('"')
        launch()
        main.findViewById<View>(R.id.cnsPairWithPc)!!.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.scanQRFragment && shown?.isResumed == true }
        val matrix = QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 200, 200)
        // Row-major pixels: index it maps to x = it % 200 and y = it / 200, so index 201 is pixel
        // (1, 1). A set module is black and an unset one white.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        // The generated bitmap is passed to the scanner view's showFrame, and the scanner decodes
        // the payload from it.
        shown!!.requireView().findViewById<CodeScannerView>(R.id.scanner_view)!!
            .showFrame(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888))

        // A non-empty pairing token in preferences marks the pairing as complete, and home is
        // expected to be current again.
        idleUntil { AppPreferences.getPairingToken(app).isNotEmpty() }
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        answer(main.getString(R.string.message_successfully_paired))
        main.findViewById<View>(R.id.cnsManageDalbeRo)!!.performClick()
        // Exactly one row is expected: the PC registered above.
        idleUntil { shown?.view?.findViewById<RecyclerView>(R.id.recyclerViewDalbeRo)?.adapter?.itemCount == 1 }
    }

    @Test
    fun aQrCodeTheServerDoesNotKnowIsNotPaired() {
        storedKey()
        pushReady()
        // The QR payload arrives as an intent extra, so no scan is involved, and the server does
        // not know it.
        launch(Intent(app, MainActivity::class.java).putExtra("EXTRA_QR_CODE", "0badc0de"))
        answer(main.getString(R.string.message_pairing_failed))
        // The pairing token stays empty after the failure.
        assertEquals("", AppPreferences.getPairingToken(app))
    }

    @Test
    fun logsAreSharedAsACsvFile() {
        // Android installs the app's FileProvider at start; Robolectric does so on first use, after
        // FileProvider's static roots may have been cached for another test's data folder.
        Robolectric.setupContentProvider(FileProvider::class.java)
        storedKey()
        pushReady()
        launch()
        main.findViewById<View>(R.id.cnsShareLogs)!!.performClick()
        var chooser: Intent? = null
        idleUntil {
            // nextStartedActivity removes the intent it returns, so the last non-null one is kept
            // across polls instead of being lost on the next call.
            chooser = shadowOf(main).nextStartedActivity ?: chooser
            chooser?.action == Intent.ACTION_CHOOSER
        }
        // The chooser wraps the actual send intent, and the file's URI is carried in EXTRA_STREAM.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val csv = app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.reader().readText()
        // Passing csv as the message prints the whole file when an assertion fails. The file
        // starts with the device header, then holds a row with the stored key's tokenId followed
        // by INDIVIDUAL, the notify id, and a second header for the log rows.
        assertTrue(csv, csv.startsWith("Device ID,File Generation Date,Device Information,App Version\n"))
        assertTrue(csv, csv.contains("\n" + keys.securityKey.tokenId + ",INDIVIDUAL,"))
        assertTrue(csv, csv.contains("," + AppPreferences.getNotifyId(app) + ","))
        assertTrue(csv, csv.contains("\nLog Date,Log Message,Log Description\n"))
    }

    @Test
    fun deactivationClearsTheDataAndReturnsToActivation() {
        val token = storedKey()
        launch()
        main.findViewById<View>(R.id.constraintLayoutLogoutSecurityKey)!!.performClick()
        answer(main.getString(R.string.are_you_sure_deactivate))
        // A key kept on the phone can't be restored: a second warning.
        answer(main.getString(R.string.message_you_will_not_be_able_to_restore))
        var started: Intent? = null
        idleUntil {
            // The same keep-the-last-intent polling as for the chooser, because the activation
            // screen may be started only after some looper rounds.
            started = shadowOf(main).nextStartedActivity ?: started
            started?.component?.className == ActivationActivity::class.java.name
        }
        idleUntil { keys.securityKey == null }
        // After deactivation the server answers 401 to the old token, so the key was revoked on
        // the server as well as removed locally.
        assertEquals(401, (URL(url + "tokens").openConnection() as HttpURLConnection).apply {
            setRequestProperty("Authorization", token)
        }.responseCode)
    }

    @Test
    fun aKeyTheServerRefusesToDeactivateStays() {
        val token = storedKey()
        // The key is disabled on the server before launch, so the server refuses the deactivation
        // that follows.
        call("PUT", "tokens/disable", token)
        launch()
        main.findViewById<View>(R.id.constraintLayoutLogoutSecurityKey)!!.performClick()
        answer(main.getString(R.string.are_you_sure_deactivate))
        answer(main.getString(R.string.message_you_will_not_be_able_to_restore))
        // The server's own words are shown.
        answer("Unknown or inactive security key.")
        // After the refusal the stored key keeps its token.
        assertEquals(token, keys.securityKey.token)
    }

    /** The device set up, as after the EULA: push registers, and the notify server gives the notify id. */
    private fun pushReady() {
        DeviceSetup.getInstance().setUp()
        // Completion is taken as a notify id appearing in preferences.
        idleUntil { AppPreferences.getNotifyId(app) != null }
    }

    /** A key activated on the stand-in, stored on the phone as an individual one (only those get the licence prompt). */
    private fun storedKey(status: SecurityKeyStatus = SecurityKeyStatus.ACTIVE, type: SecurityKeyType = SecurityKeyType.LOCAL): String {
        StartProgram.online(app)
        // The server creates a key and returns its token, which is cut out of the raw JSON between
        // "token":" and the next quote.
        val token = call("POST", "stand-in/business-keys", null, "{\"email\":\"main@example.com\",\"workspace\":\"Acme\"}")
            .substringAfter("\"token\":\"").substringBefore('"')
        // Activating with that token returns the key's _id, which is stored as the key's token id;
        // the CSV test later looks for it.
        val id = call("POST", "auth/tokens/activate", token).substringAfter("\"_id\":\"").substringBefore('"')
        keys.insert(SecurityKey("1", token, status, "", "", "Acme", "", "w", WorkspaceType.INDIVIDUAL, "Kim", "Park", id,
            0L, type, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Desk key", false, "Desk key", 0,
            StorageLocation.ON_SMARTPHONE, null))
        // The insert completes asynchronously, so the test waits until the repository returns this
        // key.
        idleUntil { keys.securityKey?.token == token }
        return token
    }

    /**
     * Launch counts as finished only when the shown fragment displays a non-empty key name,
     * meaning home has observed the stored key.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        main = controller!!.get()
        idleUntil { shown?.view?.findViewById<TextView>(R.id.txtKeyName)?.text?.isNotEmpty() == true }
    }

    /** Presses the positive button of the dialog that shows the message. */
    private fun answer(message: String) {
        // Only the latest dialog is examined, and its message must equal the text exactly.
        // Confirming works through the positive button, so a dialog without one would fail here.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == message }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * A body is always written, "{}" by default, so every call is sent with output enabled.
     * Reading inputStream throws an IOException for an HTTP error status, so a call the server
     * rejects fails the test.
     */
    private fun call(method: String, path: String, token: String?, body: String = "{}"): String {
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", it) }
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * Each round advances the main looper's clock by 50 ms, so delayed posts run as well, then
     * checks the condition. It then sleeps 20 ms so background threads can progress. After 10 s of
     * wall time it throws IllegalStateException with "timed out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
