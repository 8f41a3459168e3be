/*
 * A single-method interface, so a lambda can supply the matching rule.
 */
package app.util;

/** Tells whether a list item (second) matches a key (first); lists of clients are searched with it. */
public interface ObjectMatcher {
    boolean matches(Object key, Object item);
}
