/*
 * Adapts Android's BluetoothGattServerCallback to the app's GattServerCallback. Each override
 * first calls the base method, then posts a task to the MainThread executor, and that task
 * forwards the same arguments to the handler. Events therefore reach the handler later and on that
 * executor, not on the thread Android used for the callback. Notification-sent and service-added
 * events are forwarded only when their status is 0.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import scheduler.MainThread;

public class GattServerCallbackHandler extends BluetoothGattServerCallback
{
    /**
     * Set once in the constructor and never checked for null, so it must be non-null before
     * Android delivers any event.
     */
    private GattServerCallback handler;

    public GattServerCallbackHandler(GattServerCallback serverCallback)
    {
        this.handler = serverCallback;
    }

    /**
     * Parameters are final so the posted lambda can capture them. The base call runs at once; the
     * handler call runs only when the executor gets to the task.
     */
    @Override
    public void onCharacteristicReadRequest(final BluetoothDevice device, final int requestId, final int offset, final BluetoothGattCharacteristic characteristic)
    {
        super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
        MainThread.getInstance().execute(() -> handleCharacteristicRead(device, requestId, offset, characteristic));
    }

    /**
     * The value array is captured by reference, so the handler sees whatever the array holds when
     * the task runs, not a copy taken here.
     */
    @Override
    public void onCharacteristicWriteRequest(final BluetoothDevice device, final int requestId, final BluetoothGattCharacteristic characteristic, final boolean preparedWrite, final boolean responseNeeded, final int offset, final byte[] value)
    {
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
        MainThread.getInstance().execute(() -> handleCharacteristicWrite(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value));
    }

    @Override
    public void onConnectionStateChange(final BluetoothDevice device, final int status, final int newState)
    {
        super.onConnectionStateChange(device, status, newState);
        MainThread.getInstance().execute(() -> handleConnectionStateChange(device, status, newState));
    }

    @Override
    public void onDescriptorReadRequest(final BluetoothDevice device, final int requestId, final int offset, final BluetoothGattDescriptor descriptor)
    {
        super.onDescriptorReadRequest(device, requestId, offset, descriptor);
        MainThread.getInstance().execute(() -> handleDescriptorRead(device, requestId, offset, descriptor));
    }

    @Override
    public void onDescriptorWriteRequest(final BluetoothDevice device, final int requestId, final BluetoothGattDescriptor descriptor, final boolean preparedWrite, final boolean responseNeeded, final int offset, final byte[] value)
    {
        super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
        MainThread.getInstance().execute(() -> handleDescriptorWrite(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value));
    }

    @Override
    public void onExecuteWrite(final BluetoothDevice device, final int requestId, final boolean execute)
    {
        super.onExecuteWrite(device, requestId, execute);
        MainThread.getInstance().execute(() -> handleExecuteWrite(device, requestId, execute));
    }

    @Override
    public void onMtuChanged(final BluetoothDevice device, final int mtu)
    {
        super.onMtuChanged(device, mtu);
        MainThread.getInstance().execute(() -> handleMtuChanged(device, mtu));
    }

    @Override
    public void onNotificationSent(final BluetoothDevice device, final int status)
    {
        super.onNotificationSent(device, status);
        MainThread.getInstance().execute(() -> handleNotificationSent(status, device));
    }

    @Override
    public void onPhyRead(BluetoothDevice device, int txPhy, int rxPhy, int status)
    {
        super.onPhyRead(device, txPhy, rxPhy, status);
        MainThread.getInstance().execute(() -> handlePhyRead(status));
    }

    @Override
    public void onPhyUpdate(BluetoothDevice device, int txPhy, int rxPhy, int status)
    {
        super.onPhyUpdate(device, txPhy, rxPhy, status);
        MainThread.getInstance().execute(() -> handlePhyUpdate(status));
    }

    @Override
    public void onServiceAdded(final int status, final BluetoothGattService service)
    {
        super.onServiceAdded(status, service);
        MainThread.getInstance().execute(() -> handleServiceAdded(status, service));
    }

    /**
     * These private helpers run inside the posted tasks, hold no state of their own and only
     * forward their arguments. Renaming or reordering parameters here has to match the lambdas
     * above.
     */
    private void handleCharacteristicRead(final BluetoothDevice device, final int requestId, final int offset, final BluetoothGattCharacteristic characteristic)
    {
        handler.onCharacteristicReadRequest(device, requestId, offset, characteristic);
    }

    private void handleCharacteristicWrite(final BluetoothDevice device, final int requestId, final BluetoothGattCharacteristic characteristic, final boolean preparedWrite, final boolean responseNeeded, final int offset, final byte[] value)
    {
        handler.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
    }

    private void handleConnectionStateChange(final BluetoothDevice device, final int status, final int newState)
    {
        handler.onConnectionStateChanged(device, status, newState);
    }

    private void handleDescriptorRead(final BluetoothDevice device, final int requestId, final int offset, final BluetoothGattDescriptor descriptor)
    {
        handler.onDescriptorReadRequest(device, requestId, offset, descriptor);
    }

    private void handleDescriptorWrite(final BluetoothDevice device, final int requestId, final BluetoothGattDescriptor descriptor, final boolean preparedWrite, final boolean responseNeeded, final int offset, final byte[] value)
    {
        handler.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
    }

    private void handleExecuteWrite(final BluetoothDevice device, final int requestId, final boolean execute)
    {
        handler.onExecuteWrite(device, requestId, execute);
    }

    private void handleMtuChanged(BluetoothDevice device, int mtu)
    {
        handler.onMtuChanged(device, mtu);
    }

    /**
     * Status 0 is BluetoothGatt.GATT_SUCCESS. Only a successful send calls onPeerReady, and a
     * failed send produces no handler call at all.
     */
    private void handleNotificationSent(int status, BluetoothDevice device)
    {
        if (status == 0)
        {
            handler.onPeerReady(device);
        }
    }

    private static void handlePhyRead(int i)
    {
    }

    private static void handlePhyUpdate(int i)
    {
    }

    /**
     * Uses the same success check: a service that failed to register is never reported, so the
     * handler learns of a failure only because the call is absent.
     */
    private void handleServiceAdded(int status, BluetoothGattService service)
    {
        if (status == 0)
        {
            handler.onServiceAdded(service);
        }
    }
}
