/*
 * Requests signing data from a sign use case and passes the result to a SignInfoCallback.
 * fetchSignInfo checks connectivity first and reports onUnavailable when offline. Otherwise it
 * subscribes to the use case stream on the main thread and hands the subscription to the session
 * holder. A success passes the model on unchanged, loading only logs, and an error logs the
 * CallException text and reports onError.
 */
package app.credential2;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel;
import com.melrario.authenticator.framework.network.CallException;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.glide.SessionHolder;
import app.network.NetworkMonitor;
import app.sign.SignUseCase;

import javax.inject.Inject;

import concurrent.scheduler.RxSchedulers;

public class SignInfoFetcher implements SignInfoRequester {

  private static final String logTag = "d0";

  @Inject public SignUseCase signRepository;

  @Inject public SessionHolder subscriber;

  public SignInfoFetcher() {
    App.getAppComponent().inject(this);
  }

  private void requestSignInfo(
          String signerId,
          String tokenSerial,
          String hashData,
          Integer hashAlgorithm,
          SignInfoCallback callback) {

    // An offline call ends here without contacting the use case.
    if (!NetworkMonitor.INSTANCE.isConnected()) {
      AppLogger.logMessage(
        LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SIGN, logTag + ": Network Unavailable");
      callback.onUnavailable();
      return;
    }

    // The arguments pass through in their original order, and the hash data and algorithm are not
    // validated here.
    subscriber.submit(
            signRepository
                    .sign(signerId, tokenSerial,hashData,hashAlgorithm)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(signDataContract -> this.handleSignResult(callback,signDataContract)));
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

  private void handleSignResult(
      SignInfoCallback callback,
      Resource createAccountStatusQueryContract)
      throws Throwable {
    // Each SUCCESS or ERROR emission produces exactly one callback, and LOADING produces none.
    switch (createAccountStatusQueryContract.getStatus()) {
      case SUCCESS:
        onSignSuccess((SignDataModel) createAccountStatusQueryContract.getData(),callback);
        break;
      case LOADING:
        AppLogger.logMessage(
            LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SIGN, logTag + ": Fetching sign info");
        break;
      case ERROR:
        onSignError(createAccountStatusQueryContract.getError(),callback);
        break;
    }
  }

  private void onSignError(Throwable error, SignInfoCallback callback){
    AppLogger.logErrorMessage(
            LogLevel.LOG,
            LogCategory.SERVER_CALL,
            EventTag.SIGN,
            logTag + ": Error while fetching sign info: " + throwableMessage(error));

    callback.onError();
  }

  private void onSignSuccess(SignDataModel signDataModel, SignInfoCallback callback) {
    AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.SERVER_CALL,
            EventTag.SIGN,
            logTag + ": Successfully fetched sign info: " + signDataModel);

    // The model is forwarded as received, without checks.
    callback.onSuccess(signDataModel);

  }

  @Override
  public void fetchSignInfo(String signerId, String tokenSerial, String hashData, Integer hashAlgorithm, SignInfoCallback callback) {
    requestSignInfo(signerId, tokenSerial, hashData, hashAlgorithm, callback);
  }


}
