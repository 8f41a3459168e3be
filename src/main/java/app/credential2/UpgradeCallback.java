/*
 * Three outcomes, of which only success carries a body; onUnavailable and onError come without
 * details.
 */
package app.credential2;

import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel;

/**
 * The result of a plan upgrade on the core server.
 */
public interface UpgradeCallback {
  void onSuccess(UpgradeResponseModel response);

  void onUnavailable();

  void onError();
}
