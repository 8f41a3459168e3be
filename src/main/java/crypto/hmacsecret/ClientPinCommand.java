package crypto.hmacsecret;

import static app.crash.EventTag.COMMAND;
import static app.crash.LogCategory.LOG_FILE;
import static app.crash.LogLevel.LOG;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.ctap2.CtapException;
import com.melrario.authenticator.model.Setting;

import webauthn.CoseKey;

import credential.CredentialAlgorithm;

import app.crash.AppLogger;

import app.repository.SecurityKeyRepository;
import app.repository.SettingRepository;

import util.bytes.ByteArrays;

import fido.service.CancelReason;

import keystore.AesCipher;

import preferences.SecurePinStore;

import keystore.Digest;
import crypto.EcKeyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import errors.Ctap2ErrorCode;

public class ClientPinCommand extends CtapCommand {

    public static final String TAG = ClientPinCommand.class.getSimpleName();

    private BigInteger pinProtocol;
    private BigInteger subCommand;
    private CoseKey keyAgreement;
    private byte[] pinAuth;
    private byte[] newPinEnc, pinHashEnc;
    private CoseKey ownKeyAgreement;
    private byte[] pinToken;
    private BigInteger remainingRetries;
    private KeyPair lastGeneratedKeyPair;

    private final byte SUB_COMMAND_GET_RETRIES = 1;
    private final byte SUB_COMMAND_GET_KEY_AGREEMENT = 2;
    private final byte SUB_COMMAND_SET_PIN = 3;
    private final byte SUB_COMMAND_CHANGE_PIN = 4;
    private final byte SUB_COMMAND_GET_PIN_TOKEN = 5;
    private SecurityKeyRepository securityKeyRepository;

