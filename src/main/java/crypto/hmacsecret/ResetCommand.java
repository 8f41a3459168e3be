/*
 * Performs an authenticator reset after user consent. processCommand goes through
 * extractCommandParameters to prepareKeyStore, which loads the key store and then
 * requestUserConsent, which enters UP_NEEDED and registers a status listener on the session. That
 * listener's onStart replies with CTAP2_ERR_OPERATION_DENIED, while onStop runs resetFactory,
 * which wipes the credential, relying party and user stores, the crypto counter and PIN data,
 * clears the key store and sends an empty success response. cancel notifies the session and moves
 * to DONE.
 */
package crypto.hmacsecret;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.ctap2.CtapException;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import consent.StatusCallback;
import keystore.KeyStoreManager;
import fido.service.CancelReason;
import preferences.AppPreferences;
import preferences.SecurePinStore;
import errors.Ctap2ErrorCode;
import protocol.CtapCommandCode;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class ResetCommand extends CtapCommand {

  public static final String TAG = "o";

  /**
   * Null until prepareKeyStore runs; resetFactory relies on it being set.
   */
  private KeyStoreManager keyStoreManager;

  // runtime data
  private KeyStore keyStore = null;

  private Fido2CredentialRepository database;
  private RelyingPartyRepository credentialStore;
  private UserRepository dalbeRoStore;

  /**
   * The three repositories are fetched once from App at construction and used only by
   * resetFactory.
   */
  public ResetCommand() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": Reset");

    database = Fido2CredentialRepository.getInstance(App.getInstance());
    credentialStore = RelyingPartyRepository.getInstance(App.getInstance());
    dalbeRoStore = UserRepository.getInstance(App.getInstance());
  }

  /**
   * The listener is registered only after the key store loaded, so its onStop path always finds
   * keyStoreManager and keyStore set.
   */
  private void requestUserConsent() {
    setState(CommandState.UP_NEEDED);

    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkUserConsent");

    session.setStatusListener(new StatusCallback() {
      @Override
      public void onStart() {
        AppLogger.debug(TAG, "Sending CTAP error: CTAP2_ERR_OPERATION_DENIED");
        sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED));
      }

      @Override
      public void onStop() {
        // Routes to the private resetFactory on the enclosing command instance.
        startResetFactory(ResetCommand.this);
      }
    });
  }

  /**
   * Order matters: the stored data is deleted and the PIN marked not applicable before the key
   * store is cleared, so a KeyStoreException there still leaves the data wiped and a success
   * response sent.
   */
  private void resetFactory() {
    setState(CommandState.PROCESSING);

    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": resetFactory");

    database.deleteAll();
    credentialStore.deleteAll();
    dalbeRoStore.deleteAll();
    AppPreferences.resetCryptoCounter(App.getAppContext());
    SecurePinStore.resetAll(App.getAppContext());
    // Marks PIN use as not applicable, matching the cleared PIN store.
    ClientPinCommand.setPinApplicable(false);

    AppLogger.debug(TAG, "Database cleared.");

    try {
      keyStoreManager.clear(keyStore);
      AppLogger.debug(TAG, "KeyStore cleared.");
    } catch (KeyStoreException e) {
      e.printStackTrace();
    }

    // The success response is the empty array from buildResponse.
    byte[] response = buildResponse();
    sendResponse(response);
  }

  @Override
  public void cancel(CancelReason reason) {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancel");
    // The session is notified with the reset command code and the cancel reason before DONE
    // triggers reset and onTerminate.
    session.startOperation(CtapCommandCode.AUTHENTICATOR_RESET, reason, 101);
    setState(CommandState.DONE);
  }

  @Override
  public void setState(CommandState state) {
    this.state = state;

    if (state.equals(CommandState.ANSWERING)) {
      responder.onFinish();
    } else if (state.equals(CommandState.DONE)) {
      reset();
      responder.onTerminate();
    }

  }

  @Override
  public void processCommand() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": processCommand");
    extractCommandParameters();
  }

  /**
   * Holds no parameter parsing; it only enters PROCESSING and moves on to key store preparation.
   */
  protected void extractCommandParameters() {
    setState(CommandState.PROCESSING);

    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": extractCommandParameters");
    prepareKeyStore();
  }

  /**
   * A new KeyStoreManager is created on every call, replacing any earlier one.
   */
  protected void prepareKeyStore() {
    setState(CommandState.PROCESSING);

    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": prepareKeyStore");

    keyStoreManager = new KeyStoreManager();
    try {
      keyStore = keyStoreManager.load();
    } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
      e.printStackTrace();
      AppLogger.debug(TAG, "Sending CTAP error: CTAP2_ERR_NOT_ALLOWED");
      // Any load failure answers with CTAP2_ERR_NOT_ALLOWED and returns before consent is
      // requested, so no wipe can follow.
      sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_NOT_ALLOWED));
      return;
    }

    requestUserConsent();
  }

  /**
   * Forwards to resetFactory on the given command.
   */
  static void startResetFactory(ResetCommand resetCommand) {
    resetCommand.resetFactory();
  }

  /**
   * A reset reply carries no data, so an empty array is returned.
   */
  protected byte[] buildResponse() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": generateResponse");
    return new byte[]{};
  }

  /**
   * Only logs; keyStoreManager, keyStore and the repositories keep their values after DONE.
   */
  protected void reset() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": reset");
  }

}
