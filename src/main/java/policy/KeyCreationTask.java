/*
 * Decides where a key belongs and reports the result through a LocalKeyCallback.
 */
package policy;

public interface KeyCreationTask {
    void check(LocalKeyCallback callback);
}
