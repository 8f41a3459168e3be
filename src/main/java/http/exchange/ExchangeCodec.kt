/*
 * Declares what an HTTP exchange needs from the transport on one connection, from writing the
 * request to reading the response body. Every method except cancel declares IOException.
 */
package http.exchange

import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okio.Sink
import okio.Source

interface ExchangeCodec {
    val connection: RealConnection

    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * expectContinue is true while a request is waiting for 100-continue. The nullable return
     * allows the call to give back no builder.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun contentLength(response: Response): Long

    /** Returns a stream that reads the response body.  */
    @Throws(IOException::class)
    fun openResponseBody(response: Response): Source
    fun cancel()
}
