/*
 * Converts a Date to epoch milliseconds and back; toDate always builds a Date, so a stored 0 reads
 * back as the epoch.
 */
package workspace;

import java.util.Date;

/**
 * Stores a Date as milliseconds since the epoch; no date is stored as 0.
 */
public final class DateConverter {
    public static Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    public static long toTimestamp(Date date) {
        return date == null ? 0 : date.getTime();
    }
}
