/*
 * Converts ISO-8601 instants to epoch milliseconds; text that Instant.parse can't read throws
 * DateTimeParseException.
 */
package time;

import java.time.Instant;

/** Turns the server's ISO-8601 times into epoch milliseconds (0 for none). */
public final class TimeConverter {
    private TimeConverter() {
    }

    public static long toTimestamp(String time) {
        return time == null ? 0L : Instant.parse(time).toEpochMilli();
    }
}
