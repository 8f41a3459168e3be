/*
 * Converts an EventTag to and from its constant name for storage, with null staying null.
 */
package converter;

import app.crash.EventTag;

/**
 * Stores a EventTag by its name.
 */
public final class LogSubCategoryConverter {
    public static String toColumn(EventTag value) {
        return value == null ? null : value.name();
    }

    /**
     * valueOf throws for a name with no matching constant, for example after a constant is
     * renamed.
     */
    public static EventTag fromColumn(String column) {
        return column == null ? null : EventTag.valueOf(column);
    }
}
