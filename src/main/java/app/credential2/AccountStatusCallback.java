/*
 * Callback for the result of an account status fetch: an active status, a required upgrade, or an
 * error.
 */
package app.credential2;

import com.melrario.authenticator.domain.gate.appstatus.AppStatusModel;

public interface AccountStatusCallback {
  void onActive(AppStatusModel appStatusModel);

  void onUpgradeRequired(AppStatusModel appStatusModel);

  void onStatusError();
}
