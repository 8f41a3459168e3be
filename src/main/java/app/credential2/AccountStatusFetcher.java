/*
 * Requests the account status from a repository and turns each emitted Resource into a call on an
 * AccountStatusCallback. The constructor fills the injected fields through the app component.
 * fetchAccountStatus then subscribes to the repository stream, moves delivery to the main
 * scheduler, and hands the subscription to the session holder. A success reports an active status,
 * loading only logs, and an error chooses between an upgrade demand and a generic failure.
 */
package app.credential2;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.appstatus.AppStatusModel;
import com.melrario.authenticator.framework.network.CallException;

import app.fido2.repo.UserRepository;
import app.glide.AppLogger;
import app.glide.SessionHolder;

import appstatus.AccountStatusRepository;

import javax.inject.Inject;

import rx.Schedulers;

public class AccountStatusFetcher implements AccountStatusRequester {

  private static final String logTag = "c";

  @Inject public AccountStatusRepository statusRepository;

  @Inject public SessionHolder subscriber;

  @Inject public UserRepository appGraph;

  public AccountStatusFetcher() {
    // This must run before any fetch, because fetchAccountStatus uses the fields it fills.
    App.getAppComponent().inject(this);
  }

  @Override
  public void fetchAccountStatus(
      String headerAuthorization, String headerUserAgent, AccountStatusCallback accountCallback) {

    // The repository takes the user agent first and the authorization second, which is the reverse
    // of this method's parameter order.
    subscriber.submit(
        statusRepository
            .fetchStatus(headerUserAgent, headerAuthorization)
            .observeOn(Schedulers.main())
            .subscribe(createAccountStatusQueryContract -> handleStatus(accountCallback,createAccountStatusQueryContract)));
  }

  private static void handleStatus(AccountStatusCallback accountCallback, Resource resource) throws Throwable {
    switch (resource.getStatus()) {
      case SUCCESS:
        AppLogger.debug(logTag, "Fetching Account status from  server successful");
        accountCallback.onActive((AppStatusModel) resource.getData());
        break;
      case LOADING:
        AppLogger.debug(logTag, "Fetching Account status from  server");
        break;
      case ERROR:
        AppLogger.debug(logTag, "Error when Fetching Account status from  server");
        // The code stays 0 when the error is not a CallException, so those errors always end in
        // onStatusError.
        int errorCode = 0;
        if (resource.getError() instanceof CallException)
          errorCode = ((CallException) resource.getError()).getErrorCode();
        // Only 426 leads to onUpgradeRequired, and it passes along whatever data the error
        // resource carries.
        if (errorCode == 426) {
          accountCallback.onUpgradeRequired((AppStatusModel) resource.getData());
        } else {
          accountCallback.onStatusError();
        }
    }
  }


}
