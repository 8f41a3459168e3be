/*
 * Receives a credential's registration kind: local, remote, or other.
 */
package policy;

public interface LocalLogListener {
    void onOther();

    void onRemote();

    void onLocal();
}
