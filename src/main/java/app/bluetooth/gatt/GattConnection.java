/*
 * Serves one connected Bluetooth client from the local GATT server. Read, write and MTU events are
 * forwarded here, incoming writes are fed to a request assembler, and outgoing responses are split
 * by a response assembler into packets sized to the current frame volume. Each packet is queued as
 * a characteristic notification; when the queue starts an item it is looked up by service and
 * characteristic UUID and sent, and a timeout or error asks the queue for its next item.
 * disconnect nulls the Android references, assemblers and queue, after which the queue methods
 * that check for null do nothing.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.content.Context;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.bluetoothle.peripheral.exception.BluetoothException;

import app.glide.AppLogger;

import app.glide.FidoFlavorChecks;

import app.repository.SettingRepository;

import app.ble.notify.CharacteristicNotification;
import app.ble.notify.NotifyQueue;
import app.ble.notify.NotifyTask;

import app.util.AndroidUtils;

import ble.fido.AbstractGattService;

import ble.gatt.ServerCharacteristic;
import ble.gatt.ServerDescriptor;
import ble.gatt.ServerService;

import ble.packet.Packet;
import ble.packet.PacketAssembler;

import app.bluetooth.BluetoothClient;
import app.bluetooth.ConnectionState;

import app.collection.Lists;

import java.util.List;
import java.util.UUID;

import concurrent.scheduler.RxSchedulers;

import java.util.Optional;

import io.reactivex.rxjava3.core.Observable;

/**
 * Represents a connection to a Bluetooth device.
 * In Bluetooth terms, this is the server role (e.g., GATT Server).
 */
public class GattConnection extends BluetoothClient
{
    private static final String TAG = "g";
    private Context context;
    private BluetoothDevice device;
    private BluetoothGattServer gattServer;
    private PacketAssembler requestBuffer;
    private PacketAssembler responseBuffer;
    /**
     * onItemStarted routes a characteristic task to handleRead, which sends it. onSend routes it
     * to onTimeout, which logs and advances the queue. getTimeout gives each task its own
     * timeoutMs. Task types other than NOTIFY_CHARACTERISTIC match no case and get no action.
     */
    private NotifyQueue<NotifyTask> dispatcher = new NotifyQueue<NotifyTask>()
    {
        @Override
        protected void onSend(NotifyTask task)
        {
            switch(task.type)
            {
                case NOTIFY_CHARACTERISTIC:
                    dispatchTimeout(GattConnection.this, (CharacteristicNotification) task);
                    break;
            }
        }

        @Override
        protected void onItemStarted(NotifyTask task)
        {
            switch (task.type)
            {
                case NOTIFY_CHARACTERISTIC:
                    dispatchRead(GattConnection.this, (CharacteristicNotification) task);
                    break;
            }
        }

        @Override
        protected int getTimeout(NotifyTask task)
        {
            return task.timeoutMs;
        }
    };
    private List<ServerService> services;

    public GattConnection(Context context, BluetoothDevice device, BluetoothGattServer gattServer, List<ServerService> services)
    {
        super(device.getAddress(), device.getName());
        this.context = context;
        this.device = device;
        this.gattServer = gattServer;
        this.services = services;
        // Both assemblers start at the superclass's current frame volume, and onMtuChanged
        // replaces them after an MTU is negotiated.
        this.requestBuffer = new PacketAssembler(getMaxFrameVolume());
        this.responseBuffer = new PacketAssembler(getMaxFrameVolume());
    }

    private void dispatchFragment(final UUID serviceUuid, final UUID characteristicUuid, Packet fragment)
    {
        dispatchData(this, serviceUuid, characteristicUuid, fragment.toBytes());
    }

    /**
     * If either the service or the characteristic UUID has no match, nothing is sent and the queue
     * is not advanced from here.
     */
    private void handleRead(CharacteristicNotification request)
    {
        isSubscribed();
        findService(request.serviceUuid).ifPresent((service) -> replyCharacteristic(request, service));
    }

