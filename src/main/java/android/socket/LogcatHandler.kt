/*
 * Routes java.util.logging records to LogcatWriter, with the logger name as the tag. flush and
 * close do nothing because it holds no buffer.
 */
package android.socket

import java.util.logging.Handler
import java.util.logging.LogRecord

object LogcatHandler : Handler() {
    override fun publish(record: LogRecord) {
        LogcatWriter.log(
            tag = record.loggerName,
            priority = LogcatPriority.priorityOf(record),
            message = record.message,
            throwable = record.thrown
        )
    }

    override fun flush() {
    }

    override fun close() {
    }
}
