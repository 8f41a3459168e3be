/*
 * Closes a possibly-null Closeable. If a cause is given, a failure during close is attached to it
 * rather than thrown.
 */
@file:JvmName("CloseableUtils")

package io.closeable

import java.io.Closeable
import java.io.IOException

@Throws(IOException::class)
fun closeFinally(
    closeable: Closeable?,
    cause: Throwable?
) {
    if (closeable == null) {
        return
    }
    if (cause == null) {
        closeable.close()
    } else {
        // Suppressing the close error keeps the original cause as the one the caller sees.
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
