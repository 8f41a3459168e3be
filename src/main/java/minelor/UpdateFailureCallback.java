/*
 * Carries no detail: the listener learns only that one credential's server update failed.
 */
package minelor;

/** Hears that bringing one credential in step with the server failed. */
public interface UpdateFailureCallback {
    void onFailure();
}
