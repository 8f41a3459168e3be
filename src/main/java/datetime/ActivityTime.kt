package datetime

import java.time.ZonedDateTime

/** The epoch milliseconds of an ISO-8601 zoned time, as the paired-PC service sends activity times. */
fun String.parseActivityTime(): Long = ZonedDateTime.parse(this).toInstant().toEpochMilli()