    /**
     * Resetting the assemblers and clearing the queue before dropping them discards half-built
     * packets and pending notifications.
     */
    private void release()
    {
        context = null;
        device = null;
        gattServer = null;
        services = null;

        if (requestBuffer != null)
        {
            requestBuffer.reset();
            requestBuffer = null;
        }

        if (responseBuffer != null)
        {
            responseBuffer.reset();
            responseBuffer = null;
        }

        if (dispatcher != null)
        {
            dispatcher.clear();
            dispatcher = null;
        }

    }

    /**
     * Setting tapped first makes later vibrateIfNeeded calls return early while isTapped stays
     * true.
     */
    private void vibrate()
    {
        setTapped(true);
        AndroidUtils.vibrate(context);
    }

    /**
     * Null or empty data never vibrates. Because of short-circuiting, the vibration setting is
     * read only after the byte checks pass, and context must be the App instance for the cast.
     */
    private void vibrateIfNeeded(byte[] data)
    {
        if (!isSubscribed() || isTapped()) return;

        // only frames whose first byte is 0x83 trigger the vibration
        if (data == null || data.length == 0 || data[0] != -125 || !SettingRepository.getInstance((App) context).getSetting().isConnectionVibration()) return;

        vibrate();
    }

    /**
     * Resets the buffers for writing and reading data to a specified capacity.
     *
     * @param capacity The capacity for the new buffers.
     */
    private void resetBuffers(int capacity)
    {
        // Any partly assembled request or response is lost, since each old assembler is reset
        // before it is replaced.
        requestBuffer.reset();
        requestBuffer = new PacketAssembler(capacity);

        responseBuffer.reset();
        responseBuffer = new PacketAssembler(capacity);
    }

    /**
     * After disconnect the queue is null, so the data is dropped.
     */
    private void dispatchData(GattConnection device, UUID serviceUuid, UUID characteristicUuid, byte[] data)
    {
        if (dispatcher != null)
        {
            dispatcher.enqueue(new CharacteristicNotification(device, serviceUuid, characteristicUuid, data));
        }
    }

    public void onMtuChanged(int mtu)
    {
        // For example, an MTU of 185 gives a frame volume of 180, and both assemblers are rebuilt
        // at that capacity.
        int frameVolume = mtu - 5;
        setMaxFrameVolume(frameVolume);
        resetBuffers(getMaxFrameVolume());
    }

    /**
     * Only the message text is logged; the queue is then told to process its next item.
     */
    public void onError(Exception e)
    {
        AppLogger.error(TAG, e.getMessage());
        if (dispatcher != null)
        {
            dispatcher.processNext();
        }
    }

    public void clearQueue()
    {
        if (dispatcher != null)
        {
            dispatcher.processNext();
        }
    }

    /**
     * Observable.empty completes at once, so doOnComplete runs onWrite, and any vibration, on the
     * background scheduler without blocking the caller. The bytes then go to the request
     * assembler, and its accept result is returned.
     */
    public boolean write(byte[] data) throws BluetoothException
    {
        Observable.empty()
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .doOnComplete(() -> GattConnection.this.onWrite(data)).subscribe();

        data.toString();

        return requestBuffer.accept(data);
    }

    /**
     * A BluetoothException from split is reported through onError. In both outcomes the assembler
     * is reset afterwards, so each call starts from empty. When getPackets returns null, nothing
     * is queued.
     */
    public void onFragment(final UUID serviceUuid, final UUID characteristicUuid, byte command, final byte[] data)
    {
        try
        {
            responseBuffer.split(command, data);

            Optional.ofNullable(responseBuffer.getPackets()).ifPresent((packets) -> processFragments(serviceUuid, characteristicUuid, packets));
        }
        catch (BluetoothException e)
        {
            onError(new Exception("Bluetooth operation failed due to data fragmentation issue."));
        }
        responseBuffer.reset();
    }

    @Override
    public void disconnect()
    {
        // cancelConnection needs gattServer and device, so it must run before release nulls them.
        gattServer.cancelConnection(device);
        setClientState(ConnectionState.STATE_DISCONNECTED);
        setSubscribed(false);
        release();
    }

