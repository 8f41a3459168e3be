/*
 * Decides whether the user may use the security key and keeps the stored key's status in step with
 * the server. authorize runs its checks in a fixed order. A null token reports onTokenMissing, and
 * being offline falls back to the last stored status. A device check follows, and only then is the
 * workspace status fetched on the main thread through the session holder. A success grants access
 * only for an ACTIVE status and then copies status and token policy into the stored key. An error
 * denies access or, on a 426, reports a parsed key error and sets the force-update preference.
 */
package app.credential2;

import com.google.gson.Gson;
import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel;
import com.melrario.authenticator.domain.gate.account.status.WorkSpaceSecurityKeyStatus;
import com.melrario.authenticator.framework.network.CallException;
import com.melrario.authenticator.model.SecurityKey;

import app.account.status.WorkSpaceStatusRepository;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.fido2.repo.UserRepository;
import app.glide.DeviceInfo2;
import app.glide.SessionHolder;
import app.network.NetworkMonitor;
import app.repository.SecurityKeyRepository;
import preferences.AppPreferences;

import javax.inject.Inject;

import concurrent.scheduler.RxSchedulers;

public class UserAuthorizationFetcher implements UserAuthorizer {

  private static final String logTag = "m0";

  @Inject public WorkSpaceStatusRepository authRepository;

  @Inject public SessionHolder subscriber;
  /**
   * This field is package-private. It supplies the stored key used for offline answers and is
   * rewritten after server results.
   */
  @Inject
  SecurityKeyRepository securityKeyStore;
  @Inject
  public UserRepository appGraph;


  public UserAuthorizationFetcher() {
    App.getAppComponent().inject(this);
  }

  private void checkAuthorization(String auth, AuthorizationCallback callback) {
    if (auth == null) {
      AppLogger.logErrorMessage(
          LogLevel.LOG,
          LogCategory.SERVER_CALL,
          EventTag.USER_AUTHORIZATION,
          logTag + ": Token is null");
      // This returns before the network and device checks, so a missing token never reaches the
      // server.
      callback.onTokenMissing();
      return;
    }
    if (!NetworkMonitor.INSTANCE.isConnected()) {
      AppLogger.logMessage(
          LogLevel.LOG,
          LogCategory.SERVER_CALL,
          EventTag.USER_AUTHORIZATION,
          logTag + ": Network Unavailable");
      // When offline, the answer comes from the last stored status instead of from the server.
      handleOfflineStatus(callback);
      return;
    }

    DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
    // Rooted or emulated devices are denied before any request is sent.
    if (deviceInfo.isRooted() || deviceInfo.isRunningOnEmulator()) {
        callback.onDenied();
        return;
    }

    subscriber.submit(
        authRepository
            .fetchWorkSpaceStatus(auth, "android", "1.58.2")
            .observeOn(RxSchedulers.mainThread())
            .subscribe(keyAuthContract -> this.handleAuthResult(callback,keyAuthContract)));
  }

  /**
   * Maps the stored status to a callback: INACTIVE, UNKNOWN, LOCKED and UNLICENSED deny, and
   * ACTIVE authorizes. Any other status value leaves the switch with no callback at all.
   */
  private void handleOfflineStatus(AuthorizationCallback callback) {
    AppLogger.logMessage(
      LogLevel.LOG,
      LogCategory.SERVER_CALL,
      EventTag.USER_AUTHORIZATION,
      logTag
          + ": User is offline. returning last user authorization status: "
          + securityKeyStore.getSecurityKey().getStatus());
    switch (securityKeyStore.getSecurityKey().getStatus()) {
      case INACTIVE:
      case UNKNOWN:
      case LOCKED:
      case UNLICENSED:
        callback.onDenied();
        break;
      case ACTIVE:
        callback.onAuthorized();
        break;
    }
  }

  /**
   * Returns the CallException text for the logs, or an empty string for any other throwable or
   * when toString throws NullPointerException.
   */
  private String throwableMessage(Throwable throwable) {
    if (throwable instanceof CallException) {
      try {
        return ((CallException) throwable).toString();
      } catch (NullPointerException e) {
        e.printStackTrace();
        return "";
      }
    }
    return "";
  }


