/*
 * Adapts OkHttp's SocketAdapter to Android's SSLSockets API, which is present only from API 29. It
 * enables session tickets and ALPN on matching sockets and reads back the negotiated protocol.
 * buildIfSupported is the entry point, and it yields an adapter only on a supported Android
 * device.
 */
package android.socket

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build

import java.io.IOException

import javax.net.ssl.SSLSocket

import okhttp3.Protocol
import okhttp3.internal.platform.Platform as PlatformUtils
import okhttp3.internal.platform.android.SocketAdapter

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // sslParameters gives a parameters object, and it must be assigned back to the socket
            // for the ALPN change to take effect.
            val parameters = sslSocket.sslParameters
            parameters.applicationProtocols = PlatformUtils.alpnProtocolNames(protocols).toTypedArray()
            sslSocket.sslParameters = parameters
        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException from the platform is rethrown as IOException, so callers
            // deal with one I/O failure type.
            throw IOException("Android internal error", e)
        }
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val applicationProtocol = sslSocket.applicationProtocol
        // A null or empty protocol both mean that no ALPN protocol was negotiated.
        return if (applicationProtocol == null || applicationProtocol == "") null else applicationProtocol
    }

    override fun isSupported() = isAndroidSupported()

    companion object {
        fun buildIfSupported(): SocketAdapter? {
            // Returns null when not on Android or below API 29, so callers must handle a missing
            // adapter.
            return if (isAndroidSupported()) AndroidSocketAdapter() else null
        }

        // SSLSockets is only available from Android 10 (API 29).
        fun isAndroidSupported(): Boolean {
            return PlatformUtils.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }
    }
}