    public ClientPinCommand() {

        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": ClientPin");
        securityKeyRepository = SecurityKeyRepository.getInstance(App.getInstance());
    }

    public static void setPinApplicable(boolean isEnabled) {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": setClientPinApplicable: isEnabled: " + isEnabled);
        Setting setting = SettingRepository.getInstance(App.getInstance()).getSetting();
        setting.setClientPin(isEnabled);
        SettingRepository.getInstance(App.getInstance()).updateSettings(setting);
    }


    /********* SubCommand: GetKeyAgreement   *********/

    private byte[] getKeyAgreement() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getKeyAgreement");
        Map responseMap = new Map();
        KeyPair keyPair = HmacSecretExtension.getInstance().generateKeyPair();
        ownKeyAgreement = new CoseKey();
        ownKeyAgreement.keyType = new BigInteger("2");
        ownKeyAgreement.algorithm = CredentialAlgorithm.fromCode(new BigInteger("-25"));
        ownKeyAgreement.curve = new BigInteger("1");
        ownKeyAgreement.xCoordinate = EcKeyUtil.getXCoordinate(keyPair);
        ownKeyAgreement.yCoordinate = EcKeyUtil.getYCoordinate(keyPair);
        lastGeneratedKeyPair = keyPair;
        responseMap.put((DataItem) new UnsignedInteger(1L), (DataItem) ownKeyAgreement.toCbor());

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            new CborEncoder(outputStream).encode(new CborBuilder().add(responseMap).build());
            return outputStream.toByteArray();
        } catch (CborException cborE) {
            cborE.printStackTrace();
        }
        return null;
    }


    /********* SubCommand: setPin   *********/

    public void setNewPin(byte[] newPin) {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": setNewPin");
        SecurePinStore.setNewPin(App.getAppContext(), newPin);
    }



    public byte[] setPin() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": setPin");

        if (pinProtocol == null || subCommand == null
                || keyAgreement == null || newPinEnc == null || pinAuth == null) {
            sendError(new CtapException("ClientPin request without mandatory parameters.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER));
            return null;
        }

        //if pin is already set
        if (getLastSavedPin() != null) {
            sendError(new CtapException("ClientPin request with invalid pin.", Ctap2ErrorCode.CTAP2_ERR_PIN_AUTH_INVALID));
            return null;
        }

        byte[] sharedSecret = HmacSecretExtension.getInstance().computeSharedSecret(getLastGeneratedKeyPair(), keyAgreement);

        if (!Arrays.equals(HmacSecretExtension.getInstance().computeHmac(sharedSecret, newPinEnc), pinAuth )) {
            sendError(new CtapException("ClientPin request with invalid pin.", Ctap2ErrorCode.CTAP2_ERR_PIN_AUTH_INVALID));
            return null;
        }
        byte[] newPin;
        int pinLength = 0;
        try {
            newPin = AesCipher.decrypt(sharedSecret, newPinEnc);
            //pin length is the number of bytes before the zero padding
            for (byte pinByte : newPin) {
                if (pinByte != '\u0000') {
                    pinLength++;
                } else {
                    break;
                }
            }
            if (pinLength < 4 || pinLength > 63) {
                sendError(new CtapException("ClientPin request with pin length lesser than 4 or bigger than 63.", Ctap2ErrorCode.CTAP2_ERR_PIN_POLICY_VIOLATION));
                return null;
            }

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
        byte[] pHash = Digest.digest("SHA-256", Arrays.copyOfRange(newPin, 0, pinLength));
        setNewPin(Arrays.copyOfRange(Objects.requireNonNull(pHash), 0, 16));

        resetRemainingRetries();
        setPinApplicable(true);
        sendError(new CtapException(Ctap2ErrorCode.CTAP1_ERR_SUCCESS));

        return null;
    }

    public void setRemainingRetries(BigInteger remainingRetries) {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": setRemainingRetries: remainingRetries: " + remainingRetries.toString());
        SecurePinStore.setRemainingRetries(App.getAppContext(), remainingRetries);
    }

    @Override
    public void cancel(CancelReason reason) {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": cancel");
        setState(CommandState.DONE);
    }


    @Override
    public void setState(CommandState state) {
        this.state = state;
        if(state.equals(CommandState.ANSWERING))
            responder.onFinish();
        else if (state.equals(CommandState.DONE)){
            reset();
            responder.onTerminate();
        }
    }


    @Override
    public void processCommand() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": processCommand");
        extractCommandParameters();
        if (subCommand == null) {
            return;
        }
        setState(CommandState.PROCESSING);
        try {
            sendResponse(this.generateResponse());
        } catch (CtapException e) {
            sendError(e);
        }
    }

    public byte[] changePin() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": changePIN");

        if (pinProtocol == null || subCommand == null
                || keyAgreement == null || pinHashEnc == null || newPinEnc == null || pinAuth == null) {
            sendError(new CtapException("ClientPin request without mandatory parameters.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER));
            return null;
        }

        remainingRetries = getLastSavedRetries();

        if (remainingRetries.intValue() == 0) {
            sendError(new CtapException("ClientPin request without remaining retries.", Ctap2ErrorCode.CTAP2_ERR_PIN_BLOCKED));
            return null;
        }

        byte[] sharedSecret = HmacSecretExtension.getInstance().computeSharedSecret(getLastGeneratedKeyPair(), keyAgreement);

        if (!Arrays.equals(HmacSecretExtension.getInstance().computeHmac(sharedSecret, ByteArrays.concat(newPinEnc, pinHashEnc)), pinAuth)) {
            sendError(new CtapException("ClientPin request with invalid pin.", Ctap2ErrorCode.CTAP2_ERR_PIN_AUTH_INVALID));
            return null;
        }
        decrementRemainingRetries();



        byte[] pinHash;
        try {
            pinHash = AesCipher.decrypt(sharedSecret, pinHashEnc);
            byte[] lastSavedPin = getLastSavedPin();
            if ( ! Arrays.equals(pinHash, lastSavedPin)){
                KeyPair keyPair = HmacSecretExtension.getInstance().generateKeyPair();
                ownKeyAgreement = new CoseKey();
                ownKeyAgreement.keyType = new BigInteger("2");
                ownKeyAgreement.algorithm = CredentialAlgorithm.fromCode(new BigInteger("-25"));
                ownKeyAgreement.curve = new BigInteger("1");
                ownKeyAgreement.xCoordinate = EcKeyUtil.getXCoordinate(keyPair);
                ownKeyAgreement.yCoordinate = EcKeyUtil.getYCoordinate(keyPair);
                lastGeneratedKeyPair = keyPair;

                incrementConsecutiveMismatches();
                remainingRetries = getLastSavedRetries();
                if (remainingRetries.intValue() == 0) {
                    sendError(new CtapException("ClientPin request without remaining retries.", Ctap2ErrorCode.CTAP2_ERR_PIN_BLOCKED));
                } else if (getConsecutiveMismatches() == 3) {
                    sendError(new CtapException("ClientPin request with too many attempts. power cycling is needed for further operations", Ctap2ErrorCode.CTAP2_ERR_PIN_AUTH_BLOCKED));
                }else
                    sendError(new CtapException("ClientPin request with invalid pin.", Ctap2ErrorCode.CTAP2_ERR_PIN_INVALID));
                return null;
            }

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
        //if pin matches, remaining retries and consecutive mismatches are reset
        resetRemainingRetries();





        byte[] newPin;
        int pinLength = 0;
        try {
            newPin = AesCipher.decrypt(sharedSecret, newPinEnc);
            //pin length is the number of bytes before the zero padding
            for (byte pinByte : newPin) {
                if (pinByte != '\u0000') {
                    pinLength++;
                } else {
                    break;
                }
            }
            if (pinLength < 4 || pinLength > 63) {
                sendError(new CtapException("ClientPin request with pin length lesser than 4 or bigger than 63.", Ctap2ErrorCode.CTAP2_ERR_PIN_POLICY_VIOLATION));
                return null;
            }

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
        byte[] pHash = Digest.digest("SHA-256", Arrays.copyOfRange(newPin, 0, pinLength));
        setNewPin(Arrays.copyOfRange(Objects.requireNonNull(pHash), 0, 16));

        sendError(new CtapException(Ctap2ErrorCode.CTAP1_ERR_SUCCESS));

        return null;
    }

    public void decrementRemainingRetries() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": decrementRemainingRetries");
        int decrRetries = getLastSavedRetries().intValue() - 1;
        setRemainingRetries(new BigInteger(String.valueOf(decrRetries)));
    }


    protected void extractCommandParameters() {
        setState(CommandState.PROCESSING);
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": extractCommandParameters");
        InputStream inputStream = new ByteArrayInputStream(requestData);
        try {
            Iterator<DataItem> iterator = new CborDecoder(inputStream).decode().iterator();

            while (iterator.hasNext()) {
                DataItem dataItem = iterator.next();
                AppLogger.debug(TAG, dataItem.toString());
                DataItem param;
                param = ((Map) dataItem).get(new UnsignedInteger(1L));
                if (param != null) {
                    pinProtocol = ((UnsignedInteger) param).getValue();
                }
                param = ((Map) dataItem).get(new UnsignedInteger(2L));
                if (param != null) {
                    subCommand = ((UnsignedInteger) param).getValue();
                }
                param = ((Map) dataItem).get(new UnsignedInteger(3L));
                if (param != null) {
                    keyAgreement = new CoseKey().parse(param);
                }
                param = ((Map) dataItem).get(new UnsignedInteger(4L));
                if (param != null) {
                    pinAuth = ((ByteString) param).getBytes();
                }
                param = ((Map) dataItem).get(new UnsignedInteger(5L));
                if (param != null) {
                    newPinEnc = ((ByteString) param).getBytes();
                }
                param = ((Map) dataItem).get(new UnsignedInteger(6L));
                if (param != null) {
                    pinHashEnc = ((ByteString) param).getBytes();
                }
            }
            if (subCommand == null) {
                sendError(new CtapException("ClientPin request without mandatory parameters.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER));
            }
        } catch (CborException cborException) {
            sendError(new CtapException(Ctap2ErrorCode.CTAP2_ERR_INVALID_CBOR));
        } catch (CtapException e) {
            sendError(e);
        }
    }




    public byte[] generatePinToken() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": generatePinToken");
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }



    protected byte[] generateResponse() throws CtapException {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": generateResponse:subCommand: " + subCommand.intValue());
        byte[] responseData;
        switch (subCommand.intValue()) {
            case SUB_COMMAND_GET_RETRIES:
                 responseData = getRetries();
                break;
            case SUB_COMMAND_GET_KEY_AGREEMENT:
                 responseData = getKeyAgreement();
                break;
            case SUB_COMMAND_SET_PIN:
                responseData =  setPin();
                break;
            case SUB_COMMAND_CHANGE_PIN:
                responseData =  changePin();
                break;
            case SUB_COMMAND_GET_PIN_TOKEN:
                responseData =  getPinToken();
                break;
            default:
                throw new CtapException("ClientPin request with unsupported sub-command.", Ctap2ErrorCode.CTAP2_ERR_OPERATION_DENIED);
        }
        return responseData;
    }


    public int getConsecutiveMismatches() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getConsecutiveMismatches");
        return SecurePinStore.getConsecutiveMismatches(App.getAppContext());
    }

    public KeyPair getLastGeneratedKeyPair() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getLastGeneratedECDHKeyPair");
        return lastGeneratedKeyPair;
    }


    public byte[] getLastGeneratedPinToken() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getLastGeneratedPinToken");
        if (SecurePinStore.getPinToken(App.getAppContext()) == null)
            SecurePinStore.setPinToken(App.getAppContext(),generatePinToken());
        return SecurePinStore.getPinToken(App.getAppContext());
    }

    public byte[] getLastSavedPin() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getLastSavedPin");
        return SecurePinStore.getNewPin(App.getAppContext());
    }


    public BigInteger getLastSavedRetries() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getLastSavedRetries");
        return SecurePinStore.getRemainingRetries(App.getAppContext());
    }






    /********* SubCommand: getPinToken   *********/

    public byte[] getPinToken() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getPinToken");

        if (pinProtocol == null || subCommand == null
                || keyAgreement == null || pinHashEnc == null) {
            sendError(new CtapException("ClientPin request without mandatory parameters.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER));
            return null;
        }

        remainingRetries = getLastSavedRetries();

        if (remainingRetries.intValue() == 0) {
            sendError(new CtapException("ClientPin request without remaining retries.", Ctap2ErrorCode.CTAP2_ERR_PIN_BLOCKED));
            return null;
        }

        byte[] sharedSecret = HmacSecretExtension.getInstance().computeSharedSecret(getLastGeneratedKeyPair(), keyAgreement);

        decrementRemainingRetries();




        byte[] pinHash;
        try {
            pinHash = AesCipher.decrypt(sharedSecret, pinHashEnc);
            byte[] lastSavedPin = getLastSavedPin();
            if ( ! Arrays.equals(pinHash, lastSavedPin)){
                KeyPair keyPair = HmacSecretExtension.getInstance().generateKeyPair();
                ownKeyAgreement = new CoseKey();
                ownKeyAgreement.keyType = new BigInteger("2");
                ownKeyAgreement.algorithm = CredentialAlgorithm.fromCode(new BigInteger("-25"));
                ownKeyAgreement.curve = new BigInteger("1");
                ownKeyAgreement.xCoordinate = EcKeyUtil.getXCoordinate(keyPair);
                ownKeyAgreement.yCoordinate = EcKeyUtil.getYCoordinate(keyPair);
                lastGeneratedKeyPair = keyPair;

                incrementConsecutiveMismatches();
                remainingRetries = getLastSavedRetries();
                if (remainingRetries.intValue() == 0) {
                    sendError(new CtapException("ClientPin request without remaining retries.", Ctap2ErrorCode.CTAP2_ERR_PIN_BLOCKED));
                    return null;
                } else if (getConsecutiveMismatches() == 3) {
                    sendError(new CtapException("ClientPin request with too many attempts. power cycling is needed for further operations", Ctap2ErrorCode.CTAP2_ERR_PIN_AUTH_BLOCKED));
                    return null;
                }else
                    sendError(new CtapException("ClientPin request with invalid pin.", Ctap2ErrorCode.CTAP2_ERR_PIN_INVALID));
                    return null;
            }

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
        resetRemainingRetries();




        Map resposneMap = new Map();
        pinToken = getLastGeneratedPinToken();






        byte[] encryptedPinToken;
        try {
            encryptedPinToken = AesCipher.encrypt(sharedSecret, pinToken);
            ByteString cborByteString = new ByteString(encryptedPinToken);
            resposneMap.put((DataItem) new UnsignedInteger(2L), (DataItem) cborByteString);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            try {
                new CborEncoder(byteArrayOutputStream).encode(new CborBuilder().add(resposneMap).build());
                return byteArrayOutputStream.toByteArray();
            } catch (CborException e) {
                e.printStackTrace();
            }


        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }


    /********* SubCommand: getRetries   *********/


    public byte[] getRetries() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getRetries");
        Map responseMap = new Map();
        remainingRetries = getLastSavedRetries();
        responseMap.put((DataItem) new UnsignedInteger(3L), (DataItem) new UnsignedInteger(remainingRetries));
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            new CborEncoder(outputStream).encode(new CborBuilder().add(responseMap).build());
            return outputStream.toByteArray();
        } catch (CborException cborE) {
            cborE.printStackTrace();
        }
        return null;
    }


    public void incrementConsecutiveMismatches() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": incrementConsecutiveMismatches");
        int currentMismatches = getConsecutiveMismatches();
        currentMismatches = currentMismatches + 1;
        SecurePinStore.setConsecutiveMismatches(App.getAppContext(), currentMismatches);
    }

    protected void reset() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": reset");
        pinProtocol = null;
        subCommand = null;
        keyAgreement = null;
        pinAuth = null;
        newPinEnc = null;
        pinHashEnc = null;
        ownKeyAgreement = null;
        pinToken = null;
        remainingRetries = null;
    }

    public void resetRemainingRetries() {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": resetRemainingRetries");
        SecurePinStore.setRemainingRetries(App.getAppContext(), new BigInteger(String.valueOf(8)));
        SecurePinStore.setConsecutiveMismatches(App.getAppContext(), 0);
    }
}
