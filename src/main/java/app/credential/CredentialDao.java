/*
 * Declares reads of credentials joined with their user and relying party as observable LiveData,
 * plus bulk deletion.
 */
package app.credential;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.keys.CredentialWithDetails;

public interface CredentialDao {
    LiveData<List<CredentialWithDetails>> getAllCredentials();

    LiveData<List<CredentialWithDetails>> getCredentialsByIds(List<String> ids);

    void deleteAll();
}
