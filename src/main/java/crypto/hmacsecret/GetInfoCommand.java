/*
 * Answers a CTAP2 GetInfo request by building one CBOR map whose integer keys 1 to 6 carry
 * versions, extensions, the key from SecretKeyProvider, options, maximum message size and PIN
 * protocols. processCommand drives it: an empty prepare, state PROCESSING, buildResponse, then
 * sendResponse. Options and PIN protocols depend on the security key's token verification policy
 * read from SecurityKeyRepository, plus user settings and biometric availability. The built values
 * are held in fields until setState(DONE) calls reset, which clears them before the responder is
 * told to terminate.
 */
package crypto.hmacsecret;

import co.nstant.in.cbor.CborException;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyVerification;

import app.repository.SettingRepository;
import app.repository.SecurityKeyRepository;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import attestation.SecretKeyProvider;
import biometric.BiometricUtils;
import fido.service.CancelReason;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.SimpleValueType;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

public class GetInfoCommand extends CtapCommand {

  public static final String TAG = "j";

  // 1: versions
  private List<String> versions;

  //2: extensions
  private List<String> extensions;

  //3: aaguid
  private byte[] aaguid;

  //4: options
  private HashMap<String, Boolean> options;

  //5: max msg size
  private BigInteger maxMsgSize;

  //6: Pin protocols
  private List<BigInteger> pinProtocols;

  /**
   * Obtained once in the constructor and read by getOptions and getPinProtocols on every build, so
   * both always follow the current verification policy.
   */
  private final SecurityKeyRepository securityKeyRepository;

