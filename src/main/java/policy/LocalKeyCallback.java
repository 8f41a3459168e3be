/*
 * Receives one of three outcomes: cloud HSM, smartphone, or other.
 */
package policy;

public interface LocalKeyCallback {
    void onOther();

    void onSmartphone();

    void onCloudHsm();
}
