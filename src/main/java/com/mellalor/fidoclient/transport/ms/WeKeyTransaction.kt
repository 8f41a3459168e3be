/*
 * Runs one FIDO authentication or credential registration from a scanned or pushed link. The input
 * is either a URL or a JSON object whose "data" field holds the URL. After the host prefix, the
 * URL's first character is the action code and the rest is the message id. handle skips message
 * ids it has already seen. It then runs runAuthentication on a background thread, which fetches
 * the request body from the server, has the authenticator sign it, records successful
 * register/sign commands and reports the answer to the Submitter. init must run first, because
 * saveRecord uses the dao that init sets.
 */
package com.mellalor.fidoclient.transport.ms

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import lib.shared.core.error.ApiException
import app.base.core.net.ApiResult
import com.ixdefen.base.net.ServiceLocator
import lib.shared.core.error.SessionExpiredEvent
import com.ixdefen.base.util.PreferenceHelper
import com.ixdefen.base.util.ToastUtils
import app.fido.client.model.ResponseData
import com.mellalor.common.model.event.TransactionEvent
import app.fido.client.transport.ApiService
import com.mellalor.common.handler.Submitter
import com.mellalor.common.handler.TransactionHandler
import app.fido.core.error.TransactionException
import com.mellalor.fidoclient.db.dao.ActionHistory
import com.mellalor.fidoclient.db.dao.ActionHistoryDao
import co.nstant.`in`.cbor.CborDecoder
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.mellalor.common.api.IAuthenticator
import com.mellalor.common.api.IClient
import com.mellalor.common.api.ICredManager
import com.mellalor.fidoclient.db.PubDatabase
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Response
import lib.startup.ByteEncoder
import java.io.ByteArrayInputStream
import java.util.LinkedList
import java.util.concurrent.CompletableFuture

@Route(path = "/ms/WeKeyTransaction")
class WeKeyTransaction : TransactionHandler, IProvider {

    /**
     * Set by init and read only in saveRecord; using it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dao: ActionHistoryDao
    /**
     * Message ids handled by this instance. Entries are never removed, so an empty id, once
     * stored, also blocks every later input that yields an empty id.
     */
    private val seenUrls: HashSet<String> by lazy { hashSetOf<String>() }
    private val apiService: ApiService by lazy {
        ServiceLocator.get(ApiService::class.java)
    }

