/*
 * Returns the first argument, or the fallback when it is null; the fallback must be non-null.
 */
package preferences;

import java.util.Objects;

public final class Defaults {

    public static Object firstNonNull(Object objA, Object defaultObj) {
        return objA != null ? objA : Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
