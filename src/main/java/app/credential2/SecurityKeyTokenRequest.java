/*
 * Fetches the security key's token data with an authorization value and keeps the locally stored
 * SecurityKey in step with the reply. A null authorization is only logged, with no callback, and
 * offline state is reported through onNetworkUnavailable; otherwise each emitted Resource is
 * handled on a computation thread. On success the callback gets the response first, then the
 * stored key is read, overwritten field by field and inserted again. On a 401 the stored status
 * becomes UNKNOWN with an unauthorized text, and a 426 body is parsed as JSON into a
 * SecurityKeyErrorModel for onSecurityKeyError.
 */
package app.credential2;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.fido2.repo.UserRepository;
import app.glide.SessionHolder;
import app.network.NetworkMonitor;
import app.repository.SecurityKeyRepository;
import com.google.gson.Gson;
import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel;
import com.melrario.authenticator.framework.network.CallException;
import com.melrario.authenticator.model.SecurityKey;
import securitykey.usecase.SecurityKeyRemoteService;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SecurityKeyTokenRequest implements SecurityKeyTokenUseCase {
    private static final String TAG = "w";

    public SecurityKeyRemoteService remoteService;

    public SessionHolder disposables;

    public UserRepository securityKeyApi;

    /**
     * Package-private, unlike the other fields; SecurityKeyTokenRequestInjector sets it, and the
     * stored key is read and written back through it on each success and on a 401.
     */
    SecurityKeyRepository localSecurityKeyRepository;

    public SecurityKeyTokenRequest() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void fetchToken(String authorization, SecurityKeyTokenCallback callback) {
        // A null authorization ends the call with only a log entry; the callback is not invoked.
        if (authorization == null) {
            AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SECURITY_KEY, TAG + ": Authorization is null");
            return;
        }
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SECURITY_KEY, TAG + ": Network Unavailable");
            callback.onNetworkUnavailable();
            return;
        }
        // Callback methods and the repository updates that follow them run on a computation
        // scheduler thread.
        disposables.submit(
            remoteService.get(authorization)
                .observeOn(Schedulers.computation())
                .subscribe(resource -> handleResource(callback, resource))
        );
    }

    /**
     * Returns the CallException's text, or an empty string for other throwables or when toString
     * throws NullPointerException.
     */
    private String errorToString(Throwable throwable) {
        if (throwable instanceof CallException) {
            CallException exception = (CallException) throwable;
            try {
                return exception.toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * REMOTE keys live on the cloud HSM; every other type, including null, maps to ON_SMARTPHONE.
     */
    private StorageLocation storageLocationFor(SecurityKeyType keyType) {
        return (keyType == SecurityKeyType.REMOTE) ? StorageLocation.ON_CLOUD_HSM : StorageLocation.ON_SMARTPHONE;
    }

    private void handleResource(SecurityKeyTokenCallback callback, Resource<SecurityKeyResponseModel> resource) throws Throwable {
        switch (resource.getStatus()) {
            case LOADING:
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SECURITY_KEY, TAG + ": Getting token");
                break;
            case SUCCESS:
                handleSuccess(resource.getData(), callback);
                break;
            case ERROR:
                handleError(resource.getError(), callback);
                break;
        }
    }

    private void handleError(Throwable throwable, SecurityKeyTokenCallback callback) {
        // Stays 0 for any throwable that is not a CallException, which then falls through to the
        // plain onError branch.
        int statusCode = 0;
        if (throwable instanceof CallException) {
            statusCode = ((CallException) throwable).getErrorCode();
        }
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SECURITY_KEY, TAG + ": Error while getting token: " + errorToString(throwable));
        // Example: a CallException with code 401 calls onError, then marks the stored key UNKNOWN
        // with the unauthorized string and colour #808080.
        if (statusCode == 401) {
            callback.onError();
            updateLocalStatus(SecurityKeyStatus.UNKNOWN, App.getAppContext().getString(R.string.unauthorized), "#808080");
        } else if (statusCode == 426) {
            // the response body carries a SecurityKeyErrorModel as JSON
            String errorBody = ((CallException) throwable).getResponseBody();
            // The cast holds because statusCode can only be 426 when the throwable is a
            // CallException.
            SecurityKeyErrorModel errorModel = new Gson().fromJson(errorBody, SecurityKeyErrorModel.class);
            callback.onSecurityKeyError(errorModel);
        } else {
            callback.onError();
        }
    }

    private void handleSuccess(SecurityKeyResponseModel response, SecurityKeyTokenCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SECURITY_KEY, TAG + ": Successfully got token: " + response);
        // The callback is invoked before the stored key is updated.
        callback.onSuccess(response);
        updateLocalSecurityKey(response);
    }

    private void updateLocalSecurityKey(SecurityKeyResponseModel response) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SECURITY_KEY, TAG + ": Updating local security key: " + response);
        // A null response is logged and skipped; otherwise its status info, workspace and token
        // policy are all dereferenced, so each must be present.
        if (response == null) return;
        SecurityKey sk = localSecurityKeyRepository.getSecurityKey();
        sk.setStatus(SecurityKeyStatus.Companion.ofValue(response.getStatusInfo().getStatus()));
        sk.setStatusText(response.getStatusInfo().getText());
        sk.setStatusColor(response.getStatusInfo().getColor());
        sk.setWorkspaceId(response.getWorkspace().getId());
        sk.setWorkspaceName(response.getWorkspace().getName());
        sk.setWorkspaceIcon(response.getWorkspace().getIcon());
        sk.setWorkspaceType(WorkspaceType.Companion.ofValue(response.getWorkspace().getType()));
        sk.setLastName(response.getLastName());
        sk.setCryptoCounter(response.getCryptoCounter());
        sk.setTokenPolicyCredentialType(SecurityKeyType.Companion.ofValue(response.getTokenPolicy().getCredentialType()));
        sk.setTokenPolicyTokenVerification(SecurityKeyVerification.Companion.ofValue(response.getTokenPolicy().getVerification()));
        sk.setTokenPolicyTokenName(response.getTokenPolicy().getName());
        // A missing proximity flag is stored as false.
        sk.setTokenPolicyProximityNeeded(response.getTokenPolicy().getProximity() != null ? response.getTokenPolicy().getProximity() : false);
        sk.setSkin(response.getTokenPolicy().getSkin());
        // Key name takes the token policy name, the same value stored as the token policy token
        // name.
        sk.setKeyName(response.getTokenPolicy().getName());
        // A storage location already chosen is kept; only NOT_SPECIFIED is replaced, from the
        // credential type set above, so REMOTE gives ON_CLOUD_HSM.
        if (sk.getStorageLocation() == StorageLocation.NOT_SPECIFIED) {
            sk.setStorageLocation(storageLocationFor(sk.getTokenPolicyCredentialType()));
        }
        sk.setPlanName(response.getTokenPolicy().getPlanName());
        // The changed key is written back with insert.
        localSecurityKeyRepository.insert(sk);
    }

    /**
     * Overwrites only the stored key's status, text and colour; a null status leaves the key
     * unchanged.
     */
    private void updateLocalStatus(SecurityKeyStatus status, String title, String textColor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SECURITY_KEY, TAG + ": Updating local status: " + status + " , title: " + title + " , textColor: " + textColor);
        if (status == null) return;
        SecurityKey sk = localSecurityKeyRepository.getSecurityKey();
        sk.setStatus(status);
        sk.setStatusText(title);
        sk.setStatusColor(textColor);
        localSecurityKeyRepository.insert(sk);
    }
}