    /**
     * Non-string or blank params return without any feedback. The future is not awaited;
     * runAuthentication handles its own exceptions.
     */
    override fun handle(activity: FragmentActivity, params: Any, submit: Submitter) {
        if (params !is String || params.isBlank()) {
            return
        }

        var url: String? = null
        if (params.startsWith("http")) {
            url = params
        } else {
            // Invalid JSON leaves url null, so msgId becomes empty.
            try {
                val json = JSONObject(params)
                url = json.optString("data")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The rest of the URL after the host prefix and "#" is read as one action-code character
        // followed by the message id; substring(1) drops that first character. "#1abc" gives msgId
        // "abc". An empty string here gives an empty msgId.
        val msgId = url?.replace("https://get.authlink.example#", "")
            ?.replace("http://get.authlink.example#", "")?.drop(1) ?: ""
        if (seenUrls.contains(msgId)) {
            return
        }
        seenUrls.add(msgId)

        CompletableFuture.supplyAsync {
            runAuthentication(params, msgId, activity, submit)
        }

    }

    override fun init(context: Context) {
        dao = PubDatabase.getDatabase(context).actionHistoryDao()
    }

    override fun setClient(client: IClient) {
    }

    private fun parseActionCode(data: String): String {
        if (data.isBlank()) {
            return ""
        }

        var url: String
        if (data.startsWith("http")) {
            url = data
        } else {
            try {
                val json = JSONObject(data)
                url = json.optString("data")
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        return url.replace("https://get.authlink.example#", "")
            .replace("http://get.authlink.example#", "").substring(0, 1)
    }

    private fun runAuthentication(inputSrc: String, msgId: String, activity: FragmentActivity, submit: Submitter) {
        try {
            val authenticator = ARouter.getInstance().build("/fido/Authenticator")
                .navigation() as IAuthenticator
            val credentialManager = ARouter.getInstance().build("/fido/CredManager")
                .navigation() as ICredManager
            val actionCode = parseActionCode(inputSrc)
            // Action code "1" fetches the body with a GET; any other code POSTs it with the stored
            // AUTH_ID.
            val body = ByteEncoder.toBytes(fetchResponseBody(msgId, actionCode))

            val dataSignature = authenticator.signData(activity, body)
            // A single nonzero byte is treated as an error status. The submitter gets it without a
            // credential, and a value matching a TransactionException.ErrorCode is then thrown
            // into the catch below. A value that matches no code falls through to the success
            // toast.
            if (dataSignature.size == 1 && dataSignature[0].toInt() != 0) {
                var finalCode = dataSignature[0]
                var authId: String? = null
                // Only registration (code "0") passes the stored AUTH_ID with an error status;
                // otherwise authId stays null.
                if (actionCode == "0") {
                    authId = PreferenceHelper.getString("AUTH_ID", "")
                }
                submit.onResult(authId, null, ArrayList(listOf(dataSignature)))
                TransactionException.ErrorCode.values().forEach {
                    if (finalCode == it.code) {
                        throw TransactionException(it)
                    }
                }
            } else {
                // The answer is the authenticator's CTAP2 status and CBOR; its credential is the new
                // one (makeCredential) or the one that signed (getAssertion).
                val credential = credentialManager.parseCredential(credentialId(body[0], dataSignature))
                val authData = dataSignature

                val authId = credential.authId ?: ""

                saveRecord(authId, body)
                submit.onResult(authId, credential, ArrayList(listOf(authData)))
            }
            // Success text; action code "0" gets the registration-success wording instead.
            var toastMsg = "认证成功"
            if (actionCode == "0") {
                toastMsg = "凭证注册成功"
            }
            ToastUtils.postMsg(toastMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to a fixed text when the exception has no message.
            var msg = e.message ?: "System error!"
            if (e is ApiException && e.code == 11401) {
                // code 11401 is reported through the event bus instead of a dialog
                EventBus.getDefault().post(SessionExpiredEvent())
            } else {
                // This runs on a worker thread, so the dialog is built and shown on the UI thread.
                activity.runOnUiThread {
                    showMessageDialog(activity, msg)
                }
            }
        }
    }

    private fun showMessageDialog(activity: FragmentActivity, msg: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(msg)
        builder.setPositiveButton("确认", null)
        builder.create().show()
    }

    /**
     * Records only CTAP2 makeCredential (1) and getAssertion (2) commands. For command 1 the
     * stored id is rp.id from parameter 2; for command 2 it is rpId from parameter 1. The history
     * insert and the TransactionEvent happen only for these two commands.
     */
    private fun saveRecord(authId: String, body: ByteArray) {
        if (body[0] == 1.toByte() || body[0] == 2.toByte()) {
            var id = ""
            // parse body data as cbor format: the type byte first, then a map
            val cbor = (CborDecoder(ByteArrayInputStream(body)).decode() as LinkedList<*>)[1] as CborMap
            if (body[0] == 1.toByte()) {
                id = ((cbor.get(UnsignedInteger(2L)) as CborMap).get(UnicodeString("id")) as UnicodeString).toString()
            } else if (body[0] == 2.toByte()) {
                id = (cbor.get(UnsignedInteger(1L)) as UnicodeString).toString()
            }

            dao.insert(ActionHistory(authId, System.currentTimeMillis(), body[0], id))
            EventBus.getDefault().post(TransactionEvent())
        }
    }

    /**
     * answer[0] is the CTAP2 status byte, so decoding starts at offset 1 with size - 1 bytes.
     */
    private fun credentialId(command: Byte, answer: ByteArray): ByteArray {
        val map = CborDecoder(ByteArrayInputStream(answer, 1, answer.size - 1)).decode()[0] as CborMap
        if (command == 1.toByte()) {
            // authenticator data: rpIdHash 32, flags 1, counter 4, aaguid 16, id length 2, id
            val authData = (map.get(UnsignedInteger(2L)) as ByteString).bytes
            // Big-endian credential id length at offsets 53–54: bytes 0x00, 0x40 give 64, so bytes
            // 55 to 118 are copied.
            val length = ((authData[53].toInt() and 0xff) shl 8) or (authData[54].toInt() and 0xff)
            return authData.copyOfRange(55, 55 + length)
        }
        // Any other command is read as getAssertion, where key 1 is the credential descriptor map
        // holding the "id" byte string.
        return ((map.get(UnsignedInteger(1L)) as CborMap).get(UnicodeString("id")) as ByteString).bytes
    }

    private fun fetchResponseBody(msgId: String, actionCode: String): String {
        val response: Response<ApiResult<ResponseData?>> = if (actionCode == "1") {
            apiService.getRequest(msgId).execute()
        } else {
            val authId = PreferenceHelper.getString("AUTH_ID", "")
            apiService.postRequest(msgId, authId).execute()
        }

        // A non-200 status throws with the "error" field of the JSON error body, which is empty if
        // the field is missing. A non-JSON error body throws a JSONException instead.
        if (response.raw().code != 200) {
            val errText = response.errorBody()?.string() ?: "{}"
            throw RuntimeException(JSONObject(errText).optString("error"))
        }

        // Returns the request body string that runAuthentication encodes to bytes and gives to the
        // authenticator.
        return response.body()!!.data!!.body
    }

}
