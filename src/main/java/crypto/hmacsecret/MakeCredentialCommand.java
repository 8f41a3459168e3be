/*
 * Handles a CTAP2 authenticatorMakeCredential request by passing it through a chain of private
 * check methods, each of which either sends an error and stops or calls the next. processCommand
 * requires a stored auth token and then parses the CBOR request into fields; after that come the
 * key store, upgrade, proximity, exclude-list, PIN and user-consent checks. createKey then has a
 * local or remote signer create the credential key. respond builds the packed attestation response
 * and persists the relying party, user and credential. The fields hold one request's state between
 * these asynchronous steps, and setState(DONE) clears them through reset.
 */
package crypto.hmacsecret;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.SimpleValueType;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel;
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel;
import com.melrario.authenticator.fido.consent.UserProximityService;
import com.melrario.authenticator.fido.ctap2.CtapException;
import com.melrario.authenticator.model.SecurityKey;
import com.melrario.authenticator.model.UpdateStatus;

import analytics.AnalyticsError;
import analytics.AnalyticsEvent;
import attestation.AttestationKeys;
import attestation.SecretKeyProvider;
import token.AuthTokenStore;
import util.bytes.ByteArrays;
import protocol.CtapCommandCode;
import errors.Ctap2ErrorCode;
import app.glide.FeatureFlags;
import app.glide.FidoFlavorChecks;
import consent.ActionCallback;
import consent.BooleanCallback;
import consent.RequestType;
import consent.VoidCallback;
import credentials.CredentialType;
import keystore.Digest;
import keystore.KeyStoreManager;
import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import auth.enrollment.AppFlags;
import auth.enrollment.BtInfoStore;
import auth.enrollment.EnrollmentMode;
import fido2.Fido2Credential;
import fido2.Fido2User;
import fido2.RelyingParty;
import app.credential2.AuthorizationCallback;
import app.credential2.PlanUpgrader;
import app.credential2.UpgradeCallback;
import failure.ApiFailure;
import failure.HsmErrorType;
import creation.KeyCreationCallback;
import app.keystore.KeyCreationResult;
import policy.KeyCreationTask;
import policy.LocalKeyCallback;
import policy.LocalKeyCreator;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import fido.FidoMessenger;
import fido.FidoVersion;
import options.UserOption;
import ctap.request.parser.ExcludeListParser;
import ctap.request.parser.ExtensionsParser;
import ctap.request.parser.OptionsParser;
import ctap.request.parser.PubKeyCredParamsParser;
import preferences.AppPreferences;
import preferences.SecurePinStore;
import app.repository.SecurityKeyRepository;
import signing.LocalSigner;
import signing.RemoteSigner;
import signing.Signer;
import fido.service.CancelReason;
import app.update.UpdateManager;
import app.update.UpdateNotifier;
import app.util.LengthUtils;
import webauthn.CredentialDescriptor;
import webauthn.CredentialParameter;
import webauthn.UserEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static app.util.HexUtils.bytesToHex;

public class MakeCredentialCommand extends CtapCommand {

    public static final String TAG = "";
    /**
     * Repository singletons bound to the application instance in the constructor; they live as
     * long as the command object, not one request.
     */
    private final Fido2CredentialRepository credentialDao;
    private final RelyingPartyRepository rpDao;
    private final UserRepository userDao;
    private final SecurityKeyRepository securityKeyManager;
    private AttestationKeys attestation;
    private KeyCreationTask keyCreation;
    private KeyStoreManager keyStoreManager;
    /**
     * Stays null until prepareKeyStore loads it; createAttestationStatement builds the attestation
     * keys from it.
     */
    private KeyStore keyStore = null;
    /**
     * Chosen in createKey as a LocalSigner or RemoteSigner; persistCredential reads its security
     * key type, so it must be set before respond runs.
     */
    private Signer storageHandler;
    private String accountName = null;
    /**
     * Filled from the key creation result and used in the authenticator data, the stored
     * credential and the last-action preference.
     */
    private byte[] credentialId = null;
    private byte[] clientDataHash;
    private webauthn.RelyingParty rp;
    private UserEntity user;
    private List<CredentialParameter> pubKeyCredParams;
    private List<CredentialDescriptor> excludeList;
    private HashMap<String, Boolean> extensions;
    private List<UserOption> options;
    private byte[] pinAuth;
    private BigInteger pinProtocol;
    private String format;
    private byte[] authData;
    private Map attStatement;
    /**
     * These four flags feed getFlags. The consent methods or the PIN path set the first two, and
     * getAuthData sets the last two just before the flags byte is built.
     */
    private boolean userPresentFlag;
    private boolean userVerifiedFlag;
    private boolean attestedCredentialFlag;
    private boolean extensionDataFlag;
    private KeyCreationResult keyResult;
    /**
     * Kept only when the request carried extensions, and stored on the credential as its cred
     * random value in hex.
     */
    private byte[] remoteSecret;

