package minelor;

import com.melrario.authenticator.domain.Credential;
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel;

import java.util.List;

/**
 * Implementations keep the locally stored REMOTE-type credentials in step with the server's list.
 */
public interface RemoteCredentialApi {

    // Save the credentials received from the server locally
    void syncCredentials(GetAllCredentialsModel credentialResponse, SyncCallback callback);

    // Support function that updates the crypto counter
    void updateCryptoCounter(Integer cryptoCounter);

    // Remove stale remote credentials. All remote credentials are removed if the given list is empty
    void removeStaleCredentials(List<Credential> credentials, CompletionCallback callback);

    // Delete all remote credentials
    void deleteRemoteCredential(CompletionCallback callback);
}
