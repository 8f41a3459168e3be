/*
 * Answers a GetInfo command with a CBOR map describing the authenticator. processCommand runs the
 * empty prepare hook, enters PROCESSING, builds the map in generateResponse and passes it to
 * sendResponse. The transport therefore sees onFinish, onResponse and onTerminate in that order.
 * The values come from fixed lists, the user-verification and biometric checks, and the key bytes
 * from SecretKeyProvider.
 */
package app.galdario.command;

import co.nstant.in.cbor.CborException;

import com.melrario.authenticator.app.App;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import app.repository.SettingRepository;

import attestation.SecretKeyProvider;

import fido.service.CancelReason;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;

import biometric.BiometricUtils;

import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetInfoCommand extends Command
{
    public static final String TAG = "d";
    /**
     * Each of these fields is filled in generateResponse and set back to null by reset when the
     * command reaches DONE.
     */
    private List<String> versions;
    private List<String> extensions;
    private byte[] aaguid;
    private HashMap<String, Boolean> options;
    private BigInteger maxMsgSize;
    private List<BigInteger> pinProtocols;

    public GetInfoCommand()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": GetInfo");
    }

    private List<String> getExtensions()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getExtensions");
        List<String> extensions = new ArrayList<>();
        extensions.add("hmac-secret");
        return extensions;
    }

    private BigInteger getMaxMsgSize()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getMaxMsgSize");
        return new BigInteger("2048");
    }

    private HashMap<String, Boolean> getOptions()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getOptions");
        HashMap<String, Boolean> options = new HashMap<>();
        options.put("rk", true);
        // uv is true only when the user-verification setting is on and a biometric is available,
        // so it can change between calls.
        options.put("uv", isUserVerificationApplicable());
        options.put("up", true);
        options.put("plat", false);
        return options;
    }

    private List<BigInteger> getPinProtocols()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getPinProtocols");
        List<BigInteger> protocols = new ArrayList<>();
        protocols.add(new BigInteger("1"));
        return null; // no PIN protocol is advertised
    }

    private List<String> getVersions()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": getVersions");
        List<String> versions = new ArrayList<>();
        versions.add(new String("FIDO_2_0"));
        return versions;
    }

    @Override
    public void cancel(CancelReason cancelReason)
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancel");
        // Cancelling goes straight to DONE, so the transport gets onTerminate and the fields are
        // cleared without any response being sent.
        setState(State.DONE);
    }

    @Override
    public void setState(Command.State state)
    {
        this.state = state;
        if (state.equals(Command.State.ANSWERING))
        {
            transport.onFinish();
        }
        else if (state.equals(Command.State.DONE))
        {
            this.reset();
            transport.onTerminate();
        }
    }

    @Override
    public void processCommand()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": processCommand");
        prepare();
        setState(State.PROCESSING);

        sendResponse(generateResponse());
    }

    protected byte[] generateResponse()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": generateResponse");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Keys are added in order 1 to 6, each only when its getter returns non-null. Key 6 is
        // left out because getPinProtocols returns null, and key 3 is left out when
        // SecretKeyProvider returns null. Example with uv off: {1: ["FIDO_2_0"], 2:
        // ["hmac-secret"], 3: key bytes, 4: {rk: true, uv: false, up: true, plat: false}, 5:
        // 2048}.
        Map request = new Map();
        if ((versions = getVersions()) != null)
        {
            Array vArray = new Array();
            for (String version : versions)
            {
                vArray.add(new UnicodeString(version));
            }
            request.put(new UnsignedInteger(0x01), vArray);
        }

        if ((extensions = getExtensions()) != null)
        {
            Array vArray = new Array();
            for (String extension : extensions)
            {
                vArray.add(new UnicodeString(extension));
            }
            request.put(new UnsignedInteger(2), vArray);
        }

        if ((aaguid = SecretKeyProvider.getSecretKey()) != null)
        {
            ByteString bString = new ByteString(aaguid);
            request.put(new UnsignedInteger(3), bString);
        }

        if ((options = getOptions()) != null)
        {
            Map oMap = new Map();
            for (String key : options.keySet())
            {
                // Option entries follow the HashMap's iteration order, not the order used in
                // getOptions.
                oMap.put(new UnicodeString(key), options.get(key) ? SimpleValue.TRUE : SimpleValue.FALSE);
            }
            request.put(new UnsignedInteger(4), oMap);
        }

        if ((maxMsgSize = getMaxMsgSize()) != null)
        {
            // The local shadows the field, and this.maxMsgSize reads the value the condition just
            // stored.
            UnsignedInteger maxMsgSize = new UnsignedInteger(this.maxMsgSize);
            request.put(new UnsignedInteger(5), maxMsgSize);
        }

        if ((pinProtocols = getPinProtocols()) != null)
        {
            Array pArray = new Array();
            for (BigInteger protocol : pinProtocols)
            {
                pArray.add(new UnsignedInteger(protocol));
            }
            request.put(new UnsignedInteger(6), pArray);
        }

        try
        {
            new CborEncoder(bos).encode(new CborBuilder().add(request).build());
            byte[] responseData = bos.toByteArray();
            return responseData;
        }
        catch (CborException e)
        {
            e.printStackTrace();
        }

        // On a CborException the method returns null, and processCommand passes that null to
        // sendResponse unchanged.
        return null;
    }

    public boolean isUserVerificationApplicable()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": isUserVerificationApplicable");
        return SettingRepository.getInstance(App.getInstance()).getSetting().isUserVerification() && BiometricUtils.isBiometricAvailable(App.getAppContext()) ;
    }

    protected void reset()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": reset");
        versions = null;
        extensions = null;
        aaguid = null;
        options = null;
        maxMsgSize = null;
        pinProtocols = null;
    }

    protected void prepare()
    {
    }
}
