/*
 * Copies credentials reported by a remote server into the local FIDO2 credential, relying-party
 * and user stores, and removes local credentials of REMOTE type. syncCredentials passes each
 * server credential to syncCredential. That method inserts a new REMOTE record, or overwrites an
 * existing one, or, when a BASIC or LOCAL record is newer than the server's, sends a delete
 * request for the server id. removeStaleCredentials deletes REMOTE records that are absent from a
 * given list, and deleteRemoteCredential deletes all of them. Each credential write comes after
 * its relying party and user are written, and completion callbacks run synchronously once the
 * local writes are done.
 */
package minelor;

import app.credential2.DeleteCredentialCallback;
import app.credential2.DeleteCredentialRequest;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import app.repository.SecurityKeyRepository;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Credential;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel;

import failure.ApiFailure;


import fido2.Fido2Credential;
import fido2.Fido2User;
import fido2.RelyingParty;

import preferences.AppPreferences;

import credentials.CredentialType;

import app.token.TokenProvider;

import time.TimeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Manages credentials that are on the remote server, keeping the local DB
 * in step with them.
 */

public class RemoteCredentialManager implements RemoteCredentialApi{

    public static final String TAG = "d";

    /**
     * Used only by updateCryptoCounter; the other three stores back the sync and deletion paths.
     */
    private final SecurityKeyRepository cryptoCounterStore;
    private final RelyingPartyRepository rpStore;
    private final UserRepository userStore;
    private final Fido2CredentialRepository credentialStore;

    /**
     * Each store comes from its repository's getInstance with the application instance, so
     * construction relies on App.getInstance().
     */
    public RemoteCredentialManager() {
        cryptoCounterStore = SecurityKeyRepository.getInstance(App.getInstance());
        rpStore = RelyingPartyRepository.getInstance(App.getInstance());
        userStore = UserRepository.getInstance(App.getInstance());
        credentialStore = Fido2CredentialRepository.getInstance(App.getInstance());
    }

    /**
     * Do-nothing CompletionCallback, passed as a method reference when removeStaleCredentials
     * wipes every REMOTE record and then reports completion itself.
     */
    static private void noOp() {

    }

    @Override
    public void syncCredentials (GetAllCredentialsModel credentialResponse, SyncCallback callback){

        // Copying into a fresh list means the sync loop works on a list this class owns.
        List<Credential>  credentials = new ArrayList<>();
        credentials.addAll(credentialResponse.getCredentials());

        // An empty response has nothing to sync and reports completion straight away.
        if (credentials.size() > 0) {
            syncAllCredentials(credentials, callback);
        } else {
            callback.onComplete();
        }
    }

