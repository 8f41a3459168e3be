/*
 * GATT characteristic that takes FIDO request fragments written by a connected client and collects
 * them through the connection. Once connection.write returns true, it builds an ApiRequest from
 * the buffered command and payload and passes it to FidoRequestService. The response goes back as
 * fragments on Fff2, but only while the connection is still connected. Static AppFlags are cleared
 * per request and read in the response handler to decide whether the request hex goes to
 * sessionStore. Injected fields are set inside the constructor.
 */
package ble.fido2;

import android.bluetooth.BluetoothGattServer;

import api.model.ApiRequest;
import app.bluetooth.ConnectionState;
import app.bluetooth.gatt.GattConnection;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.repository.SecurityKeyRepository;
import app.util.HexUtils;
import app.util.LengthUtils;
import auth.enrollment.AppFlags;
import ble.fido.AbstractGattService;
import ble.gatt.ServerCharacteristic;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.bluetoothle.peripheral.exception.BluetoothException;
import app.ble.DefaultLocale;
import fido.service.FidoRequestService;
import preferences.AppPreferences;
import activitylog2.SessionHandle;
import token.AuthTokenStore;
import util.bytes.ByteArrays;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.UUID;

public class FidoControlPointCharacteristic extends ServerCharacteristic {

    /**
     * Filled by FidoControlPointInjector during the constructor's inject call. In this class it is
     * used only in the response handler.
     */
    public SessionHandle sessionStore;

    public SecurityKeyRepository deviceStore;


    public final static String TAG = FidoControlPointCharacteristic.class.getSimpleName();

    protected static final UUID serviceUuid = DefaultLocale.characteristicFff1;

    /**
     * With longId true, writes need an encrypted link; otherwise plain write permission is used.
     */
    public FidoControlPointCharacteristic(BluetoothGattServer server, boolean longId) {
        super(serviceUuid, PROPERTY_WRITE, longId ? PERMISSION_WRITE_ENCRYPTED : PERMISSION_WRITE, server);

        // Injection runs last in the constructor, so the injected fields are set by the time the
        // object is returned.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void defineDescriptors() {
        descriptors.add(ServerCharacteristic.createDescriptor(server, "FIDO Control Point"));
    }

    @Override
    protected void onDeviceAdded(GattConnection connection) {

    }

    @Override
    protected void onDeviceRemoved(GattConnection connection) {

    }




    @Override
    public void onReadRequest(GattConnection connection, int requestId, int offset) {
    }

    /**
     * Processing the write requests received by the Characteristic
     */
    @Override
    public void onWriteRequest(GattConnection connection, int requestId, boolean preparedWrite,
                               boolean responseNeeded, int offset, byte[] value) {


        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO_CONTROL_POINT_CH, TAG + ": onWriteRequest: " + "requestId: " + requestId + " preparedWrite: " + preparedWrite
                + " responseNeeded: " + responseNeeded + " offset: " + offset + " value: " + HexUtils.bytesToHex(value));


        // With no stored token the write is dropped before connection.write runs, so the fragment
        // is never buffered and no response is sent.
        if(new AuthTokenStore().getToken() == null)
        {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED, "TAG: onMessageReceived: token null. abort.");
            return;
        }


        // These flags are static and shared across the app. Clearing them here marks the new
        // request as not yet handled, approved or rejected.
        AppFlags.requestHandled = false;
        AppFlags.requestApproved = false;
        AppFlags.requestRejected = false;

        AppLogger.debug("Converter", String.format("Write request on '%s' characteristic: Value = %s",
                "FIDO Control Point", HexUtils.bytesToHex(value)));


        try {
            // On false, nothing else happens for this write. The buffer keeps what it has, and
            // later writes continue the same request.
            boolean result = connection.write(value);
            if (result) {
                // the request is complete: hand it to the request service
                FidoRequestService processor = FidoRequestService.getInstance();


                // Command and payload are read from the buffer before reset runs further down,
                // which happens right after subscribe returns.
                ApiRequest request = new ApiRequest(connection.getRequestBuffer().getCommand(), connection.getRequestBuffer().getPayload());

                // Processing and the response handler both run on the computation scheduler. The
                // mode of the owning AbstractGattService is passed along, and the cast throws if
                // the service is another type.
                processor.processApiRequest(request, ((AbstractGattService)getService()).mode)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.computation())
                        .subscribe(
                                response -> {


                                    // The link may drop while the request is processed. In that
                                    // case the response is discarded and nothing is sent.
                                    if(connection == null || !connection.getState().equals(ConnectionState.STATE_CONNECTED))
                                    {
                                        return;
                                    }


                                    connection.onFragment(getService().getUuid(), DefaultLocale.characteristicFff2, response.getStat(), response.getData());


                                    // The flag is consumed here, so only one response per setting
                                    // triggers a save.
                                    if(AppFlags.saveSessionOnResponse) {
                                        AppFlags.saveSessionOnResponse = false;

                                        // The whole request, however many fragments carried it:
                                        // command byte, two length bytes, payload. "83" is its
                                        // first byte.
                                        String responseMessage = HexUtils.bytesToHex(ByteArrays.concat(new byte[]{request.getCmd()},
                                                LengthUtils.intToTwoBytes(request.getData().length), request.getData()));
                                        // For example, a request whose command byte is 0x83 gives
                                        // hex starting with "83" and is stored for the credential.
                                        // Any other command byte skips sessionStore.
                                        if (responseMessage.startsWith("83")) //check the command byte
                                        {
                                            //get local credential id.
                                            String localCredentialId = AppPreferences.getLastActionLocalCredentialId(App.getAppContext());
                                            //store the request hex for that credential.
                                            sessionStore.sendToServer(localCredentialId, responseMessage);
                                        }
                                    }

                                },
                                throwable -> AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO_CONTROL_POINT_CH, TAG + ": onWriteRequest: " + "ERROR: " + throwable.getMessage())
                        );

                //then, reset the request buffer.
                connection.getRequestBuffer().reset();
            }
        } catch (BluetoothException ex) {
            AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO_CONTROL_POINT_CH, TAG + ": onWriteRequest: " + "ERROR: " + ex.getMessage());
            // The buffer is also cleared on a Bluetooth failure, so the next write starts a new
            // request instead of appending to a broken one.
            connection.getRequestBuffer().reset();
        }


    }



}
