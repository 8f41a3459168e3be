/*
 * Logs each HTTP exchange through AppLogger and turns unsuccessful replies into exceptions.
 * intercept writes a request line, headers with Authorization masked by logHeader, and a summary
 * of the body. It then times the call down the chain and logs the status line and headers. A 2xx
 * reply is buffered, measured after gzip inflation and returned with its body still readable. Any
 * other status throws CallException carrying code, message and, when the body looks like text,
 * that text, so no non-2xx Response leaves this method. isPlainText and hasEncodedBody decide
 * which bodies are measured or read.
 */
package app.di.factories

import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import com.melrario.authenticator.framework.network.CallException
import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource

class LoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        val connection = chain.connection()
        var requestStartMessage =
            "--> " + request.method + ' ' + request.url + if (connection != null) " " + connection!!.protocol() else ""
        logLine(requestStartMessage)
        val headers = request.headers
        if (requestBody != null) {
            val contentType = requestBody.contentType()
            if (contentType != null) {
                // The body's type and length are logged only if no explicit header already carries
                // them, so the same value is not printed twice.
                if (headers["Content-Type"] == null) {
                    logLine("Content-Type: $contentType")
                }
            }
            val contentLength = requestBody.contentLength()
            // contentLength() returns -1 when the length is unknown, as for a streamed body, and
            // then nothing is printed.
            if (contentLength != -1L) {
                if (headers["Content-Length"] == null) {
                    logLine("Content-Length: $contentLength")
                }
            }
        }
        for (i in 0 until headers.size) {
            logHeader(headers, i)
        }
        // Encoded, duplex and one-shot bodies are never written out, because writing a one-shot
        // body here would use it up before the real call.
        if (requestBody == null) {
            logLine("--> END " + request.method)
        } else if (hasEncodedBody(request.headers)) {
            logLine("--> END " + request.method + " (encoded body omitted)")
        } else if (requestBody.isDuplex()) {
            logLine("--> END " + request.method + " (duplex request body omitted)")
        } else if (requestBody.isOneShot()) {
            logLine("--> END " + request.method + " (one-shot body omitted)")
        } else {
            // The body is copied into a local buffer only to size it and test it for text; only
            // the byte count is logged, never the content.
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val contentType = requestBody.contentType()
            val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            logLine("")
            if (isPlainText(buffer)) {
                logLine(
                    ("--> END " + request.method
                            + " (" + requestBody.contentLength() + "-byte body)")
                )
            } else {
                logLine(
                    ("--> END " + request.method + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)")
                )
            }
        }
        // The timing covers the rest of the chain including the network round trip, not this
        // method's own logging.
        val startNs = System.nanoTime()
        val response: Response
        // Failures such as timeouts are logged and then rethrown unchanged.
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            logLine("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body!!
        var responseMessageStr: String

        responseMessageStr = if (response.message.length == 0) "" else "${' '}${response.message}"


        val responseStartMessage = ("<-- "
                + response.code
                + responseMessageStr + ' '
                + response.request.url + " (" + tookMs + "ms)")
        logLine(responseStartMessage)
        val responseHeaders = response.headers
        if (response.isSuccessful) {
            // promisesBody is false for HEAD, 204 and 304 replies, so there is no body to read.
            if (!response.promisesBody()) {
                logLine("<-- END HTTP")
            } else if (hasEncodedBody(responseHeaders)) {
                logLine("<-- END HTTP (encoded body omitted)")
            } else {
                val source = responseBody.source()
                // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer. Later
                // reads work on that buffer or on a clone of it, so Retrofit can still read the
                // body.
                source!!.request(Long.MAX_VALUE) // Buffer the entire body.
                var buffer = source!!.buffer
                var gzippedLength: Long? = null
                // For gzip, the compressed size is kept and a clone is inflated into a fresh
                // buffer, leaving the source's bytes untouched. For example, 120 compressed bytes
                // may log as "<-- END HTTP (512-byte, 120-gzipped-byte body)".
                if ("gzip".equals(responseHeaders["Content-Encoding"], true)) {
                    gzippedLength = buffer.size.toLong()
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }
                val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

                // Binary bodies are only counted, and the response is returned early.
                if (!isPlainText(buffer)) {
                    logLine("<-- END HTTP (binary " + buffer.size + "-byte body omitted)")
                    return response
                }

                if (gzippedLength != null) {
                    logLine("<-- END HTTP (" + buffer.size + "-byte, " + gzippedLength + "-gzipped-byte body)")
                } else {

                    logLine("<-- END HTTP (" + buffer.size + "-byte body)")
                }
            }
            return response
        } else {
            // Non-2xx path: the body is buffered and inflated the same way as above, but every
            // branch ends by throwing CallException.
            val source = responseBody.source()
            source!!.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source!!.buffer
            var gzippedLength: Long? = null
            if ("gzip".equals(responseHeaders["Content-Encoding"], true)) {
                gzippedLength = buffer.size.toLong()
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }
            val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

            // A non-text error body gives CallException an empty body string.
            if (!isPlainText(buffer)) {
                logLine("<-- END HTTP (binary " + buffer.size + "-byte body omitted)")
                throw CallException(response.code, response.message, "")
            }
            // contentLength() is -1 for an unknown length, which also passes this test, so chunked
            // error bodies are read too; only a declared length of 0 skips this branch.
            if (responseBody.contentLength() != 0L) {
                val bodyString = buffer.clone().readString(charset)
                logLine("<-- END HTTP (" + buffer.size + "-byte body)")
                throw CallException(response.code, response.message, bodyString)
            }
            if (gzippedLength != null) {
                logLine("<-- END HTTP (" + buffer.size + "-byte, " + gzippedLength + "-gzipped-byte body)")
            } else {
                logLine("<-- END HTTP (" + buffer.size + "-byte body)")
            }
        }
        // Reached only when the error body declared length 0, so the exception carries an empty
        // body.
        throw CallException(response.code, response.message, "")
    }

    private fun hasEncodedBody(headers: Headers): Boolean {
        // A missing Content-Encoding header means the body is not encoded.
        val contentEncoding = headers!!["Content-Encoding"] ?: return false
        // gzip is excluded because intercept inflates it itself; any other coding, e.g. br or
        // deflate, counts as encoded and its body is skipped.
        return !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }


    private fun isPlainText(buffer: Buffer?): Boolean {
        return try {
            val jumpBuffer = Buffer()
            // Samples at most the first 64 bytes and 16 code points, so large bodies are judged
            // cheaply. For example, {"ok":true} passes, while a NUL byte fails because it is a
            // control character and not whitespace.
            buffer!!.copyTo(jumpBuffer, 0, buffer.size.coerceAtMost(64))
            for (i in 0..15) {
                if (jumpBuffer.exhausted()) break
                val codePoint = jumpBuffer.readUtf8CodePoint()
                // Tabs, newlines and carriage returns are control characters but also whitespace,
                // so text with line breaks still counts as plain.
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
        // Every line goes to AppLogger at LOG level under the SERVER_CALL category.
        AppLogger.writeLog(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.LOG_REPO, message)
    }

    private fun logHeader(headers: Headers, i: Int) {
        // Authorization values are credentials and are kept out of the log
        val value = if ("Authorization".equals(headers!!.name(i), true)) "██" else headers!!.value(i)
        logLine(headers!!.name(i) + ": " + value)
    }
}
