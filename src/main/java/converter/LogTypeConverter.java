/*
 * Converts a LogLevel to and from its constant name for storage, with null staying null.
 */
package converter;

import app.crash.LogLevel;

/**
 * Stores a LogLevel by its name.
 */
public final class LogTypeConverter {
    public static String toColumn(LogLevel value) {
        return value == null ? null : value.name();
    }

    /**
     * valueOf throws for a name with no matching constant, for example after a constant is
     * renamed.
     */
    public static LogLevel fromColumn(String column) {
        return column == null ? null : LogLevel.valueOf(column);
    }
}