    @Override
    protected void onSubscriptionChanged(boolean subscribed, ServerService service)
    {
        // Only subscriptions to an AbstractGattService in Symphony mode vibrate, and only with the
        // setting on. Unlike vibrateIfNeeded, this path ignores isTapped, though vibrate still
        // sets it.
        if (!subscribed || !(service instanceof AbstractGattService)) return;

        if (!FidoFlavorChecks.INSTANCE.isSymphony(((AbstractGattService) service).mode)) return;

        if (!SettingRepository.getInstance((App)context).getSetting().isConnectionVibration()) return;
        vibrate();
    }

    public void connect()
    {
        // autoConnect is false. The state becomes connected only when connect returns true, and
        // otherwise stays unchanged.
        if (gattServer.connect(device, false))
        {
            setClientState(ConnectionState.STATE_CONNECTED);
        }
    }

    private static void replyRead(CharacteristicNotification request, ServerCharacteristic attribute)
    {
        attribute.sendNotification(request);
    }

    private static void replyCharacteristic(CharacteristicNotification request, ServerService service)
    {
        service.findCharacteristic(request.characteristicUuid).ifPresent((attribute) -> replyRead(request, attribute));
    }

    private void onWrite(byte[] data) throws Throwable
    {
        vibrateIfNeeded(data);
    }

    private void processFragments(UUID serviceUuid, UUID characteristicUuid, List packets)
    {
        Lists.forEach(packets, (packet) -> dispatchFragment(serviceUuid, characteristicUuid, (Packet) packet));
    }

    private void onTimeout(CharacteristicNotification request)
    {
        onError(new Exception("Bluetooth operation failed due to request is timed-out."));
    }

    static void dispatchRead(GattConnection device, CharacteristicNotification request)
    {
        device.handleRead(request);
    }

    static void dispatchTimeout(GattConnection device, CharacteristicNotification request)
    {
        device.onTimeout(request);
    }

    private Optional<ServerService> findService(final UUID needle)
    {
        // Returns the first service whose UUID equals needle, or empty when none matches; each
        // listed service must return a non-null UUID.
        return Optional.ofNullable(Lists.findFirst(services, (e) -> matchesUuid(needle, (ServerService) e)));
    }

    private static boolean matchesUuid(UUID value, ServerService service)
    {
        return service.getUuid().equals(value);
    }

    /**
     * Each GATT callback casts the Android object to the app's Server* subclass, so every
     * registered characteristic and descriptor must be one of those subclasses or the cast throws
     * ClassCastException.
     */
    public void onCharacteristicRead(int requestId, int offset, BluetoothGattCharacteristic characteristic)
    {
        ((ServerCharacteristic) characteristic).onReadRequest(this, requestId, offset);
    }

    public void onCharacteristicWrite(int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value)
    {
        ((ServerCharacteristic) characteristic).onWriteRequest(this, requestId, preparedWrite, responseNeeded, offset, value);
    }

    public void onDescriptorRead(int requestId, int offset, BluetoothGattDescriptor descriptor)
    {
        ((ServerDescriptor) descriptor).onReadRequest(this, requestId, offset);
    }

    public void onDescriptorWrite(int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value)
    {
        ((ServerDescriptor) descriptor).onWriteRequest(this, requestId, preparedWrite, responseNeeded, offset, value);
    }

    public void onExecuteWrite(int requestId, boolean execute)
    {
    }

    public BluetoothDevice getDevice()
    {
        return device;
    }

    public BluetoothGattServer getGattServer()
    {
        return gattServer;
    }

    public PacketAssembler getRequestBuffer()
    {
        return requestBuffer;
    }

    /** The longest frame the client may write or be sent: the control point length. */
    public int getMtu()
    {
        // Returns the frame volume, which is the negotiated MTU minus 5 once onMtuChanged has run,
        // not the raw MTU.
        return getMaxFrameVolume();
    }

    public ConnectionState getState()
    {
        return getClientState();
    }
}
