package app.inject;

/**
 * Marks a class that sets the injected members of a T through its static inject methods; the
 * component calls those methods when it builds or injects a T.
 */
public interface MemberInjector<T> {
}
