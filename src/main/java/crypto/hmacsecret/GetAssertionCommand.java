/*
 * Handles a CTAP2 GetAssertion request: it decodes the CBOR request, runs it through a chain of
 * checks and then builds and signs the assertion response. The checks are upgrade, proximity
 * policy, credential lookup, PIN auth, options, user consent, credential choice and account
 * status. Each check method calls the next one directly or from a session callback, so the call
 * order is the protocol order, and the state field moves between PROCESSING, UP_NEEDED and DONE
 * along the way. Per-request fields are cleared by reset() at the start of processCommand, while
 * consent outcomes are shared across requests through the static AppFlags and the AccountCache
 * singleton. The signature comes from a local or remote signer picked by a LocalLogWriter dispatch
 * on the chosen credential, and the encoded map is handed to sendResponse.
 */
package crypto.hmacsecret;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel;
import com.melrario.authenticator.fido.consent.UserProximityService;
import com.melrario.authenticator.fido.ctap2.CtapException;
import com.melrario.authenticator.model.SecurityKey;
import com.melrario.authenticator.model.UpdateStatus;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;


import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;

import app.repository.SecurityKeyRepository;

import app.credential2.AuthorizationCallback;

import auth.enrollment.AppFlags;
import auth.enrollment.BtInfoStore;

import webauthn.CredentialDescriptor;
import webauthn.ExtensionContext;
import webauthn.UserEntity;

import signing.LocalSigner;
import signing.RemoteSigner;
import signing.Signer;

import consent.AccountCache;
import consent.ActionCallback;
import consent.BooleanCallback;
import consent.RequestType;
import consent.VoidCallback;

import ctap.request.parser.AllowListParser;
import ctap.request.parser.ExtensionsParser;
import ctap.request.parser.OptionsParser;

import failure.ApiFailure;
import failure.HsmErrorType;
import failure.KeyChainErrorType;

import callback.ResponseCallback;

import credential.CredentialTransport;
import credential.CredentialType;
import options.UserOption;

import fido.FidoMessenger;
import fido.FidoVersion;

import fido.service.CancelReason;

import fido2.Fido2Credential;
import fido2.Fido2User;
import fido2.RelyingParty;

import app.update.UpdateManager;
import app.update.UpdateNotifier;

import policy.LocalLogListener;
import policy.LocalLogWriter;
import policy.LocalLogger;

import analytics.AnalyticsError;
import analytics.AnalyticsEvent;

import preferences.AppPreferences;
import preferences.SecurePinStore;

import token.AuthTokenStore;

import app.util.HexUtils;
import app.util.LengthUtils;

import util.bytes.ByteArrays;

import keystore.Digest;

import protocol.CtapCommandCode;

import static errors.Ctap2ErrorCode.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on the inherited session, context, responder, requestData and state members and on
 * sendError/sendResponse; one instance carries the fields of a single request at a time.
 */
public class GetAssertionCommand extends CtapCommand {

    /* Request members */
    public static final String TAG9 = "";
    /**
     * Request key 1; besides naming the relying party it is hashed into authData and serves as the
     * key for every AccountCache lookup below.
     */
    private String rpId;
    /**
     * Request key 2; it is the HMAC input checked against pinAuth and is appended to authData to
     * form the bytes that get signed.
     */
    private byte[] clientDataHash;
    /**
     * Request key 3; a non-empty list restricts the candidates, and a list of exactly one entry
     * combined with a cached verification for this RP enables the silent path.
     */
    private List<CredentialDescriptor> allowList;
    /**
     * Request key 4, extension name to its input; only names that
     * HmacSecretExtension.filterExtensions keeps produce output in authData.
     */
    private HashMap<String, ExtensionContext> extensions;
    /**
     * Request key 5; whether it contains UP and/or UV steers nearly every branch, from cache
     * clearing to which user fields are returned, so it must be set before any check runs.
     */
    private List<UserOption> userOptions;
    /**
     * Request key 6; null when absent, and a zero-length array is handled as a PIN status probe
     * rather than as a MAC.
     */
    private byte[] pinAuth;
    /**
     * Request key 7; only the value 1 lets a present pinAuth be verified.
     */
    private BigInteger pinProtocol;

    /* Response members */
    private CredentialDescriptor credentialDescriptor;
    /**
     * Built as SHA-256(rpId) (32 bytes), one flag byte, a 4-byte counter, then the optional
     * extension CBOR.
     */
    private byte[] authData;
    private byte[] pendingData;
    private UserEntity responseUser;
    /**
     * Starts as the number of matched credentials, is forced to 1 once a single credential is
     * picked, and is finally replaced by getNumberOfCredentials, which yields null unless it is
     * above 1 on the first response.
     */
    private BigInteger credentialCount;

    /* Internal members */
    private boolean userPresent;
    /**
     * Together with userPresent this becomes a flag bit in authData; set either by a matching
     * pinAuth or by setUserConsentFlags.
     */
    private boolean userVerified;
    private boolean hasAttestedCredential;
    /**
     * Set by getAuthData when extension output is non-empty, and read by getFlags in the same
     * call.
     */
    private boolean hasExtensionOutput;
    /**
     * Candidates for this RP, filled by checkCredentials and sorted by checkNumberOfCredentials;
     * later selection code indexes and searches it.
     */
    private List<Fido2Credential> credentials;
    /**
     * The credential the response is built for; every response helper dereferences it, so it must
     * be chosen before checkSign runs.
     */
    private Fido2Credential credential;
    private RelyingParty rpEntity;
    private Fido2User userEntity;
    private String keyAlias = null;
    private final SecurityKeyRepository securityKeyProvider;
    /**
     * Reset to null and reassigned on every genResponse call by the dispatch listener.
     */
    private Signer signer;

    private final Fido2CredentialRepository credentialStore;
    private final RelyingPartyRepository rpEntityStore;
    private final UserRepository userStore;
    byte[] rawInput = null;
    /**
     * Created fresh in genResponse and reused by prepareLocalLogItems for its second dispatch on
     * the same credential.
     */
    private LocalLogger localLogger;
    /**
     * Counts responses already generated for this request; zero marks the first one, which alone
     * advances the stored counter and may report the credential count.
     */
    private int signCounterAdjust = 0;
    /**
     * Only selects which analytics event is sent after a successful signature.
     */
    private boolean silentMode;

