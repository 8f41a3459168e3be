package http.exchange

import java.io.IOException
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_RESET
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okio.BufferedSink
import okio.buffer

class CallServerInterceptor(private val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // This must run last in a RealInterceptorChain whose exchange is already set, otherwise
        // the cast or !! throws.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange!!
        val request = realChain.request()
        val requestBody = request.body
        // Captured before headers are written so the sent timestamp covers the whole request.
        val sentRequestMillis = System.currentTimeMillis()
        exchange.writeRequestHeaders(request)
        // Whether the start of the response headers still has to be reported
        var reportHeadersStart = true
        var responseBuilder: Response.Builder? = null
        if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {

            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return
            // the response as-is.
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                exchange.flushRequest()
                responseBuilder = exchange.readResponseHeaders(true)
                exchange.responseHeadersStart()
                // Headers start is already reported here, so the later read must not report it
                // again.
                reportHeadersStart = false
            }
            if (responseBuilder == null) {
                // A duplex body is neither closed nor finished here, since the application keeps
                // writing after the response starts.
                if (requestBody.isDuplex()) {
                    // Prepare a duplex body so that the application can send a request body later.
                    exchange.flushRequest()
                    val bufferedRequestBody: BufferedSink = exchange.createRequestBody(request, true).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody: BufferedSink = exchange.createRequestBody(request, false).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                    bufferedRequestBody.close()
                }
            } else {
                exchange.noRequestBody()
                if (!exchange.connection.isMultiplexed) {
                    // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                    // from being reused. Otherwise we're still obligated to transmit the request body to
                    // leave the connection in a consistent state.
                    exchange.noNewExchangesOnConnection()
                }
            }
        } else {
            exchange.noRequestBody()
        }
        // A duplex request stays open, so finishRequest is skipped and the body writer ends it.
        if (requestBody == null || !requestBody.isDuplex()) {
            exchange.finishRequest()
        }
        if (responseBuilder == null) {
            // With expectContinue false a builder is expected, so a null here throws.
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (reportHeadersStart) {
                exchange.responseHeadersStart()
                reportHeadersStart = false
            }
        }
        var response = responseBuilder
            .request(request)
            .handshake(exchange.connection.handshake())
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
        var code = response.code

        if (code == 100) {
            // Server sent a 100-continue even though we did not request one.
            // Try again to read the actual response status.
            responseBuilder = exchange.readResponseHeaders(false)!!
            // Headers start is reported only if the first read did not already do so.
            if (reportHeadersStart) {
                exchange.responseHeadersStart()
            }
            responseBuilder
                .request(request)
                .handshake(exchange.connection.handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
            response = responseBuilder.build()
            code = response.code
        }

        exchange.responseHeadersEnd(response)

        response = if (forWebSocket && code == 101) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
            response.newBuilder()
                .body(EMPTY_RESPONSE)
                .build()
        } else {
            response.newBuilder()
                .body(exchange.openResponseBody(response))
                .build()
        }
        // If either side asks to close, the connection carries no further exchanges.
        if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
            "close".equals(response.header("Connection"), ignoreCase = true)
        ) {
            exchange.noNewExchangesOnConnection()
        }
        // Responses 204 and 205 must carry no body. A positive declared length is a protocol
        // error, while an unknown length of -1 passes.
        if (code == HTTP_NO_CONTENT || code == HTTP_RESET) {
            val body = response.body
            if ((body?.contentLength() ?: -1L) > 0L) {
                throw ProtocolException(
                        "HTTP " + code + " had non-zero Content-Length: " + response.body?.contentLength()
                )
            }
        }
        return response
    }
}
