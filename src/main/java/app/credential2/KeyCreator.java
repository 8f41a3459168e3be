/*
 * Creates a credential key through a remote use case and converts the server reply into a
 * KeyCreationResult. createKey first checks connectivity and reports onUnavailable when offline.
 * Otherwise it subscribes to the use case stream on the main thread and hands the subscription to
 * the session holder. On success, the hex fields of the reply are decoded, the public key is
 * rewrapped as a CBOR COSE key, and the result goes to onSuccess. One keyData object is shared
 * across all calls and is changed on every success.
 */
package app.credential2;

import co.nstant.in.cbor.CborException;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.remoteHsm.createkey.CreateKeyModel;
import com.melrario.authenticator.framework.network.CallException;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.glide.SessionHolder;
import app.network.NetworkMonitor;
import app.util.HexUtils;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.Map;
import webauthn.CoseKey;
import credential.CredentialAlgorithm;
import createkey.CreateKeyUseCase;
import app.keystore.KeyCreationResult;
import remotehsm.GattClient;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

import javax.inject.Inject;

import concurrent.scheduler.RxSchedulers;

public class KeyCreator implements GattClient {
  private static final String logTag = "i";

  @Inject public CreateKeyUseCase keyRepository;

  @Inject public SessionHolder subscriber;
  /**
   * The same object is reused for every successful creation, so each later result overwrites the
   * fields that earlier callers received.
   */
  KeyCreationResult keyData = new KeyCreationResult();

  public KeyCreator() {
    App.getAppComponent().inject(this);
  }

  private void requestCreateKey(
      String sign,
      String oneTimeToken,
      String att,
      String org,
      String project,
      String env,
      String uuid,
      String auth,
      String retry,
      KeyCreateCallback callback) {

    // An offline request ends here with onUnavailable and never reaches the use case.
    if (!NetworkMonitor.INSTANCE.isConnected()) {
      AppLogger.logMessage(
          LogLevel.LOG,
          LogCategory.SERVER_CALL,
          EventTag.CREATE_KEY_REQUEST,
          logTag + ": Network Unavailable");
      callback.onUnavailable();
      return;
    }

    subscriber.submit(
        keyRepository
            .createKey(sign, oneTimeToken, att, org, project, env, uuid, auth, retry)
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                createAccountStatusQueryContract ->
                    this.handleCreateResult(callback, createAccountStatusQueryContract)));
  }

  /**
   * This expects at least 65 bytes: one leading byte that is skipped, then 32 bytes of x and 32
   * bytes of y. For 130 hex characters, bytes 1 to 32 become x and bytes 33 to 64 become y. It
   * returns null if CBOR encoding fails.
   */
  private byte[] encodePublicKey(String publicKeyHex) {
    byte[] publicKey = hexToBytes(publicKeyHex);
    byte[] xBytes = Arrays.copyOfRange(publicKey, 1, 0x21);
    byte[] yBytes = Arrays.copyOfRange(publicKey, 0x21, 0x41);

    CoseKey coseKey = new CoseKey();
    // In COSE, key type 2 is EC2, curve 1 is P-256 and algorithm -7 is ES256.
    coseKey.keyType = new BigInteger("2");
    coseKey.algorithm = CredentialAlgorithm.fromCode(new BigInteger("-7")); // ES256

    coseKey.curve = new BigInteger("1"); // prime256v1
    coseKey.xCoordinate = xBytes;
    coseKey.yCoordinate = yBytes;
    Map map = (Map) coseKey.toCbor();

    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The map goes into a one-item list and is encoded alone, which gives the bytes of a single
      // CBOR map.
      new CborEncoder(baos).encode(new CborBuilder().add(map).build());
      return baos.toByteArray();
    } catch (CborException e) {
      e.printStackTrace();
      return null;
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

  /**
   * Decodes two hex digits per byte, high digit first. For example, "0aff" gives 0x0a and then
   * (byte)0xff. With an odd length, charAt throws on the last pair.
   */
  public static byte[] hexToBytes(String hex) {
    int len = hex.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      data[i / 2] =
              (byte)
                      ((Character.digit(hex.charAt(i), 16) << 4)
                              + Character.digit(hex.charAt(i + 1), 16));
    }
    return data;
  }

  private void handleCreateResult(KeyCreateCallback callback, Resource resource)
      throws Throwable {
    // Loading only logs, while success and error each produce exactly one callback.
    switch (resource.getStatus()) {
      case SUCCESS:
        CreateKeyModel createKeyModel = (CreateKeyModel) resource.getData();
        onCreateSuccess(createKeyModel, callback);
        break;
      case LOADING:
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.SERVER_CALL,
            EventTag.CREATE_KEY_REQUEST,
            logTag + ": Creating key");
        break;
      case ERROR:
        onCreateError(resource.getError(), callback);
        break;
    }
  }

  private void onCreateError(Throwable error, KeyCreateCallback callback) {
    AppLogger.logErrorMessage(
        LogLevel.LOG,
        LogCategory.SERVER_CALL,
        EventTag.CREATE_KEY_REQUEST,
        logTag + ": Error while creating key: " + throwableMessage(error));

    callback.onError();
  }

  private void onCreateSuccess(CreateKeyModel createKeyModel, KeyCreateCallback callback) {
    AppLogger.logMessage(
        LogLevel.LOG,
        LogCategory.SERVER_CALL,
        EventTag.CREATE_KEY_REQUEST,
        logTag + ": Successfully created key: " + createKeyModel);

    // The secret and credential ID are decoded from hex, and the alias keeps the credential ID as
    // its hex text.
    keyData.setSecret(HexUtils.hexToBytes(createKeyModel.getCredRandom()));
    keyData.setCredentialId(HexUtils.hexToBytes(createKeyModel.getCredentialId()));
    // This is null if CBOR encoding failed, and onSuccess is still called after it.
    keyData.setPublicKey(encodePublicKey(createKeyModel.getPublicKey()));
    keyData.setCredentialKeyAlias(createKeyModel.getCredentialId());
    callback.onSuccess(keyData);
  }

  @Override
  public void createKey(
      String sign,
      String oneTimeToken,
      String att,
      String org,
      String project,
      String env,
      String uuid,
      String auth,
      String retry,
      KeyCreateCallback callback) {
    requestCreateKey(sign, oneTimeToken, att, org, project, env, uuid, auth, retry, callback);
  }
}