  public GetInfoCommand() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": GetInfo");
    securityKeyRepository = SecurityKeyRepository.getInstance(App.getInstance());
  }

  private List<String> getExtensions() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getExtensions");
    List<String> extensions = new ArrayList<>();

    extensions.add("hmac-secret");

    return extensions;
  }

  /**
   * A fixed 2048 is returned, so key 5 always carries 2048.
   */
  private BigInteger getMaxMsgSize() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getMaxMsgSize");
    return new BigInteger("2048");
  }

  /**
   * rk and up are always true and plat always false; exactly one of clientPin or uv is added.
   * Example: policy CLIENT_PIN with the clientPin setting on gives {rk:true, up:true, plat:false,
   * clientPin:true}; any other policy with user verification on but no biometric gives uv:false.
   */
  private HashMap<String, Boolean> getOptions() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getOptions");
    HashMap<String, Boolean> options = new HashMap<>();
    options.put("rk", true);
    options.put("up", true);
    options.put("plat", false);

    if (securityKeyRepository.getSecurityKey().getTokenPolicyTokenVerification() == SecurityKeyVerification.CLIENT_PIN) {
      options.put("clientPin", isClientPinApplicable());
    } else {
      options.put("uv", isUserVerificationApplicable());
    }

    return options;
  }

  /**
   * Returns the list [1] only under CLIENT_PIN; otherwise null, which makes buildResponse leave
   * out key 6 entirely.
   */
  private List<BigInteger> getPinProtocols() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getPinProtocols");
    List<BigInteger> pinProtocols = new ArrayList<>();

    if (securityKeyRepository.getSecurityKey().getTokenPolicyTokenVerification() == SecurityKeyVerification.CLIENT_PIN) {
      pinProtocols.add(new BigInteger("1"));
    } else {
      pinProtocols = null;
    }

    return pinProtocols;
  }

  private List<String> getVersions() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getVersions");
    List<String> versions = new ArrayList<>();
    versions.add(new String("FIDO_2_0"));
    return versions;
  }

  @Override
  public void cancel(CancelReason reason) {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancel");
    setState(CommandState.DONE);
  }

  /**
   * ANSWERING only notifies the responder; DONE first clears the cached response fields through
   * reset and then calls onTerminate, so the fields are empty once termination is signalled.
   */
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

  /**
   * The response is built synchronously right after entering PROCESSING; nothing here waits for
   * user presence.
   */
  @Override
  public void processCommand() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": processCommand");
    prepare();
    setState(CommandState.PROCESSING);
    byte[] response = buildResponse();
    sendResponse(response);
  }

  protected void prepare() {
    // here you would need to extract the data from the Command itself
  }

  /**
   * Each getter result is stored in its field before encoding, and a null result skips that map
   * key. Returns the encoded bytes, or null if CBOR encoding throws.
   */
  protected byte[] buildResponse() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": generateResponse");

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Map map = new Map();

    // get versions
    if ((versions = getVersions()) != null) {
      Array param = new Array();
      for (String item : versions) {
        param.add(new UnicodeString(item));
      }
      // getVersions never returns null, so key 1 always holds the single string FIDO_2_0.
      map.put(new UnsignedInteger(1L), param);
    }

    // get extensions
    if ((extensions = getExtensions()) != null) {
      Array param = new Array();
      for (String item : extensions) {
        param.add(new UnicodeString(item));
      }
      // getExtensions always returns one entry, so key 2 always carries hmac-secret.
      map.put(new UnsignedInteger(2L), param);
    }

    // get AAGUID
    aaguid = SecretKeyProvider.getSecretKey();
    // Key 3 is written only when SecretKeyProvider.getSecretKey() returns non-null; otherwise the
    // map simply lacks it.
    if (aaguid != null) {
      ByteString param = new ByteString(aaguid);
      map.put(new UnsignedInteger(3L), param);
    }

    // get options
    if ((options = getOptions()) != null) {
      Map param = new Map();

      Set<String> keys = options.keySet();

      for (String key : keys) {
        // Every value put by getOptions is a non-null Boolean, so unboxing here cannot fail.
        param.put(new UnicodeString(key), new SimpleValue(options.get(key) ? SimpleValueType.TRUE : SimpleValueType.FALSE));
      }

      map.put(new UnsignedInteger(4L), param);
    }

    // get max message size
    maxMsgSize = getMaxMsgSize();
    if (maxMsgSize != null) {
      UnsignedInteger param = new UnsignedInteger(maxMsgSize);
      map.put(new UnsignedInteger(5L), param);
    }

    // get pin protocols
    if ((pinProtocols = getPinProtocols()) != null) {
      // Reached only under the CLIENT_PIN policy, where the list holds just 1.
      Array param = new Array();
      for (BigInteger item : pinProtocols) {
        param.add(new UnsignedInteger(item));
      }
      map.put(new UnsignedInteger(6L), param);
    }


    try {
      new CborEncoder(baos).encode(new CborBuilder().add(map).build());

      // The same encoded bytes are logged and then returned; the stream is only read, so both
      // calls give identical arrays.
      AppLogger.logBytes(LogLevel.LOG, LogCategory.FIDO_COMMAND, EventTag.GET_INFO, baos.toByteArray());

      return baos.toByteArray();
    } catch (CborException e) {
      e.printStackTrace();
    }
    // Reached only when encoding throws CborException, after the stack trace is printed.
    return null;
  }

  /**
   * Used for the clientPin option, and only when the verification policy is CLIENT_PIN.
   */
  public boolean isClientPinApplicable() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": isClientPinApplicable");
    return SettingRepository.getInstance(App.getInstance()).getSetting().isClientPin();
  }

  public boolean isUserVerificationApplicable() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": isUserVerificationApplicable");
    // Both conditions must hold: the user verification setting on and a biometric available on the
    // device; either one false reports uv as false.
    return SettingRepository.getInstance(App.getInstance()).getSetting().isUserVerification() && BiometricUtils.isBiometricAvailable(App.getAppContext());
  }

  /**
   * Clears every cached response field so a reused instance rebuilds all values on its next
   * buildResponse.
   */
  protected void reset() {
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": reset");

    versions = null;
    extensions = null;
    aaguid = null;
    options = null;
    maxMsgSize = null;
    pinProtocols = null;
  }
}
