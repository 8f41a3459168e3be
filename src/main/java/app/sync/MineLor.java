/*
 * Pulls remote credentials page by page, syncs each page locally and reports cumulative progress
 * through a SyncCallback. sync resets the collected list, progress and first-page flag, then
 * syncAlgorithm branches on token type. REMOTE fetches a page at a skip offset, while LOCAL or
 * BASIC deletes stored REMOTE-type FIDO2 credentials and asks for a retry. Each non-empty page is
 * collected, its crypto counter stored and its data synced. Progress then advances one step and
 * the next page is requested at skip plus limit. When a page has no next URL, the collected list
 * goes to removeStaleCredentials and completion is reported. All progress state sits in instance
 * fields shared by the callbacks, so overlapping syncs on one instance would mix their counts.
 */
package app.sync;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Credential;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.credential2.GetAllCredentialsCallback;
import app.credential2.GetAllCredentialsRequest;
import app.credential2.GetAllCredentialsRequester;
import fido2.Fido2Credential;
import app.fido2.repo.Fido2CredentialRepository;
import minelor.RemoteCredentialApi;
import minelor.RemoteCredentialManager;
import app.token.TokenProvider;

import java.util.ArrayList;
import java.util.List;

public class MineLor {
    public static final String TAG = "a";

    private RemoteCredentialApi syncClient = new RemoteCredentialManager();

    /**
     * Progress and first-page state live in the instance; each sync starts them afresh.
     */
    private Integer lastCounter = 0;

    /**
     * Percentage added per synced page, set once from the first page's totals.
     */
    private Integer skipCounter = 0;

    private Boolean firstSync = true;

    /**
     * Grows with every page of the current sync. It must hold all pages before the final
     * removeStaleCredentials call.
     */
    private List<Credential> credentials = new ArrayList<>();


    private void addCredentials(List<Credential> credentialList) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SYNC_PROVIDER, TAG + ": addAllToRemoteCredential: credentials: " + credentialList);
        credentials.addAll(credentialList);
    }

    private void checkRemainingCredentials(GetAllCredentialsModel getAllCredentialsModel, SyncCallback syncCallback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SYNC_PROVIDER, TAG + ": checkExistAnotherRemoteCredentials");
        // A null next URL marks the last page.
        if (getAllCredentialsModel.getNextUrl() == null) {
            syncClient.removeStaleCredentials(credentials, syncCallback::onComplete);
        } else {
            // The next offset is this page's skip plus its limit, e.g. skip 0 and limit 20 give
            // 20.
            syncAlgorithm(syncCallback, getAllCredentialsModel.getSkip() + getAllCredentialsModel.getLimit());
        }
    }

    private void implementSyncAlgorithm(GetAllCredentialsRequester getAllCredentialsUseCase, String activationToken, Integer skipValue, SyncCallback syncCallback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SYNC_PROVIDER, TAG + ": implementSyncAlgorithm: activationToken: *** skipValue: " + skipValue);
        getAllCredentialsUseCase.fetch(activationToken, skipValue, new GetAllCredentialsCallback() {
            @Override
            public void onSuccess(final GetAllCredentialsModel getAllCredentialsModel) {
                // An empty result deletes remote credentials and asks for a retry without
                // reporting progress.
                if (getAllCredentialsModel.getNumOfCredentials() > 0) {
                    addCredentials(getAllCredentialsModel.getCredentials());
                    if (firstSync) {
                        // Integer division, so getLimit must be non-zero.
                        final int div = getAllCredentialsModel.getNumOfCredentials() / getAllCredentialsModel.getLimit();
                        // Rounds the page count up, e.g. 45 credentials at limit 20 give div 2 and
                        // 2.25 − 2 > 0, so 3 pages; 40 credentials give exactly 2.
                        final int pageCount = (getAllCredentialsModel.getNumOfCredentials() / (double) getAllCredentialsModel.getLimit() - div > 0) ? div + 1 : div;
                        // Integer division: 3 pages give 33 each, so progress ends at 99. More
                        // than 100 pages give a step of 0.
                        skipCounter = 100 / pageCount;
                        firstSync = false;
                    }
                    startSyncOperation(getAllCredentialsModel, syncCallback);
                } else {
                    syncClient.deleteRemoteCredential(new minelor.CompletionCallback() {
                        @Override
                        public void onComplete() {
                            syncCallback.onRetry();
                        }
                    });
                }
            }

            @Override
            public void onNetworkUnavailable() {
                syncCallback.onStopped();
            }

            @Override
            public void onError() {
                syncCallback.onError();
            }
        });
    }

    /**
     * Matches registration type by reference equality and deletes each matching credential from
     * the local repository.
     */
    private void removeDeviceCredentials(SecurityKeyType type) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SYNC_PROVIDER, TAG + ": removeCredentialFromDeviceBasedTokenType: typeOfToken: " + type);
        Fido2CredentialRepository repository = Fido2CredentialRepository.getInstance(App.getInstance());
        for (Fido2Credential fido : repository.getAll()) {
            if (fido.getRegistrationType() == (type)) {
                repository.delete(fido);
            }
        }
    }

    private void startSyncOperation(GetAllCredentialsModel getAllCredentialsModel, SyncCallback syncCallback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SYNC_PROVIDER, TAG + ": startSyncOperation: getAllCredentialsModel: " + getAllCredentialsModel);
        // The page's crypto counter is stored before its credentials are synced.
        syncClient.updateCryptoCounter(getAllCredentialsModel.getCryptoCounter());
        syncClient.syncCredentials(getAllCredentialsModel, new minelor.SyncCallback() {
            @Override
            public void onComplete() {
                // Cumulative, e.g. 33, 66, 99 for three pages.
                lastCounter = lastCounter + skipCounter;
                syncCallback.onProgress(lastCounter);
                // The next page is fetched only after this one has synced, so pages run strictly
                // in order.
                checkRemainingCredentials(getAllCredentialsModel, syncCallback);
            }

            @Override
            public void onFailure() {
                // A failure ends paging; no further pages are requested.
                syncCallback.onError();
            }
        });
    }

    private void syncAlgorithm(SyncCallback syncCallback, Integer skipValue) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SYNC_PROVIDER, TAG + ": syncAlgorithm: skipValue: " + skipValue);
        GetAllCredentialsRequest getAllCredentialsRequest = new GetAllCredentialsRequest();
        // A new TokenProvider is read for every page, so the token type is checked again on each
        // fetch.
        TokenProvider tokenInfo = new TokenProvider();
        switch (tokenInfo.getTokenType()) {
            case REMOTE:
                implementSyncAlgorithm(getAllCredentialsRequest, tokenInfo.getActivationToken(), skipValue, syncCallback);
                break;
            case LOCAL:
            case BASIC:
                // Drops locally stored REMOTE-type credentials when the token is not remote, then
                // asks the caller to retry.
                removeDeviceCredentials(SecurityKeyType.REMOTE);
                syncCallback.onRetry();
                break;
        }
    }


    public void sync(SyncCallback syncCallback) {
        // skipCounter is not reset here; it is recomputed on the first non-empty page because
        // firstSync is set back to true.
        credentials = new ArrayList<>();
        lastCounter = 0;
        firstSync = true;
        syncAlgorithm(syncCallback, 0);
    }

}