    @Override
    public void removeStaleCredentials(List<Credential> credentials, CompletionCallback callback) {
        // An empty list takes the else branch and deletes every REMOTE record; a non-empty one
        // deletes only the REMOTE records that have no match. Either way, callback.onComplete runs
        // once, after the deletions.
        if(credentials.size() > 0) {
            List<Fido2Credential> localCredentials = credentialStore.getAll();
            for (Fido2Credential localCredential : localCredentials) {
                // Only REMOTE records are candidates; BASIC, LOCAL and any other type are left
                // untouched.
                switch (localCredential.getRegistrationType()) {
                    case REMOTE: {
                        boolean done = false;
                        // The loop stops at the first match. Example: a local record with RP id r1
                        // and credential id AB12 matches a server entry r1/ab12, because the id
                        // comparison ignores case, so the record is kept.
                        for (int j = 0; j < credentials.size() && !done && localCredential.getRegistrationType() == SecurityKeyType.REMOTE; j++) {
                            if (isSameCredential(localCredential, credentials.get(j))) {
                                done = true;
                            }
                        }
                        if (!done) {
                            // The count is taken before the delete, so it still includes this
                            // record.
                            int count = credentialStore.findForRp(localCredential.getRpId()).size();
                            reportRemoval(count, localCredential);
                            credentialStore.delete(localCredential);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
            deleteAllRemoteCredentials(RemoteCredentialManager::noOp);
        }

        callback.onComplete();
    }

    /**
     * RP ids must match exactly, while credential ids match ignoring case.
     */
    private boolean isSameCredential(Fido2Credential localCred, Credential remoteCred) {
        return remoteCred.getRpInfo().getId().equals(localCred.getRpId()) &&
                remoteCred.getId().equalsIgnoreCase(localCred.getCredentialId());
    }

    // Delete all local remote credentials
    private void deleteAllRemoteCredentials(CompletionCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.STORAGE_PROVIDER, TAG + ": deleteAllRemoteTypeCredentials");
        List<Fido2Credential> localCredentials = credentialStore.getAll();
        for (Fido2Credential localCredential : localCredentials) {
            // Only REMOTE records are deleted; BASIC and LOCAL credentials survive, and the
            // callback runs after the loop.
            if (localCredential.getRegistrationType() == SecurityKeyType.REMOTE) {
                credentialStore.delete(localCredential);
            }
        }
        callback.onComplete();
    }

    private void reportRemoval(int count, Fido2Credential localCred) {

    }

    /**
     * Sends a DeleteCredentialRequest for the server credential id, authorised with the activation
     * token. Success is ignored, and both an API error and an unavailable network are reported as
     * the same onFailure, with no retry.
     */
    private void requestCredentialUpdate(String credentialId, UpdateFailureCallback callback) {

        TokenProvider authTokenStore = new TokenProvider();
        DeleteCredentialRequest request = new DeleteCredentialRequest();
        request.sendRequest(authTokenStore.getActivationToken(), credentialId, new DeleteCredentialCallback() {
            @Override
            public void onSuccess() {
                // Nothing to do
            }

            @Override
            public void onError(ApiFailure error) {
                callback.onFailure();
            }

            @Override
            public void onNetworkUnavailable() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void updateCryptoCounter(Integer cryptoCounter){
        // The Integer is unboxed, so a null argument throws NullPointerException. The value is
        // widened to long for the security key and is also written to the app preferences.
        cryptoCounterStore.getSecurityKey().setCryptoCounter((long) cryptoCounter.intValue());
        AppPreferences.setCryptoCounter(App.getAppContext(), cryptoCounter);
    }


    @Override
    public void deleteRemoteCredential(CompletionCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.STORAGE_PROVIDER, TAG+": deleteRemoteCredential");
        // Only logs, then delegates; the callback runs after every REMOTE record is deleted.
        deleteAllRemoteCredentials(callback);
    }

    /**
     * Finds the local record by RP id, user id and name, falling back to the server id, then
     * either dispatches on registration type or inserts a new REMOTE record. Failures reach the
     * callback only through requestCredentialUpdate.
     */
    private void syncCredential(final Credential serverCredential, final UpdateFailureCallback callback) {

        // Attempt local retrieval of stored credential.
        Fido2Credential localCred = credentialStore.findForRpUser(
                serverCredential.getRpInfo().getId(),
                serverCredential.getUserInfo().getId(),
                serverCredential.getUserInfo().getName());
        // A server id equal to a single space is treated as absent, so the second lookup runs only
        // when a real server id exists.
        if (localCred == null && !serverCredential.getUserInfo().getServerId().equals(" ")) {
            localCred = credentialStore.findForRpUser(
                    serverCredential.getRpInfo().getId(),
                    serverCredential.getUserInfo().getServerId(),
                    serverCredential.getUserInfo().getName());
        }

        if(localCred != null) {
            // BASIC and LOCAL records go through the timestamp check; any type other than BASIC,
            // LOCAL and REMOTE is skipped with no write.
            switch(localCred.getRegistrationType()) {
                case BASIC:
                case LOCAL:
                    updateLocalCredential(localCred, serverCredential, callback);
                    break;

                case REMOTE:
                    // Always update remote credentials from the server
                    updateRemoteCredential(localCred, serverCredential);
                    break;

                default:
                    break;
            }
        } else {                // If not saved locally, save it now.
            // Without a server id, the new record and its user are keyed by the user id; with one,
            // both are keyed by the server id. In both cases the relying party and user are
            // written before the credential, and the key alias is stored as a single space.
            if (serverCredential.getUserInfo().getServerId().equals(" "))
            {
                localCred = new Fido2Credential(
                        SecurityKeyType.REMOTE,
                        CredentialType.RESIDENT_CREDENTIAL,
                        serverCredential.getId(),
                        serverCredential.getRpInfo().getId(),
                        serverCredential.getUserInfo().getId(),
                        serverCredential.getUserInfo().getName(),
                        " ",
                        serverCredential.getCredRandom(),
                        TimeConverter.toTimestamp(serverCredential.getUpdatedAt()),
                        TimeConverter.toTimestamp(serverCredential.getCreatedAt())
                );
                saveRelyingParty(serverCredential);
                saveUser(serverCredential);
                credentialStore.insert(localCred);
            } else {
                localCred = new Fido2Credential(
                        SecurityKeyType.REMOTE,
                        CredentialType.RESIDENT_CREDENTIAL,
                        serverCredential.getId(),
                        serverCredential.getRpInfo().getId(),
                        serverCredential.getUserInfo().getServerId(),
                        serverCredential.getUserInfo().getName(),
                        " ",
                        serverCredential.getCredRandom(),
                        TimeConverter.toTimestamp(serverCredential.getUpdatedAt()),
                        TimeConverter.toTimestamp(serverCredential.getCreatedAt())
                );
                saveRelyingParty(serverCredential);


                // saveUser is not used here because it keys by user id, whereas this record is
                // keyed by the server id.
                Fido2User fido2User = userStore.findByUserId(serverCredential.getUserInfo().getServerId(), serverCredential.getUserInfo().getName());
                if (fido2User == null) {
                    // New users start INACTIVE with a zero Date, which is the epoch.
                    fido2User = new Fido2User(
                            serverCredential.getUserInfo().getServerId(),
                            serverCredential.getUserInfo().getName(),
                            serverCredential.getUserInfo().getDisplayName(),
                            serverCredential.getUserInfo().getIcon(),
                            SecurityKeyStatus.INACTIVE,
                            new Date(0));
                    userStore.insert(fido2User);
                } else {
                    fido2User.setDisplayName(serverCredential.getUserInfo().getDisplayName());
                    fido2User.setIcon(serverCredential.getUserInfo().getIcon());
                    userStore.update(fido2User);
                }

                credentialStore.insert(localCred);
            }
        }
    }

    private void saveUser(Credential serverCredential) {
        // Users are keyed by user id plus name. An existing row keeps its status and date and only
        // refreshes its display name and icon.
        Fido2User fido2User = userStore.findByUserId(serverCredential.getUserInfo().getId(), serverCredential.getUserInfo().getName());
        if (fido2User == null) {
            fido2User = new Fido2User(
                    serverCredential.getUserInfo().getId(),
                    serverCredential.getUserInfo().getName(),
                    serverCredential.getUserInfo().getDisplayName(),
                    serverCredential.getUserInfo().getIcon(),
                    SecurityKeyStatus.INACTIVE,
                    new Date(0));
            userStore.insert(fido2User);
        } else {
            fido2User.setDisplayName(serverCredential.getUserInfo().getDisplayName());
            fido2User.setIcon(serverCredential.getUserInfo().getIcon());
            userStore.update(fido2User);
        }
    }

    /**
     * Example: a local timestamp of 2000 against a server timestamp of 1500 sends the delete
     * request and leaves the local record unchanged. With 1500 against 1500, or 1500 against 2000,
     * the local record is overwritten from the server.
     */
    private void updateLocalCredential(Fido2Credential localCred, Credential serverCred, UpdateFailureCallback callback) {

        // Compare last update timestamp with the remote one.
        long localTimestamp = localCred.getTimestamp();
        long remoteTimestamp = TimeConverter.toTimestamp(serverCred.getUpdatedAt());
        if(localTimestamp > remoteTimestamp) {
            // Local credential record is newer than the server's one.
            requestCredentialUpdate(serverCred.getId(), callback);
        } else {
            // Registration type, credential type and key alias are kept from the local record; the
            // ids, the random value and both timestamps come from the server.
            Fido2Credential updatedCred = new Fido2Credential(
                    localCred.getRegistrationType(),
                    localCred.getCredentialType(),
                    serverCred.getId(),
                    serverCred.getRpInfo().getId(),
                    serverCred.getUserInfo().getId(),
                    serverCred.getUserInfo().getName(),
                    localCred.getKeyAlias(),
                    serverCred.getCredRandom(),
                    TimeConverter.toTimestamp(serverCred.getUpdatedAt()),
                    TimeConverter.toTimestamp(serverCred.getCreatedAt()));

            // Update RP info and user info as well.
            saveRelyingParty(serverCred);
            saveUser(serverCred);

            credentialStore.update(updatedCred);
        }
    }

    private void updateRemoteCredential(Fido2Credential localCred, Credential serverCredential){
        // Same rebuild as updateLocalCredential but with no timestamp comparison, so server data
        // always wins for REMOTE records.
        Fido2Credential updatedCred = new Fido2Credential(
                localCred.getRegistrationType(),
                localCred.getCredentialType(),
                serverCredential.getId(),
                serverCredential.getRpInfo().getId(),
                serverCredential.getUserInfo().getId(),
                serverCredential.getUserInfo().getName(),
                localCred.getKeyAlias(),
                serverCredential.getCredRandom(),
                TimeConverter.toTimestamp(serverCredential.getUpdatedAt()),
                TimeConverter.toTimestamp(serverCredential.getCreatedAt()));

        // Update RP info and user info as well.
        saveRelyingParty(serverCredential);
        saveUser(serverCredential);

        credentialStore.update(updatedCred);
    }

    /**
     * Synchronize a group of local credentials against an equivalent set of
     * remote credentials.
     *
     * @param remoteCredentials
     */
    private void syncAllCredentials(List<Credential>  remoteCredentials, SyncCallback callback) {
        // Check remote credentials
        for (int i = 0; i <remoteCredentials.size(); i++) {
            // onFailure can fire once per failing credential, so a caller may see several
            // failures. onComplete is called after the loop regardless, and whether a failure
            // arrives before or after it depends on when DeleteCredentialRequest invokes its
            // callback.
            syncCredential(remoteCredentials.get(i), new UpdateFailureCallback() {
                @Override
                public void onFailure() {
                    callback.onFailure();
                }

            });
        }

        // Mark online sync as done.
        callback.onComplete();

    }

    private void saveRelyingParty(Credential deserializedCredential) {

        // Relying parties are keyed by RP id. A new one is inserted with a null fourth argument;
        // an existing one only has its name and icon refreshed.
        RelyingParty relyingParty = rpStore.findByRpId(deserializedCredential.getRpInfo().getId());

        if (relyingParty == null) {
            relyingParty = new RelyingParty(
                    deserializedCredential.getRpInfo().getId(),
                    deserializedCredential.getRpInfo().getName(),
                    deserializedCredential.getRpInfo().getIcon(), null);
            rpStore.insert(relyingParty);
        } else {
            relyingParty.setName(deserializedCredential.getRpInfo().getName());
            relyingParty.setIcon(deserializedCredential.getRpInfo().getIcon());

            rpStore.update(relyingParty);
        }
    }

}