  private void handleAuthResult(
                                AuthorizationCallback callback,
                                Resource keyAuthContract)
      throws Throwable {
    // Loading only logs, while success and error each end in one authorization callback.
    switch (keyAuthContract.getStatus()) {
      case SUCCESS:
        WorkSpaceSecurityKeyStatus workSpaceSecurityKeyStatus = (WorkSpaceSecurityKeyStatus) keyAuthContract.getData();
        onAuthSuccess(workSpaceSecurityKeyStatus, callback);
        break;
      case LOADING:
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.SERVER_CALL,
            EventTag.USER_AUTHORIZATION,
            logTag + ": Authorizing user");
        break;
      case ERROR:
        onAuthError(keyAuthContract.getError(), callback);
        break;
    }
  }

  private void onAuthError(Throwable error, AuthorizationCallback callback) {
    // Only a CallException sets the code and gets logged. Other errors keep 0 and are denied
    // without a log.
    int errorCode = 0;
    if (error instanceof CallException) {
      errorCode = ((CallException) error).getErrorCode();
      AppLogger.logErrorMessage(LogLevel.LOG,
              LogCategory.SERVER_CALL,
              EventTag.USER_AUTHORIZATION,
              logTag + ": Error while authorizing user: " + throwableMessage(error));
    }

    // On a 401, access is denied, the stored key is marked UNKNOWN with the unauthorized label in
    // grey #808080, and force update is cleared.
    if (errorCode == 401) {
      callback.onDenied();
      updateLocalStatus(SecurityKeyStatus.UNKNOWN, App.getAppContext().getString(R.string.unauthorized), "#808080");
      AppPreferences.setForceUpdate(App.getAppContext(), false);
    } else if (errorCode == 426) {
      SecurityKeyErrorModel securityKeyErrorModel =
              new Gson().fromJson(((CallException) error).getResponseBody(), SecurityKeyErrorModel.class);
          callback.onKeyError(securityKeyErrorModel);
        AppPreferences.setForceUpdate(App.getAppContext(), true);
    }  else {
      callback.onDenied();
      AppPreferences.setForceUpdate(App.getAppContext(), false);
    }
  }

  private void onAuthSuccess(WorkSpaceSecurityKeyStatus keyAuthContractData, AuthorizationCallback callback) {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.USER_AUTHORIZATION, logTag + ": Successfully authorized user: " + keyAuthContractData);

    // Any successful response clears force update before the status is checked.
    AppPreferences.setForceUpdate(App.getAppContext(), false);

    // For example, a LOCKED status or a null payload both deny, and only ACTIVE authorizes.
    if (keyAuthContractData != null && SecurityKeyStatus.ACTIVE.equals(keyAuthContractData.getStatus())) {
      callback.onAuthorized();
    } else {
      callback.onDenied();
    }
    // This runs after the callback, so the local store changes only once the caller has been
    // answered.
    updateLocalAuthStatus(keyAuthContractData);

  }

  private void updateLocalAuthStatus(WorkSpaceSecurityKeyStatus keyAuthContractData) {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.USER_AUTHORIZATION, logTag + ": Updating local token: " + keyAuthContractData);
    // A null payload skips the update.
    if (keyAuthContractData == null) return;
    // A non-null payload must carry status info and token policy, because both are dereferenced.
    SecurityKey securityKeyModel = securityKeyStore.getSecurityKey();
    securityKeyModel.setStatus(keyAuthContractData.getStatus());
    securityKeyModel.setStatusText(keyAuthContractData.getStatusInfo().getText());
    securityKeyModel.setStatusColor(keyAuthContractData.getStatusInfo().getColor());
    securityKeyModel.setTokenPolicyCredentialType(SecurityKeyType.Companion.ofValue(keyAuthContractData.getTokenPolicy().getCredentialType()));
    securityKeyModel.setTokenPolicyTokenVerification(SecurityKeyVerification.Companion.ofValue(keyAuthContractData.getTokenPolicy().getVerification()));
    securityKeyModel.setTokenPolicyTokenName(keyAuthContractData.getTokenPolicy().getName());
    // A missing proximity flag is stored as false.
    securityKeyModel.setTokenPolicyProximityNeeded(keyAuthContractData.getTokenPolicy().getProximity() !=null?keyAuthContractData.getTokenPolicy().getProximity():false);
    securityKeyStore.insert(securityKeyModel);
  }

  /**
   * There is no null check on the status here, so whatever is passed is written to the stored key.
   */
  private void updateLocalStatus(SecurityKeyStatus status, String title, String textColor) {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.USER_AUTHORIZATION, logTag + ": Updating local status: " + status +  " , title: " + title +" , textColor: " + textColor);
    SecurityKey securityKeyModel = securityKeyStore.getSecurityKey();
    securityKeyModel.setStatus(status);
    securityKeyModel.setStatusText(title);
    securityKeyModel.setStatusColor(textColor);
    securityKeyStore.insert(securityKeyModel);
  }

  @Override
  public void authorize(String auth, AuthorizationCallback callback) {
    checkAuthorization(auth, callback);
  }
}
