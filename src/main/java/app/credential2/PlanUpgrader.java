/*
 * Upgrades the user's plan through a repository and copies the server's answer into the stored
 * security key. upgradePlan returns silently on a null token and reports onUnavailable when
 * offline. Otherwise it subscribes to the upgrade stream on the main thread through the session
 * holder. A success notifies the callback first, then copies status, workspace, names, counter and
 * token policy into the stored key. Every error ends in onError, and a 401 also marks the stored
 * key UNKNOWN with a grey unauthorized label.
 */
package app.credential2;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel;
import com.melrario.authenticator.framework.network.CallException;
import com.melrario.authenticator.model.SecurityKey;

import app.account.status.UpgradeRepository;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.fido2.repo.UserRepository;
import app.glide.SessionHolder;
import app.network.NetworkMonitor;
import app.repository.SecurityKeyRepository;

import javax.inject.Inject;

import concurrent.scheduler.RxSchedulers;

public class PlanUpgrader implements PlanUpgradeRequester {

  private static final String logTag = "g0";

  @Inject public UpgradeRepository upgradeRepository;

  @Inject public SessionHolder subscriber;
  /**
   * This field is package-private, unlike the other injected fields. It supplies the stored
   * security key that upgrade results read and write back.
   */
  @Inject
  SecurityKeyRepository securityKeyStore;
  @Inject
  public UserRepository appGraph;
  public PlanUpgrader() {
    App.getAppComponent().inject(this);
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

  @Override
  public void upgradePlan(String auth, UpgradeCallback callback) {

    // A null token returns before any callback runs, so the caller gets no result at all.
    if (auth == null) {
      AppLogger.logErrorMessage(
          LogLevel.LOG,
          LogCategory.SERVER_CALL,
          EventTag.UPGRADE_PLAN,
          logTag + ": Authorization is null");
      return;

    }
    if (!NetworkMonitor.INSTANCE.isConnected()) {
      AppLogger.logMessage(
          LogLevel.LOG,
          LogCategory.SERVER_CALL,
          EventTag.UPGRADE_PLAN,
          logTag + ": Network Unavailable");
      callback.onUnavailable();
      return;
    }
    subscriber.submit(
        upgradeRepository
            .fetchUpgrade(auth)
            .observeOn(RxSchedulers.mainThread())
            .subscribe(createAccountStatusQueryContract -> this.handleUpgradeResult(callback,createAccountStatusQueryContract)));
  }

  private void handleUpgradeResult(
                                   UpgradeCallback upgradeCallback,
                                   Resource createAccountStatusQueryContract)
      throws Throwable {
    // There is no LOADING case, so loading emissions are dropped without a log.
    switch (createAccountStatusQueryContract.getStatus()) {
      case SUCCESS:
        onUpgradeSuccess((UpgradeResponseModel) createAccountStatusQueryContract.getData(), upgradeCallback);

        break;
      case ERROR:
        onUpgradeError(createAccountStatusQueryContract.getError(),upgradeCallback);
        break;
    }
  }

  private void onUpgradeError(Throwable error, UpgradeCallback upgradeCallback) {
    // The code stays 0 for errors that are not a CallException, and those fall to the last branch.
    int errorCode = 0;
    if (error instanceof CallException) {
      errorCode = ((CallException) error).getErrorCode();
    }

    AppLogger.logErrorMessage(
        LogLevel.LOG,
        LogCategory.SERVER_CALL,
        EventTag.UPGRADE_PLAN,
        logTag + ": Error while upgrading plan: " + throwableMessage(error));

    // All three branches call onError, and only 401 also changes local state, after the callback
    // has run.
    if (errorCode == 401) {
      upgradeCallback.onError();
      // For example, a 401 leaves the stored key with status UNKNOWN, the unauthorized string as
      // its text, and colour #808080.
      updateLocalStatus(
          SecurityKeyStatus.UNKNOWN,
          App.getAppContext().getString(R.string.unauthorized),
          "#808080");
    } else if (errorCode == 402) {
      upgradeCallback.onError();
    } else upgradeCallback.onError();
  }

  private void onUpgradeSuccess(UpgradeResponseModel upgradeResponseModel, UpgradeCallback upgradeCallback) {
    AppLogger.logMessage(
        LogLevel.LOG,
        LogCategory.SERVER_CALL,
        EventTag.UPGRADE_PLAN,
        logTag + ": Successfully upgraded plan: " + upgradeResponseModel);

    // The callback runs before the local store is updated, so anything reading the stored key from
    // inside it still sees the old values.
    upgradeCallback.onSuccess(upgradeResponseModel);
    updateLocalToken(upgradeResponseModel);

  }

  private void updateLocalToken(UpgradeResponseModel upgradeResponseModel) {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.UPGRADE_PLAN, logTag + ": Updating local token: " + upgradeResponseModel);
    // A null response is logged and skipped. A non-null response must carry status info, workspace
    // and token policy, because each of them is dereferenced.
    if (upgradeResponseModel == null) return;
    SecurityKey securityKeyModel = securityKeyStore.getSecurityKey();
    securityKeyModel.setStatus(SecurityKeyStatus.Companion.ofValue(upgradeResponseModel.getStatusInfo().getStatus()));
    securityKeyModel.setStatusText(upgradeResponseModel.getStatusInfo().getText());
    securityKeyModel.setStatusColor(upgradeResponseModel.getStatusInfo().getColor());
    securityKeyModel.setWorkspaceId(upgradeResponseModel.getWorkspace().getId());
    securityKeyModel.setWorkspaceName(upgradeResponseModel.getWorkspace().getName());
    securityKeyModel.setWorkspaceIcon(upgradeResponseModel.getWorkspace().getIcon());
    // Each server value is mapped to a local enum through its companion's ofValue lookup.
    securityKeyModel.setWorkspaceType(WorkspaceType.Companion.ofValue(upgradeResponseModel.getWorkspace().getType()));
    securityKeyModel.setLastName(upgradeResponseModel.getLastName());
    securityKeyModel.setFirstName(upgradeResponseModel.getFirstName());
    securityKeyModel.setCryptoCounter(upgradeResponseModel.getCryptoCounter());
    securityKeyModel.setTokenPolicyCredentialType(SecurityKeyType.Companion.ofValue(upgradeResponseModel.getTokenPolicy().getCredentialType()));
    securityKeyModel.setTokenPolicyTokenVerification(SecurityKeyVerification.Companion.ofValue(upgradeResponseModel.getTokenPolicy().getVerification()));
    securityKeyModel.setTokenPolicyTokenName(upgradeResponseModel.getTokenPolicy().getName());
    // A missing proximity flag is stored as false.
    securityKeyModel.setTokenPolicyProximityNeeded(upgradeResponseModel.getTokenPolicy().getProximity()!=null?upgradeResponseModel.getTokenPolicy().getProximity():false);
    securityKeyStore.insert(securityKeyModel);
  }

  private void updateLocalStatus(SecurityKeyStatus status, String title, String textColor) {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.UPGRADE_PLAN, logTag + ": Updating local status: " + status + " , title: " + title + " , textColor: " + textColor);
    // A null status leaves the stored key unchanged.
    if (status == null) return;

    SecurityKey securityKeyModel = securityKeyStore.getSecurityKey();
    securityKeyModel.setStatus(status);
    securityKeyModel.setStatusText(title);
    securityKeyModel.setStatusColor(textColor);
    securityKeyStore.insert(securityKeyModel);
  }

}
