/*
 * Static helpers that check for a null list before delegating to List.forEach or a stream, so a
 * null list runs no action, matches nothing and finds nothing.
 */
package app.collection;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import app.util.ObjectMatcher;

/** List helpers that take a null list as an empty one. */
public final class Lists {

    /**
     * Private, as the class holds only static helpers.
     */
    private Lists() {
    }

    public static <T> void forEach(List<T> list, Consumer<? super T> action) {
        if (list != null) {
            list.forEach(action);
        }
    }

    /** Whether some element matches value; the matcher gets the value first, then the element. */
    public static boolean anyMatch(List list, Object value, ObjectMatcher matcher) {
        return list != null && list.stream().anyMatch(item -> matcher.matches(value, item));
    }

    /** The first element that passes, or null. */
    public static <T> T findFirst(List<T> list, Predicate<? super T> predicate) {
        // A null list and a list with no passing element both give null.
        return list == null ? null : list.stream().filter(predicate).findFirst().orElse(null);
    }
}
