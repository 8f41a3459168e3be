/*
 * Passes each CTAP2 request to FidoRequestService and blocks until the first answer that is not a
 * keepalive. When a makeCredential succeeds, it decodes the request and the answer's authenticator
 * data and stores the new credential through dao. init must run first, because dao is lateinit.
 * authenticate is separate: it shows a BiometricPrompt on the UI thread and holds the calling
 * thread on a latch until the prompt ends.
 */
package com.mellalor.fido

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import api.model.ApiRequest
import co.nstant.`in`.cbor.CborDecoder
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixdefen.base.util.PreferenceHelper
import com.mellalor.common.api.IAuthenticator
import com.mellalor.fido.db.CredentialDatabase
import com.mellalor.fido.db.dao.CredentialDao
import com.mellalor.fido.db.dao.PublicKeyCredentialSource
import fido.service.FidoRequestService
import flavor.FidoFlavor
import java.util.concurrent.CountDownLatch
import notification.DeviceSetup
import preferences.AppPreferences

/**
 * The WeKey screens' authenticator: each CTAP2 request runs on the phone's own authenticator engine
 * (FidoRequestService), with its consent screens. A credential it makes is kept for the WeKey
 * authenticator in use (AUTH_ID) in CredentialDatabase, where CredManager finds it.
 */
@Route(path = "/fido/Authenticator")
class Authenticator : IAuthenticator {
    private lateinit var dao: CredentialDao

    override fun init(context: Context) {
        dao = CredentialDatabase.getDatabase(context).credentialDao()
    }

    /**
     * [bytes]: a CTAP2 command byte and its CBOR. The answer is the engine's: a status byte, then the
     * CBOR of a success. Blocks until the user answers: call it off the main thread.
     */
    override fun signData(activity: FragmentActivity, bytes: ByteArray): ByteArray {
        // the engine answers only once its EULA is agreed, as the splash screen sets up at start
        if (AppPreferences.hasAgreedEula(activity)) DeviceSetup().setUp()
        // blockingFirst waits on the calling thread for the first item left after the filter. That
        // item's data goes back to the caller unchanged.
        val answer = FidoRequestService.getInstance()
            .processApiRequest(ApiRequest(0x83.toByte(), bytes), FidoFlavor.SYMPHONY)
            .filter { it.stat != 0x82.toByte() }.blockingFirst().data // keepalives come first
        // Stores a credential only for command 1 (makeCredential) with status 0 and a body after
        // it. An error status, or a bare status byte, stores nothing.
        if (bytes[0] == 1.toByte() && answer.size > 1 && answer[0] == 0.toByte()) keep(bytes, answer)
        return answer
    }

    /** The new credential of a makeCredential answer, under the request's relying party and user. */
    private fun keep(request: ByteArray, answer: ByteArray) {
        // Keys 2 and 3 of the request's CBOR map hold rp and user, and key 2 of the answer holds
        // authData. A missing key or an unexpected type makes the cast throw out of signData.
        val params = cbor(request) as CborMap
        val rp = params[UnsignedInteger(2)] as CborMap
        val user = params[UnsignedInteger(3)] as CborMap
        val authData = ((cbor(answer) as CborMap)[UnsignedInteger(2)] as ByteString).bytes
        // authenticator data: rpIdHash 32, flags 1, counter 4, aaguid 16, id length 2, id
        val length = ((authData[53].toInt() and 0xff) shl 8) or (authData[54].toInt() and 0xff)
        val now = System.currentTimeMillis()
        dao.insert(PublicKeyCredentialSource().apply {
            id = authData.copyOfRange(55, 55 + length)
            authId = PreferenceHelper.getString("AUTH_ID", "")
            rpId = text(rp, "id")
            rpDisplayName = text(rp, "name")
            userId = (user[UnicodeString("id")] as ByteString).bytes
            userName = text(user, "name")
            userDisplayName = text(user, "displayName")
            createAt = now
            updateAt = now
            alg = -7
        })
    }

    /**
     * Skips the leading command or status byte and decodes the first CBOR item of the rest.
     */
    private fun cbor(bytes: ByteArray): DataItem =
        CborDecoder(bytes.inputStream(1, bytes.size - 1)).decode()[0]

    private fun text(map: CborMap, key: String) = (map[UnicodeString(key)] as UnicodeString?)?.string

    /** Asks for the user's biometric or screen lock on [activity]; blocks until answered (off the main thread). */
    override fun authenticate(activity: FragmentActivity, text: String, userMsg: String): Boolean {
        var passed = false
        val done = CountDownLatch(1)
        // BiometricPrompt is built and shown on the UI thread. If authenticate were called on that
        // thread, await would block the thread the prompt needs, and the call would never return.
        activity.runOnUiThread {
            BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    passed = true
                    done.countDown()
                }

                // Errors, including the user cancelling, end the wait with passed still false. A
                // rejected attempt calls neither override, so the prompt stays open for another
                // try.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = done.countDown()
            }).authenticate(BiometricPrompt.PromptInfo.Builder().setTitle(text).setSubtitle(userMsg)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build())
        }
        done.await()
        return passed
    }
}
