/*
 * Converts a LogCategory to and from its constant name for storage, with null staying null.
 */
package converter;

import app.crash.LogCategory;

/**
 * Stores a LogCategory by its name.
 */
public final class LogCategoryConverter {
    public static String toColumn(LogCategory value) {
        return value == null ? null : value.name();
    }

    /**
     * valueOf throws for a name with no matching constant, for example after a constant is
     * renamed.
     */
    public static LogCategory fromColumn(String column) {
        return column == null ? null : LogCategory.valueOf(column);
    }
}