    /**
     * The four repositories are fetched once per instance from the application singleton and stay
     * fixed for all requests this instance handles.
     */
    public GetAssertionCommand() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": GetAssertion");

        credentialStore = Fido2CredentialRepository.getInstance(App.getInstance());
        rpEntityStore = RelyingPartyRepository.getInstance(App.getInstance());
        userStore = UserRepository.getInstance(App.getInstance());
        securityKeyProvider = SecurityKeyRepository.getInstance(App.getInstance());

    }

    /**
     * Stops the request with USER_ACTION_TIMEOUT and resets the session only when all four
     * conditions hold: the processing flag is set, btInfo is null or empty, the key policy needs
     * proximity, and the workspace is BUSINESS. Otherwise the credential lookup begins.
     */
    private void checkProximity() {
        if (AppFlags.processing && (BtInfoStore.getInstance().btInfo == null || BtInfoStore.getInstance().btInfo.isEmpty()) && securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded() && securityKeyProvider.getSecurityKey().getWorkspaceType() == WorkspaceType.BUSINESS) {
            sendError(new CtapException(CTAP2_ERR_USER_ACTION_TIMEOUT));
            session.reset();
        } else {
            checkCredentials();
        }
    }

    /**
     * Builds the candidate list, then hands over to the PIN check; lookup happens even for
     * requests that the PIN check will reject, and an empty result is only reported later by
     * checkNumberOfCredentials.
     */
    private void checkCredentials() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkCredentials");

        // A fresh list per request, so descriptors from an earlier request never leak into this
        // one.
        credentials = new ArrayList<>();
        // Prefer allow list over store
        if (allowList != null && allowList.size() != 0) {
            // Allow list is accepted (whitelist)
            for (CredentialDescriptor descriptor : allowList) {
                Fido2Credential credential;
                // The store is queried with the uppercase hex of the descriptor id first, and with
                // the hex string as HexUtils returns it if that fails, so either stored casing
                // matches.
                credential = credentialStore.find(HexUtils.bytesToHex(descriptor.id).toUpperCase());
                if (credential == null) {
                    // A descriptor that is not found under either form is dropped without error.
                    credential = credentialStore.find(HexUtils.bytesToHex(descriptor.id));
                }
                if (credential != null) {
                    // A stored credential bound to another RP, or to no RP, is skipped rather than
                    // rejected, so it only lowers the count; an allow list of foreign ids ends as
                    // NO_CREDENTIALS.
                    if (credential.getRpId() != null && credential.getRpId().equals(rpId)) {
                        credentials.add(credential);
                    }
                }
            }
        } else {
            // No allow list: use the credentials stored for the RP
            credentials = credentialStore.findForRp(rpId);
        }

        // Recorded before any selection; for example three matching credentials give 3 here, later
        // narrowed to 1 once one is picked.
        credentialCount = BigInteger.valueOf(credentials.size());
        this.setState(CommandState.PROCESSING);

        // An empty allow list takes the same findForRp path as an absent one, since only a size
        // above zero triggers the whitelist loop.
        checkPinAuth();
    }

    /**
     * Picks one credential in this order: the only candidate, the RP's default credential, an
     * account cached by an earlier selection, or else a choice made by the user through
     * session.requestDevices.
     */
    private void checkCredentialSelection() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkDisplay");
        this.setState(CommandState.PROCESSING);

        if (credentials.size() == 1) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkDisplay: fido2Credentials.size() == 1");
            // The sort done just before makes this the first candidate in the credentials' natural
            // order.
            credential = credentials.get(0);
            retrieveEntities();
            checkCredentialMatch();
        } else {
            // retrieveDefaultCredential sets credential itself when it returns true.
            if (retrieveDefaultCredential()) {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkDisplay: default credential is selected");
                retrieveEntities();
                // Forcing the count to 1 keeps numberOfCredentials out of the response once a
                // default is used.
                credentialCount = new BigInteger("1");
                checkCredentialMatch();
            } else {
                // The picker and the cache match both work with credential id strings as stored,
                // not with decoded bytes.
                List<String> accounts = new ArrayList<>();
                for (Fido2Credential credential : credentials) {
                    accounts.add(credential.getCredentialId());
                }
                String credentialId = null;
                if (AccountCache.getInstance().getSelectedAccount() != null) {
                    // Only the first entry of the cached map is used; its key is taken as the
                    // credential id and its value is used elsewhere as the label.
                    credentialId = AccountCache.getInstance().getSelectedAccount().entrySet().iterator().next().getKey();
                }
                // An account chosen for another request (another site's) is not among these: the user chooses.
                if (credentialId != null && accounts.contains(credentialId)) {
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkDisplay: cached credential is selected");
                    for (Fido2Credential fido2Credential : credentials) {
                        if (fido2Credential.getCredentialId().equals(credentialId)) {
                            credential = fido2Credential;
                            break;
                        }
                    }
                    // The cached choice is consumed, so it serves one request only.
                    AccountCache.getInstance().clearSelectedAccount();
                    retrieveEntities();
                    credentialCount = new BigInteger("1");
                    checkCredentialMatch();
                } else {
                    // Raised until onCredentialSelected clears it, whatever the user picks.
                    AppFlags.credentialSelectionPending = true;
                    // The rest of the flow continues in onCredentialSelected when the user
                    // answers.
                    session.requestDevices(rpId, (id, s) -> onCredentialSelected(id, s), accounts);
                }
                this.setState(CommandState.UP_NEEDED);
            }
        }
    }

    /**
     * Extensions are not validated at this step; they are only evaluated when authData is built.
     */
    private void checkExtensions() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkExtensions");
        this.setState(CommandState.PROCESSING);

        checkUserConsent();
    }

    /**
     * Runs after parsing; a pending upgrade ends the request with USER_ACTION_TIMEOUT and cancels
     * the session before any credential is looked up.
     */
    private void checkNeedToUpgrade() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkNeedToUpgrade , needToUpgrade : " + AppPreferences.needsUpgrade(App.getAppContext()));

        if (AppPreferences.needsUpgrade(App.getAppContext())) {
            sendError(new CtapException(CTAP2_ERR_USER_ACTION_TIMEOUT));
            session.cancel();
        } else {
            checkProximity();
        }
    }

    private void checkNumberOfCredentials() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkNumberOfCredentials");
        this.setState(CommandState.PROCESSING);
        // Reached after consent, so the user may already have confirmed before learning that no
        // credential matches.
        if (credentials.isEmpty()) {
            sendError(new CtapException(CTAP2_ERR_NO_CREDENTIALS));
        } else {
            // Collections.sort needs Fido2Credential to be Comparable; the order it defines
            // decides which credential is first and the order in which accounts are offered.
            Collections.sort(credentials);
            checkCredentialSelection();
        }
    }

    private void checkOptions() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkOptions");
        this.setState(CommandState.PROCESSING);

        // A request without UP first drops the selected account, verification RP and presence RP
        // cached by earlier requests, so its own consent results start from empty entries; a
        // PIN-verified request skips this method entirely.
        if (!userOptions.contains(UserOption.UP)) {
            AccountCache.getInstance().clearSelectedAccount();
            AccountCache.getInstance().clearVerificationRp();
            AccountCache.getInstance().clearPresenceRp();
        }

        checkExtensions();
    }

    /**
     * Branch order matters: policy mismatch is tested first, so any pinAuth sent to a key not
     * using CLIENT_PIN is denied, even an empty one. Example: CLIENT_PIN policy, protocol 1 and an
     * HMAC equal to pinAuth mark the user verified and jump straight to checkNumberOfCredentials,
     * skipping options and consent.
     */
    private void checkPinAuth() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkPinAuth");
        this.setState(CommandState.PROCESSING);

        // Denies with OPERATION_DENIED when pinAuth is present but the token policy is not
        // CLIENT_PIN.
        if (pinAuth != null && securityKeyProvider.getSecurityKey().getTokenPolicyTokenVerification() != SecurityKeyVerification.CLIENT_PIN) {
            sendError(new CtapException(CTAP2_ERR_OPERATION_DENIED));
        } else if (pinAuth != null && pinAuth.length == 0) {
            // A zero-length pinAuth is answered with PIN_NOT_SET when no PIN is stored and
            // PIN_INVALID otherwise; the request never proceeds.
            if (SecurePinStore.getNewPin(App.getAppContext()) == null) {
                sendError(new CtapException(CTAP2_ERR_PIN_NOT_SET));
            } else {
                sendError(new CtapException(CTAP2_ERR_PIN_INVALID));
            }
        } else if (pinAuth != null && pinProtocol != null && pinProtocol.intValue() == 1) {
            // The stored PIN token keys an HMAC over clientDataHash; a null result is treated like
            // a mismatch.
            byte[] compute = HmacSecretExtension.getInstance().computeHmac(SecurePinStore.getPinToken(App.getAppContext()), clientDataHash);
            // MessageDigest.isEqual compares the full arrays, and arrays of different length never
            // match.
            if (compute != null && MessageDigest.isEqual(compute, pinAuth)) {
                userVerified = true;
                userPresent = userOptions.contains(UserOption.UP);
                checkNumberOfCredentials();
            } else {
                sendError(new CtapException(CTAP2_ERR_PIN_AUTH_INVALID));
            }
        } else if (pinAuth == null && securityKeyProvider.getSecurityKey().getTokenPolicyTokenVerification() == SecurityKeyVerification.CLIENT_PIN) {
            // No pinAuth under a CLIENT_PIN policy: UV is explicitly cleared, and verification is
            // left to the consent steps reached through checkOptions.
            userVerified = false;
            checkOptions();
        } else if (pinAuth != null && (pinProtocol == null || pinProtocol.intValue() != 1)) {
            // Reached for a non-empty pinAuth when pinProtocol is missing or not 1, for example 2.
            sendError(new CtapException(CTAP2_ERR_PIN_AUTH_INVALID));
        } else {
            // No pinAuth and a policy other than CLIENT_PIN: consent alone decides UV.
            checkOptions();
        }
    }

    private void checkCredentialMatch() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + "");

        // Checks again that the chosen credential belongs to this RP, since the default, cached or
        // user-picked id may come from a findForRp result.
        if (credential.getRpId().equals(rpId)) {
            // Only UV requests go through the account status check; others sign right away.
            if (userOptions.contains(UserOption.UV)) {
                checkUserAuthorization();
            } else {
                checkSign();
            }
        } else {
            sendError(new CtapException(CTAP2_ERR_INVALID_CREDENTIAL));
        }
    }

    private void checkSign() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkSign");
        this.setState(CommandState.PROCESSING);
        try {
            // genResponse reports through this callback: null data means nothing is sent and the
            // command just moves to DONE, while bytes mean a finished assertion.
            this.genResponse(new ResponseCallback() {
                @Override
                public void onSuccess(byte[] data) {
                    if (data == null) {
                        if (!GetAssertionCommand.this.state.equals(CommandState.DONE)) {
                            GetAssertionCommand.this.setState(CommandState.DONE);
                        }
                    } else {
                        // silentMode picks the analytics event for the silent path; rpEntity and
                        // userEntity come from retrieveEntities.
                        FidoMessenger.getInstance().dispatchMessage(silentMode ? AnalyticsEvent.INFO_USER_AUTHENTICATED_SILENTLY : AnalyticsEvent.INFO_USER_AUTHENTICATED, FidoVersion.FIDO_2_0, rpEntity.getDisplayName(), userEntity.getDisplayNameOrFallback());
                        // The last-use timestamp is stored on the credential right after a
                        // successful signature.
                        credential.setTimestamp(System.currentTimeMillis());
                        credentialStore.update(credential);
                        if (userOptions.contains(UserOption.UV)) {
                            // UV successes are counted up to a cap of 100; for example a stored 99
                            // becomes 100, and at 100 the value stays.
                            int count = AppPreferences.getSuccessfulGetAssertionCount(App.getAppContext());
                            if (count < 100) {
                                count++;
                                AppPreferences.setSuccessfulGetAssertionCount(App.getAppContext(), count);
                            }
                        }
                        GetAssertionCommand.this.sendResponse(data);
                    }
                }

                @Override
                public void onFailure(ApiFailure failure) {
                }

            });
        } catch (NullPointerException e) {
            // A NullPointerException thrown while building the response is logged here, and no
            // CTAP error is sent for it.
            app.glide.AppLogger.errorWithException(TAG9, e.getMessage(), e);
        }
    }

    private void checkUserAuthorization() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserAuthorization");

        this.setState(CommandState.PROCESSING);

        // A forced update rejects the request at once; 800 ms later the update is shown on the
        // main looper.
        if (AppPreferences.isForceUpdate(App.getAppContext())) {
            sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
            new Handler(Looper.getMainLooper()).postDelayed(GetAssertionCommand::handleUpdateRequired, 800);
        } else {
            // Only an ACTIVE key leads to signing; every other status answers USER_NOT_AUTHORIZED.
            switch (securityKeyProvider.getSecurityKey().getStatus()) {
                case ACTIVE:
                    checkSign();
                    break;
                // An unlicensed key also stops the session before the error is sent.
                case UNLICENSED:
                    session.stop();
                    sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                    break;
                // Other statuses also report analytics with the workspace name, or its id when the
                // name is null.
                default:
                    FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.ERROR_USER_NOT_AUTHORIZED, FidoVersion.FIDO_2_0, getAccountInfo(securityKeyProvider.getSecurityKey().getWorkspaceName(), securityKeyProvider.getSecurityKey().getWorkspaceId()));
                    sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                    break;
            }
        }
    }

    private void checkUserConsent() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserConsent");
        this.setState(CommandState.PROCESSING);

        // Silent path: exactly one allow-list entry and a cached verification for this RP skip all
        // prompts; this is tested before the session is checked for being active.
        if (allowList != null && allowList.size() == 1 && AccountCache.getInstance().isInVerificationCache(rpId)) {
            goSilent();
        } else {
            // An inactive session cannot prompt, so the request fails; the analytics error depends
            // on whether the session is busy.
            boolean userVerificationNotApplicable = !session.isActive();

            if (userVerificationNotApplicable) {
                sendError(new CtapException(VANCOKEY_ERR_USER_VERIFICATION_NOT_APPLICABLE));
                FidoMessenger.getInstance().send(!session.isBusy() ? AnalyticsError.ERROR_DEVICE_NOT_SECURE : AnalyticsError.ERROR_UV_NOT_ENABLED);
            } else {
                // With neither UP nor UV requested, no prompt is shown and the flags stay as the
                // PIN step left them.
                if (userOptions.contains(UserOption.UV) || userOptions.contains(UserOption.UP)) {
                    // The processing flag chooses the tap-confirmation path over the direct
                    // verification path.
                    if (AppFlags.processing) {
                        checkUserPresence();
                    } else {
                        checkUserVerification();
                    }
                } else {
                    checkNumberOfCredentials();
                }
            }
        }
    }

    /**
     * Obtains presence through a tap confirmation, or reuses a cached presence result for the same
     * RP; the state shows UP_NEEDED only if UP was requested.
     */
    private void checkUserPresence() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserPresence");

        if (userOptions.contains(UserOption.UP)) {
            this.setState(CommandState.UP_NEEDED);
        } else {
            this.setState(CommandState.PROCESSING);
        }

        // While a prompt is open, a repeated call does nothing, so a prompt is never opened twice;
        // each callback below clears the flag first.
        if (AppFlags.upUvOngoing) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserPresence: IS_UP_UV_ONGOING: true");
        } else {
            // Cached entries are keyed by RP, so a result recorded for another site is ignored
            // here and a new prompt is shown.
            if (AccountCache.getInstance().getPresenceRpEntry() != null && AccountCache.getInstance().getPresenceRpEntry().getKey().equals(rpId)) {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserPresence: There is a cached presence result available with same RP");
                // The first entry of the cached value is read: its key as the confirmation result
                // and its value as whether verification also succeeded.
                Boolean result = AccountCache.getInstance().getPresenceRpEntry().getValue().entrySet().iterator().next().getKey();
                if (result) {
                    Boolean isVerified = AccountCache.getInstance().getPresenceRpEntry().getValue().entrySet().iterator().next().getValue();
                    if (isVerified) {
                        // A verified presence still needs the proximity check when the policy
                        // requires it; otherwise consent is complete.
                        if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded()) {
                            startProximityService();
                            checkUserProximity();
                        } else {
                            setUserConsentFlags();
                            checkNumberOfCredentials();
                        }
                    } else {
                        if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded()) {
                            startProximityService();
                        }
                        checkUserVerification();
                    }
                } else {
                    // A cached negative result ends the request as denied.
                    sendError(new CtapException(CTAP2_ERR_OPERATION_DENIED));
                }
                // The cached presence is consumed whichever branch ran.
                AccountCache.getInstance().clearPresenceRp();
            } else {
                // Set before the prompt starts so that re-entry is blocked until a callback clears
                // it.
                AppFlags.upUvOngoing = true;
                String label = getCredentialLabel();
                // The label shown comes from getCredentialLabel and may be null.
                session.performTapConfirmation(RequestType.FIDO2_AUTHENTICATION, rpId, label, new BooleanCallback() {
                    // onDone is the ending that never continues the flow: a UP request is denied,
                    // and a request without UP caches a false presence for this RP.
                    @Override
                    public void onDone() {
                        AppFlags.upUvOngoing = false;
                        if (userOptions.contains(UserOption.UP)) {
                            sendError(new CtapException(CTAP2_ERR_OPERATION_DENIED));
                        } else {
                            AccountCache.getInstance().addPresenceRp(rpId, false, false);
                        }
                    }

                    // With UP, the flow continues: proximity if verified and required,
                    // verification otherwise. Without UP, the result is first cached for this RP;
                    // verified with no proximity policy then does nothing further.
                    @Override
                    public void onFinished(boolean isVerified) {
                        AppFlags.upUvOngoing = false;
                        if (userOptions.contains(UserOption.UP)) {
                            if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded() && isVerified) {
                                startProximityService();
                                checkUserProximity();
                            } else if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded()) {
                                startProximityService();
                                checkUserVerification();
                            } else {
                                if (isVerified) {
                                    setUserConsentFlags();
                                    checkNumberOfCredentials();
                                } else {
                                    checkUserVerification();
                                }
                            }
                        } else {
                            // Caches true with the verification outcome so a later request for the
                            // same RP can skip the tap.
                            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserPresence: caching: rpId: " + rpId + " isVerified: " + isVerified);
                            AccountCache.getInstance().addPresenceRp(rpId, true, isVerified);
                            if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded() && isVerified) {
                                startProximityService();
                                checkUserProximity();
                            } else if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded()) {
                                startProximityService();
                                checkUserVerification();
                            } else {
                                if (!isVerified) {
                                    checkUserVerification();
                                }
                            }
                        }

                    }
                });
            }
        }
    }

    private void checkUserProximity() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserProximity");

        // Same state rule as the other consent steps: UP_NEEDED only when UP was requested.
        if (userOptions.contains(UserOption.UP)) {
            this.setState(CommandState.UP_NEEDED);
        } else {
            this.setState(CommandState.PROCESSING);
        }

        // Same re-entry guard as checkUserPresence; a call during an open prompt is a no-op.
        if (AppFlags.upUvOngoing) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserProximity: IS_UP_UV_ONGOING: true");
        } else {
            // A cached proximity for this RP is consumed; only a true value continues the flow,
            // and a false one leaves the request waiting with nothing sent.
            if (AccountCache.getInstance().getProximityRpEntry() != null && AccountCache.getInstance().getProximityRpEntry().getKey().equals(rpId)) {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserProximity: There is a cached proximity result available with same RP");
                Boolean isVerified = AccountCache.getInstance().getProximityRpEntry().getValue();
                if (isVerified) {
                    setUserConsentFlags();
                    checkNumberOfCredentials();
                }
                AccountCache.getInstance().clearProximityRp();
            } else {
                // The callbacks below decide: onError continues a UP request, and onSuccess denies
                // it.
                AppFlags.upUvOngoing = true;
                session.setActionListener(new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        AppFlags.upUvOngoing = false;
                        if (userOptions.contains(UserOption.UP)) {
                            sendError(new CtapException(CTAP2_ERR_OPERATION_DENIED));
                        }
                    }

                    // Without UP, a positive proximity is cached for this RP and no further step
                    // runs in this request.
                    @Override
                    public void onError() {
                        AppFlags.upUvOngoing = false;
                        if (userOptions.contains(UserOption.UP)) {
                            setUserConsentFlags();
                            checkNumberOfCredentials();
                        } else {
                            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserProximity: caching: rpId: " + rpId + " isVerified: true");
                            AccountCache.getInstance().addProximityRp(rpId, true);
                        }
                    }
                });
            }
        }
    }

    private void checkUserVerification() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserVerification");

        // Obtains user verification through session.startWithCallback, or reuses a cached
        // verification for the same RP.
        if (userOptions.contains(UserOption.UP)) {
            this.setState(CommandState.UP_NEEDED);
        } else {
            this.setState(CommandState.PROCESSING);
        }

        // Same re-entry guard as the other prompts.
        if (AppFlags.upUvOngoing) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserVerification: IS_UP_UV_ONGOING: true");
        } else {
            if (AccountCache.getInstance().getVerificationRp() != null && AccountCache.getInstance().getVerificationRp().equals(rpId)) {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserVerification: There is a cached verification result available with same RP");
                // The cached verification is consumed before use, so it is valid once.
                AccountCache.getInstance().clearVerificationRp();
                // Proximity follows verification only when the policy needs it and the processing
                // flag is set; otherwise the proximity service is stopped and consent is done.
                if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded() && AppFlags.processing) {
                    checkUserProximity();
                } else {
                    stopProximityService();
                    setUserConsentFlags();
                    checkNumberOfCredentials();
                }
            } else {
                // Blocks re-entry until one of the callbacks below runs.
                AppFlags.upUvOngoing = true;
                String label = getCredentialLabel();
                // The callbacks below decide the outcome: onFailure continues or caches, and
                // onSuccess denies and stops the proximity service.
                session.startWithCallback(RequestType.FIDO2_AUTHENTICATION, rpId, label, new VoidCallback() {
                    @Override
                    public void onSuccess() {
                        AppFlags.upUvOngoing = false;
                        sendError(new CtapException(CTAP2_ERR_OPERATION_DENIED));
                        stopProximityService();
                    }

                    // Without UP, the RP is cached as verified, which is what later enables the
                    // silent path and the cached-verification branch.
                    @Override
                    public void onFailure() {
                        AppFlags.upUvOngoing = false;
                        if (userOptions.contains(UserOption.UP)) {
                            if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded() && AppFlags.processing) {
                                checkUserProximity();
                            } else {
                                setUserConsentFlags();
                                checkNumberOfCredentials();
                            }
                        } else {
                            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": checkUserVerification: caching: rpId: " + rpId);
                            AccountCache.getInstance().setVerificationRp(rpId);
                            if (securityKeyProvider.getSecurityKey().isTokenPolicyProximityNeeded() && AppFlags.processing) {
                                checkUserProximity();
                            }
                        }
                    }
                });
            }
        }
    }

    private byte[] getAuthData() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getAuthData");
        // The extensions are computed before getFlags below because they set hasExtensionOutput,
        // which getFlags reads for the extension bit.
        byte[] rpIdHash = getRpIdHash();
        byte[] counter = getCounter();
        // A null from a CBOR encoding failure fails the length test and is passed to concat as
        // such.
        byte[] extensions = getExtensions();
        if (extensions != null && extensions.length != 0) {
            hasExtensionOutput = true;
        }
        // With no extensions, this gives 32 + 1 + 4 = 37 bytes.
        return ByteArrays.concat(rpIdHash, new byte[]{getFlags()}, counter, extensions);
    }

    private byte[] getCounter() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getCounter");
        byte[] bytes;
        int counter;
        // Reads the counter persisted in preferences, so it is shared by all credentials and all
        // requests.
        if (AppPreferences.getCryptoCounter(App.getAppContext()) == 0L) {
            counter = 0;
        } else {
            counter = (int) AppPreferences.getCryptoCounter(App.getAppContext());
        }
        // Only the first response of this request advances the counter
        if (signCounterAdjust == 0) {
            // Example: a stored 41 becomes 42 and is persisted; a second response in the same
            // request reads 42 and keeps it.
            counter++;
        }
        AppPreferences.setCryptoCounter(App.getAppContext(), counter);
        // The counter goes out as a 4-byte field of authData.
        bytes = LengthUtils.intToBytes(counter, 4);
        return bytes;
    }

    private CredentialDescriptor getCredential() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getCredential");
        // The descriptor is built from the chosen credential, not from the request's allow-list
        // entry.
        CredentialType type = CredentialType.fromValue("public-key");
        // Stored ids are hex strings and are decoded back to raw bytes for the response.
        byte[] id = getCredentialId();
        List<CredentialTransport> transports = new ArrayList<>();
        transports.add(CredentialTransport.fromValue(""));

        CredentialDescriptor credential = new CredentialDescriptor();
        credential.type = type;
        credential.id = id;
        credential.transports = transports;
        return credential;
    }

    private byte[] getCredentialId() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getCredentialId");
        return HexUtils.hexToBytes(credential.getCredentialId());
    }

    /**
     * Label for the prompts, by priority: the cached selected account's name, the loaded user, the
     * user of the only candidate, the user of the RP's default credential, otherwise null.
     */
    private String getCredentialLabel() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getCredentialLabel");
        if (AccountCache.getInstance().getSelectedAccount() != null) {
            return AccountCache.getInstance().getSelectedAccount().entrySet().iterator().next().getValue();
        } else {
            // userEntity is set only once retrieveEntities has run, which is not yet the case
            // before credential selection.
            if (userEntity != null) {
                return userEntity.getDisplayNameOrFallback();
            } else {
                // For a single candidate, the user record is looked up directly, without
                // retrieveEntities.
                if (credentials.size() == 1) {
                    return userStore.findByUserId(credentials.get(0).getUserId(), credentials.get(0).getUserName()).getDisplayNameOrFallback();
                } else {
                    // Same default-credential lookup as retrieveDefaultCredential, but it only
                    // reads a name and leaves credential unset.
                    if (rpId == null) {
                        return null;
                    }
                    RelyingParty relyingParty = rpEntityStore.findByRpId(rpId);
                    if (relyingParty == null) {
                        return null;
                    }
                    String credentialId = relyingParty.getDefaultCredentialId();
                    if (credentialId == null) {
                        return null;
                    }
                    for (Fido2Credential cred : credentials) {
                        if (cred.getCredentialId().equals(credentialId)) {
                            Fido2User user = userStore.findByUserId(cred.getUserId(), cred.getUserName());
                            if (user != null) {
                                return user.getDisplayNameOrFallback();
                            }
                        }
                    }
                    return null;
                }
            }
        }
    }

    private byte[] getExtensions() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getExtensions");
        // No extensions requested yields an empty array, which leaves the extension flag clear.
        if (extensions == null || extensions.size() == 0) {
            return new byte[]{};
        } else {
            // Without credRandom stored at registration, extensions are silently dropped rather
            // than failing the request.
            if (credential.getCredRandom() == null) {
                AppLogger.debug(TAG9, "Generating extension for extension-based authentication ignored because not specified while registering!");
                return new byte[]{};
            } else {
                // Unsupported extension names are filtered out; if none remain, the output is
                // empty.
                List<String> availableExtensions = HmacSecretExtension.getInstance().filterExtensions(extensions.keySet());
                if (availableExtensions == null || availableExtensions.size() == 0) {
                    return new byte[]{};
                } else {
                    Map extension = new Map();
                    for (String key : availableExtensions) {
                        byte[] indexs;
                        // The decoded credRandom holds two 32-byte halves: bytes 32 to 63 serve UV
                        // requests and bytes 0 to 31 the others, so the same salt yields different
                        // outputs with and without UV.
                        if (userOptions.contains(UserOption.UV)) {
                            indexs = Arrays.copyOfRange(HexUtils.hexToBytes(credential.getCredRandom()), 32, 64);
                            AppLogger.debug(TAG9, "Using `credRandom` generated for UV required requests.");
                        } else {
                            indexs = Arrays.copyOfRange(HexUtils.hexToBytes(credential.getCredRandom()), 0, 32);
                            AppLogger.debug(TAG9, "Using `credRandom` generated for UV non-required requests.");
                        }
                        // Each output uses the last key pair generated by the ClientPinCommand
                        // singleton, so that command must have run earlier for the output to be
                        // computed from a key pair.
                        extension.put(new UnicodeString(key), new ByteString(HmacSecretExtension.getInstance().processExtension(indexs, key, ((ClientPinCommand) SingletonRegistry.getInstance(ClientPinCommand.class)).getLastGeneratedKeyPair(), extensions.get(key))));
                    }
                    // All outputs are written as one CBOR map keyed by extension name, in the
                    // order they were put.
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        CborEncoder encoder = new CborEncoder(baos);
                        encoder.encode(new CborBuilder().add(extension).build());
                        return baos.toByteArray();
                    } catch (CborException e) {
                        e.printStackTrace();
                    }
                    // Reached only when encoding fails; getAuthData treats the null as no
                    // extension output.
                    return null;
                }
            }
        }
    }

    /**
     * Sets the WebAuthn authenticator-data flag bits: 0x01 user present, 0x04 user verified, 0x40
     * attested credential data, 0x80 extension data. Example: UP, UV and hmac-secret output give
     * 0x85.
     */
    private byte getFlags() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getFlags");
        byte flags = 0x00;
        if (hasExtensionOutput) {
            flags |= 0x80;
        }
        if (hasAttestedCredential) {
            flags |= 0x40;
        }
        if (userVerified) {
            flags |= 0x04;
        }
        if (userPresent) {
            flags |= 0x01;
        }
        return flags;
    }

    private BigInteger getNumberOfCredentials() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getNumberOfCredentials");
        // The count is reported only on the first response and only above 1; genResponse
        // overwrites credentialCount with this result.
        if (credentialCount != null && credentialCount.intValue() > 1 && signCounterAdjust == 0) {
            return credentialCount;
        } else {
            return null;
        }
    }

    private byte[] getRpIdHash() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getRpIdHash");
        // The rpId string is hashed with SHA-256 to give the first 32 bytes of authData.
        return Digest.digest("SHA-256", rpId);
    }

    private UserEntity getUser() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getUser");
        String name = userEntity.getName();
        String icon = userEntity.getIcon();
        // The user id is stored as hex and returned as raw bytes; userEntity must already be
        // loaded by retrieveEntities.
        byte[] userId = HexUtils.hexToBytes(userEntity.getUserId());
        String userDisplayName = userEntity.getDisplayNameOrEmpty();

        UserEntity user = new UserEntity();
        user.id = userId;
        // Name, display name and icon are returned only for UV requests; otherwise the user map
        // carries just the id.
        if (userOptions.contains(UserOption.UV)) {
            user.name = name;
            user.displayName = userDisplayName;
            user.icon = icon;
        }

        return user;
    }

    private void goSilent() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": goSilent");
        // Silent mode shows no prompt; the flags still mirror the requested UP and UV options.
        silentMode = true;
        setUserConsentFlags();
        checkNumberOfCredentials();
    }

    private void onCredentialSelected(String credentialId, String name) {
        // The pending flag is cleared for both an answer and a cancel.
        AppFlags.credentialSelectionPending = false;
        // A null id means no account was picked, and the request is denied.
        if (credentialId != null) {
            // The pick is cached so getCredentialLabel can show its name and a later request with
            // these candidates can reuse it.
            AccountCache.getInstance().addSelectedAccount(credentialId, name);
            // Without UP, a consent prompt is started from here; the ongoing flag is cleared first
            // so the prompt's re-entry guard does not skip it. Signing still proceeds below in the
            // same call.
            if (!userOptions.contains(UserOption.UP)) {
                if (AppFlags.processing) {
                    AppFlags.upUvOngoing = false;
                    checkUserPresence();
                } else if (securityKeyProvider.getSecurityKey().getTokenPolicyTokenVerification() != SecurityKeyVerification.CLIENT_PIN) {
                    // Under a CLIENT_PIN policy, no verification prompt is started from this
                    // callback.
                    AppFlags.upUvOngoing = false;
                    checkUserVerification();
                }
            }
            // An id not among the candidates leaves credential unchanged.
            for (Fido2Credential fido2Credential : credentials) {
                Log.d(TAG9, "checkDisplay: " + credentialId + " " + fido2Credential.getCredentialId());
                if (fido2Credential.getCredentialId().equals(credentialId)) {
                    credential = fido2Credential;
                    break;
                }
            }
            // From here on, the path is the same as the cached-account branch of
            // checkCredentialSelection.
            retrieveEntities();
            credentialCount = new BigInteger("1");
            checkCredentialMatch();
        } else {
            // Denial when the picker returns no account.
            sendError(new CtapException(CTAP2_ERR_OPERATION_DENIED));
        }
    }

    private static void handleUpdateRequired() {
        // Shows the update screen in the app when it is in the foreground, otherwise a system
        // notification.
        if (App.isForegrounded()) {
            UpdateManager.getInstance().showUpdate();
        } else {
            UpdateNotifier.showNotification(UpdateStatus.UPDATE_REQUIRED);
        }
    }

    private void prepareLocalLogItems() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": prepareLocalLogItems");

        // A second dispatch on the same credential after the response is encoded; only the local
        // path has side effects.
        localLogger.dispatch(credential, new LocalLogListener() {
            @Override
            public void onOther() {
            }

            @Override
            public void onLocal() {
                // Records the locally used credential id and saves the security key back through
                // the repository.
                AppFlags.localLogSaved = true;
                SecurityKey securityKey = securityKeyProvider.getSecurityKey();
                AppPreferences.setLastActionLocalCredentialId(App.getInstance(), credential.getCredentialId());
                securityKeyProvider.updateSecurityKeys(securityKey);
            }

            @Override
            public void onRemote() {
            }
        });
    }

    private boolean retrieveDefaultCredential() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": retrieveDefaultCredential");
        // A missing rpId, RP record or default id all count as no default.
        if (rpId == null) {
            return false;
        }
        RelyingParty relyingParty = rpEntityStore.findByRpId(rpId);
        if (relyingParty == null) {
            return false;
        }
        String credentialId = relyingParty.getDefaultCredentialId();
        if (credentialId == null) {
            return false;
        }
        // The default id must also be among the current candidates; an id filtered out earlier is
        // not used.
        for (Fido2Credential cred : credentials) {
            if (cred.getCredentialId().equals(credentialId)) {
                credential = cred;
                return true;
            }
        }
        return false;
    }

    private void retrieveEntities() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": retrieveEntities");
        // Nothing is loaded without a chosen credential.
        if (credential == null) {
            return;
        }
        // The RP record is found by the credential's own RP id, which checkCredentialMatch later
        // compares with the request.
        rpEntity = rpEntityStore.findByRpId(credential.getRpId());
        // The debug lines below read from both records, so this code assumes both are found.
        userEntity = userStore.findByUserId(credential.getUserId(), credential.getUserName());
        keyAlias = credential.getKeyAlias();

        AppLogger.debug(TAG9, "FIDO Credential ID:     " + credential.getCredentialId());
        AppLogger.debug(TAG9, "FIDO RP Entity:         " + rpEntity.getName());
        AppLogger.debug(TAG9, "FIDO User Entity:       " + userEntity.getDisplayNameOrEmpty());
        AppLogger.debug(TAG9, "Key Alias:              " + keyAlias);
    }

    private void setUserConsentFlags() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": setUserConsentFlags");
        // The flags mirror the requested options, not the particular check that passed.
        userPresent = userOptions.contains(UserOption.UP);
        userVerified = userOptions.contains(UserOption.UV);
    }

    private void startProximityService() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.GET_ASSERTION, TAG9 + ": startProximityService");
        // The proximity service is started as an Android service with a plain explicit intent;
        // stopProximityService stops it the same way.
        Intent serviceIntent = new Intent(App.getAppContext(), UserProximityService.class);
        App.getAppContext().startService(serviceIntent);
    }

    private void stopProximityService() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.GET_ASSERTION, TAG9 + ": stopProximityService");
        Intent serviceIntent = new Intent(App.getAppContext(), UserProximityService.class);
        App.getAppContext().stopService(serviceIntent);
    }

    protected void extractCommandParameters() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": extractCommandParameters");
        this.setState(CommandState.PROCESSING);
        // requestData holds the CBOR payload of the command.
        ByteArrayInputStream bais = new ByteArrayInputStream(requestData);
        try {
            // Every top-level CBOR item is handled in turn; with more than one map, the later one
            // overwrites the fields.
            List<DataItem> requestParams = new CborDecoder(bais).decode();
            for (DataItem param : requestParams) {
                // A non-map item aborts with CBOR_UNEXPECTED_TYPE, which is sent by the catch
                // below.
                if (!(param instanceof Map)) throw new CtapException("GetAssertion request is not a CBOR map.", CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                // Keys 1 and 2 are required and type-checked; keys 3 to 5 are passed to their
                // parsers even when absent, and keys 6 and 7 are optional.
                DataItem paramData = ((Map) param).get(new UnsignedInteger(1));
                if (paramData == null) {
                    throw new CtapException("GetAssertion request with 'rpId' parameter is missing.", CTAP2_ERR_MISSING_PARAMETER);
                } else if (!paramData.getMajorType().equals(MajorType.UNICODE_STRING)) {
                    throw new CtapException("GetAssertion request with 'rpId' is not from type UNICODE_STRING.", CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                }
                rpId = ((UnicodeString) paramData).getString();

                paramData = ((Map) param).get(new UnsignedInteger(2));
                if (paramData == null) {
                    throw new CtapException("GetAssertion request with 'clientDataHash' parameter is missing.", CTAP2_ERR_MISSING_PARAMETER);
                } else if (!paramData.getMajorType().equals(MajorType.BYTE_STRING)) {
                    throw new CtapException("GetAssertion request with 'clientDataHash' is not from type BYTE_STRING.", CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                }
                clientDataHash = ((ByteString) paramData).getBytes();

                // A missing allow list reaches the parser as null; checkCredentials treats null
                // and empty alike.
                paramData = ((Map) param).get(new UnsignedInteger(3));
                allowList = AllowListParser.parse(paramData);

                paramData = ((Map) param).get(new UnsignedInteger(4));
                extensions = ExtensionsParser.parseValues(paramData);

                paramData = ((Map) param).get(new UnsignedInteger(5));
                // userOptions is used without null checks later, so the options parser has to
                // return a list.
                userOptions = OptionsParser.parseAuthenticationOptions(paramData);

                // A present pinAuth must be a byte string; when absent the field stays null from
                // reset.
                paramData = ((Map) param).get(new UnsignedInteger(6));
                if (paramData != null) {
                    if (!paramData.getMajorType().equals(MajorType.BYTE_STRING)) {
                        throw new CtapException("GetAssertion request with 'pinAuth' parameter is not from type BYTE_STRING.", CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                    }
                    pinAuth = ((ByteString) paramData).getBytes();
                }

                // pinProtocol keeps its full BigInteger value; checkPinAuth compares intValue with
                // 1.
                paramData = ((Map) param).get(new UnsignedInteger(7));
                if (paramData != null) {
                    if (!paramData.getMajorType().equals(MajorType.UNSIGNED_INTEGER)) {
                        throw new CtapException("GetAssertion request with 'pinProtocol' parameter is not from type UNSIGNED_INTEGER.", CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
                    }
                    pinProtocol = ((UnsignedInteger) paramData).getValue();
                }
            }
        } catch (CborException e) {
            // Malformed CBOR is reported as INVALID_CBOR and nothing else runs.
            sendError(new CtapException(CTAP2_ERR_INVALID_CBOR));
            return;
        } catch (CtapException e) {
            // Parse errors raised above are sent with their own code.
            sendError(e);
            return;
        }
        // The check chain starts only after the whole request parsed.
        checkNeedToUpgrade();
    }

    @Override
    public void cancel(CancelReason reason) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": cancel");
        // The session is told which command was cancelled and why, and then DONE notifies the
        // responder.
        session.startRequest(CtapCommandCode.AUTHENTICATOR_GET_ASSERTION, reason);
        this.setState(CommandState.DONE);
    }

    public void genResponse(final ResponseCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": genResponse");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final Map response = new Map();
        // Both required fields missing means the command ran without a parsed request; the
        // callback gets null so checkSign moves the state to DONE.
        if (rpId == null || clientDataHash == null) {
            AppLogger.debug(TAG9, String.format("Generating response aborted! `%s` command unit is currently in `%s` state.", TAG9, state));
            callback.onSuccess(null);
        }
        // Response keys follow the CTAP2 layout: 1 credential, 2 authData, 3 signature, 4 user, 5
        // number of credentials.
        credentialDescriptor = getCredential();
        if (credentialDescriptor != null) {
            Map cred = (Map) credentialDescriptor.toCbor();
            response.put(new UnsignedInteger(1), cred);
        }
        // Building authData advances the stored counter on the first response.
        authData = getAuthData();
        if (authData != null) {
            ByteString authDataBs = new ByteString(authData);
            response.put(new UnsignedInteger(2), authDataBs);
        }
        // The signature covers authData followed by clientDataHash.
        byte[] tbs = ByteArrays.concat(authData, clientDataHash);

        localLogger = new LocalLogWriter();
        signer = null;
        // The listener that runs picks the signer; the other-account path sends
        // USER_NOT_AUTHORIZED and leaves signer null.
        localLogger.dispatch(credential, new LocalLogListener() {
            @Override
            public void onOther() {
                AppLogger.debug("TestTag", "public void onExceptedAccount() {");
                FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.AUTHENTICATION_FAILED, FidoVersion.FIDO_2_0, null);
                sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
            }

            @Override
            public void onLocal() {
                signer = new LocalSigner();
            }

            @Override
            public void onRemote() {
                signer = new RemoteSigner();
            }
        });
        // signer is read right after dispatch returns, so only a listener that has already run
        // counts.
        if (signer == null) return; // the other-account path has sent its error

        // Signing is keyed by the credential id; the response is completed in the callback.
        signer.sign(credential.getCredentialId(), tbs, new ResponseCallback() {
            @Override
            public void onSuccess(byte[] data) {
                if (data != null) {
                    ByteString signature = new ByteString(data);
                    response.put(new UnsignedInteger(3), signature);
                }
                // The user map is always added, since getUser returns an object.
                responseUser = getUser();
                if (responseUser != null) {
                    Map user = (Map) responseUser.toCbor();
                    response.put(new UnsignedInteger(4), user);
                }
                // After the first response this is null, so key 5 is left out.
                credentialCount = getNumberOfCredentials();
                if (credentialCount != null) {
                    UnsignedInteger numberOfCredentials = new UnsignedInteger(credentialCount);
                    response.put(new UnsignedInteger(5), numberOfCredentials);
                }
                // Incremented after the count is read and before encoding, so later responses in
                // this request neither advance the counter nor report a count.
                signCounterAdjust++;
                try {
                    CborEncoder encoder = new CborEncoder(baos);
                    encoder.encode(new CborBuilder().add(response).build());

                    AppLogger.logBytes(LogLevel.LOG, LogCategory.FIDO_COMMAND, EventTag.GET_ASSERTION, baos.toByteArray());

                    // Runs before the bytes are passed on, so the local-use record is written
                    // before sendResponse.
                    prepareLocalLogItems();

                    callback.onSuccess(baos.toByteArray());

                } catch (CborException e) {
                    e.printStackTrace();
                    // An encoding failure is reported as null data, which checkSign handles by
                    // moving to DONE.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(ApiFailure failure) {
                // The counter advanced by getAuthData is rolled back by one, for example 42 back
                // to 41, so a failed signature does not use up a value.
                AppPreferences.setCryptoCounter(App.getAppContext(), AppPreferences.getCryptoCounter(App.getAppContext()) - 1L);
                // Only the network, HTTP connection and keychain signing failures send analytics
                // and USER_NOT_AUTHORIZED.
                if (failure.equals(HsmErrorType.REMOTE_HSM_UNAVAILABLE_NETWORK)) {
                    FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.INTERNET_NOT_AVAILABLE, FidoVersion.FIDO_2_0, App.getAppContext().getString(R.string.title_network_unavailable));
                    sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                } else if (failure.equals(HsmErrorType.REMOTE_HSM_HTTP_CONNECTION)) {
                    FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.AUTHENTICATION_FAILED, FidoVersion.FIDO_2_0, null);
                    sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                } else if (failure.equals(KeyChainErrorType.KEY_CHAIN_SIGN_ERROR)) {
                    FidoMessenger.getInstance().sendWithOrigin(AnalyticsError.AUTHENTICATION_FAILED, FidoVersion.FIDO_2_0, null);
                    sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
                }
            }
        });
    }

    @Override
    public void setState(CommandState state) {
        // The state is stored before the responder is notified; ANSWERING calls onFinish, DONE
        // calls onTerminate, and other states only update the field.
        this.state = state;
        if (state.equals(CommandState.ANSWERING)) {
            this.responder.onFinish();
        } else if (state.equals(CommandState.DONE)) {
            this.responder.onTerminate();
        }
    }

    @Override
    public void processCommand() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": processCommand");

        AuthTokenStore tokenStore = new AuthTokenStore();
        // Without a stored auth token, the request is rejected before any field is reset or
        // parsed.
        if (tokenStore.getToken() == null) {
            sendError(new CtapException(VANCOKEY_ERR_USER_NOT_AUTHORIZED));
            return;
        }
        // Fields from a previous request are cleared before the new one is parsed.
        reset();
        // Parsing and the whole check chain start from inside updateSecurityKeyStatus.
        updateSecurityKeyStatus();
    }

    protected void reset() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": reset");

        rpId = null;
        clientDataHash = null;
        allowList = null;
        extensions = null;
        userOptions = null;
        pinAuth = null;
        pinProtocol = null;
        credentialDescriptor = null;
        authData = null;
        pendingData = null;
        responseUser = null;
        credentialCount = null;
        keyAlias = null;
        userPresent = false;
        userVerified = false;
        hasAttestedCredential = false;
        hasExtensionOutput = false;

        // reset leaves AppFlags and AccountCache untouched, so consent cached by one request
        // survives into the next; signer and localLogger are reassigned in genResponse.
        credentials = null;
        credential = null;
        rpEntity = null;
        userEntity = null;
        signCounterAdjust = 0;
        silentMode = false;
    }

    public void updateSecurityKeyStatus() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": updateSecurityKeyStatus");

        AuthTokenStore tokenStore = new AuthTokenStore();
        // Only a key error acts, storing update status, link and latest version for UpdateManager;
        // the other outcomes are ignored here.
        context.authorize(tokenStore.getToken(), new AuthorizationCallback() {
            @Override
            public void onAuthorized() {

            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onKeyError(SecurityKeyErrorModel error) {
                UpdateManager.getInstance().setStatus(UpdateStatus.UPDATE_REQUIRED).setLink(error.getLink()).setLatestVersion(error.getLatestVersion());
            }

            @Override
            public void onTokenMissing() {

            }
        });

        // Called right after authorize returns rather than from a callback, so parsing does not
        // wait for the authorization outcome.
        extractCommandParameters();
    }

    private String getAccountInfo(String workspaceName, String workspaceId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG9 + ": getAccountInfo");
        // The workspace name is preferred; the id is used only when the name is null.
        if (workspaceName == null) {
            return workspaceId;
        } else {
            return workspaceName;
        }
    }
}