    public MakeCredentialCommand() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": MakeCredential");
        credentialDao = Fido2CredentialRepository.getInstance(App.getInstance());
        rpDao = RelyingPartyRepository.getInstance(App.getInstance());
        userDao = UserRepository.getInstance(App.getInstance());
        securityKeyManager = SecurityKeyRepository.getInstance(App.getInstance());
    }

    /**
     * Shows the update dialog when the app is in the foreground and a required-update notification
     * otherwise; callers post it to the main looper after an 800 ms delay, so it runs on the UI
     * thread.
     */
    private static void promptUpdate() {
        if (App.isForegrounded()) {UpdateManager.getInstance().showUpdateDialog();}
        else {UpdateNotifier.showNotification(UpdateStatus.UPDATE_REQUIRED);}
    }

    /**
     * Final step of the chain. A NullPointerException from building the response becomes
     * CTAP2_ERR_NOT_ALLOWED instead of escaping into the caller's callback.
     */
    private void respond() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + "");
        setState(CommandState.PROCESSING);
        byte[] response;
        try {response = generateResponse();}
        catch (NullPointerException e) {
            app.glide.AppLogger.errorWithException(TAG, e.getMessage(), e);
            sendError(new CtapException(e.getMessage(), Ctap2ErrorCode.CTAP2_ERR_NOT_ALLOWED));
            return;
        }
        // A null response means generateResponse found missing request fields or failed to encode.
        // No response is sent then, and the command is moved to DONE unless it is already there.
        if (response != null) {
            FidoMessenger.getInstance().dispatchMessage(AnalyticsEvent.INFO_USER_REGISTERED, FidoVersion.FIDO_2_0, rp.getIdentifier(), user.getDisplayName());
            sendResponse(response);
        }
        else if (!state.equals(CommandState.DONE)) setState(CommandState.DONE);
    }

    /**
     * Blocks registration only when all four conditions hold: the processing flag is set, no
     * Bluetooth info is stored (null or empty), the key's policy needs proximity, and the
     * workspace is a business one. The request then gets USER_ACTION_TIMEOUT and the session is
     * reset.
     */
    private void checkProximityPolicy() {
        if (AppFlags.processing && (BtInfoStore.getInstance().btInfo == null || BtInfoStore.getInstance().btInfo.isEmpty()) && securityKeyManager.getSecurityKey().isTokenPolicyProximityNeeded() && securityKeyManager.getSecurityKey().getWorkspaceType() == WorkspaceType.BUSINESS) {
            sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_USER_ACTION_TIMEOUT));
            session.reset();
        } else checkExcludeList();
    }

    /**
     * Entry point for key creation, reached from every path that grants consent and from a
     * matching PIN HMAC.
     */
    private void checkCredentialKeyPair() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkCredentialKeyPair");
        setState(CommandState.PROCESSING);
        createKey();
    }

    private void checkDisplay() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkDisplay");
        setState(CommandState.PROCESSING);
        // The skip flag, or the processing flag together with a LOCAL_OBR enrollment request,
        // bypasses user interaction entirely and takes the consent flags straight from the request
        // options.
        if (AppFlags.skipDisplayCheck || (AppFlags.processing && BtInfoStore.getInstance().requestType == EnrollmentMode.LOCAL_OBR)) goSilent(); else {
            // An inactive session cannot ask the user. The analytics event reports a not-secure
            // device when the session is not busy and a disabled user verification when it is.
            if (!session.isActive()) {
                sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_VERIFICATION_NOT_APPLICABLE));
                FidoMessenger.getInstance().send(!session.isBusy() ? AnalyticsError.ERROR_DEVICE_NOT_SECURE : AnalyticsError.ERROR_UV_NOT_ENABLED);
            } else {
                // With the processing flag set the user is asked for a tap confirmation first;
                // otherwise the session's verification flow starts directly.
                if (AppFlags.processing) checkUserPresence(); else checkUserVerification();
            }
        }
    }

    /**
     * Stops registration if any excluded credential ID is already stored for this relying party. A
     * null exclude list passes straight on.
     */
    private void checkExcludeList() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkExcludeList");
        setState(CommandState.PROCESSING);
        if (excludeList != null) for (CredentialDescriptor it : excludeList) {
            // IDs are looked up as uppercase hex first and then in the case bytesToHex returns,
            // because stored IDs may be in either case.
            Fido2Credential tuple = credentialDao.find(bytesToHex(it.id).toUpperCase());
            if (tuple == null) tuple = credentialDao.find(bytesToHex(it.id));
            // A stored credential counts only when its RP ID equals the request's, so the same ID
            // under another relying party does not exclude.
            if (tuple != null && tuple.getRpId() != null && tuple.getRpId().equals(rp.id)) {
                if (!session.isActive()) {
                    sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_VERIFICATION_NOT_APPLICABLE));
                    FidoMessenger.getInstance().send(!session.isBusy() ? AnalyticsError.ERROR_DEVICE_NOT_SECURE : AnalyticsError.ERROR_UV_NOT_ENABLED);
                } else {
                    // Even for an excluded credential the user is asked to act before the error
                    // goes out. Each callback of the tap confirmation and of the verification flow
                    // ends in an error: CREDENTIAL_EXCLUDED or OPERATION_DENIED.
                    setState(CommandState.UP_NEEDED);
                    if (AppFlags.processing) session.performTapConfirmation(RequestType.FIDO2_REGISTRATION, rp.getIdentifier(), user.getDisplayName(), new BooleanCallback() {@Override public void onFinished(boolean isLegalUser) {
                        sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_CREDENTIAL_EXCLUDED));
                    }
                        @Override public void onDone() {sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED));}
                    }); else session.startWithCallback(RequestType.FIDO2_REGISTRATION, rp.getIdentifier(), user.getDisplayName(), new VoidCallback() {@Override public void onFailure() {sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_CREDENTIAL_EXCLUDED));}
                        @Override public void onSuccess() {sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED));}
                    });
                }
                // Returns after the first match whatever the session state, so later descriptors
                // are not examined and the chain does not continue.
                return;
            }
        }
        // Reached only when no descriptor matched.
        checkPubKeyCredParams();
    }

    private void checkNeedToUpgrade() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkNeedToUpgrade , needToUpgrade : " + AppPreferences.needsUpgrade(App.getAppContext()));
        // A pending upgrade flag makes every registration fail with USER_ACTION_TIMEOUT and
        // cancels the session; persistCredential can set this flag when a basic plan reaches its
        // credential limit.
        if (AppPreferences.needsUpgrade(App.getAppContext())) {
            sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_USER_ACTION_TIMEOUT));
            session.cancel();
        } else checkProximityPolicy();
    }

    private void checkOptions() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkOptions");
        setState(CommandState.PROCESSING);
        checkPinAuth();
    }

    /**
     * Cases are tested in order, so the first that matches decides. A pinAuth sent while the key's
     * policy is not client PIN is denied. An empty pinAuth reports PIN_NOT_SET when no new PIN is
     * stored and PIN_INVALID otherwise. A pinAuth with protocol 1 is checked by HMAC. A missing
     * pinAuth under a client PIN policy needs a PIN. Any other pinAuth is invalid, and only a
     * request without pinAuth under another policy reaches checkDisplay.
     */
    private void checkPinAuth() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkPinAuth");
        setState(CommandState.PROCESSING);
        if (pinAuth != null && securityKeyManager.getSecurityKey().getTokenPolicyTokenVerification() != SecurityKeyVerification.CLIENT_PIN) sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED)); else if (pinAuth != null && pinAuth.length == 0) {
            if (SecurePinStore.getNewPin(App.getAppContext()) == null) sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_PIN_NOT_SET)); else sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_PIN_INVALID));
        } else if (pinAuth != null && pinProtocol != null && pinProtocol.intValue() == 1) {
            // The HMAC of clientDataHash keyed with the stored PIN token must equal pinAuth byte
            // for byte, full length included; Arrays.equals returns false if either side is null.
            if (Arrays.equals(HmacSecretExtension.getInstance().computeHmac(SecurePinStore.getPinToken(App.getAppContext()), clientDataHash), pinAuth)) {
                // A valid PIN counts as user verification, and presence is taken from the up
                // option. Display and consent prompts are skipped and key creation starts at once.
                userVerifiedFlag = true;
                userPresentFlag = options.contains(UserOption.UP);
                checkCredentialKeyPair();
            } else sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_PIN_AUTH_INVALID));
        } else if (pinAuth == null && securityKeyManager.getSecurityKey().getTokenPolicyTokenVerification() == SecurityKeyVerification.CLIENT_PIN) {
            sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_PIN_REQUIRED));
        } else if (pinAuth != null && (pinProtocol == null || pinProtocol.intValue() != 1)) {
            sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_PIN_AUTH_INVALID));
        } else checkDisplay();
    }

    /**
     * Moves straight on without inspecting the parsed list; generateResponse only tests that list
     * for null.
     */
    private void checkPubKeyCredParams() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkPubKeyCredParams");
        setState(CommandState.PROCESSING);
        checkOptions();
    }

    /**
     * Hands on to respond. The rk option is read later in generateResponse, where it picks the
     * resident or transient credential type.
     */
    private void checkRkOption() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkRkOption");
        setState(CommandState.PROCESSING);
        respond();
    }

    /**
     * Asks for a tap confirmation. A confirmed user goes through the force-update and key-status
     * checks, an unconfirmed one falls back to checkUserVerification, and onDone denies the
     * operation.
     */
    private void checkUserPresence() {
        setState(CommandState.UP_NEEDED);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkUserPresence");
        session.performTapConfirmation(RequestType.FIDO2_REGISTRATION, rp.getIdentifier(), user.getDisplayName(), new BooleanCallback() {@Override public void onFinished(boolean isLegalUser) {
            if (isLegalUser) {
                // A forced update rejects the registration, stops the proximity service and shows
                // the update prompt 800 ms later.
                if (AppPreferences.isForceUpdate(App.getAppContext())) {
                    sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                    stopProximityService();
                    new Handler(Looper.getMainLooper()).postDelayed(MakeCredentialCommand::promptUpdate, 800L);
                } else {
                    // Only an ACTIVE key can register. An unlicensed key stops the session, and
                    // any other status also reports the not-authorized analytics event with the
                    // workspace name, or its ID when the name is null.
                    switch (securityKeyManager.getSecurityKey().getStatus()) {
                        case ACTIVE:
                            // When the policy needs proximity, the proximity service is started
                            // and consent waits for checkUserProximity's listener; otherwise the
                            // flags are set from the options at once.
                            if (securityKeyManager.getSecurityKey().isTokenPolicyProximityNeeded()) {
                                startProximityService();
                                checkUserProximity();
                            } else {
                                setUserConsentFlags();
                                checkCredentialKeyPair();
                            }
                            break;
                        case UNLICENSED:
                            session.stop();
                            sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                            stopProximityService();
                            break;
                        default:
                            FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.ERROR_USER_NOT_AUTHORIZED, FidoVersion.FIDO_2_0, getAccountInfo(securityKeyManager.getSecurityKey().getWorkspaceName(), securityKeyManager.getSecurityKey().getWorkspaceId()));
                            sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                            stopProximityService();
                            break;
                    }
                }

            } else {
                // The proximity service is started here too, so checkUserVerification can later go
                // on to checkUserProximity.
                if (securityKeyManager.getSecurityKey().isTokenPolicyProximityNeeded()) startProximityService();
                checkUserVerification();
            }
        }
            @Override public void onDone() {sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED));}
        });
    }

    /**
     * Waits on the session's action listener. onError continues registration for an ACTIVE key,
     * and onSuccess denies the operation.
     */
    private void checkUserProximity() {
        setState(CommandState.UP_NEEDED);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkUserProximity");
        session.setActionListener(new ActionCallback() {
            @Override public void onSuccess() {sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED));}
            @Override public void onError() {
                // Status is read again when the listener fires, so a key that changed state while
                // waiting is judged by its current status.
                switch (securityKeyManager.getSecurityKey().getStatus()) {
                    case ACTIVE:
                        setUserConsentFlags();
                        checkCredentialKeyPair();
                        break;
                    case UNLICENSED:
                        session.stop();
                        sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                        break;
                    default:
                        FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.ERROR_USER_NOT_AUTHORIZED, FidoVersion.FIDO_2_0, getAccountInfo(securityKeyManager.getSecurityKey().getWorkspaceName(), securityKeyManager.getSecurityKey().getWorkspaceId()));
                        sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                        break;
                }
            }
        });
    }

    /**
     * Runs the session's verification flow after the same force-update and key-status checks used
     * for presence; rp and user must both be parsed because their names are shown to the user.
     */
    private void checkUserVerification() {
        setState(CommandState.UP_NEEDED);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkUserVerification");
        if (AppPreferences.isForceUpdate(App.getAppContext())) {
            sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
            stopProximityService();
            new Handler(Looper.getMainLooper()).postDelayed(MakeCredentialCommand::promptUpdate, 800L);
        } else switch (securityKeyManager.getSecurityKey().getStatus()) {
            case ACTIVE:
                if (rp != null && user != null) session.startWithCallback(RequestType.FIDO2_REGISTRATION, rp.getIdentifier(), user.getDisplayName(), new VoidCallback() {
                    @Override public void onFailure() {
                        // onFailure continues registration. With a proximity policy and the
                        // processing flag set, it first waits in checkUserProximity; otherwise the
                        // flags come straight from the options.
                        if (securityKeyManager.getSecurityKey().isTokenPolicyProximityNeeded() && AppFlags.processing) checkUserProximity(); else {
                            setUserConsentFlags();
                            checkCredentialKeyPair();
                        }
                    }

                    // onSuccess denies the operation and stops the proximity service.
                    @Override public void onSuccess() {
                        sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED));
                        stopProximityService();
                    }
                }); else {
                    // Reached when rp or user is null; both are logged before the operation is
                    // denied.
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkUserVerification: onLegalUser: rp or user null: rp: " + rp + " user: " + user);
                    sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED));
                    stopProximityService();
                }
                break;
            // An unlicensed key stops the session and is reported as not authorized, with no
            // analytics event; the default case below sends one.
            case UNLICENSED:
                session.stop();
                sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                stopProximityService();

                break;
            default:
                FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.ERROR_USER_NOT_AUTHORIZED, FidoVersion.FIDO_2_0, getAccountInfo(securityKeyManager.getSecurityKey().getWorkspaceName(), securityKeyManager.getSecurityKey().getWorkspaceId()));
                sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                stopProximityService();

                break;
        }
    }

    /**
     * Picks the signer that will create and hold the credential key, then asks it to prepare a key
     * for this relying party and user.
     */
    private void createKey() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": createKey");
        keyResult = new KeyCreationResult();
        keyCreation = new LocalKeyCreator();
        storageHandler = null;
        // The null test after this call relies on check running its callback before it returns.
        keyCreation.check(new LocalKeyCallback() {
            @Override public void onOther() {
                FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.REGISTRATION_FAILED, FidoVersion.FIDO_2_0, null);
                sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
            }
            // The smartphone path always signs locally.
            @Override public void onSmartphone() {storageHandler = new LocalSigner();}
            // For the cloud HSM path, the key's storage location decides: on-smartphone signs
            // locally, and cloud HSM or an unspecified location signs remotely.
            @Override public void onCloudHsm() {
                StorageLocation location = securityKeyManager.getSecurityKey().getStorageLocation();
                if (location == StorageLocation.ON_SMARTPHONE)
                    storageHandler = new LocalSigner();
                else if (location == StorageLocation.ON_CLOUD_HSM || location == StorageLocation.NOT_SPECIFIED)
                    storageHandler = new RemoteSigner();
            }
        });
        if (storageHandler == null) return; // the other-account path has sent its error
        storageHandler.prepare(rp, user, new KeyCreationCallback() {
            // The result replaces the empty KeyCreationResult made above; getAuthData later reads
            // its public key.
            @Override public void onSuccess(KeyCreationResult result) {
                keyResult = result;
                // The returned secret is kept only when the request asked for extensions, and ends
                // up on the stored credential.
                if (extensions != null && extensions.size() != 0)
                    remoteSecret = result.getSecret();
                credentialId = keyResult.getCredentialId();
                accountName = keyResult.getCredentialKeyAlias();
                checkRkOption();
            }
            @Override public void onError(ApiFailure error) {
                // A network-unavailable failure is reported as user verification not applicable;
                // an HTTP connection failure is reported as not authorized. Both also send an
                // analytics event.
                if (error.equals(HsmErrorType.REMOTE_HSM_UNAVAILABLE_NETWORK)) {
                    FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.INTERNET_NOT_AVAILABLE, FidoVersion.FIDO_2_0, null);
                    sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_VERIFICATION_NOT_APPLICABLE));
                } else if (error.equals(HsmErrorType.REMOTE_HSM_HTTP_CONNECTION)) {
                    FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.REGISTRATION_FAILED, FidoVersion.FIDO_2_0, null);
                    sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                }
            }
        });
    }

    /**
     * Builds a packed attestation statement signed with the attestation key from the loaded key
     * store. It must run after getAuthData, because it signs authData.
     */
    private Map createAttestationStatement() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + "");
        // If building the keys fails, the exception is only printed and attestation keeps its
        // previous value, so the alias and certificate calls below can throw a
        // NullPointerException that respond turns into NOT_ALLOWED.
        try {attestation = new AttestationKeys.Builder(keyStore).setRootFileName("root.p12").setAttestationFileName("attestation.p12").build();} catch (Exception e) {e.printStackTrace();}

        // The signed message is the Base64 text of authData followed by clientDataHash, not the
        // raw bytes; keyStoreManager.sign receives that string.
        String message = Base64.encodeToString(ByteArrays.concat(authData, clientDataHash), Base64.DEFAULT);
        byte[] signature = null;
        // Each signing exception is printed and leaves signature null, and the statement is still
        // assembled.
        try {signature = keyStoreManager.sign(message, keyStore, attestation.getAttestationKeyAlias());} catch (UnrecoverableEntryException e) {e.printStackTrace();} catch (NoSuchAlgorithmException e) {e.printStackTrace();} catch (KeyStoreException e) {e.printStackTrace();} catch (InvalidKeyException e) {e.printStackTrace();} catch (SignatureException e) {e.printStackTrace();}

        // Empty arrays stay in the chain when certificate encoding fails.
        byte[] certificateBytes = new byte[0];
        byte[] rootBytes = new byte[0];
        try {
            certificateBytes = attestation.getAttestationCertificateBytes();
            rootBytes = attestation.getRootCertificateBytes();
        } catch (CertificateEncodingException e) {e.printStackTrace();}

        Map statementMap = new Map();
        // COSE algorithm -7 is ES256, ECDSA with SHA-256, as the packed format expects in alg.
        statementMap.put(new UnicodeString("alg"), new NegativeInteger(-7));
        statementMap.put(new UnicodeString("sig"), new ByteString(signature));
        Array certificates = new Array();
        certificates.add(new ByteString(certificateBytes));
        // The root certificate is appended after the attestation certificate only when
        // FidoFlavorChecks.isSet(null) is true, so x5c holds one or two entries.
        if (FidoFlavorChecks.isSet(null)) certificates.add(new ByteString(rootBytes));
        statementMap.put(new UnicodeString("x5c"), certificates);

        return statementMap;
    }

    /**
     * Concatenates the authenticator data fields in order: RP ID hash, flags byte, four-byte
     * counter, the SecretKeyProvider value, two-byte credential ID length, credential ID, the key
     * result's public key and the encoded extensions.
     */
    private byte[] getAuthData() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getAuthData");
        byte[] rpIdHash = getRpIdHash();
        byte[] signCount = getCounter();
        // This value fills the slot that WebAuthn authenticator data gives to the AAGUID.
        byte[] cryptoVector = SecretKeyProvider.getSecretKey();
        byte[] credentialIdLength = getCredentialIdLength(credentialId);
        // Despite the local name, this holds the credential public key from the key creation
        // result; any non-empty key marks attested credential data as present.
        byte[] aaguid = keyResult.getPublicKey();
        if (aaguid != null && aaguid.length != 0) attestedCredentialFlag = true;
        // A non-empty CBOR extension map sets the extension-data flag; an empty array adds nothing
        // to the concatenation.
        byte[] extensions = getExtensions();
        if (extensions != null && extensions.length != 0) extensionDataFlag = true;
        // getFlags runs inside the argument list after both flag assignments above, so the byte
        // reflects them. For example, UP and UV with a public key and no extensions gives 0x01 |
        // 0x04 | 0x40 = 0x45.
        return ByteArrays.concat(rpIdHash, new byte[]{getFlags()}, signCount, cryptoVector, credentialIdLength, credentialId, aaguid, extensions);
    }

    private byte[] getCounter() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getCounter");
        // Both branches yield the stored counter narrowed to int, so a stored 0 becomes four zero
        // bytes. The counter is only read here, never incremented.
        int signCount = AppPreferences.getCryptoCounter(App.getAppContext()) == 0 ? 0 : (int) AppPreferences.getCryptoCounter(App.getAppContext());
        return LengthUtils.intToBytes(signCount, 4);
    }

    /**
     * Returns the CBOR map of supported requested extensions, or an empty array when none were
     * requested, none pass the filter, or encoding fails.
     */
    private byte[] getExtensions() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getExtensions");
        if (extensions == null || extensions.size() == 0) return new byte[0]; else {
            // Only the requested names are passed to the filter; the Boolean values in the request
            // map are not consulted.
            List<String> filteredExtensions = HmacSecretExtension.getInstance().filterExtensions(extensions.keySet());
            if (filteredExtensions == null || filteredExtensions.size() == 0) return new byte[0]; else {
                Map map = new Map();
                // add selected extensions
                for (String extension : filteredExtensions) map.put(new UnicodeString(extension), new SimpleValue(SimpleValueType.TRUE));
                // generate extension data
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    new CborEncoder(outputStream).encode(new CborBuilder().add(map).build());
                    return outputStream.toByteArray();
                } catch (CborException e) {e.printStackTrace();}
            }
        }
        return new byte[0];
    }

    /**
     * Bits follow the WebAuthn flags byte: 0x80 extension data, 0x40 attested credential data,
     * 0x04 user verified, 0x01 user present. A request with only UP set gives 0x01.
     */
    private byte getFlags() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getFlags");
        byte flags = 0x00;
        if (extensionDataFlag) flags |= 0x80;
        if (attestedCredentialFlag) flags |= 0x40;
        if (userVerifiedFlag) flags |= 0x04;
        if (userPresentFlag) flags |= 0x01;
        return flags;
    }

    private String getAttestationFormat() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + "");
        return new String("packed");
    }

    /**
     * Encodes the length in two bytes, the width authenticator data gives this field; for a
     * 64-byte ID the field holds the value 64.
     */
    private byte[] getCredentialIdLength(byte[] credentialId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getLength: bytes: " + bytesToHex(credentialId));
        return LengthUtils.intToBytes(credentialId.length, 2);
    }

    private byte[] getRpIdHash() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getRpIdHash");
        // SHA-256 of the RP ID string, 32 bytes, which starts the authenticator data.
        return Digest.digest("SHA-256", rp.id);
    }

    /**
     * Consent is taken from the request options alone, with no prompt.
     */
    private void goSilent() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": goSilent");
        setUserConsentFlags();
        checkCredentialKeyPair();
    }

    /**
     * Upserts the relying party and user, then replaces any credential stored for the same RP,
     * user ID and user name, so each such pair keeps at most one credential.
     */
    private void persistCredential(CredentialType credentialType) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": persistCredential: credentialType: " + credentialType);
        RelyingParty relyingParty = rpDao.findByRpId(rp.id);
        if (relyingParty == null) {
            relyingParty = new RelyingParty(rp.id, rp.name, rp.icon, null);
            rpDao.insert(relyingParty);
        } else {
            // An existing relying party gets the request's name and icon, even when they are null.
            relyingParty.setName(rp.name);
            relyingParty.setIcon(rp.icon);
            rpDao.update(relyingParty);
        }
        // The same two-case lookup as the exclude list; a new user is stored with the hex as
        // bytesToHex returns it, INACTIVE status and the epoch as its date.
        Fido2User fido2User = userDao.findByUserId(bytesToHex(user.id).toUpperCase(), user.name);
        if (fido2User == null) fido2User = userDao.findByUserId(bytesToHex(user.id), user.name);
        if (fido2User == null) {
            fido2User = new Fido2User(bytesToHex(user.id), user.name, user.displayName, user.icon, SecurityKeyStatus.INACTIVE, new Date(0));
            userDao.insert(fido2User);
        } else {
            fido2User.setDisplayName(user.displayName);
            fido2User.setIcon(user.icon);
            userDao.update(fido2User);
        }
        Fido2Credential fido2Credential = credentialDao.findForRpUser(rp.id, bytesToHex(user.id).toUpperCase(), user.name);
        if (fido2Credential == null) fido2Credential = credentialDao.findForRpUser(rp.id, bytesToHex(user.id), user.name);
        // The old credential is deleted before the new one is built; its key is not touched here.
        if (fido2Credential != null) credentialDao.delete(fido2Credential);
        long date = System.currentTimeMillis();
        // Created and last-used times are both set to the current time.
        fido2Credential = new Fido2Credential(storageHandler.getSecurityKeyType(),
                credentialType, bytesToHex(this.credentialId), relyingParty.getRpId(), fido2User.getUserId(), fido2User.getName(), accountName, null, date, date);
        if (remoteSecret != null) fido2Credential.setCredRandom(bytesToHex(remoteSecret));
        AuthTokenStore authTokenStore = new AuthTokenStore();
        // The count is taken before the insert below. With a basic plan and five stored
        // non-systemic credentials, registering a sixth either sets the upgrade flag, which makes
        // checkNeedToUpgrade reject later registrations, or starts the plan upgrade, depending on
        // the feature flag. The current credential is stored in either case.
        if (authTokenStore.getSecurityKeyType() == SecurityKeyType.BASIC && credentialDao.countNonSystemic() >= 5) {
            if (FeatureFlags.INSTANCE.isEnabled()) AppPreferences.setNeedToUpgrade(App.getAppContext(), true);
            else upgradeToStandard();
        }
        credentialDao.insert(fido2Credential);
    }

    /**
     * Records the new credential ID as the last local action, but only for the smartphone path.
     */
    private void prepareLocalLogItems() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": prepareLocalLogItems");
        // Reuses the checker created in createKey, so it must run after createKey in the same
        // request.
        keyCreation.check(new LocalKeyCallback() {
            @Override public void onOther() {}
            @Override public void onSmartphone() {
                AppFlags.localLogsPrepared = true;
                SecurityKey securityKey = securityKeyManager.getSecurityKey();
                AppPreferences.setLastActionLocalCredentialId(App.getInstance(), bytesToHex(credentialId));
                securityKeyManager.updateSecurityKeys(securityKey);
            }
            @Override public void onCloudHsm() {}
        });
    }

    /**
     * Copies the up and uv options into the flags. options must be parsed; a null list throws
     * here.
     */
    private void setUserConsentFlags() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": setUserConsentFlags");
        userPresentFlag = options.contains(UserOption.UP);
        userVerifiedFlag = options.contains(UserOption.UV);
    }

    /**
     * Starts and stops the proximity service by an explicit intent on the application context;
     * stopService has no effect when the service is not running.
     */
    private void startProximityService() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MAKE_CREDENTIAL, TAG + ": startProximityService");
        Intent proximityIntent = new Intent(App.getAppContext(), UserProximityService.class);
        App.getAppContext().startService(proximityIntent);
    }

    private void stopProximityService() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MAKE_CREDENTIAL, TAG + ": stopProximityService");
        Intent proximityIntent = new Intent(App.getAppContext(), UserProximityService.class);
        App.getAppContext().stopService(proximityIntent);
    }

    /**
     * Starts the plan upgrade with the stored token. All three callbacks are empty, so the outcome
     * changes nothing in this command.
     */
    private void upgradeToStandard() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": upgradeToStandard: ");
        AuthTokenStore store = new AuthTokenStore();
        PlanUpgrader planUpgrader = new PlanUpgrader();
        planUpgrader.upgradePlan(store.getToken(), new UpgradeCallback() {
            @Override public void onSuccess(UpgradeResponseModel response) {}

            @Override public void onUnavailable() {}
            @Override public void onError() {}
        });
    }

    /**
     * Decodes requestData and reads keys 1 to 9 of the CTAP2 makeCredential map. Each decoded
     * top-level item is processed, so a later item overwrites fields from an earlier one.
     */
    public void extractCommandParameters() {
        setState(CommandState.PROCESSING);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": extractCommandParameters");
        ByteArrayInputStream inputStream = new ByteArrayInputStream(requestData);
        try {
            List<DataItem> items = new CborDecoder(inputStream).decode();
            for (DataItem it : items) {
                // Any top-level item that is not a map rejects the whole request with
                // CBOR_UNEXPECTED_TYPE.
                if (!(it instanceof Map)) throw new CtapException("MakeCredential request is not a CBOR map.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                DataItem clientDataHashItem = ((Map) it).get(new UnsignedInteger(1));
                // clientDataHash is the only parameter this method requires; the others go to
                // their parsers, and generateResponse later checks rp, user and pubKeyCredParams
                // for null.
                if (clientDataHashItem == null) throw new CtapException("MakeCredential request with 'clientDataHash' parameter is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
                else if (!clientDataHashItem.getMajorType().equals(MajorType.BYTE_STRING)) throw new CtapException("MakeCredential request with 'clientDataHash' is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                else clientDataHash = ((ByteString) clientDataHashItem).getBytes();

                DataItem rpItem = ((Map) it).get(new UnsignedInteger(2));
                rp = new webauthn.RelyingParty().parse(rpItem);

                DataItem userItem = ((Map) it).get(new UnsignedInteger(3));
                user = new UserEntity().parse(userItem);

                DataItem pubKeyCredParamsItem = ((Map) it).get(new UnsignedInteger(4));
                pubKeyCredParams = PubKeyCredParamsParser.parse(pubKeyCredParamsItem);

                DataItem excludeListItem = ((Map) it).get(new UnsignedInteger(5));
                excludeList = ExcludeListParser.parse(excludeListItem);

                DataItem extensionsItem = ((Map) it).get(new UnsignedInteger(6));
                extensions = ExtensionsParser.parseFlags(extensionsItem);

                DataItem optionsItem = ((Map) it).get(new UnsignedInteger(7));
                options = OptionsParser.parseRegistrationOptions(optionsItem);

                DataItem pinAuthItem = ((Map) it).get(new UnsignedInteger(8));
                // pinAuth is optional, but when present it must be a byte string; an empty one is
                // accepted here and rejected in checkPinAuth.
                if (pinAuthItem != null)
                    if (!pinAuthItem.getMajorType().equals(MajorType.BYTE_STRING)) throw new CtapException("MakeCredential request with 'pinAuth' parameter is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                    else pinAuth = ((ByteString) pinAuthItem).getBytes();

                DataItem pinProtocolItem = ((Map) it).get(new UnsignedInteger(9));
                // A missing pinProtocol leaves the field null, which checkPinAuth treats as not
                // protocol 1.
                if (pinProtocolItem == null) continue;
                else if (!pinProtocolItem.getMajorType().equals(MajorType.UNSIGNED_INTEGER))
                    throw new CtapException("MakeCredential request with 'pinProtocol' parameter is not from type UNSIGNED_INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                else pinProtocol = ((UnsignedInteger) pinProtocolItem).getValue();
            }
        } catch (CborException e) {sendError(new CtapException(e.getMessage(), Ctap2ErrorCode.CTAP2_ERR_INVALID_CBOR)); return;} catch (CtapException e) {sendError(e); return;}
        // Decode and parameter errors return before this call, so the key store is loaded only for
        // a request that parsed.
        prepareKeyStore();
    }

    /**
     * Returns the encoded response map with key 1 as the attestation format, key 2 as authData and
     * key 3 as the attestation statement, or null when required request fields are gone.
     */
    protected byte[] generateResponse() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Map map = new Map();
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": generateResponse");
        // The fields are null once reset has run, for example after a cancel moved the command to
        // DONE while a prompt was still open.
        if (clientDataHash == null || rp == null || user == null || pubKeyCredParams == null) {
            AppLogger.debug(TAG, String.format("Generating response aborted! `%s` command unit is currently in `%s` state.", TAG, state));
            return null;
        }
        format = getAttestationFormat();
        if (format != null) {
            UnicodeString format = new UnicodeString(this.format);
            map.put(new UnsignedInteger(1), format);
        }
        // authData must be built before the attestation statement, which signs it.
        authData = getAuthData();
        if (authData != null) {
            ByteString authData = new ByteString(this.authData);
            map.put(new UnsignedInteger(2), authData);
        }
        attStatement = createAttestationStatement();
        if (attStatement != null) {map.put(new UnsignedInteger(3), attStatement);}

        // The credential is persisted before the response is encoded, so it stays stored even if
        // encoding fails and null is returned.
        persistCredential(options.contains(UserOption.RK) ? CredentialType.RESIDENT_CREDENTIAL : CredentialType.TRANSIENT_CREDENTIAL);
        try {
            CborEncoder encoder = new CborEncoder(outputStream);
            encoder.encode(new CborBuilder().add(map).build());


            AppLogger.logBytes(LogLevel.LOG, LogCategory.FIDO_COMMAND, EventTag.MAKE_CREDENTIAL, outputStream.toByteArray());
            // Runs after persistence and before the bytes are returned, so the last-action ID
            // refers to the credential just stored.
            prepareLocalLogItems();
            return outputStream.toByteArray();
        } catch (CborException e) {e.printStackTrace();}
        return null;
    }

    @Override
    public void cancel(CancelReason reason) {
        // Reports the cancel to the session, then moves to DONE, which clears the request fields
        // and ends the command.
        session.startRequest(CtapCommandCode.AUTHENTICATOR_MAKE_CREDENTIAL, reason);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancel");
        setState(CommandState.DONE);
    }

    @Override
    public void setState(CommandState newState) {
        // The state is assigned before the responder is called, so callbacks see the new state.
        this.state = newState;
        if (newState.equals(CommandState.ANSWERING)) responder.onFinish();
        else if (newState.equals(CommandState.DONE)) {
            // reset runs before onTerminate. It leaves keyResult, storageHandler, keyCreation and
            // attestation as they are; createKey reassigns the first three on each run.
            reset();
            responder.onTerminate();
        }
    }

    @Override
    public void processCommand() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": processCommand");
        // Without a stored auth token the request is refused before anything is parsed.
        if (new AuthTokenStore().getToken() == null) sendError(new CtapException(Ctap2ErrorCode.VANCOKEY_ERR_USER_NOT_AUTHORIZED)); else updateSecurityKeyStatus();
    }

    protected void prepareKeyStore() {
        setState(CommandState.PROCESSING);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": prepareKeyStore");
        keyStoreManager = new KeyStoreManager();
        // Any failure to load the key store ends the request with CTAP2_ERR_NOT_ALLOWED.
        try {keyStore = keyStoreManager.load();} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            sendError(new CtapException(e.getMessage(), Ctap2ErrorCode.CTAP2_ERR_NOT_ALLOWED));
            return;
        }

        // Starts the check chain: upgrade, proximity policy, exclude list, parameters, options and
        // PIN.
        checkNeedToUpgrade();
    }

    protected void reset() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": reset");
        // Clears every per-request field and consent flag, so generateResponse returns null for a
        // request that was already finished.
        clientDataHash = null;
        rp = null;
        user = null;
        pubKeyCredParams = null;
        excludeList = null;
        extensions = null;
        options = null;
        pinAuth = null;
        pinProtocol = null;
        format = null;
        authData = null;
        attStatement = null;
        keyStoreManager = null;
        keyStore = null;
        accountName = null;
        credentialId = null;
        userPresentFlag = false;
        userVerifiedFlag = false;
        attestedCredentialFlag = false;
        extensionDataFlag = false;
        remoteSecret = null;
    }

    public void updateSecurityKeyStatus() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": updateSecurityKeyStatus");
        // Of the authorize callbacks, only onKeyError does anything: it marks an update as
        // required and records the link and latest version from the error model.
        context.authorize(securityKeyManager.getSecurityKey().getToken(), new AuthorizationCallback() {
            @Override public void onAuthorized() {}

            @Override public void onDenied() {}
            @Override public void onTokenMissing() {}
            @Override public void onKeyError(SecurityKeyErrorModel errorModel) {UpdateManager.getInstance().setStatus(UpdateStatus.UPDATE_REQUIRED).setLink(errorModel.getLink()).setLatestVersion(errorModel.getLatestVersion());}
        });
        // Called right after authorize returns, not from its callbacks, so parsing goes ahead
        // whatever the authorization outcome.
        extractCommandParameters();
    }

    private String getAccountInfo(String rpName, String rpPreviousName) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getAccountInfo: rpName: " + rpName + "" + rpPreviousName);
        // Returns the first argument unless it is null. Callers pass the workspace name and then
        // the workspace ID, so the ID is used only when there is no name.
        if (rpName == null) return rpPreviousName;
        else return rpName;
    }
}
