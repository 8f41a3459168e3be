/*
 * Turns routed request events into signed responses. handle drops repeated requestIds, posts a
 * CancelEvent for the cancellation text, and hands any message starting with "{" to
 * runAuthentication on a background future. That step parses a MessageWrapper and decodes its msg.
 * It strips a three-byte header, has the routed authenticator sign the rest, records a history row
 * and submits a JSON reply from buildResponse. init must run before handle because saveHistory
 * writes through the lateinit dao.
 */
package com.mellalor.fidoclient.transport.ms

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.mellalor.fidoclient.db.dao.ActionHistory
import com.mellalor.fidoclient.db.dao.ActionHistoryDao
import app.fido.client.message.MessageWrapper
import com.mellalor.common.handler.Submitter
import com.mellalor.common.handler.TransactionHandler
import com.mellalor.common.model.event.CancelEvent
import com.mellalor.common.data.model.RequestEvent
import com.mellalor.common.model.event.TransactionEvent
import com.ixdefen.base.util.AppLogger
import com.ixdefen.base.util.GsonSupplier
import com.ixdefen.base.util.ToastUtils
import co.nstant.`in`.cbor.CborDecoder
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.mellalor.common.api.IAuthenticator
import com.mellalor.common.api.IClient
import com.mellalor.fidoclient.db.PubDatabase
import org.greenrobot.eventbus.EventBus
import lib.startup.ByteEncoder
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.concurrent.CompletableFuture

@Route(path = "/ms/MSTransaction")
class MSTransaction : TransactionHandler, IProvider {

    private val gson by lazy { GsonSupplier.getGson() }
    /**
     * Holds every requestId this instance has handled. Entries are only ever added, so a repeated
     * id is ignored for the instance's lifetime.
     */
    private val seenRequestIds by lazy { HashSet<String>() }
    private lateinit var dao: ActionHistoryDao

    override fun handle(activity: FragmentActivity, params: Any, submit: Submitter) {
        if (params !is RequestEvent) return

        //remove duplicate requestId:
        val inputSrc = params.message
        if (seenRequestIds.contains(params.requestId)) return
        seenRequestIds.add(params.requestId)

        // The cancellation text does not start with "{", so after the event is posted the check
        // below returns without authenticating.
        if (inputSrc == "The request has been cancelled.") {
            EventBus.getDefault().post(CancelEvent())
        }
        val empty = params.message.isEmpty()
        if (!params.message.startsWith("{") || empty) return

        CompletableFuture.supplyAsync {
            runAuthentication(
                this@MSTransaction,
                inputSrc,
                activity,
                submit
            )
        }
    }

    override fun setClient(client: IClient) {}

    override fun init(context: Context) {
        dao = PubDatabase.getDatabase(context).actionHistoryDao()
        val pairInfoDao = PubDatabase.getDatabase(context).pairInfoDao()
    }

    private fun buildResponse(appId: String, requestId: String, sign: ByteArray): ByteArray {
        // 0x83 tag, two-byte length, then the authenticator response
        val buf = ByteBuffer.allocate(sign.size + 3)
        buf.put((0x83).toByte())
        // Writes the length big-endian in two bytes. For example, a 70-byte signature gives 0x83
        // 0x00 0x46 followed by the 70 bytes, 73 in all.
        buf.putShort(sign.size.toShort())
        buf.put(sign)
        val bytes = buf.array()
        val b64 = ByteEncoder.encode(bytes)
        val map = hashMapOf(
            "requestId" to requestId,
            "appId" to appId,
            "msgResponse" to b64
        )
        return gson.toJson(map).toByteArray()
    }

    private fun saveHistory(appId: String, data: ByteArray) {
        val type = data[0]
        if (type != (0x01).toByte() && type != (0x02).toByte()) return

        // A leading byte of 0x01 or 0x02 decodes in CBOR as the unsigned integer 1 or 2, so
        // list[0] is that type and list[1] is the map that follows it.
        val list = CborDecoder(ByteArrayInputStream(data)).decode()
        val dataItem = list[1] as Map
        // Type 0x01 reads the text under "id" in the nested map at integer key 2. Type 0x02 reads
        // the text at integer key 1. A missing key or another item type makes the cast throw, and
        // runAuthentication catches it.
        val details = when (type) {
            (0x01).toByte() -> {
                val key = UnsignedInteger(2)
                val sub = dataItem[key] as Map
                val subKey = UnicodeString("id")
                (sub[subKey] as UnicodeString).toString()
            }
            (0x02).toByte() -> {
                val key = UnsignedInteger(1)
                (dataItem[key] as UnicodeString).toString()
            }
            else -> {
                ""
            }
        }
        // 保存交易历史
        dao.insert(
            ActionHistory(
                appId,
                System.currentTimeMillis(),
                type,
                details
            )
        )
        EventBus.getDefault().post(TransactionEvent())
    }

    /**
     * Takes the MSTransaction explicitly as it. Any exception, such as a failed provider cast or a
     * parse error, is shown as a toast, and submit is then not called.
     */
    private val runAuthentication = fun(
        it: MSTransaction,
        input: String,
        activity: FragmentActivity,
        submit: Submitter
    ) {
        try {
            val instance = ARouter
                .getInstance()
                .build("/fido/Authenticator")
                .navigation() as IAuthenticator

            val wrapper = it.gson.fromJson(input, MessageWrapper::class.java)

            val payload = "INPUT-->" + wrapper.msg
            AppLogger.log("TAG", payload)

            val b64 = ByteEncoder.toBytes(wrapper.msg)
            // Drops three leading bytes, the same header size that buildResponse puts in front of
            // outgoing data. Fewer than three decoded bytes makes this throw.
            val raw = b64.copyOfRange(3, b64.size)
            val response = instance.signData(activity, raw)

            // History is saved only after signData returns, so a failed signature records nothing.
            it.saveHistory(wrapper.appId, raw)
            AppLogger.log("TAG", ByteEncoder.encode(response))

            val payloads = arrayListOf(it.buildResponse(wrapper.appId, wrapper.requestId, response))
            submit.onResult("", null, payloads)

        } catch (e: java.lang.Exception) {
            val message = e.message ?: "System error!"
            e.printStackTrace()
            ToastUtils.show(message)
        }
    }
}
