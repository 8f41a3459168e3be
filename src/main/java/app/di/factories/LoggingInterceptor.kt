package app.di.factories

import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import com.melrario.authenticator.framework.network.CallException
import dh.b_2
import dh.i_2
import gg.f_2
import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import pg.d0_2
import pg.u_2
import pg.w_2
import vg.e_2

/**
 * Logs each call through AppLogger and turns every non-success response into a CallException.
 */
class LoggingInterceptor : w_2 {

    @Throws(IOException::class)
    override fun a(chain: w_2.a_2): d0_2 {
        val request = chain.F()
        val requestBody = request.a()
        val connection = chain.a()
        var requestStartMessage =
            "--> " + request.g() + ' ' + request.j() + if (connection != null) " " + connection!!.a() else ""
        logLine(requestStartMessage)
        val headers = request.e()
        if (requestBody != null) {
            val contentType = requestBody.b()
            if (contentType != null) {
                // Body-derived Content-Type and Content-Length are logged only when the request
                // headers don't already carry them, so nothing appears twice.
                if (headers.a("Content-Type") == null) {
                    logLine("Content-Type: $contentType")
                }
            }
            val contentLength = requestBody.a()
            if (contentLength != -1L) {
                if (headers.a("Content-Length") == null) {
                    logLine("Content-Length: $contentLength")
                }
            }
        }
        // Each header goes through logHeader, which masks Authorization values.
        for (i in 0 until headers.size()) {
            logHeader(headers, i)
        }
        if (requestBody == null) {
            logLine("--> END " + request.g())
        } else if (hasEncodedBody(request.e())) {
            logLine("--> END " + request.g() + " (encoded body omitted)")
        } else if (requestBody.e()) {
            logLine("--> END " + request.g() + " (duplex request body omitted)")
        } else if (requestBody.f()) {
            logLine("--> END " + request.g() + " (one-shot body omitted)")
        } else {
            val buffer = b_2()
            // Copies the body into a separate buffer so the request can still be sent.
            requestBody.g(buffer)
            val contentType = requestBody.b()
            val charset = contentType?.c(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            logLine("")
            if (isPlainText(buffer)) {
                logLine(
                    ("--> END " + request.g()
                            + " (" + requestBody.a() + "-byte body)")
                )
            } else {
                logLine(
                    ("--> END " + request.g() + " (binary "
                            + requestBody.a() + "-byte body omitted)")
                )
            }
        }
        val startNs = System.nanoTime()
        val response: d0_2
        try {
            // A transport failure is logged and rethrown unchanged.
            response = chain.b(request)
        } catch (e: Exception) {
            logLine("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        // Assumes the response always carries a body; a null one throws here.
        val responseBody = response.a()!!
        var responseMessageStr: String

        responseMessageStr = if (response.I().length == 0) "" else "${' '}${response.I()}"


        val responseStartMessage = ("<-- "
                + response.j()
                + responseMessageStr + ' '
                + response.k0().j() + " (" + tookMs + "ms)")
        logLine(responseStartMessage)
        val responseHeaders = response.G()
        if (response.isSuccessful()) {
            // Success responses without a body log only the end marker.
            if (!e_2.b(response)) {
                logLine("<-- END HTTP")
            } else if (hasEncodedBody(responseHeaders)) {
                logLine("<-- END HTTP (encoded body omitted)")
            } else {
                val source = responseBody.k()
                // Buffering the whole body keeps it readable by the caller after it has been
                // peeked for logging.
                source!!.f(Long.MAX_VALUE) // Buffer the entire body.
                var buffer = source!!.l()
                var gzippedLength: Long? = null
                // The gzip byte count is kept before the cloned buffer is decompressed, so both
                // sizes can be logged.
                if ("gzip".equals(responseHeaders.a("Content-Encoding"), true)) {
                    gzippedLength = buffer.P0().toLong()
                    i_2(buffer.clone()).use { gzippedResponseBody ->
                        buffer = b_2()
                        buffer.W0(gzippedResponseBody)
                    }
                }
                val charset = responseBody.g()?.c(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

                if (!isPlainText(buffer)) {
                    logLine("<-- END HTTP (binary " + buffer.P0() + "-byte body omitted)")
                    return response
                }

                if (gzippedLength != null) {
                    logLine("<-- END HTTP (" + buffer.P0() + "-byte, " + gzippedLength + "-gzipped-byte body)")
                } else {

                    logLine("<-- END HTTP (" + buffer.P0() + "-byte body)")
                }
            }
            // Only successful responses are returned; every other path ends in a CallException.
            return response
        } else {
            val source = responseBody.k()
            source!!.f(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source!!.l()
            var gzippedLength: Long? = null
            if ("gzip".equals(responseHeaders.a("Content-Encoding"), true)) {
                gzippedLength = buffer.P0().toLong()
                i_2(buffer.clone()).use { gzippedResponseBody ->
                    buffer = b_2()
                    buffer.W0(gzippedResponseBody)
                }
            }
            val charset = responseBody.g()?.c(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

            if (!isPlainText(buffer)) {
                logLine("<-- END HTTP (binary " + buffer.P0() + "-byte body omitted)")
                throw CallException(response.j(), response.I(), "")
            }
            // A non-empty error body is decoded with the response charset and passed into the
            // exception.
            if (responseBody.e() != 0L) {
                val bodyString = buffer.clone().K0(charset)
                logLine("<-- END HTTP (" + buffer.P0() + "-byte body)")
                throw CallException(response.j(), response.I(), bodyString)
            }
            if (gzippedLength != null) {
                logLine("<-- END HTTP (" + buffer.P0() + "-byte, " + gzippedLength + "-gzipped-byte body)")
            } else {
                logLine("<-- END HTTP (" + buffer.P0() + "-byte body)")
            }
        }
        throw CallException(response.j(), response.I(), "")
    }

    private fun hasEncodedBody(headers: u_2): Boolean {
        val contentEncoding = headers!!.a("Content-Encoding") ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }


    private fun isPlainText(buffer: b_2?): Boolean {
        return try {
            val jumpBuffer = b_2()
            // Checks at most the first 64 bytes and 16 code points; whitespace control characters
            // such as newlines still count as text.
            buffer!!.j(jumpBuffer, 0, f_2.e(buffer.P0(), 64))
            for (i in 0..15) {
                if (jumpBuffer.B()) break
                val codePoint = jumpBuffer.N0()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (_: EOFException) {
            false // Truncated UTF-8 sequence.
        }
    }

    private fun logLine(message: String) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.LOG_REPO, message)
    }

    private fun logHeader(headers: u_2, i: Int) {
        // Authorization values are credentials and are kept out of the log
        val value = if ("Authorization".equals(headers!!.b(i), true)) "██" else headers!!.g(i)
        logLine(headers!!.b(i) + ": " + value)
    }
}
